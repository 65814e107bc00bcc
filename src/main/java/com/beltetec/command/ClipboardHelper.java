/*
 * Reads the clipboard and turns new text into CommandData for a CommandHandler. getClipboardText
 * gives the trimmed first clip item, or "" on any failure. getNewClipboardCommand compares that
 * text with the last value stored in private SharedPreferences, so each distinct text is parsed
 * once. handleClipboardCommand chains these to the handler, and the listener methods register or
 * unregister change callbacks.
 */
package com.beltetec.command;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.SharedPreferences;

public class ClipboardHelper {
    /**
     * Returns "" rather than null whenever there is no clipboard service, no text, an empty first
     * item or an exception.
     */
    public static String getClipboardText(Context context) {
        ClipboardManager clipMgr = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipMgr == null) {
            return "";
        }

        try {
            if (clipMgr.hasText()) {
                ClipData clipData = clipMgr.getPrimaryClip();
                if (clipData != null
                        && clipData.getItemCount() > 0) {
                    ClipData.Item item = clipData.getItemAt(0);
                    CharSequence clipText = item.getText();
                    if (clipText != null
                            && clipText.length() > 0) {
                        // Only item zero is read; surrounding whitespace is trimmed.
                        return clipText.toString().trim();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * Returns null when the text equals the stored one, so an empty clipboard on first use also
     * gives null.
     */
    public static CommandData getNewClipboardCommand(Context context){
        String command = ClipboardHelper.getClipboardText(context);
        SharedPreferences sharedPreferences = context.getSharedPreferences("CLIP_SP_NAME",Context.MODE_PRIVATE);
        CommandData result=null;
        String oldCommand = sharedPreferences.getString("CLIP_SP_KEY","");
        if (!command.equals(oldCommand)){
            result = CommandData.parse(command);
            // The stored text is replaced even when parse gave null, so the same unparseable text
            // is not parsed again.
            sharedPreferences.edit().putString("CLIP_SP_KEY",command).apply();
        }

        return result;
    }

    /**
     * 获取最新剪贴板数据，若与上次获取的剪贴板数据不同，则触发CommandHandler
     * @param context
     * @param handler
     */
    public static void handleClipboardCommand(Context context,CommandHandler handler){
        // A null handler returns before the clipboard is read, so the stored text is left
        // unchanged.
        if (handler==null){
            return;
        }
        CommandData commandData = ClipboardHelper.getNewClipboardCommand(context);
        if (commandData!=null){
            handler.handle(commandData);
        }
    }

    /**
     * The listener is added to the ClipboardManager obtained from this context.
     */
    public static void addClipChangedListener(Context context, ClipboardManager.OnPrimaryClipChangedListener listener){
        if (listener==null){
            return;
        }

        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboardManager.addPrimaryClipChangedListener(listener);
    }

    public static void removeClipChangedListener(Context context, ClipboardManager.OnPrimaryClipChangedListener listener){
        if (listener==null){
            return;
        }

        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboardManager.removePrimaryClipChangedListener(listener);
    }
}
