/*
 * Shows the animated GIF whose address arrives in the Constants.URL extra, loading it with Glide
 * into the single image view. The same drawable appears while it loads and if loading fails, and
 * the GIF fades in once ready.
 */
package com.Obritra.sst.dreasses;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import com.Obritra.sst.dreasses.utils.Constants;
import com.bumptech.glide.Glide;

public class GifViewer extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gif_viewer);

        String url=getIntent().getStringExtra(Constants.URL);

        ImageView gifurl=(ImageView)findViewById(R.id.gifView);
        Glide.with(this).load(url)
                .asGif()
                .placeholder(R.drawable.no)
                .error(R.drawable.no)
                .crossFade()
                .into(gifurl);
    }
}
