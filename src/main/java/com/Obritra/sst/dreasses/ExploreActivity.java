/*
 * Shows a three-column grid of items for one category and app, given as intent extras, and loads
 * more pages as the user scrolls. getData sends a JSON POST through Retrofit over an OkHttp client
 * with a disk cache. Its callback appends parsed WallModel entries to the shared infoList, which
 * the adapter displays and the item click handler reads by position. The page counter advances
 * only after a successful parse, so a retry or a later scroll asks again for the same page. An
 * interstitial ad, loaded at start, replaces back navigation whenever it is ready.
 */
package com.Obritra.sst.dreasses;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Obritra.sst.dreasses.adapters.ListAdapter;
import com.Obritra.sst.dreasses.model.WallModel;
import com.Obritra.sst.dreasses.rest.Restapi;
import com.Obritra.sst.dreasses.utils.Constants;
import com.Obritra.sst.dreasses.utils.RecyclerItemClickListener;
import com.Obritra.sst.dreasses.utils.RecyclerViewUtils.EndlessRecyclerOnScrollListener;
import com.Obritra.sst.dreasses.utils.Utils;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ExploreActivity extends AppCompatActivity {
    private static final String TAG = ExploreActivity.class.getSimpleName();

    Context context;
    EndlessRecyclerOnScrollListener endlessRecyclerOnScrollListener;

    RecyclerView recyclerView;
    GridLayoutManager gridLayoutManager;
    ListAdapter mAdapter;
    /**
     * Static and shared: the adapter, the click handler and the network callback all use this one
     * list, and each onCreate replaces it with a new empty list.
     */
    public static List<WallModel> infoList;
    ProgressBar progressBar;
    Toolbar mToolbar;
    LinearLayout error_layout;
    Button err_btn;
    TextView err_msg;
    String title ,category ,  application;
    InterstitialAd mInterstitialAd;
    WallModel wallmodel;
    RelativeLayout load_more_view;
    /**
     * Zero-based page index sent with each request; it is incremented only in the success path of
     * getData, so after page 0 loads it becomes 1.
     */
    int page = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_explore);
        initToolbar();

        // Both extras go unchanged into the request body as cat_id and app_id; a missing extra
        // makes that field a JSON null.
        category=getIntent().getStringExtra("cat id");
        application=getIntent().getStringExtra("app id");

        AdView adView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        // Loaded once here; onBackPressed and the toolbar navigation show it instead of leaving
        // whenever it has finished loading.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.inter_ad_instagram_id));
        AdRequest adRequest1 = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest1);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        error_layout = (LinearLayout) findViewById(R.id.error_layout);
        err_btn = (Button) findViewById(R.id.err_btn);
        err_msg = (TextView) findViewById(R.id.err_msg);
        // Created before the adapter so that the adapter and getData share this same instance.
        infoList = new ArrayList<>();
        // Three columns; the endless scroll listener below is built on this same layout manager.
        gridLayoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        load_more_view = (RelativeLayout) findViewById(R.id.load_more_view);
        mAdapter = new ListAdapter(this, infoList, R.layout.item_list);
        recyclerView.setAdapter(mAdapter);

        // getData returns infoList itself, so this assignment keeps the same list, and the items
        // arrive later in the callback.
        if (Utils.isConnected(ExploreActivity.this)) {
            infoList = getData(page);
        } else {
            ShowErrorContent(getString(R.string.network_error), true, true);
        }

        err_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.isConnected(ExploreActivity.this)) {
                    infoList = getData(page);
                } else {
                    ShowErrorContent(getString(R.string.network_error), true, true);
                }
            }
        });
        // Requests another page when the scroll listener asks for more; the page sent is the page
        // field, which getData advances on success.
        endlessRecyclerOnScrollListener = new EndlessRecyclerOnScrollListener(gridLayoutManager) {
            @Override
            public void onLoadMore(int current_page) {
                if (Utils.isConnected(ExploreActivity.this)) {
                    // Both loading views stay visible until the callback hides them, on success,
                    // on a parse error or on failure.
                    progressBar.setVisibility(View.VISIBLE);
                    load_more_view.setVisibility(View.VISIBLE);
                    getData(page);
                } else {
                    ShowErrorContent(getString(R.string.network_error), true, true);
                }
            }
        };
        recyclerView.addOnScrollListener(endlessRecyclerOnScrollListener);
        // Opens SliderListActivity for the tapped item; position indexes infoList, which matches
        // the adapter's order because both use the same list.
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(ExploreActivity.this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                wallmodel = infoList.get(position);

                String title = wallmodel.getImageCategory();
                int count = wallmodel.getCount();
                String Category_id = wallmodel.getCat_id();
                String Application_id = wallmodel.getApp_id();
                int con_id = wallmodel.getcon_id();

                Intent intent = new Intent();
                intent.putExtra("title" ,title);
                // count holds the response's total, which is the same for every item loaded by one
                // request.
                intent.putExtra("count" ,count);
                intent.putExtra("content_id" ,con_id);
                intent.putExtra("cat" ,Category_id);
                intent.putExtra("app" ,Application_id);
                intent.putExtra("position" ,position);
                intent.setClass(ExploreActivity.this, SliderListActivity.class);
                startActivity(intent);
            }
        }));
    }

    @Override
    protected void onSaveInstanceState(Bundle oldInstanceState) {
        super.onSaveInstanceState(oldInstanceState);
        // Clearing after the super call throws away what it saved, so a recreated activity starts
        // with no saved state.
        oldInstanceState.clear();
    }

    /**
     * Shows or hides the error block and its retry button independently, and sets the message in
     * every case.
     */
    private void ShowErrorContent(String msg, Boolean show_btn, Boolean show_layout) {
        if (show_layout) {
            error_layout.setVisibility(View.VISIBLE);
        } else {
            error_layout.setVisibility(View.GONE);
        }
        if (show_btn) {
            err_btn.setVisibility(View.VISIBLE);
        } else {
            err_btn.setVisibility(View.GONE);
        }
        err_msg.setText(msg);
    }

    @Override
    public void onResume() {
        endlessRecyclerOnScrollListener.reset(0, true);
        super.onResume();
    }

    private void initToolbar() {
        // The toolbar title comes from the title extra of the launching intent.
        title=getIntent().getStringExtra("title");
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mToolbar.setTitle(title);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // While the ad is ready, tapping up shows it and the activity stays open;
                // otherwise it falls through to onBackPressed, which repeats the same check.
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                } else {
                    onBackPressed();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Same rule as the toolbar: a loaded interstitial takes the press instead of finishing the
        // activity.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * With one %d and two arguments, String.format ignores the 0, so the header value is Max
     * Age=1200, which is 20 minutes in seconds.
     */
    private final Interceptor REWRITE_CACHE_CONTROL_INTERCEPTOR = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            final Response originalResponse = chain.proceed(chain.request());
            return originalResponse.newBuilder()
                    .header("Cache-Control", String.format("Max Age=%d", 20 * 60, 0))
                    .build();
        }
    };

    /**
     * Registered as a network interceptor in getData, so it sees each server response before
     * OkHttp's cache stores it.
     */
    public final Interceptor mCacheControlInterceptor = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            if (request.method().equals("POST")) {
                // the rebuilt requests are not used; the original request is sent unchanged
                if (Utils.isConnected(ExploreActivity.this)) {
                    request.newBuilder()
                            .header("Cache-Control", "only-if-cached")
                            .build();
                } else {
                    request.newBuilder()
                            .header("Cache-Control", "public, max-stale=" + 60 * 15)
                            .build();
                }
            }
            Response response = chain.proceed(request);
            // Replaces the server's header so the response is marked cacheable for 900 seconds (60
            // * 15), which is 15 minutes.
            return response.newBuilder()
                    .header("Cache-Control", "public, max-age=" + 60 * 15)
                    .build();
        }
    };

    /**
     * Builds a fresh client and Retrofit service on every call, starts the request asynchronously
     * and returns infoList at once, before any item is added; the screen updates only through the
     * callback's notifyDataSetChanged.
     */
    public  List<WallModel> getData(int pageIndex){

        // 10 * 1024 * 1024 = 10485760 bytes, kept in the app's cache directory.
        int cacheSize = 10 * 1024 * 1024; // 10 MiB
        Cache cache = new Cache(getCacheDir(), cacheSize);
        OkHttpClient.Builder okHttpClient = new OkHttpClient.Builder();
        okHttpClient.cache(cache);
        // Connects and reads each time out after 60 seconds, which ends in onFailure.
        okHttpClient.connectTimeout(60, TimeUnit.SECONDS);
        okHttpClient.readTimeout( 60, TimeUnit.SECONDS);
        okHttpClient.networkInterceptors().add(mCacheControlInterceptor);
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // request bodies carry the API token, so only request lines are logged
        logging.setLevel(HttpLoggingInterceptor.Level.BASIC);
        okHttpClient.interceptors().add(logging);

        // Body of the POST; the page index goes separately as the second argument of getDataFeed,
        // and item_per_page is sent as the string 10.
        JsonObject request = new JsonObject();
        request.addProperty("token", "YOUR_API_TOKEN");
        request.addProperty("action", "getcontent");
        request.addProperty("cat_id", category);
        request.addProperty("app_id", application);
        request.addProperty("item_per_page", "10");

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Constants.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(okHttpClient.build())
                .build();
        Restapi service = retrofit.create(Restapi.class);

        Call<ResponseBody> call = service.getDataFeed(request ,pageIndex);

        // Retrofit runs these callbacks on the Android main thread, so they can change views
        // directly.
        call.enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                // An error status comes without a body; it, like a failed read, is a failed load.
                if (response.body() == null) {
                    onFailure(call, new IOException("HTTP " + response.code()));
                    return;
                }
                String responseText;
                try {
                    responseText = response.body().string();
                } catch (IOException e) {
                    e.printStackTrace();
                    onFailure(call, e);
                    return;
                }

                try {
                    JSONObject json = new JSONObject(responseText);
                    // The response's total is stored on every item as its count and later passed
                    // on to SliderListActivity.
                    int total = json.getInt("total");
                    JSONArray jsonArray = json.getJSONArray("data");

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject item = (JSONObject) jsonArray.get(i);
                        String imageUrl = item.get("image").toString();
                        // toString then parseInt accepts the id whether it comes as a string or a
                        // whole number, e.g. "42" or 42 both give 42.
                        int conid = Integer.parseInt(item.get("id").toString());

                        WallModel wallmodel = new WallModel();
                        wallmodel.setImageCategory(item.get("title").toString());
                        wallmodel.setCount(total);
                        wallmodel.setcon_id(conid);
                        wallmodel.setCat_id(item.get("cat_id").toString());
                        wallmodel.setApp_id(item.get("app_id").toString());
                        wallmodel.setImageUrl(imageUrl);
                        // Appends, so each page adds to the items that earlier pages loaded.
                        infoList.add(wallmodel);
                    }
                    progressBar.setVisibility(View.GONE);
                    error_layout.setVisibility(View.GONE);
                    mAdapter.notifyDataSetChanged();
                    // Advanced only here, after a whole page has parsed, so a parse error or a
                    // failure leaves page unchanged and the next request repeats it.
                    page++;
                    load_more_view.setVisibility(View.GONE);

                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.e(TAG, "getDataList: " + e.toString());
                    // A malformed body hides the loading views but leaves the error layout as it
                    // was and page unchanged.
                    progressBar.setVisibility(View.GONE);
                    load_more_view.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                // The error block appears only when nothing has loaded yet, and without the retry
                // button; a failed later page just hides the loading views.
                if (mAdapter.getItemCount() == 0) {
                    ShowErrorContent(getString(R.string.network_error), false, true);
                }
                load_more_view.setVisibility(View.GONE);
            }
        });
        return infoList;
    }
}
