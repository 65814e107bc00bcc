/*
 * Robolectric test that builds PromotionApiService with Retrofit and the Gson converter against an
 * OkHttp MockWebServer holding one queued JSON page. It calls getAppCommentPage and checks the
 * parsed page and the path of the request the server recorded.
 */
package com.beltetec.network.api;

import static org.junit.Assert.assertEquals;

import com.beltetec.haoduo.request.data.cbdata.ad.CbAppCommentData;
import com.beltetec.haoduo.request.data.cbdata.base.CbContentList;

import java.util.HashMap;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/** A page of app comments from the server is read into the app's paged list with its items. */
@RunWith(RobolectricTestRunner.class)
public class PromotionApiServiceTest {
    @Test
    public void commentPageIsParsed() throws Exception {
        MockWebServer server = new MockWebServer();
        // The JSON keys are snake case, such as total_pages and user_nickname, and the data
        // classes must map them to getTotalPages and getUser_nickname.
        server.enqueue(new MockResponse().setBody("{\"number\":1,\"total_pages\":3,\"last\":false,"
                + "\"content\":[{\"id\":\"c1\",\"comment\":\"nice\",\"score\":4.5,"
                + "\"user\":{\"user_nickname\":\"ann\",\"is_vip\":true}}]}"));
        server.start();
        PromotionApiService service = new Retrofit.Builder().baseUrl(server.url("/"))
                .addConverterFactory(GsonConverterFactory.create()).build()
                .create(PromotionApiService.class);
        Map<String, Object> query = new HashMap<>();
        query.put("a", "get_app_comments");
        // execute runs the call synchronously, so the server can be shut down right after; the
        // request it recorded is still read by takeRequest below.
        CbContentList<CbAppCommentData> page = service.getAppCommentPage(query).execute().body();
        server.shutdown();

        assertEquals(1, page.getNumber());
        assertEquals(3, page.getTotalPages());
        CbAppCommentData comment = page.getContent().get(0);
        assertEquals("nice", comment.getComment());
        assertEquals("ann", comment.getUser().getUser_nickname());
        // The query map becomes the query string, so a=get_app_comments follows the promotion.php
        // path the service method declares.
        assertEquals("/promotion.php?a=get_app_comments", server.takeRequest().getPath());
    }
}
