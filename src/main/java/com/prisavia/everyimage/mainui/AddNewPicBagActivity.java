/*
 * A screen where the user enters a name and a description for a new pic bag and submits them to
 * the server. Confirm filters both inputs, validates them, records a stat event, then sends the
 * create request on a background thread and hands the reply to KInitData. KSetGetData parses a
 * good reply into the user's pic bag list. KGetDataCallBack then takes the last bag in that list,
 * fires an event chosen by the "type" extra, and closes the screen. Cancel, or a tap on the outer
 * layout, closes it without sending anything.
 */
package com.prisavia.everyimage.mainui;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.prisavia.everyimage.R;
import com.prisavia.everyimage.data.PicBagData;
import com.prisavia.everyimage.data.ShowPicBagListData;
import com.prisavia.everyimage.http.CBackHttpData;
import com.prisavia.everyimage.http.ReqHttpData;
import com.prisavia.everyimage.manage.PicBagShowListManage;
import com.prisavia.everyimage.uitools.MyActivity;
import com.prisavia.everyimage.uitools.PhoneAttribute;
import com.prisavia.everyimg.event.EventManage;
import com.dordario.tools.basetools.KPhoneTools;
import com.dordario.tools.http.KHttp;

import java.text.SimpleDateFormat;
import java.util.Date;

public class AddNewPicBagActivity extends MyActivity implements View.OnClickListener {
    private EditText et_picbagname = null;
    private EditText et_picbagdesc = null;
    private Button btn_ok = null;
    private Button btn_cancel = null;

    private String m_sPicBagName = "";
    private String m_sPicBagDesc = "";
    private RelativeLayout relative_addnewpicbag = null;

    private Context mContext = this;

    private String m_sType = "";

    private TextView tv_number = null;

