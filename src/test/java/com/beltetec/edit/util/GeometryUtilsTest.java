package com.beltetec.edit.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GeometryUtilsTest {

    /** A text sticker's handle dragged straight outward along the line it was pressed on is not turned. */
    @Test
    public void dragAlongTheSameLineTurnsNothing() {
        assertEquals(0, GeometryUtils.angleBetween(2, 10, 1, 5, 0, 0), 0);
    }
}
