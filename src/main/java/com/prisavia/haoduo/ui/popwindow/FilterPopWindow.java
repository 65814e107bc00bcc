/*
 * A filter popup with four ranges (width, height, hot and collect). Each range has a checkbox that
 * enables its two-thumb seek bar. initialConfig gives the bars their bounds and gap and is what
 * reset goes back to; config holds the current choices. Every show refreshes the views from both
 * configs. Dismiss writes the views back into config and saves it to ConfigCache as the option
 * filter config, which create reads the next time. Confirm passes config to the listener only when
 * at least one range is checked.
 */
package com.prisavia.haoduo.ui.popwindow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.PopupWindow;

import com.prisavia.haoduo.R;
import com.prisavia.haoduo.view.IntegerDoubleSeekBar;
import com.beltetec.app.store.ConfigCache;
import com.beltetec.haoduo.request.data.cbdata.CbRangeData;
import com.beltetec.haoduo.request.data.cbdata.CbSearchConfigData;
import com.beltetec.lib.util.ToastUtils;
import com.beltetec.library.ui.popup.BasePopupWindow;

/*
筛选内容弹窗
 */
public class FilterPopWindow extends BasePopupWindow {

    /**
     * Supplies the seek-bar bounds and gaps, and is the source for reset and for the lazily built
     * config.
     */
    protected CbSearchConfigData initialConfig;           // 初始化筛选配置

    private CheckBox widthCheck;                  // 宽度筛选
    private CheckBox heightCheck;                 // 高度筛选
    private CheckBox hotCheck;                    // 热度筛选
    private CheckBox collectCheck;                // 收藏筛选

    private IntegerDoubleSeekBar widthSeek;       // 宽度
    private IntegerDoubleSeekBar heightSeek;      // 高度
    private IntegerDoubleSeekBar hotSeek;         // 热度
    private IntegerDoubleSeekBar collectSeek;     // 收藏

    /**
     * Current choices. collectConfig fills this object in place, and getConfig builds it from
     * initialConfig when it is null.
     */
    protected CbSearchConfigData config;          // 当前筛选配置
    /**
     * Controls only the bottom bar's visibility, and is changed only through setFiltered.
     */
    protected boolean filtered = false;           // 是否筛选过
    /**
     * Receives confirm and cancel. Neither path dismisses the window here, so closing it is the
     * listener's job.
     */
    private OnFilterActionListener listener;      // 动作回调监听
    /**
     * Hidden whenever isFiltered() is true.
     */
    private View bottomBar;

    public FilterPopWindow(Context context) {
        super(context);
    }

    public static FilterPopWindow create(Context context,
                                         OnFilterActionListener listener,
                                         OnDismissListener dismissListener) {
        // The defaults become initialConfig and the saved option filter becomes config, so choices
        // carry over between popups. If no option filter is saved, getConfig later builds one from
        // the defaults.
        FilterPopWindow popupWindow = new FilterPopWindow(context);
        popupWindow.setInitialConfig(ConfigCache.getInstance().getDefaultFilterConfig());
        popupWindow.setConfig(ConfigCache.getInstance().getOptionFilterConfig());
        popupWindow.setListener(listener);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(dismissListener);
        return popupWindow;
    }

    // 恢复去初始状态
    private void resetToInitial() {
        // Resets the current config from initialConfig and repaints the values. The bounds came
        // from initialConfig already, so they are not reapplied.
        getConfig().reset(initialConfig);
        applyConfigToViews();
    }

    @Override
    protected void bindViews(View view) {
        this.bottomBar = view.findViewById(R.id.bottom_bar);

        this.widthCheck = view.findViewById(R.id.width_check);
        this.heightCheck = view.findViewById(R.id.height_check);
        this.hotCheck = view.findViewById(R.id.hot_check);
        this.collectCheck = view.findViewById(R.id.collect_check);

        this.widthSeek = view.findViewById(R.id.width_seek);
        this.heightSeek = view.findViewById(R.id.height_seek);
        this.hotSeek = view.findViewById(R.id.hot_seek);
        this.collectSeek = view.findViewById(R.id.collect_seek);
    }

