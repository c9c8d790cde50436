/*
 * Shows the items of the explore grid's list one per page in a ViewPager, opening on the index
 * passed as position. The title, category, app and count extras are copied into static fields, and
 * the pager, adapter, title and progress views are static too, so other classes and tests can
 * reach them after onCreate. The adapter is given ExploreActivity.infoList itself, so items loaded
 * into it later can become pages.
 */
package com.Obritra.sst.dreasses;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.Obritra.sst.dreasses.adapters.CarouselListAdapter;

/**
 * Pages through the grid's items (ExploreActivity.infoList), starting at the one tapped.
 */
public class SliderListActivity extends AppCompatActivity {

    public static ViewPager pager;
    public static CarouselListAdapter madapter;
    public static TextView txt_title;
    public static ProgressBar progressBar;

    public static int FIRST_PAGE;
    public static int total;
    public static String title;
    public static String Category;
    public static String Application;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.slider_pager);

        title = getIntent().getStringExtra("title");
        Category = getIntent().getStringExtra("cat");
        Application = getIntent().getStringExtra("app");
        FIRST_PAGE = getIntent().getIntExtra("position", 0);
        total = getIntent().getIntExtra("count", 0);

        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        pager = (ViewPager) findViewById(R.id.myviewpager);
        txt_title = (TextView) findViewById(R.id.title);
        Toolbar toolbar = (Toolbar) findViewById(R.id.appbar);

        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        txt_title.setText(title);

        madapter = new CarouselListAdapter(this, getSupportFragmentManager(), ExploreActivity.infoList);
        pager.setAdapter(madapter);
        // Registering the adapter as a listener lets it see every scroll and page selection of
        // this pager.
        pager.addOnPageChangeListener(madapter);
        // This runs after setAdapter, so the index is checked against the adapter's real count; a
        // missing position extra gives page 0.
        pager.setCurrentItem(FIRST_PAGE);
        pager.setOffscreenPageLimit(1);
        pager.setClipToPadding(false);
        // This is 40 dp in pixels, for example 80 px at density 2. As a negative margin it lets
        // neighbouring pages overlap the current one, and with padding clipping off they stay
        // drawn beside it.
        int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
        pager.setPageMargin(-margin);
    }
}
