/*
 * Robolectric test that points LockApiClient at a local HttpServer answering /tupian.php with a
 * one-item JSON list, then checks the parsed file path and the query the client sent.
 * LockApiClient keeps its Retrofit instance in a static field built from ImageUrls.baseUrl on
 * first use, so the test swaps baseUrl and clears that field by reflection. The finally block
 * restores the old baseUrl and clears the field again.
 */
package com.beltetec.lock;

import static org.junit.Assert.assertEquals;

import com.beltetec.lock.data.model.LockDataResponse;
import com.beltetec.lock.net.ImageUrls;
import com.beltetec.lock.net.LockApiClient;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LockApiClientTest {
    /** The lock asks the server for its pictures and gets the paths of the items. */
    @Test
    public void fetchesThePictureList() throws Exception {
        // A one-element array lets the handler, which runs on the server's thread, pass the raw
        // query back to the test.
        final String[] query = new String[1];
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/tupian.php", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                query[0] = exchange.getRequestURI().getQuery();
                byte[] body = "{\"data\":{\"items\":[{\"filePath\":\"/lock/a.jpg\"}]}}".getBytes("UTF-8");
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
                exchange.close();
            }
        });
        server.start();
        String setting = ImageUrls.baseUrl;
        java.lang.reflect.Field cached = LockApiClient.class.getDeclaredField("retrofit");
        cached.setAccessible(true);
        try {
            ImageUrls.baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
            cached.set(null, null); // built from baseUrl on first use
            // blockingFirst waits for the first emission, so the request is finished and query[0]
            // set before the assertions.
            List<LockDataResponse.LockData.FileItem> items = LockApiClient.fetchChangeScreenPics(1).blockingFirst();
            assertEquals("/lock/a.jpg", items.get(0).getFilePath());
            // The query pairs are split on & and sorted so the check does not depend on their
            // order; num=1 matches the argument passed above.
            assertEquals("[a=changescreenpic, m=LockScreenTest, num=1]", new java.util.TreeSet<>(java.util.Arrays.asList(query[0].split("&"))).toString());
        } finally {
            ImageUrls.baseUrl = setting;
            // Cleared again so the next use rebuilds Retrofit from the restored baseUrl instead of
            // keeping the local server's address.
            cached.set(null, null);
            server.stop(0);
        }
    }
}
