/*
 * Plain holder for a user's profile as the UI uses it. Most fields are strings, including counts
 * and times. topic_collect_num and vip are ints. UserSession keeps one instance and copies
 * getUser_nickname and getUser_pic into the account info.
 */
package com.prisavia.haoduo.data.uidata;

/**
 * 用户信息（界面用）
 */
public class UiUserData {

    /**
     * id and user_id are separate fields, set independently. Only id has a getter, so code that
     * reads the user's ID through this class gets id.
     */
    private String id;
    private String user_id;
    private String user_nickname;
    private String user_pic;
    private String user_desc;
    private String head_pic;
    /**
     * login_num, reg_time and last_login_time are kept as plain text with no parsing, so they hold
     * whatever string was set, or null.
     */
    private String login_num;
    private String reg_time;
    private String last_login_time;
    private String from;
    private String mac_address;
    private String session;
    private String session_end_time;
    private String token;
    private String is_closed;
    private String target;
    /**
     * As an int it reads 0 until set, unlike the string fields, which stay null.
     */
    private int topic_collect_num;
    private String account;
    private String weibo;
    private String weixin;
    private String qq;
    private String city;
    /**
     * vip is an int here; it reads 0 when never set.
     */
    private int vip;
    private String email;
    private String mobile;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    /**
     * UserSession.saveUserData reads this as the account nickname; it is null when never set.
     */
    public String getUser_nickname() {
        return user_nickname;
    }

    public void setUser_nickname(String user_nickname) {
        this.user_nickname = user_nickname;
    }

    /**
     * UserSession.saveUserData copies this into the account avatar.
     */
    public String getUser_pic() {
        return user_pic;
    }

    public void setUser_pic(String user_pic) {
        this.user_pic = user_pic;
    }

    public void setUser_desc(String user_desc) {
        this.user_desc = user_desc;
    }

    public void setHead_pic(String head_pic) {
        this.head_pic = head_pic;
    }

    public void setLogin_num(String login_num) {
        this.login_num = login_num;
    }

    public void setReg_time(String reg_time) {
        this.reg_time = reg_time;
    }

    public void setLast_login_time(String last_login_time) {
        this.last_login_time = last_login_time;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setMac_address(String mac_address) {
        this.mac_address = mac_address;
    }

    public void setSession(String session) {
        this.session = session;
    }

    public void setSession_end_time(String session_end_time) {
        this.session_end_time = session_end_time;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setIs_closed(String is_closed) {
        this.is_closed = is_closed;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public void setTopic_collect_num(int topic_collect_num) {
        this.topic_collect_num = topic_collect_num;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setWeibo(String weibo) {
        this.weibo = weibo;
    }

    public void setWeixin(String weixin) {
        this.weixin = weixin;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
