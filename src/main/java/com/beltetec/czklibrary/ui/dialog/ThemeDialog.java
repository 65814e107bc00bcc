/*
 * Lists the theme colors held by ThemeManager by name and hands the tapped ThemeColor to the
 * listener set by show.
 */
package com.beltetec.czklibrary.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;

import com.beltetec.librarytheme.ThemeColor;
import com.beltetec.librarytheme.ThemeManager;

import java.util.List;

/**
 * 主题色选择: 列出保存的主题色, 点一个即回调, 由调用方关闭
 */
public class ThemeDialog extends DialogFragment {

    public interface OnThemeSelectListener {
        void onThemeSelected(DialogFragment fragment, ThemeColor theme);
    }

    private static final String TAG = "ThemeDialog";

    private OnThemeSelectListener listener;

    public static ThemeDialog show(FragmentActivity activity, OnThemeSelectListener listener) {
        ThemeDialog dialog = new ThemeDialog();
        dialog.listener = listener;
        dialog.show(activity.getSupportFragmentManager(), TAG);
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Held in a final local so the click index picks from the same list the names were built
        // from; an empty list gives a dialog with only the title.
        final List<ThemeColor> colors = ThemeManager.getInstance().getColors();
        String[] names = new String[colors.size()];
        for (int i = 0; i < names.length; i++) {
            // names[i] and colors.get(i) share an index, which is what lets the click handler map
            // a row back to its ThemeColor.
            names[i] = colors.get(i).getColorName();
        }
        return new AlertDialog.Builder(getActivity())
                .setTitle("主题")
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // When no listener is set, the fragment dismisses itself instead of
                        // reporting the color.
                        if (listener != null) {
                            listener.onThemeSelected(ThemeDialog.this, colors.get(which));
                        } else {
                            dismiss();
                        }
                    }
                })
                .create();
    }
}