    @Override
    protected void KCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_new_pic_bag);
        // m_sType is read before super.KCreate runs. KGetDataCallBack later compares it to "2" or
        // parses it as an integer.
        m_sType = this.getIntent().getStringExtra("type");
        super.KCreate(savedInstanceState, 2);
    }

    @Override
    public void KInit() {
        InitView();
        super.KInit();
    }

    @Override
    public void MyResume(Context c) {
        super.MyResume(c);
    }

    @Override
    public void MyPause(Context c) {
        super.MyPause(c);
    }

    /**
     * Checks run in this order and only the first failure is shown: empty name, empty description,
     * description over 30 characters, name over 10. For example, a 12-character name with an empty
     * description shows only the empty-description message.
     */
    private boolean InputState() {
        boolean bCanSend = false;
        if (m_sPicBagName.equals("")) {
            KPhoneTools.GetInstance().ShowToastCENTER(mContext, "图集名不能为空");
        } else if (m_sPicBagDesc.equals("")) {
            KPhoneTools.GetInstance().ShowToastCENTER(mContext, "图集简介不能为空");
        } else if (m_sPicBagDesc.length() > 30) {
            KPhoneTools.GetInstance().ShowToastCENTER(mContext, "图集简介不能超过30个字");
        } else if (m_sPicBagName.length() > 10){
            KPhoneTools.GetInstance().ShowToastCENTER(mContext, "图集名不能超过10个字");
        } else {
            bCanSend = true;
        }
        return bCanSend;
    }

    /**
     * super.KCreate(null, 3) runs on the UI thread first. The network call then runs off the UI
     * thread and its reply goes to KInitData with tag 1.
     */
    private void AddNewPicBagData() {
        super.KCreate(null, 3);
        new Thread() {
            public void run() {
                String reqhttp = ReqHttpData.GetInstance().ReqAddNewTopPicData(
                        mContext, m_sPicBagName, m_sPicBagDesc);
                AddNewPicBagActivity.this.KInitData(reqhttp, 1);
            }
        }.start();
    }

    /**
     * IO and server errors are dropped here, so KGetDataCallBack never runs for them and the
     * screen stays open; the progress dialog is closed.
     */
    @Override
    public void KSetGetData(String httpcallback) {
        if (!httpcallback.equals(KHttp.IOERR)
                && !(httpcallback.equals(KHttp.SEVERERR))) {
            // Both parsers run before super.KSetGetData, so the MYUSERPICBAG list is already
            // filled when KGetDataCallBack reads it.
            CBackHttpData.GetInstance().AnalyticalHomeCollecTionCallBack(
                    httpcallback, ShowPicBagListData.MYUSERPICBAG);

            CBackHttpData.GetInstance().AnalyticalUserNewPicBagCallBack(
                    httpcallback);
            super.KSetGetData(httpcallback);
        } else {
            runOnUiThread(new Runnable() {
                public void run() {
                    stopProgressDialog();
                }
            });
        }
    }

    @Override
    public void KGetDataCallBack() {
        // The new bag is read at index size - 1, so with 5 bags in the list it reads position 4.
        PicBagData picbagdata = PicBagShowListManage.GetInstance()
                .GetPicListData(ShowPicBagListData.MYUSERPICBAG)
                .GetPicDataForItemPos(PicBagShowListManage.GetInstance()
                        .GetPicListData(ShowPicBagListData.MYUSERPICBAG)
                        .PicBagListSize() - 1);
        // Type "2" sends only the bag's ID as it is. Any other type and the ID both go through
        // Integer.valueOf, so text that is not a number throws NumberFormatException here.
        if (m_sType.equals("2")) {
            EventManage.GetInstance().GetSubPicEvent(picbagdata.GetID());
        } else {
            EventManage.GetInstance().GetSubToPicBagEvent(
                    Integer.valueOf(m_sType), Integer.valueOf(picbagdata.GetID()));
        }
        finish();
        super.KGetDataCallBack();
    }

    private void InitView() {
        et_picbagname = (EditText) findViewById(R.id.et_picbagname);
        et_picbagdesc = (EditText) findViewById(R.id.et_picbagdesc);
        btn_ok = (Button) findViewById(R.id.btn_ok);
        btn_ok.setOnClickListener(this);
        btn_cancel = (Button) findViewById(R.id.btn_cancel);
        btn_cancel.setOnClickListener(this);
        relative_addnewpicbag = (RelativeLayout) findViewById(R.id.relative_addnewpicbag);
        relative_addnewpicbag.setOnClickListener(this);

        tv_number = (TextView) findViewById(R.id.tv_number);
        et_picbagdesc.addTextChangedListener(textViewChange);
    }

    /**
     * 输入框内内容发生变化,textview上的数字也会跟着变化
     */
    TextWatcher textViewChange = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

            // Shows the characters left out of 30 and turns red at 30 or more. So 25 characters
            // shows 5 in the line color, 30 shows 0 in red, and 33 shows -3 in red.
            int startText = s.toString().length();
            if (startText < 30) {
                tv_number.setTextColor(AddNewPicBagActivity.this.getResources()
                        .getColor(R.color.line));
                tv_number.setText(""
                        + (30 - startText));
            } else {
                tv_number.setTextColor(AddNewPicBagActivity.this.getResources()
                        .getColor(R.color.red));
                tv_number.setText(""
                        + (30 - startText));
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * Builds the local time as text, used as the label of the stat event on confirm.
     */
    private String GetCurrentDate() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日    HH:mm:ss");
        Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
        String str = formatter.format(curDate);
        return str;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_ok:
                // Both fields go through GetInputCommentmsg before validation, so InputState
                // checks that result and not the raw text.
                m_sPicBagName = PhoneAttribute.GetInstance().GetInputCommentmsg(
                        et_picbagname.getText().toString());
                m_sPicBagDesc = PhoneAttribute.GetInstance().GetInputCommentmsg(
                        et_picbagdesc.getText().toString());
                if (InputState()) {
                    StatService.onEvent(mContext, "new_topic_confirm_click", GetCurrentDate());
                    AddNewPicBagData();
                }
                break;
            case R.id.btn_cancel:
                finish();
                break;
            // A tap on the outer layout closes the screen the same way Cancel does.
            case R.id.relative_addnewpicbag:
                finish();
                break;
            default:
                break;
        }
    }
}
