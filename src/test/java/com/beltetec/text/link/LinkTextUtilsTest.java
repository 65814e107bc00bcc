/*
 * Builds an input with one mention span, inserts a second mention at the start, and checks that
 * extracting the reply writes each mention's JSON label at its place in the text.
 */
package com.beltetec.text.link;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.beltetec.haoduo.request.anli.data.AnliData;
import com.beltetec.haoduo.request.anli.data.LinkText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LinkTextUtilsTest {

    /** A mention put in front of an earlier one keeps the text in order when the reply is sent. */
    @Test
    public void mentionInsertedBeforeAnEarlierOneKeepsTextOrder() {
        EditText input = new EditText(RuntimeEnvironment.getApplication());
        LinkText bob = new LinkText("@", "2", "bob");
        LinkText ann = new LinkText("@", "1", "ann");
        input.append("hi ");
        input.append(new LinkSpan(bob).buildSpannableText());
        input.append("end");
        // Inserting at 0 puts ann before the existing text, so ann is added after bob yet sits
        // first in the text.
        input.getText().insert(0, new LinkSpan(ann).buildSpannableText());

        AnliData data = LinkTextUtils.extractData(input);

        assertEquals(ann.getJsonLabel() + "hi " + bob.getJsonLabel() + "end", data.getText());
    }
}
