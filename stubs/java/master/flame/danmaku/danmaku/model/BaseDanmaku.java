// Stand-in for the danmaku view library (DanmakuFlameMaster), which no registry serves: one comment item.
package master.flame.danmaku.danmaku.model;

public class BaseDanmaku {
    public CharSequence text;
    public Object tag;
    public Object obj;
    public String userHash;
    public boolean isGuest;
    public int padding;
    public int priority;
    public boolean isLive;
    public float textSize;
    public int textColor;
    public int textShadowColor;
    public int borderColor;
    public float paintWidth;
    public float paintHeight;
    public int type;
    private long time;
    private float left;
    private float top;

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    /**
     * Where the view drew this item last (left and top edge, in the view's pixels).
     */
    public void layout(float left, float top) {
        this.left = left;
        this.top = top;
    }

    public float getLeft() {
        return left;
    }

    public float getTop() {
        return top;
    }
}
