/*
 * Drives a one-picture list through the presenter and records each remove callback as
 * item:isEmpty.
 */
package com.beltetec.presenter;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class ListCursorPresenterTest {

    /** Deleting the only picture closes the preview; a second tap on delete before it closes must not crash. */
    @Test
    public void deletingTheLastItemTwiceReportsEmptyBothTimes() {
        final List<String> removed = new ArrayList<>();
        // The anonymous subclass supplies matches, which here compares items with equals.
        ListCursorPresenter<String> presenter = new ListCursorPresenter<String>(new ItemNavigationView<String>() {
            public void setCurrent(String item, int position, int rest) { }
            public void remove(String item, boolean isEmpty) { removed.add(item + ":" + isEmpty); }
            public void onError(Throwable throwable) { }
        }) {
            @Override
            public boolean matches(String left, String right) {
                return left.equals(right);
            }
        };
        // Arrays.asList alone is fixed-size; the ArrayList copy can shrink.
        presenter.setData(new ArrayList<>(Arrays.asList("a.png")), "a.png");

        presenter.removeCurrent();
        // The second call meets an already empty list and must still report a.png with isEmpty
        // true.
        presenter.removeCurrent();

        assertEquals(Arrays.asList("a.png:true", "a.png:true"), removed);
    }
}
