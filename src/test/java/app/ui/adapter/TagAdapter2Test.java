package app.ui.adapter;

import static org.junit.Assert.assertEquals;

import com.beltetec.haoduo.request.data.cbdata.tag.TagSimpleData;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The tags a comment links to: each name is linked once, and a tag is unlinked by its name. */
@RunWith(RobolectricTestRunner.class)
public class TagAdapter2Test {
    @Test
    public void aTagIsLinkedOnceAndUnlinkedByName() {
        TagAdapter2 adapter = new TagAdapter2(RuntimeEnvironment.getApplication(), R.layout.item_tag_small, null);
        for (String name : new String[]{"cat", "cat", "dog"}) {
            adapter.addTag(new Gson().fromJson("{\"name\":\"" + name + "\"}", TagSimpleData.class));
        }
        assertEquals(2, adapter.getItemCount());
        adapter.removeTagByName("cat");
        assertEquals(1, adapter.getItemCount());
        assertEquals("dog", adapter.getData().get(0).getName());
    }
}
