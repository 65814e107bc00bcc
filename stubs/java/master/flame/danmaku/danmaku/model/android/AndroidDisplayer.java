// Stand-in for the danmaku view library (DanmakuFlameMaster), which no registry serves: drawing settings.
package master.flame.danmaku.danmaku.model.android;

public class AndroidDisplayer {
    public static class DisplayerConfig {
    }
}
