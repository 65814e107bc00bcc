package app.main.ui.helper;

/**
 * 浏览大图时的广告间隔：每看过 gap 张图片给一次广告机会，广告真正展示后重新计数
 */
public class AdCounter {
    private final boolean enabled;
    private final int gap;
    private int count;

    public AdCounter(boolean enabled, int gap) {
        this.enabled = enabled;
        this.gap = gap;
    }

    /** Called once per picture shown. */
    public boolean shouldShowAd() {
        if (!enabled) {
            return false;
        }
        count++;
        return count >= gap;
    }

    /** A shown ad starts the count again; a failed one leaves the next picture another chance. */
    public void setAdShown(boolean shown) {
        if (shown) {
            count = 0;
        }
    }
}
