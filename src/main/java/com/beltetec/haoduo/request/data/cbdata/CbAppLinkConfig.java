/*
 * Holds link settings read as plain fields, with an invite plan nested two levels deep whose
 * getters never return null. Reading the invite or its plan_a through the getters creates any
 * missing level on first use. A missing plan_a is filled with empty code and inside/outside
 * strings plus a preset title, description and icon, so callers can read its fields without null
 * checks.
 */
package com.beltetec.haoduo.request.data.cbdata;

public class CbAppLinkConfig {

    private String user_agreement;
    private String tags_file;
    private InviteBean invite;

    public String getUser_agreement() {
        return user_agreement;
    }

    public void setUser_agreement(String user_agreement) {
        this.user_agreement = user_agreement;
    }

    public String getTags_file() {
        return tags_file;
    }

    public void setTags_file(String tags_file) {
        this.tags_file = tags_file;
    }

    /**
     * Lazily creates an empty InviteBean, so a config parsed without an invite still yields a
     * usable object. Passing null to setInvite only clears it until the next get.
     */
    public InviteBean getInvite() {
        if (invite==null){
            invite=new InviteBean();
        }
        return invite;
    }

    public void setInvite(InviteBean invite) {
        this.invite = invite;
    }

    public static class InviteBean {

        private PlanABean plan_a;

        /**
         * Builds the default plan on first read when none was set. The default is stored, so later
         * changes made through its setters persist. The empty strings keep code, inside and
         * outside non-null, unlike a PlanABean made directly, whose fields all start null.
         */
        public PlanABean getPlan_a() {
            if (plan_a==null){
                plan_a=new PlanABean();
                plan_a.setInside("");
                plan_a.setOutside("");
                plan_a.setCode("");
                plan_a.setTitle("好多动漫图片新人专享，领取VIP特权！");
                plan_a.setDescription("百万张高清动漫壁纸、头像不限量下载！");
                plan_a.setIcon("http://app.example/Public/Images/share/80_80.png");
            }
            return plan_a;
        }

        public void setPlan_a(PlanABean plan_a) {
            this.plan_a = plan_a;
        }

        public static class PlanABean {

            private String code;
            private String inside;
            private String outside;
            private String title;
            private String description;
            private String icon;

            public String getCode() {
                return code;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public String getInside() {
                return inside;
            }

            public void setInside(String inside) {
                this.inside = inside;
            }

            public String getOutside() {
                return outside;
            }

            public void setOutside(String outside) {
                this.outside = outside;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getDescription() {
                return description;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public String getIcon() {
                return icon;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }
        }
    }
}
