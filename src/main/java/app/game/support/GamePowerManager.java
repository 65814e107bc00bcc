/*
 * Keeps a game energy count and the day of the last daily grant in shared preferences.
 * `tryDailyReward` adds the daily amount at most once per calendar day. `addPower` never lets the
 * count fall below zero and notifies the listener after each change.
 */
package app.game.support;

import com.beltetec.app.store.AppContext;
import com.beltetec.lib.util.SharedPrefs;

import app.util.extra.DateFormatter;

import java.text.SimpleDateFormat;

public class GamePowerManager {

    private SharedPrefs userData;

    private PowerListener listener;

    public GamePowerManager(PowerListener listener) {
        this.listener = listener;
        userData = AppContext.getInstance().getPreferences();
    }

    /**
     * Compares today's "yyyy.MM.dd" string, in the default time zone, with the stored one. The
     * empty default makes the first call on a device due.
     */
    public boolean isDailyResetDue() {
        String lastTime = userData.getStringOrDefault("GAME_POWER_TIME", "");
        long now = System.currentTimeMillis();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd");
        String currentDay = DateFormatter.formatMillis(now, dateFormat);
        return !currentDay.equals(lastTime);
    }

    public boolean tryDailyReward() {
        if (isDailyResetDue()) {
            long now = System.currentTimeMillis();
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd");
            String currentDay = DateFormatter.formatMillis(now, dateFormat);
            userData.putString("GAME_POWER_TIME", currentDay);
            // The 15 points are added to the current balance, not set as it; a balance of 4
            // becomes 19.
            addPower(getDailyPowerLimit());
            return true;
        }
        return false;
    }

    public int getPower() {
        return userData.getInt("GAME_POWER", 0);
    }

    public boolean hasPower() {
        return getPower() > 0;
    }

    public void addPower(int delta) {
        // Clamps at zero. With a balance of 3 and a delta of -5, the result is 0, not -2. The
        // listener is called with the stored value even when it did not change.
        int newValue = Math.max(0, getPower() + delta);
        userData.putInt("GAME_POWER", newValue);
        if (listener != null) {
            listener.onPowerChanged(newValue);
        }
    }

    public int getDailyPowerLimit() {
        return 15;
    }

    public interface PowerListener {
        void onPowerChanged(int newPower);
    }
}
