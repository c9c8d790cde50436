/*
 * Shows a swipeable carousel of the items in GifFragment.infoList and lets the user save the
 * current one or share it, either to any app or to one fixed app package. Each button reads
 * pager.getCurrentItem() and passes that position to an AsyncTask. The task's doInBackground
 * fetches the item's URL. Its onPostExecute runs back on the UI thread, writes the file and fires
 * a send or view intent. GIF tasks keep the raw bytes from streamToBytes, so the animation
 * survives, while ShareTask decodes to a Bitmap and re-encodes it as PNG. Every button except
 * fab_share sits behind an interstitial ad loaded in onCreate, and progress is shown either with
 * progressBar_gif or with the dialog that showProgress stores.
 */
package com.Obritra.sst.dreasses;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.Obritra.sst.dreasses.adapters.CarouselGIFAdapter;
import com.Obritra.sst.dreasses.fragments.GifFragment;
import com.Obritra.sst.dreasses.model.WallModel;
import com.Obritra.sst.dreasses.utils.Constants;
import com.afollestad.materialdialogs.MaterialDialog;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.squareup.picasso.Picasso;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SliderGIFActivity extends AppCompatActivity {

    /**
     * The pager, adapter, title view and progress bar are static, so all instances of this
     * activity share them and each onCreate replaces the views left by the previous instance.
     */
    public static ViewPager pager;

    public static CarouselGIFAdapter madapter;
    public static TextView txt_title_gif;
    public static ProgressBar progressBar_gif;

    private static final String TAG = "SliderGIFActivity";
    /**
     * Holds the bytes of the GIF most recently fetched by any of the position-based GIF tasks;
     * each of them also returns this same array to its onPostExecute.
     */
    public static byte[] array;
    public static int FIRST_PAGE;
    public static final int LOOPS = 1000;
    /**
     * Read from the "count" extra; Bundle.getInt yields 0 when that key is absent.
     */
    public static int gif_total;
    public static String title_gif;
    String str_device;

    public static String Category;
    public static String Application ;

    CoordinatorLayout coordinatorLayout;

    /**
     * Assigned by whichever GIF task ran last, on its background thread, just before streamToBytes
     * drains it.
     */
    public InputStream gifInputStream;
    /**
     * Filled only by GIFTask; the position-based GIF tasks store into the static array instead.
     */
    public byte[] gif_array;
    File gifFile;

    Toolbar toolbar;
    Bitmap img;
    /**
     * file is set by LongTask for its snackbar; outputFile is the cached PNG from ShareTask, or
     * null after a ShareTask that failed.
     */
    File file, outputFile;
    /**
     * Built by showProgress; each call replaces the previous dialog, and the three targeted GIF
     * tasks dismiss whatever dialog is stored here when they finish.
     */
    MaterialDialog dialog;
    /**
     * Replaced in onCreate by the same list object the adapter receives, so a pager position
     * indexes the same item here as in the adapter.
     */
    List<WallModel> mResources = new ArrayList<>();

    /**
     * Item last picked by fab_share, used only to decide which share task runs.
     */
    WallModel model;

    /**
     * Interstitial shared by the toolbar arrow, the cancel menu item, fab_save and one of the
     * share buttons; the other two share buttons each have their own ad.
     */
    InterstitialAd mInterstitialAd;

    FloatingActionMenu fab_menu;
    FloatingActionButton fab_share, fab_setWallpaper, fab_whatsapp, fab_save;


    InterstitialAd download_ad,whatsappInterstitialAd,facebookInterstitialAd;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_gifslider);

        // Create the InterstitialAd and set the adUnitId.
        mInterstitialAd = new InterstitialAd(this);
        // Defined in values/strings.xml
        mInterstitialAd.setAdUnitId(getString(R.string.inter_ad_instagram_id));
        // load Ad
        if (!mInterstitialAd.isLoading() && !mInterstitialAd.isLoaded()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            mInterstitialAd.loadAd(adRequest);
        }


        // interstitial ad for WhatsApp
        whatsappInterstitialAd = new InterstitialAd(this);
        whatsappInterstitialAd.setAdUnitId(getString(R.string.inter_ad_whatsapp_id));
        //load Ad
        if (!whatsappInterstitialAd.isLoading() && !whatsappInterstitialAd.isLoaded()) {
            AdRequest adwhatsapp = new AdRequest.Builder().build();
            whatsappInterstitialAd.loadAd(adwhatsapp);
        }

        facebookInterstitialAd = new InterstitialAd(this);
        facebookInterstitialAd.setAdUnitId(getString(R.string.inter_ad_facebook_id));
        //load Ad
        if (!facebookInterstitialAd.isLoading() && !facebookInterstitialAd.isLoaded()) {
            AdRequest adfacebook = new AdRequest.Builder().build();
            facebookInterstitialAd.loadAd(adfacebook);
        }

        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinatorLayout);
        progressBar_gif = (ProgressBar) findViewById(R.id.progressBar);
        //Google ads Initialise

        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest bannerRequest = new AdRequest.Builder().build();
        mAdView.loadAd(bannerRequest);

        // getExtras() returns null when the launching intent carries no extras, so these calls
        // need the caller to supply extras; a missing string key gives null.
        title_gif = getIntent().getExtras().getString("title");

        Category = getIntent().getExtras().getString("cat");
        Application = getIntent().getExtras().getString("app");

        // getIntExtra falls back to 0, so a missing position opens the first page.
        FIRST_PAGE = getIntent().getIntExtra("position",0);

        gif_total = getIntent().getExtras().getInt("count");

        // This is an assignment, not a copy, so later changes to GifFragment.infoList are seen
        // here and in the adapter alike.
        mResources = GifFragment.infoList;

        Log.e("slider gif ",title_gif);

        pager = (ViewPager) findViewById(R.id.myviewpager);
        txt_title_gif = (TextView) findViewById(R.id.title);
        toolbar = (Toolbar) findViewById(R.id.appbar);

        setSupportActionBar(toolbar);
        // The action bar title is blanked because the item title goes into txt_title_gif instead.
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the ad is ready, this tap only shows it and does not navigate back;
                // onBackPressed runs only when no ad is loaded.
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                } else {
                    onBackPressed();
                }
            }
        });

        txt_title_gif.setText(title_gif);
        // The adapter also serves as the page-change listener, so it sees every swipe between the
        // items it supplies.
        madapter = new CarouselGIFAdapter(this,this.getSupportFragmentManager(),GifFragment.infoList);
        pager.setAdapter(madapter);
        madapter.notifyDataSetChanged();
        pager.addOnPageChangeListener(madapter);
        // Called after setAdapter because ViewPager ignores setCurrentItem while it has no pages;
        // a FIRST_PAGE past the end is clamped to the last page.
        pager.setCurrentItem(FIRST_PAGE);
        // Only one page on each side of the current page is kept alive.
        pager.setOffscreenPageLimit(1);
        pager.setClipToPadding(false);

        // Converts 40 dp to pixels for this screen; at a density of 2.0 that gives 80 px, so the
        // margin is -80 and neighbouring pages are drawn over the current page's edges, with
        // clipToPadding off letting them show in the padding.
        int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, this.getResources().getDisplayMetrics());
        pager.setPageMargin(-margin);


