/*
 * Holds one user profile, covering identifiers, login and session details, linked social accounts
 * and contact fields, and maps it into UiUserData. changeData is the only conversion, and there is
 * no list form, so each profile is mapped on its own. The target has same-named setters, so each
 * of the twenty-five fields has one matching line in changeData. The source object is only read.
 */
package com.prisavia.haoduo.data.cbentity;

import com.beltetec.config.AppUrls;
import com.prisavia.haoduo.data.uidata.UiUserData;

public class CbUserData {
    /**
     * id and user_id are separate fields and both are copied; nothing here checks that they agree
     * or that either one is set.
     */
    private String id;
    private String user_id; // 用户id
    private String user_nickname; // 用户昵称
    private String user_pic; // 用户头像
    private String user_desc; // 用户签名
    private String head_pic; // 用户背景图片
    /**
     * login_num, reg_time, last_login_time and session_end_time are all Strings, so this class
     * does no number or date parsing, time-zone handling or validation on them; whatever text is
     * set reaches UiUserData as is.
     */
    private String login_num; // 用户登陆系统次数
    private String reg_time; // 用户注册时间
    private String last_login_time; // 上次登陆系统时间
    private String from; // 用户从哪里来
    /**
     * Copied as given, with no format check or normalisation.
     */
    private String mac_address; // 用户终端id
    private String session;
    private String session_end_time; // session过期时间
    /**
     * session, session_end_time and token go into the result together; nothing here compares
     * session_end_time with the current time.
     */
    private String token;
    /**
     * is_closed is a String flag, not a boolean, and its value is copied without interpretation.
     */
    private String is_closed;
    private String target; // 关联id
    /**
     * topic_collect_num and vip are the only int fields. A new instance holds 0 for both until
     * their setters run, and that 0 is copied like any other value.
     */
    private int topic_collect_num;
    private String account ;
    private String weibo ;
    private String weixin ;
    private String qq ;
    private String city ;
    private int vip ;
    /**
     * email and mobile are copied without format checks; empty or null values stay as they are.
     */
    private String email ;
    private String mobile ;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_nickname() {
        return user_nickname;
    }

    public void setUser_nickname(String user_nickname) {
        this.user_nickname = user_nickname;
    }

    public String getUser_pic() {
        return user_pic;
    }

    public void setUser_pic(String user_pic) {
        this.user_pic = user_pic;
    }

    public String getUser_desc() {
        return user_desc;
    }

    public void setUser_desc(String user_desc) {
        this.user_desc = user_desc;
    }

    public String getHead_pic() {
        return head_pic;
    }

    public void setHead_pic(String head_pic) {
        this.head_pic = head_pic;
    }

    public String getLogin_num() {
        return login_num;
    }

    public void setLogin_num(String login_num) {
        this.login_num = login_num;
    }

    public String getReg_time() {
        return reg_time;
    }

    public void setReg_time(String reg_time) {
        this.reg_time = reg_time;
    }

    public String getLast_login_time() {
        return last_login_time;
    }

    public void setLast_login_time(String last_login_time) {
        this.last_login_time = last_login_time;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getMac_address() {
        return mac_address;
    }

    public void setMac_address(String mac_address) {
        this.mac_address = mac_address;
    }

    public String getSession() {
        return session;
    }

    public void setSession(String session) {
        this.session = session;
    }

    public String getSession_end_time() {
        return session_end_time;
    }

    public void setSession_end_time(String session_end_time) {
        this.session_end_time = session_end_time;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getIs_closed() {
        return is_closed;
    }

    public void setIs_closed(String is_closed) {
        this.is_closed = is_closed;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public int getTopic_collect_num() {
        return topic_collect_num;
    }

    public void setTopic_collect_num(int topic_collect_num) {
        this.topic_collect_num = topic_collect_num;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getWeibo() {
        return weibo;
    }

    public void setWeibo(String weibo) {
        this.weibo = weibo;
    }

    public String getWeixin() {
        return weixin;
    }

    public void setWeixin(String weixin) {
        this.weixin = weixin;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public int getVip() {
        return vip;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    /**
     * Returns null for null input. The avatar and background picture go through AppUrls.getAvatarCoverUrl; every other
     * field, including session and token, is copied unchanged.
     */
    public static UiUserData changeData(CbUserData cbUserData){
        // Returning before any AppUrls call keeps a null profile from reaching the avatar helper.
        if(null == cbUserData)return null;

        UiUserData uiUserData = new UiUserData();

        // Each of the twenty-five fields has exactly one setter call in this block. A field added
        // to the class but not here stays at its default in the UiUserData result.
        uiUserData.setId(cbUserData.getId());
        uiUserData.setUser_id(cbUserData.getUser_id());
        uiUserData.setUser_pic(AppUrls.getAvatarCoverUrl(cbUserData.getUser_pic()));
        uiUserData.setUser_nickname(cbUserData.getUser_nickname());
        uiUserData.setUser_desc(cbUserData.getUser_desc());
        // head_pic uses AppUrls.getAvatarCoverUrl like the avatar, not the AppUrls.getImageCoverUrl used for topic head_url in
        // CbPicGroupData.
        uiUserData.setHead_pic(AppUrls.getAvatarCoverUrl(cbUserData.getHead_pic()));
        uiUserData.setLogin_num(cbUserData.getLogin_num());
        uiUserData.setReg_time(cbUserData.getReg_time());
        uiUserData.setLast_login_time(cbUserData.getLast_login_time());
        uiUserData.setFrom(cbUserData.getFrom());
        uiUserData.setMac_address(cbUserData.getMac_address());
        uiUserData.setSession(cbUserData.getSession());
        uiUserData.setSession_end_time(cbUserData.getSession_end_time());
        uiUserData.setToken(cbUserData.getToken());
        uiUserData.setIs_closed(cbUserData.getIs_closed());
        uiUserData.setTarget(cbUserData.getTarget());
        uiUserData.setTopic_collect_num(cbUserData.getTopic_collect_num());
        uiUserData.setAccount(cbUserData.getAccount());
        uiUserData.setWeibo(cbUserData.getWeibo());
        uiUserData.setWeixin(cbUserData.getWeixin());
        uiUserData.setQq(cbUserData.getQq());
        uiUserData.setCity(cbUserData.getCity());
        uiUserData.setVip(cbUserData.getVip());
        uiUserData.setEmail(cbUserData.getEmail());
        uiUserData.setMobile(cbUserData.getMobile());


        return uiUserData;
    }
}
