/*
 * Stores an image verify record and converts it into a UiImageVerifyData through change. The
 * conversion scales the time to milliseconds, builds cover and normal image addresses from the
 * same pic_url, and reduces quick_status to a number.
 */
package com.beltetec.haoduo.request.data.cbdata;

import com.beltetec.b.a.b.convert.Changeable;
import com.beltetec.config.AppUrls;
import com.beltetec.haoduo.request.data.uidata.DatedRecord;
import com.beltetec.haoduo.request.data.uidata.UiImageVerifyData;

public class CbImageVerifyData implements Changeable<DatedRecord> {

    private long datetime;
    private String feedback;
    private String id;
    private String pic_url;
    private String quick_status;

    public long getDatetime() {
        return datetime;
    }

    public String getFeedback() {
        return feedback;
    }

    public String getId() {
        return id;
    }

    public String getPic_url() {
        return pic_url;
    }

    public String getQuick_status() {
        return quick_status;
    }

    public void setDatetime(long datetime) {
        this.datetime = datetime;
    }

    public void setFeedback(String feedback) {
        this.feedback = feedback;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }

    public void setQuick_status(String quick_status) {
        this.quick_status = quick_status;
    }

    @Override
    public UiImageVerifyData change() {
        // Each call builds a new object. For example, a datetime of 1600 becomes 1600000
        // milliseconds in it.
        UiImageVerifyData data = new UiImageVerifyData();
        data.setFeedback(feedback);
        data.setId(id);
        // server time is in seconds
        data.setDatetime(datetime*1000);
        // Both addresses come from the one pic_url: the cover form goes to coverUrl and the normal
        // form goes to picUrl.
        data.setCoverUrl(AppUrls.getImageCoverUrl(pic_url));
        data.setPicUrl(AppUrls.getImageNormalUrl(pic_url));

        // -1: no quick option, 0: can quick, 1: any other status
        if(quick_status!=null&&!quick_status.equals("NO_QUICK")){
            // Reached only for a non-null value other than "NO_QUICK". Exactly "CAN_QUICK" gives 0
            // and any other string gives 1. The comparison is case sensitive, so "can_quick" gives
            // 1.
            if(quick_status.equals("CAN_QUICK")){
                data.setQuickStatus(0);
            }else{
                data.setQuickStatus(1);
            }
        }else{
            // Both a null value and "NO_QUICK" end up here.
            data.setQuickStatus(-1);
        }
        return data;
    }
}