    @Override
    protected void initListeners(View view) {
        // 监听选择事件(选择后才能滑动,不选则滑动无效(作用要筛选的条件))
        this.widthCheck.setOnCheckedChangeListener((buttonView, isChecked) -> onWidthCheckChanged(buttonView, isChecked));
        // Each checkbox only toggles whether its bar can be dragged; the values stay as they are.
        this.heightCheck.setOnCheckedChangeListener((buttonView, isChecked) -> onHeightCheckChanged(buttonView, isChecked));
        this.hotCheck.setOnCheckedChangeListener((buttonView, isChecked) -> onHotCheckChanged(buttonView, isChecked));
        this.collectCheck.setOnCheckedChangeListener((buttonView, isChecked) -> onCollectCheckChanged(buttonView, isChecked));

        // 恢复初始化(按钮：重置)
        view.findViewById(R.id.reset).setOnClickListener(this);
        // 取消
        view.findViewById(R.id.cancel).setOnClickListener(this);
        // 确定
        view.findViewById(R.id.confirm).setOnClickListener(this);
        // 过滤器
        view.findViewById(R.id.filtered).setOnClickListener(this);
    }

    private void onWidthCheckChanged(CompoundButton buttonView, boolean isChecked) {
        // An unchecked range keeps its values, and collectConfig still copies them, just with
        // check set to false.
        widthSeek.setEnabled(isChecked);
    }

    private void onHeightCheckChanged(CompoundButton buttonView, boolean isChecked) {
        heightSeek.setEnabled(isChecked);
    }

    private void onHotCheckChanged(CompoundButton buttonView, boolean isChecked) {
        hotSeek.setEnabled(isChecked);
    }

    private void onCollectCheckChanged(CompoundButton buttonView, boolean isChecked) {
        collectSeek.setEnabled(isChecked);
    }

    @Override
    public void dismiss() {
        // 退出前, 要保存
        ConfigCache.getInstance().setOptionFilterConfig(collectConfig());
        // The views are read into config and saved before the window closes, on any path that goes
        // through dismiss().
        super.dismiss();
    }

