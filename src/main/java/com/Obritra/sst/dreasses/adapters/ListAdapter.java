/*
 * Binds a list of WallModel items to RecyclerView rows built from a caller-chosen layout, loading
 * each item's image URL with Picasso. The field holds the list passed in rather than a copy, and
 * the row count is always the list's current size.
 */
package com.Obritra.sst.dreasses.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.Obritra.sst.dreasses.R;
import com.Obritra.sst.dreasses.model.WallModel;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Shows each item's image; the list is the caller's own, so items it adds show after
 * notifyDataSetChanged.
 */
public class ListAdapter extends RecyclerView.Adapter<ListAdapter.ViewHolder> {
    /**
     * This is the layout resource inflated for every row, and it must contain an ImageView with
     * the id image for ViewHolder to find.
     */
    int layout;
    private List<WallModel> infoList;
    private Context context;

    public ListAdapter(Context context, List<WallModel> items, int layout) {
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
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The no drawable shows while the image loads and stays if the download fails; Picasso
        // replaces any earlier request on a recycled ImageView.
        Picasso.with(context).load(infoList.get(position).getImageUrl())
                .placeholder(R.drawable.no).error(R.drawable.no)
                .into(holder.image);
    }

    @Override
    public int getItemCount() {
        return infoList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image;

        public ViewHolder(View view) {
            super(view);
            image = (ImageView) view.findViewById(R.id.image);
        }
    }
}
