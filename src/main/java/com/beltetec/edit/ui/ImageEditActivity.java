/*
 * Hosts a full-screen text-on-image editor: it reads a source image path and an output path, loads
 * the image into a DrawTextExtendImageView, and wires option bars, tabs and toggles that forward
 * each change to that view. initData must find both paths and an existing source file; initView
 * then builds every panel, and doBusiness sets the starting tab, direction, alignment and effect
 * toggles before loading the file. Tapping a text item opens InputTextDialog, ending a drag opens
 * EditGravityPopup, and selecting a text item pushes its current style back into the toggles and
 * lists. Saving exports the image asynchronously and returns the output path as the activity
 * result.
 */
package com.beltetec.edit.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.beltetec.edit.R;
import com.beltetec.edit.image.EditImageLoader;
import com.beltetec.edit.layout.DragListener;
import com.beltetec.edit.layout.TextSticker;
import com.beltetec.edit.model.TextStyle;
import com.beltetec.edit.ui.picker.ColorSelectAdapter;
import com.beltetec.edit.ui.picker.TypefaceAdapter;
import com.beltetec.edit.util.FontProvider;
import com.beltetec.edit.view.DrawTextExtendImageView;
import com.beltetec.edit.view.RootFrameLayout;
import com.beltetec.lib.recycleview.adapter.DataRecyclerAdapter;
import com.beltetec.lib.view.DrawableTextView;
import com.beltetec.library.ui.framwork.BaseFrameworkActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/*
* 文字编辑
* */
public class ImageEditActivity extends BaseFrameworkActivity {
    /**
     * Source image path and output location, read from restored state or the launching intent
     * under the keys EDIT_FILE_PATH and EDIT_SAVE_PATH.
     */
    protected String filePath = null;
    protected String savePath = null;
    protected DrawTextExtendImageView textImageView;
    protected View editLayout;
    protected View optionLayout;

    protected View textTab;
    protected View colorTab;
    protected View effectTab;
    protected View textConfigLayout;

    protected RecyclerView typefaceList;
    protected TypefaceAdapter typefaceAdapter;
    protected EditImageLoader fontHelper;

    protected View colorLayout;
    protected RecyclerView colorList;
    protected ColorSelectAdapter colorAdapter;

    protected View shadowToggle;
    protected View outlineToggle;
    protected View bgToggle;

    protected DrawableTextView horizontalTextToggle;
    protected DrawableTextView verticalTextToggle;
    protected DrawableTextView alignLeftToggle;
    protected DrawableTextView alignCenterToggle;
    protected DrawableTextView alignRightToggle;

    //制作图片线程
    protected Disposable makeDisposable = null;
    /**
     * Guards saveImage so a second tap while an export is running starts nothing; it is set before
     * subscribing and cleared in both result callbacks.
     */
    protected boolean makingInProgress = false;


    /**
     * Values for showOption: 1 shows the option bar, 2 shows the edit panel, and 3, like any other
     * value, hides both.
     */
    public static final int UI_TYPE_OPTION = 1;
    public static final int UI_TYPE_EDIT = 1 << 1;
    public static final int UI_TYPE_NONE = 3;


    @Override
    protected void initWindow() {
        super.initWindow();
        // Hides the title bar and makes the window full screen; requestWindowFeature only takes
        // effect if called before the content view is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public void initView(View mMainView) {
        // textImageView is assigned first; the selection callback it receives reads colorAdapter,
        // typefaceAdapter and the toggles, which the following steps assign, so no selection may
        // be reported before initView finishes.
        initTextImageView();
        initOptionPanel();
        initTextEditButton();
        initTypefacePanel();
        initColorPanel();
        initTextConfigViews();
        initAddButton();
        initCommitButton();
    }

    protected void initOptionPanel() {
        optionLayout = findViewById(R.id.ll_option);
        editLayout = findViewById(R.id.ll_edit);

        findViewById(R.id.dtv_wc).setOnClickListener(this);
        findViewById(R.id.dtv_wz).setOnClickListener(this);
        findViewById(R.id.dtv_fz).setOnClickListener(this);
        //展示option
        showOption(UI_TYPE_OPTION);
    }