//This button is share to whatsapp
        findViewById(R.id.btn_whatsapp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a ready ad, only the ad is shown and no share starts on this tap. Otherwise
                // GIFDownloadAndShareTask starts at once with the current position and isAllShare
                // set to false, so the share targets its fixed package.
                if (whatsappInterstitialAd.isLoaded()) {
                    whatsappInterstitialAd.show();
                } else {
                    new GIFDownloadAndShareTask(false).execute(pager.getCurrentItem());
                }

            }
        });


//It is instagram share button
        findViewById(R.id.btn_instagram).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same pattern as the button above, using mInterstitialAd and GIFInstagramTask.
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                } else {
                    new GIFInstagramTask(false).execute(pager.getCurrentItem());
                }
            }
        });

//        this is facebook share button
        findViewById(R.id.btn_fb).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Same pattern again, using facebookInterstitialAd and GIFfbTask.
                if (facebookInterstitialAd.isLoaded()) {
                    facebookInterstitialAd.show();
                } else {
                    new GIFfbTask(false).execute(pager.getCurrentItem());

                }
            }
        });


//This is download button

        findViewById(R.id.fab_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // When the ad is loaded, the download waits for its onAdClosed, and the listener
                // goes once it has run; otherwise the download starts at once.
                if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                    mInterstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            mInterstitialAd.setAdListener(null);
                            // The position is read here, when the ad closes, not when the button
                            // was tapped.
                            new GIFDownloadTask().execute(pager.getCurrentItem());
                        }
                    });
                    mInterstitialAd.show();
                } else {
                    new GIFDownloadTask().execute(pager.getCurrentItem());
                }


            }
        });


        findViewById(R.id.fab_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The position is read once here for the category check and again below for the
                // task; both reads happen within this one click, so they give the same page.
                model = mResources.get(pager.getCurrentItem());

                // String.matches treats the constant as a regular expression that must match the
                // whole category, so a plain-text constant acts as an exact match. Both listed
                // categories go to GIFDownloadShareTask, which shares the file's bytes unchanged;
                // any other category goes through ShareTask, which decodes a single Bitmap and
                // re-encodes it as PNG, so an animated source is shared as a still frame.
                if (model.getImageCategory().matches(Constants.CATEGORY_NEWGIF)) {
                    new GIFDownloadShareTask().execute(pager.getCurrentItem());

                }else if (model.getImageCategory().matches(Constants.CATEGORY_CHRISTMAS)){

                    new GIFDownloadShareTask().execute(pager.getCurrentItem());

                } else {
                    new ShareTask().execute(pager.getCurrentItem());
                }
            }
        });

    }


