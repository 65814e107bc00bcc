package com.prisavia.haoduo.data.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.os.Parcel;

import com.prisavia.haoduo.data.uidata.UiTopicItemData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/** A topic opened from an intent is the one the user's list holds, so changes made on one show on the other. */
@RunWith(RobolectricTestRunner.class)
public class DataManagerTest {
    @Test
    public void aParcelledTopicResolvesToTheListedOne() {
        UiTopicItemData listed = new UiTopicItemData();
        listed.setId("t1");
        DataManager.getInstance().saveTopicList(Collections.singletonList(listed));

        Parcel parcel = Parcel.obtain();
        listed.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        UiTopicItemData fromIntent = UiTopicItemData.CREATOR.createFromParcel(parcel);

        assertSame(listed, DataManager.getInstance().getTopicData(fromIntent));
        assertEquals(1, DataManager.getInstance().getUserTopics().size());
    }
}