    protected void initTextEditButton() {
        findViewById(R.id.iv_jp).setOnClickListener(this);
    }

    protected void initTypefacePanel() {
        textTab = findViewById(R.id.iv_wz);
        textTab.setOnClickListener(this);
        typefaceList = (RecyclerView) findViewById(R.id.rv_typefaces);
        // Typefaces are laid out four per row.
        typefaceList.setLayoutManager(new GridLayoutManager(activity, 4));
        typefaceAdapter = new TypefaceAdapter(activity, getFontHelper());
        typefaceAdapter.setItemClickListener(new DataRecyclerAdapter.DataItemClickListener<TextStyle>() {
            @Override
            public void onItemClick(View view, TextStyle item, int position) {
                // A style is applied only when it is bold or carries a loaded Typeface; otherwise
                // onFontUnavailable shows a message and the highlighted item stays as it was.
                if (item.isBold() || item.getTypeface() != null) {
                    textImageView.setTypeface(item.getTypeface());
                    typefaceAdapter.setSelectedItem(item);
                } else {
                    onFontUnavailable(item);
                }
            }
        });
        typefaceList.setAdapter(typefaceAdapter);
        typefaceAdapter.setData(getTypes(), true);
    }

    protected void initColorPanel() {
        colorTab = findViewById(R.id.iv_ys);
        colorTab.setOnClickListener(this);

        colorLayout = findViewById(R.id.ll_colors);
        colorList = (RecyclerView) findViewById(R.id.rv_colors);
        // Colours sit in a single horizontal row.
        colorList.setLayoutManager(new LinearLayoutManager(activity,
                LinearLayoutManager.HORIZONTAL, false));
        colorAdapter = new ColorSelectAdapter(activity, getColorList());
        colorAdapter.setItemClickListener(new DataRecyclerAdapter.DataItemClickListener<Integer>() {
            @Override
            public void onItemClick(View view, Integer item, int position) {
                // The highlight and the text colour are updated together, so the row shows the
                // colour the view was given.
                colorAdapter.setSelectedItem(item);
                textImageView.setTextColor(item);
            }
        });
        colorList.setAdapter(colorAdapter);
        findViewById(R.id.iv_alpha_reduce).setOnClickListener(this);
        findViewById(R.id.iv_alpha_add).setOnClickListener(this);

        // These three toggles keep their state in View.isSelected, which onViewClick reads to flip
        // them and onTextSelected overwrites from the chosen sticker.
        shadowToggle = findViewById(R.id.dtv_yy);
        outlineToggle = findViewById(R.id.dtv_mb);
        bgToggle = findViewById(R.id.dtv_bg);
        shadowToggle.setOnClickListener(this);
        outlineToggle.setOnClickListener(this);
        bgToggle.setOnClickListener(this);
    }

    protected void initTextConfigViews() {
        effectTab = findViewById(R.id.iv_fx);
        effectTab.setOnClickListener(this);

        textConfigLayout = findViewById(R.id.ll_text_config);
        horizontalTextToggle = (DrawableTextView) findViewById(R.id.dtv_hx);
        verticalTextToggle = (DrawableTextView) findViewById(R.id.dtv_sx);
        alignLeftToggle = (DrawableTextView) findViewById(R.id.dtv_zdq);
        alignCenterToggle = (DrawableTextView) findViewById(R.id.dtv_zhdq);
        alignRightToggle = (DrawableTextView) findViewById(R.id.dtv_ydq);
        horizontalTextToggle.setOnClickListener(this);
        verticalTextToggle.setOnClickListener(this);
        alignLeftToggle.setOnClickListener(this);
        alignCenterToggle.setOnClickListener(this);
        alignRightToggle.setOnClickListener(this);

        findViewById(R.id.iv_line_reduce).setOnClickListener(this);
        findViewById(R.id.iv_line_add).setOnClickListener(this);
        findViewById(R.id.iv_text_reduce).setOnClickListener(this);
        findViewById(R.id.iv_text_add).setOnClickListener(this);
    }

