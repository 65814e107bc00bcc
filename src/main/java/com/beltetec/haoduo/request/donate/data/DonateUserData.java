/*
 * Holds one donation record as plain strings, filled through setters and read through getters,
 * with no validation or conversion of any field, including the numeric id. Only getDonate_text
 * changes what it returns, substituting a fixed default message when the stored text is null or
 * empty.
 */
package com.beltetec.haoduo.request.donate.data;

import android.text.TextUtils;

public class DonateUserData {

    private String id;//id(int):赞赏记录编号,
    private String oacg_user_id;//oacg_user_id(string):赞赏用户apiuid,
    private String user_pic;//user_pic(string):赞赏用户头像,
    private String reply_text;//reply_text(string):感谢语,
    private String donate_text;//donate_text(string):赞赏留言,
    private String donate_time;//donate_time(string):赞赏时间,
    private String out_trade_no;//out_trade_no(string):赞赏序列号,
    private String donate_num;//donate_num(string):赞赏次数,


    public String getDonate_num() {
        return donate_num;
    }

    /**
     * TextUtils.isEmpty treats both null and "" as empty, so a record with no message is shown
     * with the fixed text instead. Whitespace-only text is not empty and is returned as stored.
     */
    public String getDonate_text() {
        if (TextUtils.isEmpty(donate_text)){
            return "默默地支持";
        }
        return donate_text;
    }

    public String getDonate_time() {
        return donate_time;
    }

    public String getId() {
        return id;
    }

    public String getOacg_user_id() {
        return oacg_user_id;
    }

    public String getOut_trade_no() {
        return out_trade_no;
    }

    public String getReply_text() {
        return reply_text;
    }

    public String getUser_pic() {
        return user_pic;
    }

    public void setDonate_num(String donate_num) {
        this.donate_num = donate_num;
    }

    public void setDonate_text(String donate_text) {
        this.donate_text = donate_text;
    }

    public void setDonate_time(String donate_time) {
        this.donate_time = donate_time;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setOacg_user_id(String oacg_user_id) {
        this.oacg_user_id = oacg_user_id;
    }

    public void setOut_trade_no(String out_trade_no) {
        this.out_trade_no = out_trade_no;
    }

    public void setReply_text(String reply_text) {
        this.reply_text = reply_text;
    }

    public void setUser_pic(String user_pic) {
        this.user_pic = user_pic;
    }
}
