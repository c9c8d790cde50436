package com.Obritra.sst.dreasses;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.Obritra.sst.dreasses.fragments.GifFragment;
import com.Obritra.sst.dreasses.model.WallModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The README's start: brings up the content stand-in, launches the launcher activity in
 * Robolectric, prints what the GIF grid holds and saves the screen to target/screen.png.
 * Its name keeps it out of the test command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        StandIn.start();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        StandIn.until(() -> GifFragment.infoList.size() > 0);
        final RecyclerView grid = (RecyclerView) activity.findViewById(R.id.gif_fragment);
        // Casts each grid child straight to ImageView, so a cell wrapped in a layout would throw
        // ClassCastException.
        StandIn.until(() -> grid.getChildCount() > 0 && StandIn.loaded((ImageView) grid.getChildAt(0)));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        for (WallModel item : GifFragment.infoList) {
            System.out.println("GIF grid: " + item.getcon_id() + " " + item.getImageCategory() + " " + item.getImageUrl());
        }
        View root = activity.getWindow().getDecorView();
        // Uses the decor view's laid-out size; createBitmap throws if either side is 0.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The target folder must already exist, or FileOutputStream throws.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            // PNG is lossless, so the quality of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen saved to target/screen.png");
    }
}