    protected void initAddButton() {
        findViewById(R.id.iv_tj).setOnClickListener(this);
    }

    protected void initCommitButton() {
        findViewById(R.id.iv_commit).setOnClickListener(this);
    }

    protected void initTextImageView() {
        RootFrameLayout rootFrameLayout = (RootFrameLayout) findViewById(R.id.fl_root);
        textImageView = (DrawTextExtendImageView) findViewById(R.id.dtiv_src);

        findViewById(R.id.iv_back).setOnClickListener(this);

        // When a sticker is selected, every style control is synced to it: colour highlight, the
        // three effect toggles, direction and alignment toggles, and the typeface highlight; a
        // null sticker leaves the controls unchanged.
        textImageView.setOnBusinessListener(new DrawTextExtendImageView.OnBusinessListener() {
            @Override
            public void onTextSelected(TextSticker textSticker) {
                if (textSticker != null) {
                    colorAdapter.setSelectedItem(textSticker.getTextPaint().getColor());
                    shadowToggle.setSelected(textSticker.isShadowEnabled()); //yy
                    outlineToggle.setSelected(textSticker.isOutlineEnabled()); //mb
                    bgToggle.setSelected(textSticker.isShowBackground()); //bg
                    updateOrientationToggles(textSticker.getOrientation());
                    updateGravityToggles(textSticker.getAlignment());
                    typefaceAdapter.selectTypeface(textSticker.getTextPaint().getTypeface());
                }
            }
        });
        // onDragStart opens the text editor for the touched sticker, and onDragEnd opens the
        // alignment popup at the end point, with coordinates truncated to whole pixels.
        textImageView.setOnTextClickListener(new DragListener<TextSticker>() {
            @Override
            public void onDragStart(TextSticker dragItem, float x, float y) {
                showTextInputDialog(dragItem);
            }

            @Override
            public void onDragEnd(TextSticker dragItem, float x, float y) {
                showEditGravity((int) x, (int) y);
            }
        });
    }

    /**
     * Created on first use and reused afterwards, so its listener is attached only once.
     */
    EditGravityPopup gravityPopup;

    public void showEditGravity(int x, int y) {
        if (gravityPopup == null) {
            gravityPopup = new EditGravityPopup(activity);
            gravityPopup.setGravityListener(new EditGravityPopup.OnGravitySelectListener() {
                @Override
                public void onGravitySelected(int gravity) {
                    // The popup reports Gravity.TOP or Gravity.BOTTOM, which is passed unchanged
                    // to alignText.
                    textImageView.alignText(gravity);
                }
            });
        }
        gravityPopup.showAtPosition(textImageView, x, y);
    }


    @Override
    public void initViewListener(View mMainView) {

    }

    protected void showTextInputDialog(TextSticker textSticker) {
        // Returns before hiding any panel, so a missing sticker leaves the screen as it was.
        if (textSticker == null) {
            return;
        }
        // Both bars are hidden while the dialog is up; any dismissal shows the edit panel again,
        // which also adds a text item if the view has none.
        showOption(UI_TYPE_NONE);

        InputTextDialog.show2(getSupportFragmentManager(),
                textSticker.getText(), textSticker.getTextPaint().getTypeface(), new InputTextDialog.OnInputListener() {

                    @Override
                    public void onDismissed(DialogFragment fragment) {
                        showOption(UI_TYPE_EDIT);
                    }

                    @Override
                    public void onConfirmed(DialogFragment fragment, String s) {
                        // The dialog does not close itself on confirm, so the listener dismisses
                        // it here and then applies the already trimmed text to the view.
                        fragment.dismiss();
                        textImageView.setText(s);
                    }
                });
    }

