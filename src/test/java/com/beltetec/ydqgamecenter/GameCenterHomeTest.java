package com.beltetec.ydqgamecenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.beltetec.ydqgamecenter.download.DownLoadCenter;
import com.beltetec.ydqgamecenter.http.YDQGame_BasicsAttribute;
import com.beltetec.ydqgamecenter.ui.YDQGame_HomeUI;
import com.prisavia.everyimage.R;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import app.start.ServerSetup;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class GameCenterHomeTest {
    static final String HALL = "{\"code\":200,\"uid\":\"u1\",\"data\":{\"list\":[{\"module_type\":\"1\",\"game_id\":\"g1\","
            + "\"game_name\":\"Game One\",\"game_desc\":\"A game\",\"game_url\":\"%s/g1.apk\",\"packdage_name\":\"com.example.g1\","
            + "\"packdage_size\":\"2048\",\"game_version_code\":\"1\",\"game_user_number\":\"5\",\"status\":\"1\",\"screen_arr\":[],\"gift_arr\":[]}]}}";

    static final byte[] APK = new byte[5000];

    /** The home asks the server for the game list and shows each game; its button downloads the game and offers to install it. */
    @Test
    public void homeListsTheServersGames() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String base = "http://127.0.0.1:" + exchange.getLocalAddress().getPort();
                byte[] body = exchange.getRequestURI().getPath().endsWith(".apk") ? APK : String.format(HALL, base).getBytes("UTF-8");
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
                exchange.close();
            }
        });
        server.start();
        String setting = YDQGame_BasicsAttribute.HTTPNAME;
        try {
            YDQGame_BasicsAttribute.HTTPNAME = "http://127.0.0.1:" + server.getAddress().getPort();
            YDQGame_HomeUI home = Robolectric.buildActivity(YDQGame_HomeUI.class,
                    new Intent().putExtra("open_id", "1003").putExtra("nick", "tester")).setup().get();
            ListView list = (ListView) home.findViewById(R.id.ydq_lv_listview);
            ServerSetup.idleWhile(() -> list.getAdapter() == null);
            assertEquals(1, list.getAdapter().getCount());
            list.measure(1080, 1920);
            list.layout(0, 0, 1080, 1920);
            View row = list.getChildAt(0);
            assertEquals("Game One", ((TextView) row.findViewById(R.id.ydqgame_tv_game_name)).getText().toString());
            Button download = (Button) row.findViewById(R.id.ydqgame_btn_download);
            assertEquals("立即下载", download.getText().toString());

            ConnectivityManager cm = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
            shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                    ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
            download.performClick();
            ServerSetup.idleWhile(() -> !"安装".contentEquals(download.getText()));
            assertEquals("安装", download.getText().toString());
            assertEquals(APK.length, new File(DownLoadCenter.GetInstance().getDownloadDirectoryPath(), "Game One").length());
        } finally {
            YDQGame_BasicsAttribute.HTTPNAME = setting;
            server.stop(0);
        }
    }
}
