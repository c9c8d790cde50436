/*
 * Reuses ItemListFragment's setup and visibility handling but replaces load. The image plays as an
 * animated GIF through Glide, and tapping it opens GifViewer with the URL under Constants.URL.
 */
package com.Obritra.sst.dreasses.fragments;

import android.content.Intent;
import android.view.View;

import com.Obritra.sst.dreasses.GifViewer;
import com.Obritra.sst.dreasses.R;
import com.Obritra.sst.dreasses.SliderGIFActivity;
import com.Obritra.sst.dreasses.model.WallModel;
import com.Obritra.sst.dreasses.utils.Constants;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * One page of the GIF slider: the item's GIF plays, and a tap opens it in GifViewer.
 */
public class ItemGIfFragment extends ItemListFragment {

    public static ItemGIfFragment newInstance(SliderGIFActivity context, int position, float scale, List<WallModel> items) {
        return with(new ItemGIfFragment(), position, scale, items);
    }

    @Override
    void load(final String url) {
        Glide.with(this).load(url)
                .asGif()
                .placeholder(R.drawable.no)
                .error(R.drawable.no)
                .crossFade()
                .into(image);
        // A listener is set on every load and captures the URL just loaded, so after a repeated
        // show the latest one wins.
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), GifViewer.class).putExtra(Constants.URL, url));
            }
        });
    }
}