    @Override
    protected void setupPopup() {
        // Full width, wrapped height and focusable, with the window resizing for the soft
        // keyboard.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(false);
        setFocusable(true);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    public void refreshViews() {
        // Bounds are applied before values, so each bar's values are placed against current
        // bounds.
        updateResetVisibility();
        applyInitialRange();
        applyConfigToViews();
    }

    /**
     * 底部栏可见性
     */
    private void updateResetVisibility() {
        // Hidden once the caller has marked the popup as filtered, and shown otherwise.
        if (isFiltered()) {
            bottomBar.setVisibility(View.GONE);
        } else {
            bottomBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 显示筛选框数值区间（默认值）
     */
    private void applyInitialRange() {
        // Without initialConfig, the bars keep whatever bounds they already had.
        if (initialConfig != null) {
            // 设置范围滑动值
            CbRangeData widthRange = initialConfig.getWidth();
            widthSeek.setGap(widthRange.getSpace());
            widthSeek.setValueBounds(widthRange.getMin(), widthRange.getMax());
            // 高度滑动值
            CbRangeData heightRange = initialConfig.getHeight();
            heightSeek.setGap(heightRange.getSpace());
            heightSeek.setValueBounds(heightRange.getMin(), heightRange.getMax());
            // 热度滑动值
            CbRangeData hotRange = initialConfig.getHot();
            hotSeek.setGap(hotRange.getSpace());
            hotSeek.setValueBounds(hotRange.getMin(), hotRange.getMax());
            // 收藏滑动值
            CbRangeData collectRange = initialConfig.getCollect();
            collectSeek.setGap(collectRange.getSpace());
            collectSeek.setValueBounds(collectRange.getMin(), collectRange.getMax());
        }
    }

    // 把配置信息应用到视图
    private void applyConfigToViews() {
        CbSearchConfigData config = getConfig();
        CbRangeData widthRange = config.getWidth();
        // Both thumbs, the checkbox and the bar's enabled state all follow the range, and the same
        // holds for each of the four ranges below.
        widthSeek.setProgressByValues(widthRange.getMin(), widthRange.getMax());
        widthCheck.setChecked(widthRange.isCheck());
        widthSeek.setEnabled(widthRange.isCheck());

        CbRangeData heightRange = config.getHeight();
        heightSeek.setProgressByValues(heightRange.getMin(), heightRange.getMax());
        heightCheck.setChecked(heightRange.isCheck());
        heightSeek.setEnabled(heightRange.isCheck());

        CbRangeData hotRange = config.getHot();
        hotSeek.setProgressByValues(hotRange.getMin(), hotRange.getMax());
        hotCheck.setChecked(hotRange.isCheck());
        hotSeek.setEnabled(hotRange.isCheck());

        CbRangeData collectRange = config.getCollect();
        collectSeek.setProgressByValues(collectRange.getMin(), collectRange.getMax());
        collectCheck.setChecked(collectRange.isCheck());
        collectSeek.setEnabled(collectRange.isCheck());
    }

    /*
    获取当前筛选配置
     */
    public CbSearchConfigData getConfig() {
        // Built from initialConfig the first time it is needed, so later calls return the same
        // object.
        if (config == null) {
            config = new CbSearchConfigData();
            config.reset(initialConfig);
        }
        return config;
    }

    // 从视图读取筛选配置
    private CbSearchConfigData collectConfig() {
        // Writes straight into the object getConfig returns, so the field is updated before it is
        // returned.
        CbSearchConfigData config = getConfig();
        CbRangeData widthRange = config.getWidth();
        // Thumb positions are copied even when the range is unchecked.
        widthRange.setMin(widthSeek.getLowProgress());
        widthRange.setMax(widthSeek.getHighProgress());
        widthRange.setCheck(widthCheck.isChecked());

        CbRangeData heightRange = config.getHeight();
        heightRange.setMin(heightSeek.getLowProgress());
        heightRange.setMax(heightSeek.getHighProgress());
        heightRange.setCheck(heightCheck.isChecked());

        CbRangeData hotRange = config.getHot();
        hotRange.setMin(hotSeek.getLowProgress());
        hotRange.setMax(hotSeek.getHighProgress());
        hotRange.setCheck(hotCheck.isChecked());

        CbRangeData collectRange = config.getCollect();
        collectRange.setMin(collectSeek.getLowProgress());
        collectRange.setMax(collectSeek.getHighProgress());
        collectRange.setCheck(collectCheck.isChecked());


        return config;
    }

    public boolean isFiltered() {
        return filtered;
    }

    public void setFiltered(boolean filtered) {
        this.filtered = filtered;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The reset button reverts the choices only; nothing is saved until dismiss.
        if (id == R.id.reset) {
            // 恢复初始化
            resetToInitial();

        } else if (id == R.id.filtered) {
            // 阻隔事件,不设置,防止后面单击事件
        } else if (id == R.id.cancel) {
            // 取消
            if (listener != null) {
                // The cancel button calls the listener only; the choices are still saved if the
                // listener then dismisses.
                listener.onCancel(this);
            }
        } else if (id == R.id.confirm) {
            // 效验设置
            CbSearchConfigData tempConfig = collectConfig();
            // 项目筛选条件
            if (!tempConfig.getWidth().isCheck()
                    && !tempConfig.getHeight().isCheck()
                    && !tempConfig.getHot().isCheck()
                    && !tempConfig.getCollect().isCheck()) {
                // Nothing is sent to the listener and the popup stays open.
                ToastUtils.show(v.getContext(), "至少选择一个筛选条件");
            } else {
                // 设置筛选条件
                if (listener != null) {
                    // config is the same object collectConfig just filled, so it matches
                    // tempConfig.
                    listener.onConfirm(this, config);
                }
            }
        }
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        super.showAsDropDown(anchor, xoff, yoff, gravity);
        // Refreshes after the window is shown, so each opening reflects the current configs and
        // the filtered flag.
        refreshViews();
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        refreshViews();
    }

    public void setInitialConfig(CbSearchConfigData initialConfig) {
        this.initialConfig = initialConfig;
    }

    public void setListener(OnFilterActionListener listener) {
        this.listener = listener;
    }

    public void setConfig(CbSearchConfigData config) {
        // Replaces the object that getConfig returns; passing null makes the next getConfig
        // rebuild it from initialConfig.
        this.config = config;
    }

    /**
     * onConfirm receives the collected config; neither callback closes the window by itself.
     */
    public interface OnFilterActionListener {
        void onConfirm(PopupWindow window, CbSearchConfigData config);

        void onCancel(PopupWindow window);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.layout_filter_pop;
    }
}
