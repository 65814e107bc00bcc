package com.beltetec.haoduo.request.data.uidata;

import java.io.Serializable;

public class UiCosplayData implements Serializable {
    private String template;
    private Integer templateHeight;
    private Integer templateWidth;
    private String type;

    public void setTemplate(String template) {
        this.template = template;
    }

    public void setTemplateHeight(Integer templateHeight) {
        this.templateHeight = templateHeight;
    }

    public void setTemplateWidth(Integer templateWidth) {
        this.templateWidth = templateWidth;
    }

    public void setType(String type) {
        this.type = type;
    }
}
