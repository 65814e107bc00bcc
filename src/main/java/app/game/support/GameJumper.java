/*
 * Routes a game entry to its screen from the entry's `ui` field. "app" picks a native screen by
 * game type, and "web" opens the entry's URL in a web page. For a logged-in user it then reports
 * the game type to the game API.
 */
package app.game.support;

import android.content.Context;
import android.text.TextUtils;

import com.beltetec.network.api.GameApi;
import com.beltetec.app.store.LoginUtil;
import com.beltetec.haoduo.request.data.cbdata.game.GameData;

import app.navigation.AppNavigator;

public class GameJumper {

    public static void openGame(Context context, GameData gameData) {
        if (gameData == null) {
            return;
        }
        String ui = gameData.getUi();
        if (TextUtils.isEmpty(ui)) {
            return;
        }
        //先打开app
        if (ui.equals("app")) {
            String type = gameData.getType();
            if (TextUtils.isEmpty(type)) {
                return;
            }
            if (type.equals(GameData.GAME_PT)) {// 九宫格
                AppNavigator.openNinePin(context, null);
            } else if (type.equals(GameData.GAME_CL)) {// 冲浪
                AppNavigator.openSurfImages(context);
            } else if (type.equals(GameData.GAME_LL)) {// 漫游
                AppNavigator.openRoamImages(context);
            }

        } else if (gameData.getUi().equals("web")) {
            String url = gameData.getUrl();
            if (TextUtils.isEmpty(url)) {
                return;
            }
            AppNavigator.openGameWeb(context, url, false);
        }

        //游戏相关事件触发
        if (LoginUtil.isLoggedIn()) {
            GameApi.triggerGameEvents(gameData.getType());
        }
    }


}
