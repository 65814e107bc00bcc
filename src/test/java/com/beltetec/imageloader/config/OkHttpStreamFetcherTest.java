/*
 * Plain JUnit test of OkHttpStreamFetcher against a local JDK HttpServer with two paths: one
 * answers 200 with four bytes, the other 500 with no body. load() hands each address to a new
 * fetcher and stores what the callback receives in the shared result field, an InputStream on
 * success or an Exception on failure. The assertions read result right after load returns, so they
 * depend on loadData calling back before it returns.
 */
package com.beltetec.imageloader.config;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GlideUrl;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;

import okhttp3.OkHttpClient;
import org.junit.Test;

public class OkHttpStreamFetcherTest {
    /**
     * Written by the callback in load and read by the test; it holds only the last outcome, so the
     * second load replaces the first.
     */
    private Object result;

    @Test
    public void fetchesTheImageBytesAndReportsAServerError() throws Exception {
        final byte[] png = {(byte) 0x89, 'P', 'N', 'G'};
        // Port 0 lets the system pick a free port, read back from getAddress when building the
        // base address.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/a.png", ex -> {
            ex.sendResponseHeaders(200, png.length);
            ex.getResponseBody().write(png);
            ex.close();
        });
        server.createContext("/broken.png", ex -> {
            // A length of -1 sends the 500 with no response body.
            ex.sendResponseHeaders(500, -1);
            ex.close();
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        try {
            load(base + "/a.png");
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            InputStream in = (InputStream) result;
            // Reads until -1 so the whole body is compared with the four bytes served.
            for (int b; (b = in.read()) != -1; ) out.write(b);
            assertArrayEquals(png, out.toByteArray());

            load(base + "/broken.png");
            assertTrue(result instanceof Exception);
        } finally {
            // Stopping with zero delay in finally frees the port even when an assertion fails.
            server.stop(0);
        }
    }

    private void load(String url) {
        new OkHttpStreamFetcher(new OkHttpClient(), new GlideUrl(url)).loadData(Priority.NORMAL,
                new DataFetcher.DataCallback<InputStream>() {
                    @Override
                    public void onDataReady(InputStream data) {
                        result = data;
                    }

                    @Override
                    public void onLoadFailed(Exception e) {
                        result = e;
                    }
                });
    }
}