    @Override
    public void onViewClick(View v, int viewId) {
        // Each view id maps to one action; toggles pass the inverse of their current selection,
        // and the numbers follow the conventions of showPanel, applyTextOrientation and
        // applyTextGravity.
        if (viewId == R.id.iv_back) {
            onBackPressed();
        } else if (viewId == R.id.dtv_wc) {
            //完成
            saveImage();
        } else if (viewId == R.id.dtv_wz) {
            showOption(UI_TYPE_EDIT);
        } else if (viewId == R.id.dtv_fz) {
            textImageView.flipHorizontal();
        } else if (viewId == R.id.iv_jp) {
            // The keyboard button edits the view's current text item through the same dialog path
            // as tapping a sticker.
            showTextInputDialog(textImageView.getTextDrawer());
        } else if (viewId == R.id.iv_wz) {
            showPanel(1);
        } else if (viewId == R.id.iv_ys) {
            showPanel(2);
        } else if (viewId == R.id.iv_fx) {
            showPanel(3);
        } else if (viewId == R.id.iv_tj) {
            textImageView.addTextItem();
        } else if (viewId == R.id.iv_commit) {
            showOption(UI_TYPE_OPTION);
        } else if (viewId == R.id.iv_alpha_reduce) {
            textImageView.adjustAlpha(false);
        } else if (viewId == R.id.iv_alpha_add) {
            textImageView.adjustAlpha(true);
        } else if (viewId == R.id.dtv_yy) {
            setShadowEnabled(!shadowToggle.isSelected());
        } else if (viewId == R.id.dtv_mb) {
            setOutlineEnabled(!outlineToggle.isSelected());
        } else if (viewId == R.id.dtv_bg) {
            setBgEnabled(!bgToggle.isSelected());
        } else if (viewId == R.id.dtv_hx) {
            applyTextOrientation(1);
        } else if (viewId == R.id.dtv_sx) {
            applyTextOrientation(2);
        } else if (viewId == R.id.dtv_zdq) {
            applyTextGravity(1);
        } else if (viewId == R.id.dtv_zhdq) {
            applyTextGravity(2);
        } else if (viewId == R.id.dtv_ydq) {
            applyTextGravity(3);
        } else if (viewId == R.id.iv_line_reduce) {
            textImageView.adjustLineGap(false);
        } else if (viewId == R.id.iv_line_add) {
            textImageView.adjustLineGap(true);
        } else if (viewId == R.id.iv_text_reduce) {
            textImageView.adjustSpacing(false);
        } else if (viewId == R.id.iv_text_add) {
            textImageView.adjustSpacing(true);
        }
    }

    /**
     * 2 shows the colour panel, 3 shows the text settings, and any other value shows the typeface
     * grid; afterwards exactly one tab is selected and exactly one panel is visible.
     */
    protected void showPanel(int panel) {
        if (panel == 2) {
            textTab.setSelected(false);
            colorTab.setSelected(true);
            effectTab.setSelected(false);
            typefaceList.setVisibility(View.GONE);
            colorLayout.setVisibility(View.VISIBLE);
            textConfigLayout.setVisibility(View.GONE);

        } else if (panel == 3) {
            textTab.setSelected(false);
            colorTab.setSelected(false);
            effectTab.setSelected(true);
            typefaceList.setVisibility(View.GONE);
            colorLayout.setVisibility(View.GONE);
            textConfigLayout.setVisibility(View.VISIBLE);

        } else { //字体
            textTab.setSelected(true);
            colorTab.setSelected(false);
            effectTab.setSelected(false);
            typefaceList.setVisibility(View.VISIBLE);
            colorLayout.setVisibility(View.GONE);
            textConfigLayout.setVisibility(View.GONE);
        }
    }

    protected void onFontUnavailable(TextStyle item) {
        showMessage("该字体暂未下载");
    }

    /**
     * Each of these three setters stores the new state on its toggle and sends the same value to
     * the image view; because onViewClick passes the negated selection, each tap flips the effect.
     */
    protected void setOutlineEnabled(boolean selected) {
        outlineToggle.setSelected(selected);
        textImageView.setUnderlineEnabled(selected);
    }

    protected void setBgEnabled(boolean selected) {
        bgToggle.setSelected(selected);
        textImageView.setBackgroundEnabled(selected);
    }

    protected void setShadowEnabled(boolean selected) {
        shadowToggle.setSelected(selected);
        textImageView.setShadowEnabled(selected);
    }

