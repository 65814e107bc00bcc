/*
 * Registers an object whose annotated methods subscribe to event codes and sends three events. It
 * checks that each method runs only for its own code, in the order sent, and that nothing arrives
 * after unregistering.
 */
package oacg.com.rxbus;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RxBusTest {
    /**
     * Code 106 takes no argument and asks for the main thread; code 100 takes the String that was
     * sent.
     */
    static class Screen {
        final List<Object> got = new ArrayList<>();

        @BusSubscribe(code = 106, threadMode = ThreadMode.MAIN)
        public void changeTheme() {
            got.add("theme");
        }

        @BusSubscribe(code = 100)
        public void setFile(String file) {
            got.add(file);
        }
    }

    @Test
    public void deliversEventsByCodeUntilUnregistered() {
        Screen screen = new Screen();
        RxBus.get().register(screen);
        RxBus.get().send(100, "a.png");
        RxBus.get().send(106);
        // No method subscribes to 105, so it must add nothing.
        RxBus.get().send(105);
        // Idling the main looper lets the main-thread delivery of 106 run before the size check.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, screen.got.size());
        assertEquals("a.png", screen.got.get(0));
        assertEquals("theme", screen.got.get(1));

        RxBus.get().unregister(screen);
        RxBus.get().send(106);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, screen.got.size());
    }
}
