package app.game;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.prisavia.haoduo.R;
import com.prisavia.haoduo.mvp.game.ninepin.ActivityNinePin;
import com.prisavia.haoduo.mvp.main.ActivityMainTabs;

import app.start.ServerSetup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The main tabs' game tab lists the server's games; tapping a built-in one opens it. */
@RunWith(RobolectricTestRunner.class)
public class GameTabTest {
    @Test
    public void gameTabOpensTheNinePinGame() throws Exception {
        ServerSetup.app();
        ActivityController<ActivityMainTabs> controller = Robolectric.buildActivity(ActivityMainTabs.class).setup();
        ActivityMainTabs tabs = controller.get();
        tabs.findViewById(R.id.tabMainGame).performClick();
        GameListFragment games = (GameListFragment) tabs.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof GameListFragment).findFirst().get();
        RecyclerView list = games.getView().findViewById(R.id.uu_fragment_myinfo_myreservation_recycler_view);
        ServerSetup.idleWhile(() -> list.getAdapter().getItemCount() < 2);
        list.scrollToPosition(1);
        ServerSetup.idleWhile(() -> list.findViewHolderForAdapterPosition(1) == null);
        RecyclerView.ViewHolder ninePin = list.findViewHolderForAdapterPosition(1);
        assertEquals("Nine Pin", ((TextView) ninePin.itemView.findViewById(R.id.tv_name)).getText().toString());
        ninePin.itemView.performClick();
        assertEquals(ActivityNinePin.class.getName(), shadowOf(tabs).getNextStartedActivity().getComponent().getClassName());
        controller.pause().stop().destroy(); // its tabs stop listening to the user's data
    }
}
