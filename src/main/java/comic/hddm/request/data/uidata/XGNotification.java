/*
 * Stores a notification record that Android components can pass between each other as a
 * Parcelable. writeToParcel writes the ten fields in a fixed order, and the Parcel constructor
 * reads them back in that same order, so the two must be changed together. Numeric fields are
 * boxed and go through writeValue/readValue, which carry nulls; the strings use
 * writeString/readString. msgType picks the label from getTypeText, and hasRead is a 0-based flag
 * kept beside it.
 */
package comic.hddm.request.data.uidata;

import android.os.Parcel;
import android.os.Parcelable;

public class XGNotification implements Parcelable {

    private Long id;
    private Long msg_id;
    private String title;
    private String content;
    private String custom_content;
    private String activity;
    private Integer notificationActionType;
    private Long update_time;
    /**
     * Both default to 0, but the full constructor and the setters can store null. getTypeText
     * unboxes msgType, so it expects a non-null value.
     */
    private Integer msgType = 0;
    private Integer hasRead = 0;

    protected XGNotification(Parcel in) {
        // Each readValue must match the type and position of the matching writeValue, or every
        // later field is read wrongly.
        id = (Long) in.readValue(Long.class.getClassLoader());
        msg_id = (Long) in.readValue(Long.class.getClassLoader());
        title = in.readString();
        content = in.readString();
        custom_content = in.readString();
        activity = in.readString();
        notificationActionType = (Integer) in.readValue(Integer.class.getClassLoader());
        update_time = (Long) in.readValue(Long.class.getClassLoader());
        // msgType is in the parcel, so a parcelled copy keeps its type label.
        msgType = (Integer) in.readValue(Integer.class.getClassLoader());
        hasRead = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    /**
     * The Parcelable framework uses this creator to rebuild instances and to make typed arrays of
     * them.
     */
    public static final Creator<XGNotification> CREATOR = new Creator<XGNotification>() {
        @Override
        public XGNotification createFromParcel(Parcel in) {
            return new XGNotification(in);
        }

        @Override
        public XGNotification[] newArray(int size) {
            return new XGNotification[size];
        }
    };

    public String getActivity() {
        return this.activity;
    }

    public String getContent() {
        return this.content;
    }

    public String getCustom_content() {
        return this.custom_content;
    }

    public Integer getHasRead() {
        return this.hasRead;
    }

    public Long getId() {
        return this.id;
    }

    public Integer getMsgType() {
        return this.msgType;
    }

    public Long getMsg_id() {
        return this.msg_id;
    }

    public Integer getNotificationActionType() {
        return this.notificationActionType;
    }

    public String getTitle() {
        return this.title;
    }

    /**
     * 0 gives "公告", 1 gives "回复", and any other number gives an empty string.
     */
    public String getTypeText() {
        return msgType == 0 ? "公告" : msgType == 1 ? "回复" : "";
    }

    public Long getUpdate_time() {
        return this.update_time;
    }

    public void setActivity(String activity) {
        this.activity = activity;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCustom_content(String custom_content) {
        this.custom_content = custom_content;
    }

    public void setHasRead(Integer hasRead) {
        this.hasRead = hasRead;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setMsgType(Integer msgType) {
        this.msgType = msgType;
    }

    public void setMsg_id(Long msg_id) {
        this.msg_id = msg_id;
    }

    public void setNotificationActionType(Integer notificationActionType) {
        this.notificationActionType = notificationActionType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUpdate_time(Long update_time) {
        this.update_time = update_time;
    }

    @Override
    public String toString() {
        // Lists every field except msgType.
        return "XGNotification{" +
                "id=" + id +
                ", msg_id=" + msg_id +
                ", title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", custom_content='" + custom_content + '\'' +
                ", activity='" + activity + '\'' +
                ", notificationActionType=" + notificationActionType +
                ", update_time='" + update_time + '\'' +
                ", hasRead=" + hasRead +
                '}';
    }

    /**
     * Sets the same zeros as the field initializers, so both construction paths start unread and
     * typed 0.
     */
    public XGNotification() {
        hasRead = 0;
        msgType = 0;
    }

    /**
     * Stores each argument as given, nulls included, with no defaults applied.
     */
    public XGNotification(Long id, Long msg_id, String title, String content, String custom_content, String activity, Integer notificationActionType, Long update_time, Integer msgType, Integer hasRead) {
        this.id = id;
        this.msg_id = msg_id;
        this.title = title;
        this.content = content;
        this.custom_content = custom_content;
        this.activity = activity;
        this.notificationActionType = notificationActionType;
        this.update_time = update_time;
        this.msgType = msgType;
        this.hasRead = hasRead;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the contract that the Parcel constructor reads back.
        dest.writeValue(id);
        dest.writeValue(msg_id);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(custom_content);
        dest.writeString(activity);
        dest.writeValue(notificationActionType);
        dest.writeValue(update_time);
        dest.writeValue(msgType);
        dest.writeValue(hasRead);
    }
}