    protected void saveImage() {
        // Returns while an export is still running.
        if (makingInProgress) {
            return;
        }
        makingInProgress = true;
        // Disposes any earlier export subscription before starting a new one, so makeDisposable
        // holds at most one live subscription.
        uiDestroy();
        showMessage("开始制作图片");
        // The export gets the source file and the output path; results are observed on the main
        // thread, so the toasts and finishing run on the UI thread.
        makeDisposable =
                textImageView.exportImageAsync(new File(filePath), savePath).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<File>() {
                            @Override
                            public void accept(File file) throws Exception {
                                // On success the flag is cleared and the activity finishes with
                                // the produced file's absolute path.
                                makingInProgress = false;
                                showMessage("图片制作成功");
                                finishWithResult(file.getAbsolutePath());
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // On failure the flag is cleared so a later tap can retry, and the
                                // error's message is shown.
                                makingInProgress = false;
                                throwable.printStackTrace();
                                showMessage(throwable.getMessage());
                            }
                        });
    }

    @Override
    public void uiDestroy() {
        // Disposing stops delivery to both saveImage callbacks; with no subscription, or one
        // already disposed, nothing happens.
        if (makeDisposable != null && !makeDisposable.isDisposed()) {
            makeDisposable.dispose();
        }
    }


    @Override
    protected void showMessage(final String message) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }


    /**
     * Turning one effect on clears the other two toggles. With 1, shadow flips and toggleShadow
     * gets Color.RED if it is now selected, else 0. With 2, outline flips and its state goes to
     * setTextFlag. With 3, background flips and gets argb(120, 0, 0, 0) or 0. Any other value,
     * such as the 0 from doBusiness, clears all three without calling the view.
     */
    protected void updateBgToggles(int bgType) {
        if (bgType == 1) {
            //阴影
            shadowToggle.setSelected(!shadowToggle.isSelected());
            outlineToggle.setSelected(false);
            bgToggle.setSelected(false);
            textImageView.toggleShadow(!shadowToggle.isSelected() ? 0 : Color.RED, 10.0F, 10.0F, 10.0F);
        } else if (bgType == 2) {
            shadowToggle.setSelected(false);
            //描边
            outlineToggle.setSelected(!outlineToggle.isSelected());
            bgToggle.setSelected(false);
            textImageView.setTextFlag(outlineToggle.isSelected(), -1);
        } else if (bgType == 3) {
            shadowToggle.setSelected(false);
            outlineToggle.setSelected(false);
            //背景
            bgToggle.setSelected(!bgToggle.isSelected());
            int bgColor = bgToggle.isSelected() ? Color.argb(120, 0, 0, 0) : 0;
            textImageView.toggleBackground(bgColor);
        } else {
            shadowToggle.setSelected(false);
            outlineToggle.setSelected(false);
            bgToggle.setSelected(false);
        }
    }

    protected void updateOrientationToggles(int orientation) {
        // 2 selects the vertical toggle; any other value selects the horizontal one.
        if (orientation == 2) { // 竖
            horizontalTextToggle.setSelected(false);
            verticalTextToggle.setSelected(true);
        } else {
            horizontalTextToggle.setSelected(true);
            verticalTextToggle.setSelected(false);
        }
    }

    protected void updateGravityToggles(int gravity) {
        // 2 selects centre, 3 selects right, and anything else selects left, so exactly one
        // alignment toggle is selected.
        if (gravity == 2) {
            alignLeftToggle.setSelected(false);
            alignCenterToggle.setSelected(true);
            alignRightToggle.setSelected(false);
        } else if (gravity == 3) {
            alignLeftToggle.setSelected(false);
            alignCenterToggle.setSelected(false);
            alignRightToggle.setSelected(true);
        } else {
            alignLeftToggle.setSelected(true);
            alignCenterToggle.setSelected(false);
            alignRightToggle.setSelected(false);
        }
    }

    /*
    * 文字方向和对齐
    * */
    protected void applyTextOrientation(int orientation) {
        // The toggles are updated before the view gets the same number: 1 comes from the
        // horizontal button, 2 from the vertical one.
        updateOrientationToggles(orientation);
        textImageView.setTextOrientation(orientation);
    }

    protected void applyTextGravity(int gravity) {
        updateGravityToggles(gravity);
        // The same number drives both the toggles and the view: 1 comes from the left button, 2
        // from centre, 3 from right.
        textImageView.setLineAlignment(gravity);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.edit_image_main;
    }

    @Override
    public void doBusiness() {
        // Starting state: colour tab, orientation 1, alignment 1 and all effect toggles cleared;
        // orientation and alignment reach the view before the image file is set.
        showPanel(2);
        applyTextOrientation(1);
        applyTextGravity(1);
        updateBgToggles(0);
        loadImageFile();
    }

    protected void loadImageFile() {
        textImageView.setFile(new File(filePath));
    }

    @Override
    public boolean initData(Bundle savedInstanceState) {
        // Saved state takes priority over the intent, so a recreated activity keeps the paths it
        // started with.
        if (savedInstanceState != null) {
            filePath = savedInstanceState.getString("EDIT_FILE_PATH");
            savePath = savedInstanceState.getString("EDIT_SAVE_PATH");
        } else {
            filePath = getIntent().getStringExtra("EDIT_FILE_PATH");
            savePath = getIntent().getStringExtra("EDIT_SAVE_PATH");
        }
        // Returns false when either path is empty or the source file does not exist;
        // super.initData only runs when all three checks pass.
        if (TextUtils.isEmpty(filePath) || TextUtils.isEmpty(savePath)
                || !new File(filePath).exists()) {
            return false;
        }
        return super.initData(savedInstanceState);
    }

    protected void showOption(int type) {
        if (type == UI_TYPE_OPTION) {
            optionLayout.setVisibility(View.VISIBLE);
            editLayout.setVisibility(View.GONE);
        } else if (type == UI_TYPE_EDIT) {
            optionLayout.setVisibility(View.GONE);
            editLayout.setVisibility(View.VISIBLE);
            // Entering edit mode makes sure there is a text item to work on.
            textImageView.addTextItemIfEmpty();
        } else {
            optionLayout.setVisibility(View.GONE);
            editLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Uses the same keys as the launching intent, so initData reads both sources the same way.
        outState.putString("EDIT_FILE_PATH", filePath);
        outState.putString("EDIT_SAVE_PATH", savePath);
    }

    protected List<Integer> getColorList() {
        List<Integer> list = new ArrayList<>();
        // Nine swatches, white, black and then seven fixed hex colours; list order is the order
        // shown in the colour row.
        list.add(Color.WHITE);
        list.add(Color.BLACK);
        list.add(Color.parseColor("#df2d20"));
        list.add(Color.parseColor("#fe63ba"));
        list.add(Color.parseColor("#e7ac43"));
        list.add(Color.parseColor("#64da37"));
        list.add(Color.parseColor("#6ce0ff"));
        list.add(Color.parseColor("#0f73ec"));
        list.add(Color.parseColor("#8852eb"));
        return list;
    }


    protected List<TextStyle> getTypes() {
        // Copies the defaults into a new ArrayList, so appending the asset font does not change
        // the list FontProvider returned.
        List<TextStyle> data = new ArrayList<>(FontProvider.getDefaultFonts());
        data.add(FontProvider.loadFont(this, "小薇", "fonts/3.otf"));
        return data;
    }

    protected EditImageLoader getFontHelper() {
        // Created lazily; the first call comes from initTypefacePanel when it builds the typeface
        // adapter.
        if (fontHelper == null) {
            fontHelper = new EditImageLoader(this);
        }
        return fontHelper;
    }

    protected void finishWithResult(String path) {
        //返回结果
        Intent intent = new Intent();
        // The result reuses the EDIT_SAVE_PATH key from the request, now holding the absolute path
        // of the written file.
        intent.putExtra("EDIT_SAVE_PATH", path);
        setResult(Activity.RESULT_OK, intent);
        onBackPressedWithResult();
    }
}
