/*
 * Holds link settings from the app config: an agreement link, a tags file and an invite block. The
 * getters for invite and plan_a never hand back null; when the field is missing they build an
 * object, store it in the field and return it. Later calls therefore return that same instance, so
 * a caller that edits it changes what every later caller sees. A default plan is built from
 * hard-coded share text plus an icon path on the static CDN host from CbCdnConfig.
 */
package com.beltetec.haoduo.request.data.cbdata.config;

public class CbAppLinkConfig {

    private String user_agreement;
    private String tags_file;
    private InviteBean invite;

    /**
     * Lazily creates an empty InviteBean when none was set, so callers can chain
     * getInvite().getPlan_a() without a null check.
     */
    public InviteBean getInvite() {
        if (invite==null){
            invite=new InviteBean();
        }
        return invite;
    }

    public String getTags_file() {
        return tags_file;
    }

    public String getUser_agreement() {
        return user_agreement;
    }

    public void setInvite(InviteBean invite) {
        this.invite = invite;
    }

    public void setTags_file(String tags_file) {
        this.tags_file = tags_file;
    }

    public void setUser_agreement(String user_agreement) {
        this.user_agreement = user_agreement;
    }

    public static class InviteBean {

        private PlanABean plan_a;

        public PlanABean getPlan_a() {
            // The default plan is built once and kept in the field, so the icon host is read from
            // CbCdnConfig.getStaticCdn() only on the first call; a later change to that host does
            // not update an existing default.
            if (plan_a==null){
                // 未下发时使用默认的邀请文案
                plan_a=new PlanABean();
                // inside, outside and code default to empty strings instead of null, while title,
                // description and icon get fixed values.
                plan_a.setInside("");
                plan_a.setOutside("");
                plan_a.setCode("");
                plan_a.setTitle("好多动漫图片新人专享，领取VIP特权！");
                plan_a.setDescription("百万张高清动漫壁纸、头像不限量下载！");
                plan_a.setIcon(CbCdnConfig.getStaticCdn() + "/Public/Images/share/80_80.png");
            }
            return plan_a;
        }

        public void setPlan_a(PlanABean plan_a) {
            this.plan_a = plan_a;
        }

        public static class PlanABean {

            private String inside;
            private String outside;
            private String code;
            private String title;
            private String description;
            private String icon;

            public String getCode() {
                return code;
            }

            public String getDescription() {
                return description;
            }

            public String getIcon() {
                return icon;
            }

            public String getInside() {
                return inside;
            }

            public String getOutside() {
                return outside;
            }

            public String getTitle() {
                return title;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public void setInside(String inside) {
                this.inside = inside;
            }

            public void setOutside(String outside) {
                this.outside = outside;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }
    }
}
