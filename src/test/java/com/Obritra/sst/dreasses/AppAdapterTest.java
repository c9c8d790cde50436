/*
 * Checks under Robolectric that AppAdapter shows two apps in a RecyclerView, and that both the row
 * and its install button open the app's link. StandIn.start runs first and the image URLs sit
 * under Constants.BASE_URL. The test waits until StandIn.loaded reports both row images before it
 * checks anything.
 */
package com.Obritra.sst.dreasses;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.Obritra.sst.dreasses.adapters.AppAdapter;
import com.Obritra.sst.dreasses.model.AppInfo;
import com.Obritra.sst.dreasses.utils.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppAdapterTest {

    @Test
    public void showsEachAppAndOpensItsLink() throws Exception {
        StandIn.start();
        List<AppInfo> apps = new ArrayList<>();
        for (String name : new String[] {"red", "blue"}) {
            AppInfo app = new AppInfo();
            app.setApp_name(name + " app");
            app.setApp_image(Constants.BASE_URL + "images/" + name + ".png");
            app.setApp_link("https://apps.example/details?id=" + name);
            apps.add(app);
        }
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new AppAdapter(activity, apps, R.layout.item_app));
        activity.setContentView(list);
        // The child count check comes first, so the && stops before getChildAt can return null on
        // a list that is not laid out yet.
        StandIn.until(() -> list.getChildCount() == 2
                && StandIn.loaded((ImageView) list.getChildAt(0).findViewById(R.id.app_image))
                && StandIn.loaded((ImageView) list.getChildAt(1).findViewById(R.id.app_image)));

        for (int i = 0; i < 2; i++) {
            View row = list.getChildAt(i);
            assertEquals(apps.get(i).getApp_name(), ((TextView) row.findViewById(R.id.txt_appname)).getText().toString());
            // Each row is tapped twice, once on the row and once on btn_install.
            // getNextStartedActivity removes the intent it returns, so each check sees only the
            // intent from its own tap.
            for (View tapped : new View[] {row, row.findViewById(R.id.btn_install)}) {
                tapped.performClick();
                Intent opened = shadowOf(activity).getNextStartedActivity();
                assertEquals(Intent.ACTION_VIEW, opened.getAction());
                assertEquals(apps.get(i).getApp_link(), opened.getDataString());
            }
        }
    }
}
