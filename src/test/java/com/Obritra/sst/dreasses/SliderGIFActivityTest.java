/*
 * Runs the whole GIF path under Robolectric: MainActivity's grid, the tap that starts
 * SliderGIFActivity, paging, GifViewer, saving, sharing and the app buttons. setUp starts StandIn
 * and points external storage at the parent of Downloads. That way saved files can be counted and
 * compared byte for byte with the files under stubs/content/images. The helpers open the slider at
 * a grid position, find a page's image, read a served file and take the next ACTION_SEND intent.
 */
package com.Obritra.sst.dreasses;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.Obritra.sst.dreasses.fragments.GifFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class SliderGIFActivityTest {
    File downloads;

    @Before
    public void setUp() throws Exception {
        StandIn.start();
        // a device has Downloads; the host makes it first
        downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        downloads.mkdirs();
        // as on a device, Downloads lies in external storage, where FileProvider looks for it
        ShadowEnvironment.setExternalStorageDirectory(downloads.getParentFile().toPath());
    }

    /** Launches the app, taps the GIF at position in the grid and opens the slider it asks for. */
    static SliderGIFActivity open(int position) throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final RecyclerView grid = (RecyclerView) main.findViewById(R.id.gif_fragment);
        // Nine visible children mean the first page has been laid out. The tap then sends the
        // item's own title, the fixed cat and app of GifFragment's request, and count 12 from the
        // feed total.
        StandIn.until(() -> grid.getChildCount() == 9);
        StandIn.tap(grid.findViewHolderForAdapterPosition(position).itemView);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(SliderGIFActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(GifFragment.infoList.get(position).getImageCategory(), intent.getStringExtra("title"));
        assertEquals("37", intent.getStringExtra("cat"));
        assertEquals("YOUR_APP_ID", intent.getStringExtra("app"));
        assertEquals(12, intent.getIntExtra("count", 0));
        assertEquals(position, intent.getIntExtra("position", -1));
        return Robolectric.buildActivity(SliderGIFActivity.class, intent).setup().get();
    }

    static ImageView image(SliderGIFActivity slider, int position) {
        return (ImageView) StandIn.page(slider, position).findViewById(R.id.image);
    }

    static byte[] served(String name) throws Exception {
        // The path is relative to the directory the tests run in.
        return Files.readAllBytes(new File("stubs/content/images/" + name).toPath());
    }

    static Intent sent(final SliderGIFActivity slider) throws Exception {
        // This polls because the share intent may start later than the click.
        // getNextStartedActivity then removes it, so the next call waits for a new one.
        StandIn.until(() -> shadowOf(slider).peekNextStartedActivity() != null);
        Intent sent = shadowOf(slider).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        return sent;
    }

    @Test
    public void slidesThroughGifsLoadsMoreAndOpensTheViewer() throws Exception {
        final SliderGIFActivity slider = open(8);
        assertEquals(8, SliderGIFActivity.pager.getCurrentItem());
        StandIn.until(() -> StandIn.loaded(image(slider, 8)));

        // Page 9 is the first past the 10 loaded items and is reached after a failed attempt; the
        // second page must still load, giving 12 items.
        StandIn.reachAfterAFailure(SliderGIFActivity.pager, 9);
        StandIn.until(() -> GifFragment.infoList.size() == 12);
        String[] gifs = {"orange.gif", "purple.gif", "teal.gif"};
        // The served GIFs cycle by position, so item i ends with gifs[i % 3]; for example, item 10
        // gives 10 % 3 = 1, which is purple.gif.
        for (int i = 0; i < 12; i++) {
            assertTrue(GifFragment.infoList.get(i).getImageUrl().endsWith("/" + gifs[i % 3]));
        }
        SliderGIFActivity.pager.setCurrentItem(10);
        StandIn.until(() -> StandIn.loaded(image(slider, 10)));

        // The viewer intent carries the page's URL under url, and a GifViewer built from it must
        // load that GIF into gifView.
        image(slider, 10).performClick();
        Intent view = shadowOf(slider).getNextStartedActivity();
        assertEquals(GifFragment.infoList.get(10).getImageUrl(), view.getStringExtra("url"));
        final GifViewer viewer = Robolectric.buildActivity(GifViewer.class, view).setup().get();
        StandIn.until(() -> StandIn.loaded((ImageView) viewer.findViewById(R.id.gifView)));

        shadowOf(slider).clickMenuItem(R.id.action_cancle);
        assertTrue(slider.isFinishing());
    }

    @Test
    public void saveWritesTheGifToDownloadsAndSaysSo() throws Exception {
        final SliderGIFActivity slider = open(1);
        slider.findViewById(R.id.fab_save).performClick();
        StandIn.until(() -> slider.findViewById(R.id.snackbar_text) != null);
        assertTrue(((TextView) slider.findViewById(R.id.snackbar_text)).getText().toString().startsWith("Image Saved"));
        // Item 1 is purple.gif, since 1 % 3 = 1, so exactly one file in Downloads must match its
        // served bytes.
        File[] saved = downloads.listFiles();
        assertEquals(1, saved.length);
        assertArrayEquals(served("purple.gif"), Files.readAllBytes(saved[0].toPath()));
    }

    @Test
    public void shareSendsRawGifForNewYearAndChristmasAndPngOtherwise() throws Exception {
        SliderGIFActivity slider = open(1);
        slider.findViewById(R.id.fab_share).performClick();
        // Item 1's GIF goes out unchanged as the file behind EXTRA_STREAM, while item 2 goes out
        // as a PNG file.
        Uri gif = sent(slider).getParcelableExtra(Intent.EXTRA_STREAM);
        assertArrayEquals(served("purple.gif"), Files.readAllBytes(new File(gif.getPath()).toPath()));

        SliderGIFActivity.pager.setCurrentItem(2);
        slider.findViewById(R.id.fab_share).performClick();
        Uri png = sent(slider).getParcelableExtra(Intent.EXTRA_STREAM);
        assertTrue(png.getPath().endsWith(".png"));
    }

    @Test
    public void saveAndShareWithoutTheServerSayItAndWriteNothing() throws Exception {
        final SliderGIFActivity slider = open(1);
        StandIn.stop();
        try {
            // item 1 is saved; item 2, not a GIF category, is shared as a PNG
            for (int item : new int[] {1, 2}) {
                SliderGIFActivity.pager.setCurrentItem(item);
                // Counting toasts before the click lets until wait for a new toast rather than an
                // old one.
                final int count = ShadowToast.shownToastCount();
                slider.findViewById(item == 1 ? R.id.fab_save : R.id.fab_share).performClick();
                StandIn.until(() -> ShadowToast.shownToastCount() > count);
                assertEquals(slider.getString(R.string.network_error), ShadowToast.getTextOfLatestToast());
            }
            // With StandIn stopped, neither action may write a file or start a share intent.
            assertEquals(0, downloads.listFiles().length);
            assertEquals(null, shadowOf(slider).getNextStartedActivity());
        } finally {
            StandIn.start();
        }
    }

    @Test
    public void appButtonsShareToTheirAppOrToastWhenMissing() throws Exception {
        SliderGIFActivity slider = open(0);
        int[] buttons = {R.id.btn_whatsapp, R.id.btn_instagram, R.id.btn_fb};
        String[] packages = {"com.whatsapp", "com.instagram.android", "com.facebook.katana"};
        String[] names = {"WhatsApp", "Instagram", "Facebook"};
        for (int i = 0; i < 3; i++) {
            final int count = ShadowToast.shownToastCount();
            slider.findViewById(buttons[i]).performClick();
            StandIn.until(() -> ShadowToast.shownToastCount() > count);
            // Before the package exists the button only toasts; after installPackage the same
            // click must send to that package.
            assertEquals(names[i] + " not Installed", ShadowToast.getTextOfLatestToast());

            PackageInfo app = new PackageInfo();
            app.packageName = packages[i];
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(app);
            slider.findViewById(buttons[i]).performClick();
            assertEquals(packages[i], sent(slider).getPackage());
        }
        // The expected six files come from the three buttons each writing one on both of their
        // clicks, including the click that only toasted.
        assertEquals(6, downloads.listFiles().length);
    }
}
