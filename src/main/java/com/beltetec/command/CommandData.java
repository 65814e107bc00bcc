/*
 * Parses a '#'-separated command string into target, action and optional data fields, which
 * default to "none", "none" and "".
 */
package com.beltetec.command;

import android.text.TextUtils;

/**
 * 功能描述：数据格式如：#none#pay#100.00#alipay
 *
 */

public class CommandData {
    public static CommandData parse(String command){
        if (TextUtils.isEmpty(command)){
            return null;
        }
        if (!command.startsWith("#")){
            return null;
        }

        // The leading '#' yields an empty first element. For example, "#none#pay#100.00#alipay"
        // gives to=none, action=pay and data=100.00, and "alipay" is ignored.
        String[] arrays = command.split("#");
        // At least three elements are needed for target and action. Trailing empty parts are
        // dropped by split, so "#a#" has length 2 and gives null.
        if (arrays==null||arrays.length<=2){
            return null;
        }

        CommandData result = new CommandData();
        result.setTo(arrays[1].trim());
        result.setAction(arrays[2].trim());
        if (arrays.length>3){
            result.setData(arrays[3].trim());
        }

        return result;
    }

    private String to="none";
    private String action="none";
    private String data="";

    public String getTo() {
        return to;
    }



    public String getData() {
        return data;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setData(String data) {
        this.data = data;
    }


    public void setTo(String to) {
        this.to = to;
    }

    @Override
    public String toString() {
        return "CommandData{" +
                "to='" + to + '\'' +
                ", action='" + action + '\'' +
                ", data='" + data + '\'' +
                '}';
    }
}
