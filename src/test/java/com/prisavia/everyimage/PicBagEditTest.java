/*
 * Signs in a seeded account, then drives the picture-group requests end to end. The add response
 * yields the new group's topic_id, and the rename, search and remove requests all take it in turn.
 * The new name carries System.nanoTime so the search cannot match a group left by an earlier run.
 * After removal, the same search must no longer contain that name.
 */
package com.prisavia.everyimage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.dordario.tools.http.KHttp;
import com.prisavia.everyimage.http.ReqHttpData;
import com.prisavia.everyimage.user.UserCenter;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A picture group made, renamed, found by its new name and removed, as the group screens ask the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PicBagEditTest {
    @Test
    public void groupIsMadeRenamedAndRemoved() throws Exception {
        Activity c = Robolectric.buildActivity(Activity.class).get();
        assertEquals("1", UserCenter.GetInstance(c).RequestUserDataForAccoutPsw("13800000001", "demo123", c));
        ReqHttpData req = ReqHttpData.GetInstance();
        KHttp http = KHttp.GetInstance();
        // The topic_id read from the add response is the key every later request in this test
        // uses.
        String id = new JSONObject(http.HttpForGet(req.ReqAddNewTopPicData(c, "Sea", "Waves"))).getString("topic_id");
        String name = "Harbour " + System.nanoTime();
        http.HttpForGet(req.ReqChangePicBagInfo(c, id, name, "Boats"));
        assertTrue(http.HttpForGet(req.ReqSearchListData(c, name, "0")).contains(name));

        // Removal is checked on the value ReqRemoveTopPicData returns, compared with "1", rather
        // than on a URL passed to HttpForGet like the other requests.
        assertEquals("1", req.ReqRemoveTopPicData(c, id));
        assertFalse(http.HttpForGet(req.ReqSearchListData(c, name, "0")).contains(name));
    }
}
