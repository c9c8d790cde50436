/*
 * A pager page built from a position in a shared item list and a scale. with sets those fields
 * directly on a new fragment and returns it as its own type, so ItemGIfFragment can share it.
 * onCreateView scales the page root and calls show, which loads the item only if the list already
 * reaches that position. setUserVisibleHint calls show again once the view exists, and load is the
 * step subclasses override.
 */
package com.Obritra.sst.dreasses.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.Obritra.sst.dreasses.CarouselLinearLayout;
import com.Obritra.sst.dreasses.R;
import com.Obritra.sst.dreasses.SliderListActivity;
import com.Obritra.sst.dreasses.model.WallModel;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * One page of the content slider: the item's image at the scale the adapter gives.
 */
public class ItemListFragment extends Fragment {
    int position;
    float scale;
    List<WallModel> items;
    ImageView image;

    public static ItemListFragment newInstance(SliderListActivity context, int position, float scale, List<WallModel> items) {
        return with(new ItemListFragment(), position, scale, items);
    }

    static <T extends ItemListFragment> T with(T fragment, int position, float scale, List<WallModel> items) {
        fragment.position = position;
        fragment.scale = scale;
        fragment.items = items;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_item, container, false);
        ((CarouselLinearLayout) view.findViewById(R.id.root_container)).setScaleBoth(scale);
        image = (ImageView) view.findViewById(R.id.image);
        show();
        return view;
    }

    /**
     * The pager makes the page after the last loaded item before that item arrives: it shows the
     * item when it becomes the current page.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive before onCreateView, while image is still null, so show waits until
        // the view exists.
        if (isVisibleToUser && image != null) {
            show();
        }
    }

    void show() {
        // A page past the end of the list stays blank until a later show call, for example
        // position 10 while only items 0 to 9 are loaded.
        if (position < items.size()) {
            load(items.get(position).getImageUrl());
        }
    }

    void load(String url) {
        Glide.with(this).load(url).placeholder(R.drawable.no).error(R.drawable.no).into(image);
    }
}
