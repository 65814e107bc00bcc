package com.beltetec.ydqgamecenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.beltetec.ydqgamecenter.http.YDQGame_BasicsAttribute;
import com.beltetec.ydqgamecenter.ui.YDQGame_HomeUI;
import com.prisavia.everyimage.R;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GameCenterHomeTest {
    static final String HALL = "{\"code\":200,\"uid\":\"u1\",\"data\":{\"list\":[{\"module_type\":\"1\",\"game_id\":\"g1\","
            + "\"game_name\":\"Game One\",\"game_desc\":\"A game\",\"game_url\":\"http://127.0.0.1:1/g1.apk\",\"packdage_name\":\"com.example.g1\","
            + "\"packdage_size\":\"2048\",\"game_version_code\":\"1\",\"game_user_number\":\"5\",\"status\":\"1\",\"screen_arr\":[],\"gift_arr\":[]}]}}";

    /** The home asks the server for the game list and shows each game with its download button. */
    @Test
    public void homeListsTheServersGames() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/index.php", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                byte[] body = HALL.getBytes("UTF-8");
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
                exchange.close();
            }
        });
        server.start();
        try {
            YDQGame_BasicsAttribute.HTTPNAME = "http://127.0.0.1:" + server.getAddress().getPort();
            YDQGame_HomeUI home = Robolectric.buildActivity(YDQGame_HomeUI.class,
                    new Intent().putExtra("open_id", "1003").putExtra("nick", "tester")).setup().get();
            ListView list = (ListView) home.findViewById(R.id.ydq_lv_listview);
            for (int i = 0; i < 100 && list.getAdapter() == null; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(1, list.getAdapter().getCount());
            View row = list.getAdapter().getView(0, null, list);
            assertEquals("Game One", ((TextView) row.findViewById(R.id.ydqgame_tv_game_name)).getText().toString());
            assertEquals("立即下载", ((Button) row.findViewById(R.id.ydqgame_btn_download)).getText().toString());
        } finally {
            server.stop(0);
        }
    }
}
