/*
 * Holds one entry's image URL, author, source, link URL, title, date and summary, all null until
 * set. UiPicItemData.getLink and UiTopicItemData.getLink return its url when their extra or
 * payload is an instance of this class.
 */
package com.beltetec.haoduo.request.data.uidata;

public class ExtraInfo {
    private String imageUrl;
    private String author;
    private String source;
    private String url;
    private String title;
    /**
     * The date is kept as the string given, with no parsing.
     */
    private String date;

    public String getImageUrl() {
        return imageUrl;
    }

    public String getAuthor() {
        return author;
    }

    public String getSource() {
        return source;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getDate() {
        return date;
    }

    public String getSummary() {
        return summary;
    }

    private String summary;

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setTag(String tag){

    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setNote(String note) {

    }

    public void setRemark(String remark) {

    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }
}
