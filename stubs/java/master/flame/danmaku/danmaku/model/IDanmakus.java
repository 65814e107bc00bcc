// Stand-in for the danmaku view library (DanmakuFlameMaster), which no registry serves: a set of items.
package master.flame.danmaku.danmaku.model;

public interface IDanmakus {
    BaseDanmaku first();

    BaseDanmaku last();

    int size();

    boolean isEmpty();
}
