package com.prisavia.everyimage.mainui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Environment;
import android.widget.ListView;
import android.widget.RadioButton;

import app.start.AppStart;
import app.start.ServerSetup;
import com.prisavia.everyimage.R;
import com.prisavia.everyimage.other.SetActivity;
import com.prisavia.everyimage.uitools.PhoneAttribute;
import com.prisavia.haoduo.mvp.setting.ActivityFileBrowser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

/** Issue 53, item 1: on 设置, 列表 keeps pictures in the list (whose path 更改路径 changes) and 相册 in the album again. */
@RunWith(RobolectricTestRunner.class)
public class SetKeepWayTest {

    @Test
    public void listKeepWayLetsThePathChangeAndAlbumComesBack() throws Exception {
        ServerSetup.app();
        AppStart.hostPages();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // a phone's storage, which 列表 needs
        Activity home = PictureScreensTest.home();
        home.findViewById(R.id.iv_setup).performClick();
        ListView menu = (ListView) shadowOf(home.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.title_list);
        shadowOf(menu).performItemClick(1); // 设置
        Activity set = PictureScreensTest.next(home, SetActivity.class);
        RadioButton album = (RadioButton) set.findViewById(R.id.rb_infkeep_photos), list = (RadioButton) set.findViewById(R.id.rb_infkeep_list);
        assertTrue(album.isChecked()); // the kept way, as a new start has it
        list.performClick();
        assertFalse(PhoneAttribute.GetInstance().GetImgSaveState());
        set.findViewById(R.id.btn_changepath).performClick();
        assertEquals(ActivityFileBrowser.class.getName(), shadowOf(set).getNextStartedActivity().getComponent().getClassName());
        album.performClick();
        assertTrue(PhoneAttribute.GetInstance().GetImgSaveState());
        assertFalse(list.isChecked());
    }
}
