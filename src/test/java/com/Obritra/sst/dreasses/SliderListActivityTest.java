/*
 * Follows the explore grid into SliderListActivity. The slider opens on the tapped item 8 with its
 * title, and the current page has full scale while its neighbour is shrunk. Moving past the 10
 * loaded items loads the second page.
 */
package com.Obritra.sst.dreasses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SliderListActivityTest {

    @Test
    public void opensOnTappedItemAndLoadsTheNextPageAtTheEnd() throws Exception {
        StandIn.start();
        ExploreActivity grid = ExploreActivityTest.open();
        final RecyclerView list = (RecyclerView) grid.findViewById(R.id.recyclerView);
        StandIn.until(() -> list.getChildCount() == 9);
        StandIn.tap(list.findViewHolderForAdapterPosition(8).itemView);
        // The slider is built from the very intent the grid started, so its extras are exactly
        // what the tap sent.
        final SliderListActivity slider = Robolectric.buildActivity(SliderListActivity.class,
                shadowOf(grid).getNextStartedActivity()).setup().get();

        assertEquals(8, SliderListActivity.pager.getCurrentItem());
        assertEquals("HappyNewYear", SliderListActivity.txt_title.getText().toString());
        StandIn.until(() -> StandIn.loaded((ImageView) StandIn.page(slider, 8).findViewById(R.id.image)));
        assertEquals(1f, StandIn.page(slider, 8).getScaleX(), 0f);
        assertTrue(StandIn.page(slider, 9).getScaleX() < 1f);

        StandIn.reachAfterAFailure(SliderListActivity.pager, 9);
        StandIn.until(() -> ExploreActivity.infoList.size() == 12);
        String[] images = {"red.png", "green.png", "blue.png"};
        // Images cycle by position, so item i ends with images[i % 3]; item 10 gives 10 % 3 = 1,
        // which is green.png.
        for (int i = 0; i < 12; i++) {
            assertTrue(ExploreActivity.infoList.get(i).getImageUrl().endsWith("/" + images[i % 3]));
        }
        SliderListActivity.pager.setCurrentItem(10);
        StandIn.until(() -> StandIn.loaded((ImageView) StandIn.page(slider, 10).findViewById(R.id.image)));
    }
}
