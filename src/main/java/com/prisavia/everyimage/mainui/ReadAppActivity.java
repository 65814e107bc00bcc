/*
 * Shows a splash screen with the app version, creates the app's EveryImg folder and, two seconds
 * later, opens HomeActivity and closes itself. A second launcher start while the task already
 * exists is finished at once instead of showing the splash again.
 */
package com.prisavia.everyimage.mainui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.prisavia.everyimage.R;
import com.prisavia.everyimage.uitools.PhoneAttribute;
import com.dordario.tools.basetools.KPhoneTools;
import dordario.tools.file.KFileTools;

/**
 * 欢迎界面
 */
public class ReadAppActivity extends Activity {
    private TextView tv_version;
    Handler handler = new Handler();
    Context mContext = this;
    private Intent homeIntent;
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            try {
                homeIntent = new Intent(mContext, HomeActivity.class);
                startActivity(homeIntent);
                finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read_app);

        InitView();

        // When the activity is not the task root and was started from the launcher with
        // ACTION_MAIN, it finishes and returns before the folder is created or the delayed
        // runnable is posted, so HomeActivity is not opened again.
        if (!isTaskRoot()) {
            Intent mainIntent = getIntent();
            String action = mainIntent.getAction();
            if (mainIntent.hasCategory(Intent.CATEGORY_LAUNCHER) && action != null) {
                if (action.equals(Intent.ACTION_MAIN)) {
                    finish();
                    return;
                }
            }
        }

        //创建文件夹
        KFileTools.GetInstance().CreateFile(mContext, PhoneAttribute.GetInstance().GetFileList(), "EveryImg");

        // The delay is 2000 ms; finish in the runnable removes the splash from the back stack.
        handler.postDelayed(runnable, 2000);
    }

    private void InitView(){
        tv_version = (TextView)findViewById(R.id.tv_version);
        tv_version.setText("V"+KPhoneTools.GetInstance().GetVersionName(mContext));
    }

    @Override
    public void onResume() {
        StatService.onResume(mContext);
        super.onResume();
    }

    @Override
    public void onPause() {
        StatService.onPause(mContext);
        super.onPause();
    }
}
