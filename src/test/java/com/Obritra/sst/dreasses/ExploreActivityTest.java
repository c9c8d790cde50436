/*
 * Drives ExploreActivity under Robolectric with StandIn, covering paging in the grid, the tap that
 * opens SliderListActivity, and the error states. StandIn.start runs before each test, and open
 * launches the activity with title, category and app extras. Results are read both from the views
 * and from the static ExploreActivity.infoList.
 */
package com.Obritra.sst.dreasses;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;

@RunWith(RobolectricTestRunner.class)
public class ExploreActivityTest {

    @Before
    public void setUp() throws Exception {
        StandIn.start();
    }

    static ExploreActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExploreActivity.class)
                .putExtra("title", "Party dresses").putExtra("cat id", "12").putExtra("app id", "YOUR_APP_ID");
        return Robolectric.buildActivity(ExploreActivity.class, intent).setup().get();
    }

    @Test
    public void gridShowsPagesInOrderAndOpensTheSlider() throws Exception {
        final ExploreActivity activity = open();
        final RecyclerView grid = (RecyclerView) activity.findViewById(R.id.recyclerView);
        assertEquals("Party dresses", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
        // The first page gives 10 items while the grid lays out only 9 children, so the tenth
        // stays off screen until scrolled.
        StandIn.until(() -> grid.getAdapter().getItemCount() == 10);
        StandIn.until(() -> grid.getChildCount() == 9);
        assertEquals(10, ExploreActivity.infoList.size());

        // Scrolling to the last of the 10 should fetch the next page, making 12 items. Their
        // con_id runs 1 to 12 in order, so pages arrive in order and without repeats.
        grid.scrollToPosition(9);
        StandIn.until(() -> grid.getAdapter().getItemCount() == 12);
        for (int i = 0; i < 12; i++) {
            assertEquals(i + 1, ExploreActivity.infoList.get(i).getcon_id());
        }

        grid.scrollToPosition(0);
        StandIn.until(() -> grid.findViewHolderForAdapterPosition(4) != null);
        // Tapping adapter position 4 should send that item's fields: content_id is its con_id, 4 +
        // 1 = 5, and count is the category total of 12.
        StandIn.tap(grid.findViewHolderForAdapterPosition(4).itemView);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SliderListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("HappyNewYear", next.getStringExtra("title"));
        assertEquals(12, next.getIntExtra("count", 0));
        assertEquals(5, next.getIntExtra("content_id", 0));
        assertEquals("12", next.getStringExtra("cat"));
        assertEquals("YOUR_APP_ID", next.getStringExtra("app"));
        assertEquals(4, next.getIntExtra("position", -1));
    }

    @Test
    public void offlineShowsRetryThatLoadsOnceOnline() throws Exception {
        ConnectivityManager manager = (ConnectivityManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is saved before it is cleared, so the retry can run with it restored.
        NetworkInfo online = manager.getActiveNetworkInfo();
        ShadowConnectivityManager network = shadowOf(manager);
        network.setActiveNetworkInfo(null);
        final ExploreActivity activity = open();
        View error = activity.findViewById(R.id.error_layout);
        View retry = activity.findViewById(R.id.err_btn);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(View.VISIBLE, retry.getVisibility());
        assertEquals(activity.getString(R.string.network_error), ((TextView) activity.findViewById(R.id.err_msg)).getText().toString());

        network.setActiveNetworkInfo(online);
        retry.performClick();
        StandIn.until(() -> ExploreActivity.infoList.size() == 10);
        assertEquals(View.GONE, error.getVisibility());
    }

    @Test
    public void failedRequestWithNothingLoadedShowsErrorWithoutRetry() throws Exception {
        // StandIn.stop and then StandIn.fail each give a failed request. In both cases, with
        // nothing loaded, the error layout shows but err_btn stays hidden, unlike the offline
        // case.
        StandIn.stop();
        try {
            final ExploreActivity activity = open();
            StandIn.until(() -> activity.findViewById(R.id.error_layout).getVisibility() == View.VISIBLE);
            assertEquals(View.GONE, activity.findViewById(R.id.err_btn).getVisibility());

            StandIn.fail();
            final ExploreActivity answered = open();
            StandIn.until(() -> answered.findViewById(R.id.error_layout).getVisibility() == View.VISIBLE);
            assertEquals(View.GONE, answered.findViewById(R.id.err_btn).getVisibility());
        } finally {
            // Restarting in finally keeps later tests, which expect StandIn running, from
            // inheriting the failure.
            StandIn.start();
        }
    }
}