//this is show snacbar for download image

    private void showSnackbar(final File save_file, String folder) {

        Snackbar snackbar = Snackbar.make(coordinatorLayout, "Image Saved Successfully in" + folder + " !", Snackbar.LENGTH_INDEFINITE)
                .setAction("View Image", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent();
                        intent.setAction(android.content.Intent.ACTION_VIEW);
                        Uri uri = Uri.parse("file://" + save_file.getAbsolutePath());
                        intent.setDataAndType(uri, "image/*");
                        startActivity(intent);

                    }
                });
        snackbar.setActionTextColor(Color.YELLOW);
        View snackbarView = snackbar.getView();
        // snackbar_text is the design library's id for the message TextView inside the Snackbar's
        // layout.
        TextView textView = (TextView) snackbarView.findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.WHITE);
        snackbar.show();
    }


    private void setWallpaper(int pos) {

        // The bar shown here is hidden by downloadandSetWall's onPostExecute, whether or not the
        // download worked.
        progressBar_gif.setVisibility(View.VISIBLE);
        new downloadandSetWall().execute(pos);
    }
//   download and set Wallpaper

    private class downloadandSetWall extends AsyncTask<Integer, Integer, Bitmap> {
        @Override
        protected Bitmap doInBackground(Integer... integers) {
            Bitmap mWall = null;
            try {
                // Picasso's get() loads synchronously, so it runs here on the background thread;
                // on an IOException, mWall stays null and null is what onPostExecute receives.
                mWall = Picasso.with(SliderGIFActivity.this).load(mResources.get(integers[0]).getImageUrl()).get();
            } catch (IOException e) {
                e.printStackTrace();
            }

            return mWall;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            progressBar_gif.setVisibility(View.GONE);
            WallpaperManager wallpaperManager = WallpaperManager.getInstance(SliderGIFActivity.this);
            // Requests the size the system already reports as its minimum, before the bitmap is
            // set.
            wallpaperManager.suggestDesiredDimensions(wallpaperManager.getDesiredMinimumWidth(), wallpaperManager.getDesiredMinimumHeight());

            try {
                wallpaperManager.setBitmap(bitmap);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_slider, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.action_cancle:

                // finish() runs on the next line whether or not an ad was shown.
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }

                finish();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Downloads the item at a position, decodes it to a Bitmap and stores it as a PNG in the app
     * cache, then sends it with an ACTION_SEND that names no target package.
     */
    private class ShareTask extends AsyncTask<Integer, Void, String> {
        @Override
        protected String doInBackground(Integer... integers) {
            try {
                URL url = new URL(mResources.get(integers[0]).getImageUrl());
                Bitmap bmp = BitmapFactory.decodeStream(url.openConnection().getInputStream());

                // The file name is fixed, so each share overwrites the previous cached PNG; the
                // quality value of 100 is ignored for PNG, which is lossless.
                outputFile = new File(getCacheDir(), "myfile.png");
                FileOutputStream outPutStream = new FileOutputStream(outputFile);
                bmp.compress(Bitmap.CompressFormat.PNG, 100, outPutStream);
                outPutStream.flush();
                outPutStream.close();
                outputFile.setReadable(true, false);
            } catch (Exception e) {
                // Any failure lands here, including a null bitmap from a failed download or
                // decode; there is then no file to send.
                e.printStackTrace();
                outputFile = null;
            }


            // The return value carries nothing; success or failure reaches onPostExecute only
            // through outputFile.
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar_gif.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            progressBar_gif.setVisibility(View.GONE);
            if (outputFile == null) {
                Toast.makeText(getApplicationContext(), R.string.network_error, Toast.LENGTH_SHORT).show();
                return;
            }
            Intent share = new Intent(Intent.ACTION_SEND);

            share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(outputFile));

            share.setType("image/*");
            startActivity(share);
        }
    }


    /**
     * Fetches a GIF's raw bytes for a position, writes them unchanged to the public Downloads
     * directory and offers the file to any app through ACTION_SEND, so the animation is kept.
     */
    private class GIFDownloadShareTask extends AsyncTask<Integer, Integer, byte[]> {

        URL gifURL;

        @Override
        protected byte[] doInBackground(Integer... integers) {

            try {

                // The item comes from the position captured when the task was started. A malformed
                // URL or a failed connection returns null, which onPostExecute reports as a
                // network error.
                gifURL = new URL(mResources.get(integers[0]).getImageUrl());
                HttpURLConnection urlConnection = (HttpURLConnection) gifURL.openConnection();
                gifInputStream = urlConnection.getInputStream();
            } catch (MalformedURLException e) {
                e.printStackTrace();
                return null;
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }

            // streamToBytes also returns null on a read error, which then takes the same null path
            // in onPostExecute.
            array = streamToBytes(gifInputStream);
            return array;
        }

        @Override
        protected void onPostExecute(byte[] bytes) {
            // The bar is hidden before the null check, so it also disappears on failure.
            progressBar_gif.setVisibility(View.GONE);
            if (bytes == null) {
                Toast.makeText(getApplicationContext(), R.string.network_error, Toast.LENGTH_SHORT).show();
                return;
            }

            // The millisecond timestamp gives each save its own name unless two saves fall in the
            // same millisecond, so earlier GIFs in Downloads are normally not overwritten.
            File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "gifImage" + System.currentTimeMillis() + ".gif");

            try {
                FileOutputStream fos = new FileOutputStream(file);
                fos.write(bytes);

                fos.flush();
                fos.close();

                Intent share = new Intent(Intent.ACTION_SEND);

                share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));

                share.setType("image/*");
                // The intent starts only after the file has been fully written and closed; if the
                // write throws, the exception is only logged and no share starts.
                startActivity(share);


            } catch (IOException e) {
                e.printStackTrace();
            }

        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressBar_gif.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
        }
    }


    private void showProgress() {
        // progress(true, 0) makes the dialog indeterminate. The three targeted GIF tasks call this
        // in onPreExecute and dismiss dialog in onPostExecute, which relies on no other task
        // replacing the field in between.
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this)
                .title(R.string.title_sacing)
                .content(R.string.please_wait)
                .progress(true, 0);
        dialog = builder.build();

        dialog.show();
    }

    private class GIFfbTask extends AsyncTask<Integer, Integer, byte[]> {

        URL gifURL;
        /**
         * When false, the share is aimed at one installed app and ends with a toast if that app is
         * absent; every call in this activity passes false.
         */
        Boolean isAllShare;

        public GIFfbTask(boolean isAllShare) {
            this.isAllShare = isAllShare;
        }

        @Override
        protected byte[] doInBackground(Integer... integers) {
            try {
                gifURL = new URL(mResources.get(integers[0]).getImageUrl());
                HttpURLConnection urlConnection = (HttpURLConnection) gifURL.openConnection();
                gifInputStream = urlConnection.getInputStream();
            } catch (MalformedURLException e) {
                e.printStackTrace();
                return null;
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
            array = streamToBytes(gifInputStream);
            return array;
        }

        @Override
        protected void onPostExecute(byte[] bytes) {
            // The dialog came from this task's own onPreExecute, so it is dismissed first, on
            // success and on failure alike.
            dialog.dismiss();
            if (bytes == null) {
                Toast.makeText(getApplicationContext(), R.string.network_error, Toast.LENGTH_SHORT).show();
                return;
            }

            File path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);

            File file = new File(path, "gifImage" + System.currentTimeMillis() + ".gif");

            try {
                // mkdirs creates the Downloads directory if it is absent and has no effect if it
                // already exists.
                path.mkdirs();
                FileOutputStream fos = new FileOutputStream(file);
                fos.write(bytes);
                fos.flush();
                fos.close();


                Intent share = new Intent(Intent.ACTION_SEND);

                // The GIF is already saved before this lookup, so a missing target app still
                // leaves the file in Downloads.
                if (!isAllShare) {
                    // throws NameNotFoundException when the app is missing
                    getPackageManager().getPackageInfo("com.facebook.katana", PackageManager.GET_META_DATA);
                    share.setPackage("com.facebook.katana");
                }
                share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));

                share.setType("image/*");
                startActivity(share);

            } catch (IOException e) {
                e.printStackTrace();
            } catch (PackageManager.NameNotFoundException e) {
                Toast.makeText(getApplicationContext(), "Facebook not Installed", Toast.LENGTH_SHORT).show();
            }


        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgress();
        }
    }

    private class GIFInstagramTask extends AsyncTask<Integer, Integer, byte[]> {

        URL gifURL;
        Boolean isAllShare;

        public GIFInstagramTask(boolean isAllShare) {
            this.isAllShare = isAllShare;
        }

        @Override
        protected byte[] doInBackground(Integer... integers) {
            try {
                gifURL = new URL(mResources.get(integers[0]).getImageUrl());
                HttpURLConnection urlConnection = (HttpURLConnection) gifURL.openConnection();
                gifInputStream = urlConnection.getInputStream();
            } catch (MalformedURLException e) {
                e.printStackTrace();
                return null;
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }

            array = streamToBytes(gifInputStream);
            return array;
        }

        @Override
        protected void onPostExecute(byte[] bytes) {

            dialog.dismiss();
            if (bytes == null) {
                Toast.makeText(getApplicationContext(), R.string.network_error, Toast.LENGTH_SHORT).show();
                return;
            }

            File path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);

            File file = new File(path, "gifImage" + System.currentTimeMillis() + ".gif");

            try {
                path.mkdirs();
                FileOutputStream fos = new FileOutputStream(file);
                fos.write(bytes);
                fos.flush();
                fos.close();
                Intent share = new Intent(Intent.ACTION_SEND);

                if (!isAllShare) {
                    // When the package is not installed, this throws NameNotFoundException, which
                    // skips both setPackage and startActivity and leads to the toast below.
                    getPackageManager().getPackageInfo("com.instagram.android", PackageManager.GET_META_DATA);
                    share.setPackage("com.instagram.android");
                }
                share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));

                share.setType("image/*");
                startActivity(share);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (PackageManager.NameNotFoundException e) {
                Toast.makeText(getApplicationContext(), "Instagram not Installed", Toast.LENGTH_SHORT).show();
            }

        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgress();
        }
    }

    private class GIFDownloadAndShareTask extends AsyncTask<Integer, Integer, byte[]> {

        URL gifURL;
        Boolean isAllShare;

        public GIFDownloadAndShareTask(boolean isAllShare) {
            this.isAllShare = isAllShare;
        }

        @Override
        protected byte[] doInBackground(Integer... integers) {
            try {

                gifURL = new URL(mResources.get(integers[0]).getImageUrl());
                HttpURLConnection urlConnection = (HttpURLConnection) gifURL.openConnection();
                gifInputStream = urlConnection.getInputStream();
            } catch (MalformedURLException e) {
                e.printStackTrace();
                return null;
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }

            array = streamToBytes(gifInputStream);
            return array;
        }

        @Override
        protected void onPostExecute(byte[] bytes) {

            dialog.dismiss();
            if (bytes == null) {
                Toast.makeText(getApplicationContext(), R.string.network_error, Toast.LENGTH_SHORT).show();
                return;
            }

            File path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);

            File file = new File(path, "gifImage" + System.currentTimeMillis() + ".gif");

            try {
                path.mkdirs();
                FileOutputStream fos = new FileOutputStream(file);
                fos.write(bytes);
                fos.flush();
                fos.close();

                Intent share = new Intent(Intent.ACTION_SEND);

                if (!isAllShare) {
                    getPackageManager().getPackageInfo("com.whatsapp", PackageManager.GET_META_DATA);
                    share.setPackage("com.whatsapp");
                }
                // getUriForFile needs a FileProvider registered under this authority whose paths
                // cover the Downloads directory; otherwise it throws IllegalArgumentException,
                // which neither catch below handles.
                share.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(SliderGIFActivity.this,"com.Obritra.sst.dreasses.provider",file));

                share.setType("image/*");
                startActivity(share);

            } catch (IOException e) {
                e.printStackTrace();
            } catch (PackageManager.NameNotFoundException e) {
                Toast.makeText(getApplicationContext(), "WhatsApp not Installed", Toast.LENGTH_SHORT).show();
            }

        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgress();
        }

    }




    /**
     * Saves the current GIF's raw bytes to Downloads and confirms through showSnackbar, whose
     * action can open the saved file.
     */
    private class GIFDownloadTask extends AsyncTask<Integer, Integer, byte[]> {

        URL gifURL;

        @Override
        protected byte[] doInBackground(Integer... params) {
            try {
                gifURL = new URL(mResources.get(params[0]).getImageUrl());
                HttpURLConnection urlConnection = (HttpURLConnection) gifURL.openConnection();
                gifInputStream = urlConnection.getInputStream();
            } catch (MalformedURLException e) {
                e.printStackTrace();
                return null;
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
            array = streamToBytes(gifInputStream);
            return array;
        }

        @Override
        protected void onPostExecute(byte[] bytes) {

            // The bar is hidden before the null check, so a failed download still clears it.
            progressBar_gif.setVisibility(View.GONE);
            if (bytes == null) {
                Toast.makeText(getApplicationContext(), R.string.network_error, Toast.LENGTH_SHORT).show();
                return;
            }

            File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "gifImage" + System.currentTimeMillis() + ".gif");
            try {
                FileOutputStream fos = new FileOutputStream(file);
                fos.write(bytes);

                fos.flush();
                fos.close();

                // Reached only after the bytes have been written and the stream closed, so the
                // snackbar never points at a half-written file.
                showSnackbar(file, "Downloads");

            } catch (IOException e) {
                e.printStackTrace();
            }

        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressBar_gif.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
        }
    }

    /**
     * Reads the whole stream into memory in chunks of 3145728 bytes (3 × 1024 × 1024, i.e. 3 MiB).
     * The output buffer starts at the same size, so a GIF of up to 3 MiB is copied without that
     * array growing. The stream must not be null. A read error returns null, as a failed
     * connection does, so no truncated GIF is saved.
     */
    private byte[] streamToBytes(InputStream is) {
        ByteArrayOutputStream output = new ByteArrayOutputStream(3145728);
        byte[] buffer = new byte[3145728];
        int len;

        try {
            // read returns -1 only at the end of the stream; each pass appends exactly the len
            // bytes just read, so short reads are handled.
            while ((len = is.read(buffer)) >= 0) {
                output.write(buffer, 0, len);
            }
        } catch (IOException e) {
            return null;
        }
        return output.toByteArray();
    }

    /**
     * Downloads the item at a position, decodes it to a Bitmap and saves it as a PNG in the root
     * of external storage, named from the current time in the pattern yyyyMMdd_HH_mm_ss followed
     * by new.png.
     */
    private class LongTask extends AsyncTask<Integer, Void, String> {
        @Override
        protected String doInBackground(Integer... integers) {
            try {

                URL url = new URL(mResources.get(integers[0]).getImageUrl());
                // img and file are activity fields, so onPostExecute reads what this background
                // run left in them.
                img = BitmapFactory.decodeStream(url.openConnection().getInputStream());

                String extStorageDirectory = Environment.getExternalStorageDirectory()
                        .toString();


                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HH_mm_ss");
                String currentTimeStamp = dateFormat.format(new Date());


                file = new File(extStorageDirectory, currentTimeStamp + "new.png");

                OutputStream outStream = new FileOutputStream(file);
                img.compress(Bitmap.CompressFormat.PNG, 100, outStream);
                outStream.flush();
                outStream.close();

            } catch (IOException e) {
                Log.e("saveImage()", e.getMessage());
            }

            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar_gif.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            progressBar_gif.setVisibility(View.GONE);
            // The snackbar names the "Storage" folder and opens the file stored in the field by
            // doInBackground.
            showSnackbar(file, "Storage");
        }
    }

    /**
     * Unlike the other GIF tasks, it takes a URL string, not a pager position, and keeps its bytes
     * in gif_array. On success it clears the current wallpaper and opens the system live-wallpaper
     * screen set to the NyanNyanService component.
     */
    private class GIFTask extends AsyncTask<String, Integer, byte[]> {
        URL gifURL;

        @Override
        protected byte[] doInBackground(String... params) {


            try {
                gifURL = new URL(params[0]);
                HttpURLConnection urlConnection = (HttpURLConnection) gifURL.openConnection();
                gifInputStream = urlConnection.getInputStream();
            } catch (MalformedURLException e) {
                e.printStackTrace();
                return null;
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
            gif_array = streamToBytes(gifInputStream);
            return gif_array;
        }

        @Override
        protected void onPostExecute(byte[] bytes) {
            super.onPostExecute(bytes);
            progressBar_gif.setVisibility(View.GONE);
            // The downloaded bytes are only checked for null here; this method does not otherwise
            // use them.
            if (bytes == null) {
                Toast.makeText(getApplicationContext(), R.string.network_error, Toast.LENGTH_SHORT).show();
                return;
            }

            WallpaperManager wallpaperManager = WallpaperManager.getInstance(SliderGIFActivity.this);
            try {
                // clear() restores the system default wallpaper; an IOException is logged and the
                // live-wallpaper screen still opens.
                wallpaperManager.clear();
            } catch (IOException e) {
                e.printStackTrace();
            }


            Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
            // EXTRA_LIVE_WALLPAPER_COMPONENT names the one service the change screen should
            // present, instead of the full wallpaper list.
            intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(SliderGIFActivity.this, NyanNyanService.class));

            Log.i("Intent....", "...." + intent);
            startActivity(intent);

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar_gif.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            // Uses values[0] as the bar's progress, so any publishProgress call must pass at least
            // one value.
            progressBar_gif.setProgress(values[0]);
        }
    }
}
