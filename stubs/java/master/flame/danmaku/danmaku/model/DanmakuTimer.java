// Stand-in for the danmaku view library (DanmakuFlameMaster), which no registry serves: the play clock.
package master.flame.danmaku.danmaku.model;

public class DanmakuTimer {
    public long currMillisecond;
}
