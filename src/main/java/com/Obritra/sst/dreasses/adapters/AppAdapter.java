/*
 * Shows a list of apps in a RecyclerView, one row per AppInfo, with the name, an icon fetched by
 * Picasso and an install button. Rows are inflated from the layout id given to the constructor.
 * The row itself and its button both open the app's link through an ACTION_VIEW intent started
 * from the held context. The caller owns the list that is passed in: addItem, clearData and
 * setData change it in place, and only clearData and setData notify the RecyclerView.
 */
package com.Obritra.sst.dreasses.adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.Obritra.sst.dreasses.R;
import com.Obritra.sst.dreasses.model.AppInfo;
import com.squareup.picasso.Picasso;

import java.util.List;

public class AppAdapter extends RecyclerView.Adapter<AppAdapter.ViewHolder> {
    /**
     * Resource id of the row layout, inflated for every row, so one adapter class can serve lists
     * with different row designs as long as each has the three ids that ViewHolder looks up.
     */
    int layout;

    public static final String TAG = AppAdapter.class.getSimpleName();
    private List<AppInfo> infoList;
    /**
     * Shared by every row and overwritten on each bind, so it holds whichever item was bound last;
     * the click handlers therefore read their item again from the list.
     */
    AppInfo appInfo;

    private Context context;

    public  AppAdapter(Context context, List<AppInfo> items, int layout) {
        this.infoList = items;
        this.context = context;
        this.layout = layout;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        appInfo = infoList.get(position);
        holder.txt_app_name.setText(appInfo.getApp_name());
        // The same drawable serves as placeholder and error image, so a failed download looks like
        // one still loading; fit() scales the bitmap to the ImageView's measured size.
        Picasso.with(context).load(appInfo.getApp_image())
                .placeholder(R.drawable.no).error(R.drawable.no).fit()
                .into(holder.app_image);


        // list_item_view is the whole inflated row, so a tap anywhere on it does the same as the
        // install button.
        holder.list_item_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Uses the position captured at bind time; if the list changed without a rebind,
                // this reads whatever item now sits at that index.
                appInfo = infoList.get(position);
                context.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse(appInfo.getApp_link())));

            }
        });

        holder.btn_install.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                appInfo = infoList.get(position);
                context.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse(appInfo.getApp_link())));

            }
        });
    }

    /**
     * Adds to the end without notifying, so the new row appears only after a later notify call.
     */
    public void addItem(AppInfo item) {
        infoList.add(item);
    }

    /**
     * Removes index 0 once per item and then sends a single range-removed event, so the
     * RecyclerView can animate every row out; an empty list sends nothing.
     */
    public void clearData() {
        int size = this.infoList.size();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                this.infoList.remove(0);
            }
            this.notifyItemRangeRemoved(0, size);
        }
    }

    /**
     * Replaces the contents of the adapter's own list rather than keeping appInfos, then rebinds
     * every row.
     */
    public void setData(List<AppInfo> appInfos) {
        infoList.clear();
        infoList.addAll(appInfos);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return infoList.size();
    }

    /**
     * Looks up the three child views once, when the row is created, so binding does not search the
     * view tree again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        View list_item_view;
        ImageView app_image;
        TextView txt_app_name;
        Button btn_install;

        public ViewHolder(View view) {
            super(view);
            list_item_view = view;
            app_image = (ImageView) view.findViewById(R.id.app_image);
            txt_app_name = (TextView) view.findViewById(R.id.txt_appname);
            btn_install = (Button) view.findViewById(R.id.btn_install);

        }

    }
}
