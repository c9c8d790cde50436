/*
 * Drives a ViewPager carousel for a list category: it makes page fragments, scales neighbouring
 * pages while they scroll, and loads further pages of ten items when the user selects the last
 * loaded one. Page count, title, progress bar, pager and the category and application ids all come
 * from static fields of SliderListActivity, which must be set before the adapter is used. moreData
 * queues a Retrofit request and, in its callback, appends the parsed WallModel items to the shared
 * list and refreshes SliderListActivity.madapter. Fragments get the list itself, so they can see
 * items added later.
 */
package com.Obritra.sst.dreasses.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;

import com.Obritra.sst.dreasses.CarouselLinearLayout;
import com.Obritra.sst.dreasses.R;
import com.Obritra.sst.dreasses.SliderListActivity;
import com.Obritra.sst.dreasses.fragments.ItemListFragment;
import com.Obritra.sst.dreasses.model.WallModel;
import com.Obritra.sst.dreasses.rest.Restapi;
import com.Obritra.sst.dreasses.utils.Constants;
import com.Obritra.sst.dreasses.utils.Utils;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class CarouselListAdapter extends FragmentPagerAdapter implements ViewPager.OnPageChangeListener {


    /**
     * The constructor replaces this empty list with the caller's list, so both share one object
     * that moreData appends to.
     */
    List<WallModel> infoList = new ArrayList<>();

    public static final float BIG_SCALE = 1.0f;
    public static final float SMALL_SCALE = 0.9f;
    /**
     * Equals 0.1, the amount a page grows or shrinks over one full swipe.
     */
    public static final float DIFF_SCALE = BIG_SCALE - SMALL_SCALE;
    /**
     * Overwritten by each getItem call and handed to the fragment being created.
     */
    private float scale;
    private FragmentManager fragmentManager;
    private SliderListActivity context;
    int page = 0;


    public CarouselListAdapter(SliderListActivity context, FragmentManager fm,List<WallModel> items) {
        super(fm);

        this.fragmentManager = fm;
        this.context = context;
        infoList = items;
    }

    @Override
    public Fragment getItem(int position) {

        try {
            // make the first pager bigger than others
            if (position == SliderListActivity.FIRST_PAGE)
                scale = BIG_SCALE;
            else
                scale = SMALL_SCALE;

            // For any position below total the remainder is the position itself; if total is 0,
            // the ArithmeticException is caught and the raw position is used.
            position = position % SliderListActivity.total;

        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.e("position scroll", String.valueOf(position));

        // Each fragment gets the full list and its index, not a single item.
        return ItemListFragment.newInstance(context, position, scale, infoList);
    }

    @Override
    public int getCount() {
        int count = 0;
        try {
            // Uses the category size reported earlier by the activity, not infoList.size(), so the
            // pager can show pages that are still being fetched.
            count = SliderListActivity.total;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return count;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        // The offset goes from 0 to 1 across one swipe from the current page to the next.
        if (positionOffset >= 0f && positionOffset <= 1f) {

            try {
                // When a neighbour has not been created, findFragmentByTag returns null and the
                // call on it throws; the catch skips the scaling for that frame.
                CarouselLinearLayout cur = getRootView(position);
                CarouselLinearLayout next = getRootView(position + 1);

                // At offset 0.25 the current page becomes 1.0 - 0.025 = 0.975 and the next 0.9 +
                // 0.025 = 0.925; at offset 1 they have swapped sizes.
                cur.setScaleBoth(BIG_SCALE - DIFF_SCALE * positionOffset);
                next.setScaleBoth(SMALL_SCALE + DIFF_SCALE * positionOffset);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public void onPageSelected(int position) {
        int nextPosition = position + 1;
        // Resets the header title and hides the spinner from the activity's static fields every
        // time a page is chosen.
        SliderListActivity.txt_title.setText(SliderListActivity.title);
        SliderListActivity.progressBar.setVisibility(View.GONE);

        // Fires when the selected index is the last one loaded; with 20 items, selecting index 19
        // requests page (20 + 9) / 10 = 2. The pager must already exist, because getFragmentTag
        // reads its id.
        if (position == infoList.size() - 1 && SliderListActivity.pager != null) {

            // Asks for the page of ten that follows the items already loaded. The pager counts
            // every item of the category already, so each new item shows when its page is reached.
            infoList = moreData((infoList.size() + 9) / 10);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Looks up the fragment by the pager's tag and returns the root_container view inside it, cast
     * to CarouselLinearLayout.
     */
    private CarouselLinearLayout getRootView(int position) {
        return (CarouselLinearLayout)
                fragmentManager.findFragmentByTag(getFragmentTag(position))
                        .getView().findViewById(R.id.root_container);
    }

    private String getFragmentTag(int position) {
        // Follows the tag format FragmentPagerAdapter uses when it adds a page fragment, so only
        // fragments placed in SliderListActivity.pager match.
        return "android:switcher:" + SliderListActivity.pager.getId() + ":" + position;
    }

    WallModel wallmodel;

    // Rewrites the response Cache-Control header
    private final Interceptor REWRITE_CACHE_CONTROL_INTERCEPTOR = new Interceptor() {
        @Override
        public okhttp3.Response intercept(Chain chain) throws IOException {
            okhttp3.Response originalResponse = chain.proceed(chain.request());
            return originalResponse.newBuilder()
                    .header("Cache-Control", String.format("Max Age=%d", 1200, 0))
                    .build();
        }
    };
    // Default cache control for network responses
    public final okhttp3.Interceptor mCacheControlInterceptor = new Interceptor() {
        // Runs as a network interceptor; whatever comes back from the server is stamped "public,
        // max-age=900", so OkHttp's cache counts it as fresh for 15 minutes.
        @Override
        public okhttp3.Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            if (request.method().equals("POST")) {
                if (Utils.isConnected(context)) {

                    request.newBuilder().header("Cache-Control", "only-if-cached").build();
                } else {
                    request.newBuilder().header("Cache-Control", "public, max-stale=900").build();
                }
            }
            okhttp3.Response response = chain.proceed(request);
            return response.newBuilder()
                    .header("Cache-Control", "public, max-age=900")
                    .build();
        }

    };

    /**
     * Each call makes its own cache, client and Retrofit instance, queues one request for
     * pageIndex and returns infoList at once; the results arrive later through the callback.
     */
    public List<WallModel> moreData(int pageIndex) {
        int cacheSize = 10 * 1024 * 1024; // 10 MiB
        // A 10,485,760-byte HTTP cache in the app's cache directory; OkHttp evicts older entries
        // when it is full.
        Cache cache = new Cache(context.getCacheDir(), cacheSize);

        OkHttpClient.Builder okHttpClient = new OkHttpClient.Builder();
        okHttpClient.cache(cache);
        okHttpClient.connectTimeout(60, TimeUnit.SECONDS);
        okHttpClient.readTimeout(60, TimeUnit.SECONDS);

        // Added as a network interceptor so the rewritten header is what the cache stores; the
        // logging interceptor is an application interceptor and logs each call once, even when it
        // is served from the cache.
        okHttpClient.networkInterceptors().add(mCacheControlInterceptor);
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.BASIC);
        okHttpClient.interceptors().add(logging);

        // Send Json Object to web service
        JsonObject request = new JsonObject();
        request.addProperty("token", "YOUR_API_TOKEN");
        request.addProperty("action", "getcontent");
        // Category and application ids are read from the activity's statics when the request is
        // built, so they must be set before the first load.
        request.addProperty("cat_id", SliderListActivity.Category);
        request.addProperty("app_id", SliderListActivity.Application);
        request.addProperty("item_per_page", "10");

        Retrofit retrofit = new Retrofit.Builder()

                .baseUrl(Constants.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(okHttpClient.build())
                .build();


        Restapi service = retrofit.create(Restapi.class);
        // The JSON body and the page index travel together in one call to getDataFeed.
        Call<ResponseBody> call = service.getDataFeed(request, pageIndex);


        //asynchronous call


        call.enqueue(new Callback<ResponseBody>() {


            @Override
            public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                // An error status comes without a body; it, like a failed read, is a failed load.
                if (response.body() == null) {
                    // A null body, as with error statuses, goes to onFailure with the status code
                    // in the message.
                    onFailure(call, new IOException("HTTP " + response.code()));
                    return;
                }
                String responseText;
                try {
                    // Consumes the body stream; it cannot be read a second time.
                    responseText = response.body().string();
                } catch (IOException e) {
                    e.printStackTrace();
                    onFailure(call, e);
                    return;
                }
                // Logs the full response text at error level on every load.
                Log.e("moreData", responseText);

                try {
                    JSONObject json = new JSONObject(responseText);
                    // The envelope's total is copied into each item's count field.
                    int total = json.getInt("total");

                    JSONArray jsonArray = json.getJSONArray("data");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // Each element of "data" must be a JSON object; title, cat_id, app_id and
                        // image are read as strings, and a missing key throws JSONException.
                        JSONObject item = (JSONObject) jsonArray.get(i);
                        String imageUrl = item.get("image").toString();

                        WallModel wallmodel = new WallModel();
                        wallmodel.setImageCategory(item.get("title").toString());
                        wallmodel.setCount(total);
                        wallmodel.setCat_id(item.get("cat_id").toString());
                        wallmodel.setApp_id(item.get("app_id").toString());
                        wallmodel.setImageUrl(imageUrl);

                        // Appends to the list shared with the pager and its fragments; duplicates
                        // from a repeated page are not filtered.
                        infoList.add(wallmodel);

                    }

                    SliderListActivity.progressBar.setVisibility(View.GONE);
                    // Runs on the main thread, where Retrofit delivers callbacks on Android, and
                    // tells the activity's pager adapter to rebuild its pages.
                    SliderListActivity.madapter.notifyDataSetChanged();
                    // Counts successful loads only; the page requested is worked out from the list
                    // size, not from this field.
                    page++;


                } catch (JSONException e) {
                    // On a parse error, items already appended stay in the list, but there is no
                    // notify and no retry.
                    e.printStackTrace();
                    Log.e("TAG CArousel", "getDataList: " + e.toString());

                    SliderListActivity.progressBar.setVisibility(View.GONE);

                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

                // Hides the spinner; the next attempt happens only when the last loaded page is
                // selected again.
                SliderListActivity.progressBar.setVisibility(View.GONE);

            }






        });


        // Returns the same list object right away, before the queued request has added anything to
        // it.
        return infoList;
    }
}
