/*
 * Fragment with a seek bar that sets the screen brightness on a 0 to 255 scale. The bar starts at
 * the current brightness, and each move is debounced through a main-thread handler so the
 * brightness is applied only once the bar has rested for 200 ms.
 */
package com.beltetec.hddm.comic.home;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.SeekBar;

import com.beltetec.base.utils.base.BrightnessUtils;
import com.beltetec.hddm.comic.R;
import com.beltetec.hddm.comic.ui.base.BaseComicFragment;

public class PowerPopup  extends BaseComicFragment {
    protected  SeekBar seekBar;
    /**
     * Stays -1 until initViewListener reads the current brightness; after that it follows the last
     * value the bar reported.
     */
    protected int progress=-1;

    /**
     * Handles message 20, whose arg1 holds the brightness level, on the main thread.
     */
    private Handler handler=new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            BrightnessUtils.setBrightness(getActivity(),msg.arg1);
        }
    };
    public void sendPowerDelayed(int power){
        // Removing any pending message 20 before posting means rapid moves cancel earlier ones. If
        // the bar reports 100, 110 and 120 within 200 ms, only 120 is applied.
        handler.removeMessages(20);

        Message msg=handler.obtainMessage(20,power,0);
        handler.sendMessageDelayed(msg,200);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.comic_pop_power;
    }

    @Override
    public void initView(View view) {
        seekBar=view.findViewById(R.id.sb_power);
        // The maximum matches the 0 to 255 range passed to BrightnessUtils.
        seekBar.setMax(255);

    }

    @Override
    public void initViewListener(View view) {
        progress=BrightnessUtils.getBrightness(getActivity());
        // A negative reading is replaced by 50 so that the bar starts at a valid position.
        if(progress<0){
            progress=50;
        }

        seekBar.setProgress(progress);

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                sendPowerDelayed(progress);
                PowerPopup.this.progress=progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    @Override
    public void doBusiness() {

    }

    @Override
    public void uiDestroy() {

        // Drops any pending change so the brightness is not set after the view is gone.
        handler.removeMessages(20);

    }

    @Override
    public void onViewClick(View v, int id) {

    }
}
