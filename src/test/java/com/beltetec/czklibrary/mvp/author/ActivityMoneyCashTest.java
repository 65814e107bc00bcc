/*
 * Clicks the cash button on the earnings page, checks that it started the cash page, then builds
 * that page from the same intent and checks that its amount field adds thousands separators as
 * digits are set.
 */
package com.beltetec.czklibrary.mvp.author;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.beltetec.czklibrary.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActivityMoneyCashTest {

    /** The earnings page's cash button opens the cash page, whose amount is grouped by thousands as it is typed. */
    @Test
    public void earningsOpensCashPageThatGroupsTheAmount() {
        ActivityEarningsDetail earnings = Robolectric.buildActivity(ActivityEarningsDetail.class).setup().get();
        earnings.findViewById(R.id.tv_cash).performClick();
        // The intent the click recorded is popped here and reused unchanged, so the cash page
        // receives whatever extras the earnings page put in it.
        Intent next = shadowOf(earnings).getNextStartedActivity();
        assertEquals(ActivityMoneyCash.class.getName(), next.getComponent().getClassName());

        ActivityMoneyCash cash = Robolectric.buildActivity(ActivityMoneyCash.class, next).setup().get();
        EditText amount = cash.findViewById(R.id.et_input_cash_money);
        // Text watchers run during setText, so the reformatted value can be read at once: "123456"
        // becomes "123,456".
        amount.setText("123456");
        assertEquals("123,456", amount.getText().toString());
    }
}
