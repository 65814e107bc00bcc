/*
 * Groups the content used when sharing: a copy link plus, for each of five channel prefixes
 * (weibo, weixin_friend, weixin, qq_friend, qzone), a text, description, link and picture link.
 * The instance fields have no initializer or constructor, so each is null until its setter runs,
 * while the three static strings carry fixed default content shared by every caller. Getters and
 * setters only store and return values, with no checks or derivation.
 */
package com.prisavia.haoduo.data.uidata;

public class UiShareData
{
    /**
     * Static and not final, so any code may reassign these without an instance, and the new value
     * is then seen by every reader; this one holds a fixed Chinese recommendation sentence.
     */
    public static String m_QQContent = "这个app里面有很多很多动漫图片，推荐给你一起用!";
    /**
     * Nothing ties this link, the image link below and the sentence above together, so each must
     * be updated on its own.
     */
    public static String m_QQUrlHttp = "http://pic-share.example/index.php?m=Index&a=dmtp";
    public static String m_QQHeadUrl = "http://pic-share.example/Public/Images/hezuo/dongman.png";

    /**
     * Null until setCopy_url is called; no fallback to another channel's link exists here.
     */
    private String copy_url;

    /**
     * Each channel block holds four strings in the same order: text, description, link and picture
     * link; the blocks are independent, so filling one leaves the others null.
     */
    private String weibo_share_txt;
    private String weibo_share_desc;
    private String weibo_share_url;
    private String weibo_share_pic_url;

    /**
     * weixin_friend and weixin are separate blocks, so content set for one is not reused for the
     * other.
     */
    private String weixin_friend_share_txt;
    private String weixin_friend_share_desc;
    private String weixin_friend_share_url;
    private String weixin_friend_share_pic_url;

    private String weixin_share_txt;
    private String weixin_share_desc;
    private String weixin_share_url;
    private String weixin_share_pic_url;

    /**
     * qq_friend and qzone likewise keep separate values, and none of these instance fields reads
     * the static m_QQ strings above.
     */
    private String qq_friend_share_txt;
    private String qq_friend_share_desc;
    private String qq_friend_share_url;
    private String qq_friend_share_pic_url;

    private String qzone_share_txt;
    private String qzone_share_desc;
    private String qzone_share_url;
    private String qzone_share_pic_url;

    /**
     * Accessors are plain field reads and writes with no trimming, validation or default, so a
     * getter returns exactly the last value set, or null.
     */
    public String getCopy_url()
    {
        return copy_url;
    }

    public void setCopy_url(String copy_url)
    {
        this.copy_url = copy_url;
    }

    public String getWeibo_share_txt()
    {
        return weibo_share_txt;
    }

    public void setWeibo_share_txt(String weibo_share_txt)
    {
        this.weibo_share_txt = weibo_share_txt;
    }

    public String getWeibo_share_desc()
    {
        return weibo_share_desc;
    }

    public void setWeibo_share_desc(String weibo_share_desc)
    {
        this.weibo_share_desc = weibo_share_desc;
    }

    public String getWeibo_share_url()
    {
        return weibo_share_url;
    }

    public void setWeibo_share_url(String weibo_share_url)
    {
        this.weibo_share_url = weibo_share_url;
    }

    public String getWeibo_share_pic_url()
    {
        return weibo_share_pic_url;
    }

    public void setWeibo_share_pic_url(String weibo_share_pic_url)
    {
        this.weibo_share_pic_url = weibo_share_pic_url;
    }

    public String getWeixin_friend_share_txt()
    {
        return weixin_friend_share_txt;
    }

    public void setWeixin_friend_share_txt(String weixin_friend_share_txt)
    {
        this.weixin_friend_share_txt = weixin_friend_share_txt;
    }

    public String getWeixin_friend_share_desc()
    {
        return weixin_friend_share_desc;
    }

    public void setWeixin_friend_share_desc(String weixin_friend_share_desc)
    {
        this.weixin_friend_share_desc = weixin_friend_share_desc;
    }

    public String getWeixin_friend_share_url()
    {
        return weixin_friend_share_url;
    }

    public void setWeixin_friend_share_url(String weixin_friend_share_url)
    {
        this.weixin_friend_share_url = weixin_friend_share_url;
    }

    public String getWeixin_friend_share_pic_url()
    {
        return weixin_friend_share_pic_url;
    }

    public void setWeixin_friend_share_pic_url(String weixin_friend_share_pic_url)
    {
        this.weixin_friend_share_pic_url = weixin_friend_share_pic_url;
    }

    public String getWeixin_share_txt()
    {
        return weixin_share_txt;
    }

    public void setWeixin_share_txt(String weixin_share_txt)
    {
        this.weixin_share_txt = weixin_share_txt;
    }

    public String getWeixin_share_desc()
    {
        return weixin_share_desc;
    }

    public void setWeixin_share_desc(String weixin_share_desc)
    {
        this.weixin_share_desc = weixin_share_desc;
    }

    public String getWeixin_share_url()
    {
        return weixin_share_url;
    }

    public void setWeixin_share_url(String weixin_share_url)
    {
        this.weixin_share_url = weixin_share_url;
    }

    public String getWeixin_share_pic_url()
    {
        return weixin_share_pic_url;
    }

    public void setWeixin_share_pic_url(String weixin_share_pic_url)
    {
        this.weixin_share_pic_url = weixin_share_pic_url;
    }

    /**
     * The qq_friend accessors touch only the instance fields; the static m_QQ values are read and
     * written directly, not through these methods.
     */
    public String getQq_friend_share_txt()
    {
        return qq_friend_share_txt;
    }

    public void setQq_friend_share_txt(String qq_friend_share_txt)
    {
        this.qq_friend_share_txt = qq_friend_share_txt;
    }

    public String getQq_friend_share_desc()
    {
        return qq_friend_share_desc;
    }

    public void setQq_friend_share_desc(String qq_friend_share_desc)
    {
        this.qq_friend_share_desc = qq_friend_share_desc;
    }

    public String getQq_friend_share_url()
    {
        return qq_friend_share_url;
    }

    public void setQq_friend_share_url(String qq_friend_share_url)
    {
        this.qq_friend_share_url = qq_friend_share_url;
    }

    public String getQq_friend_share_pic_url()
    {
        return qq_friend_share_pic_url;
    }

    public void setQq_friend_share_pic_url(String qq_friend_share_pic_url)
    {
        this.qq_friend_share_pic_url = qq_friend_share_pic_url;
    }

    public String getQzone_share_txt()
    {
        return qzone_share_txt;
    }

    public void setQzone_share_txt(String qzone_share_txt)
    {
        this.qzone_share_txt = qzone_share_txt;
    }

    public String getQzone_share_desc()
    {
        return qzone_share_desc;
    }

    public void setQzone_share_desc(String qzone_share_desc)
    {
        this.qzone_share_desc = qzone_share_desc;
    }

    public String getQzone_share_url()
    {
        return qzone_share_url;
    }

    public void setQzone_share_url(String qzone_share_url)
    {
        this.qzone_share_url = qzone_share_url;
    }

    public String getQzone_share_pic_url()
    {
        return qzone_share_pic_url;
    }

    /**
     * Adding a channel means adding its four fields and eight accessors in this same pattern.
     */
    public void setQzone_share_pic_url(String qzone_share_pic_url)
    {
        this.qzone_share_pic_url = qzone_share_pic_url;
    }
}
