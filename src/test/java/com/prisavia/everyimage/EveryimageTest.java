package com.prisavia.everyimage;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.prisavia.everyimage.data.ShowPicBagListData;
import com.prisavia.everyimage.http.CBackHttpData;
import com.prisavia.everyimage.manage.BasePicGroup;
import com.prisavia.everyimage.manage.CommentManage;
import com.prisavia.everyimage.manage.PicBagShowListManage;
import com.prisavia.everyimage.user.UserLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EveryimageTest {

    @Test
    public void picBagListKeepsEachBagOfTheAnswer() {
        BasePicGroup good = PicBagShowListManage.GetInstance().GetPicListData(ShowPicBagListData.GOOD);
        good.Clear();
        int n = CBackHttpData.GetInstance().AnalyticalHomeCollecTionCallBack(
                "\uFEFF{\"topic_arr\":[{\"id\":\"7\",\"str_name\":\"Cats\",\"pic_num\":3},5,{\"id\":\"8\",\"str_name\":\"Dogs\"}]}",
                ShowPicBagListData.GOOD);
        assertEquals(3, n);
        assertEquals(2, good.PicBagListSize());
        assertEquals("Dogs", good.GetPicDataForItemID("8").GetName());
        assertEquals(3, good.GetPicDataForItemPos(0).GetCurBagNum());
    }

    @Test
    public void commentsOfTheAnswerAreListed() {
        CommentManage.GetInstance().clean();
        CBackHttpData.GetInstance().AnalyticalCommentManageCallBack(
                "{\"comment_arr\":[{\"user_nickname\":\"Ann\",\"comment_msg\":\"nice\",\"user_pic\":\"\"}]}");
        assertEquals("nice", CommentManage.GetInstance().getArrayList().get(0).getComment_msg());
    }

    @Test
    public void loginRefusesAnAccountThatIsNoMailOrPhone() {
        UserLoginActivity a = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.et_actlogin)).setText("abc");
        ((EditText) a.findViewById(R.id.et_pwdlogin)).setText("secret");
        a.findViewById(R.id.btn_login).performClick();
        assertEquals(a.getString(R.string.formaterror), ShadowToast.getTextOfLatestToast());
    }
}
