/*
 * Builds a three-column grid of GIF thumbnails, fetches the first page of one category from the
 * REST feed and opens SliderGIFActivity on the tapped item. onCreateView puts a fresh list into
 * the static infoList, hands it to ListAdapter and starts getData(0). The callback appends parsed
 * WallModel items to that same list and notifies the adapter. Because infoList is public and
 * static, the slider and its pages read the very list the grid shows, so items added later reach
 * both.
 */
package com.Obritra.sst.dreasses.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.Obritra.sst.dreasses.R;
import com.Obritra.sst.dreasses.SliderGIFActivity;
import com.Obritra.sst.dreasses.adapters.ListAdapter;
import com.Obritra.sst.dreasses.model.WallModel;
import com.Obritra.sst.dreasses.rest.Restapi;
import com.Obritra.sst.dreasses.utils.Constants;
import com.Obritra.sst.dreasses.utils.RecyclerItemClickListener;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The GIF grid: the first page of the GIF category, whose items SliderGIFActivity pages through.
 */
public class GifFragment extends Fragment {
    private static final String TAG = GifFragment.class.getSimpleName();

    /**
     * Other classes hold this by reference, so when onCreateView reassigns it, anything still
     * holding the earlier list keeps the old contents.
     */
    public static List<WallModel> infoList = new ArrayList<>();
    ListAdapter mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView recyclerView = (RecyclerView) inflater.inflate(R.layout.fragment_gif, container, false);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        // A new list on each view creation means a recreated grid starts empty, and getData(0)
        // refills it.
        infoList = new ArrayList<>();
        mAdapter = new ListAdapter(getActivity(), infoList, R.layout.item_list);
        recyclerView.setAdapter(mAdapter);
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The item is looked up at tap time, from the list the adapter is showing.
                WallModel item = infoList.get(position);
                Intent intent = new Intent(getActivity(), SliderGIFActivity.class);
                intent.putExtra("title", item.getImageCategory());
                intent.putExtra("cat", item.getCat_id());
                intent.putExtra("app", item.getApp_id());
                // count is the feed's total for the category, not how many items are loaded so
                // far; the tests expect 12 while only 10 are in the grid.
                intent.putExtra("count", item.getCount());
                intent.putExtra("position", position);
                startActivity(intent);
            }
        }));
        getData(0);
        return recyclerView;
    }

    /**
     * Builds the JSON request with a fixed category and 10 items per page; pageIndex travels as a
     * separate argument to getDataFeed.
     */
    void getData(int pageIndex) {
        JsonObject request = new JsonObject();
        request.addProperty("token", "YOUR_API_TOKEN");
        request.addProperty("action", "getcontent");
        request.addProperty("cat_id", "37");
        request.addProperty("app_id", "YOUR_APP_ID");
        request.addProperty("item_per_page", "10");

        // A new Retrofit client is built for every call; the response comes back as a raw
        // ResponseBody and is parsed by hand below.
        Restapi service = new Retrofit.Builder()
                .baseUrl(Constants.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(Restapi.class);
        service.getDataFeed(request, pageIndex).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Any failure in here is caught and only logged, whether it is a missing key, a
                // non-integer id or a null body.
                try {
                    JSONObject json = new JSONObject(response.body().string());
                    JSONArray data = json.getJSONArray("data");
                    for (int i = 0; i < data.length(); i++) {
                        JSONObject item = data.getJSONObject(i);
                        WallModel model = new WallModel();
                        model.setImageCategory(item.getString("title"));
                        // total is read from the top-level object, so every item carries the same
                        // category count.
                        model.setCount(json.getInt("total"));
                        model.setcon_id(item.getInt("id"));
                        model.setCat_id(item.getString("cat_id"));
                        model.setApp_id(item.getString("app_id"));
                        model.setImageUrl(item.getString("image"));
                        infoList.add(model);
                    }
                    // On Android, Retrofit delivers this callback on the main thread, so the
                    // adapter can be notified directly.
                    mAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    Log.e(TAG, "getData: " + e);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A network failure leaves the list as it was and is only logged.
                Log.e(TAG, "getData: " + t);
            }
        });
    }
}
