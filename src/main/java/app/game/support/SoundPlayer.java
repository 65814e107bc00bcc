/*
 * Preloads five game sound clips into one `SoundPool` and plays them by their position in the load
 * order: 0 start/end, 1 page turn, 2 win, 3 mission clear and 4 coin. The `release` call frees the
 * pool, after which the play methods can no longer be used.
 */
package app.game.support;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.prisavia.haoduo.R;

import java.util.ArrayList;
import java.util.List;

public class SoundPlayer {

    private SoundPool soundPool;
    private List<Integer> soundIds = new ArrayList<>();

    public SoundPlayer(Context context) {
        // Up to 10 streams can play at once on the system stream. `load` returns an id at once
        // while decoding continues, so a play right after construction may be silent.
        soundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
        soundIds.add(soundPool.load(context, R.raw.game_startandend, 1));
        soundIds.add(soundPool.load(context, R.raw.game_pageturn, 1));
        soundIds.add(soundPool.load(context, R.raw.game_won, 1));
        soundIds.add(soundPool.load(context, R.raw.game_missionclear, 5));
        soundIds.add(soundPool.load(context, R.raw.game_coin, 5));
    }

    public void playStart() {
        // The arguments are full left and right volume, priority 1, loop 0 to play once, and
        // normal rate 1. Reward and coin use priority 0, so they are dropped first when all 10
        // streams are busy.
        soundPool.play(soundIds.get(0), 1, 1, 1, 0, 1);
    }

    public void release() {
        soundPool.release();
    }

    public void playWin() {
        soundPool.play(soundIds.get(2), 1, 1, 1, 0, 1);
    }

    public void playReward() {
        soundPool.play(soundIds.get(3), 1, 1, 0, 0, 1);
    }

    public void playCoin() {
        soundPool.play(soundIds.get(4),1,1,0,0,1);
    }

    public void playTap() {
        soundPool.play(soundIds.get(1), 1, 1, 1, 0, 1);
    }
}
