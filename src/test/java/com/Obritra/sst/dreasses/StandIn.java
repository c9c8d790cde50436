/*
 * Runs the stubs' ContentServer for the tests, and can swap in a server that answers every request
 * with status 500 on the same port. Because both use that port, the one base URL the app read
 * keeps reaching whichever server is up. until() polls a condition while driving Robolectric's
 * main looper, and the other helpers inspect and tap views. All state is static and shared by
 * every test in the JVM.
 */
package com.Obritra.sst.dreasses;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.sun.net.httpserver.HttpServer;

import contentserver.ContentServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.URL;
import java.time.Duration;
import java.util.concurrent.Callable;

/** Runs the content stand-in from stubs/ for the tests, and waits for the app's callbacks. */
class StandIn {
    static ContentServer server;
    /**
     * This is 0 before the first start(), so ContentServer binds to a port the system picks; every
     * later server reuses that port.
     */
    static int port;
    static HttpServer failing;
    /**
     * Volatile because the failing server's thread writes it while the test thread reads it in
     * until().
     */
    static volatile int failed;

    /** Points Constants.BASE_URL at the stand-in; call it before the app first reads Constants. */
    static void start() throws Exception {
        if (failing != null) {
            failing.stop(0);
            failing = null;
        }
        if (server == null) {
            server = new ContentServer(new File("stubs/content"), port);
            port = new URL(server.baseUrl()).getPort();
            // Set only once, since later servers keep the same port and so the same URL.
            System.setProperty("content.base.url", server.baseUrl());
        }
    }

    static void stop() {
        server.stop();
        server = null;
    }

    /**
     * In the stand-in's place, answers every request with a server error until start(), and
     * counts the content requests it has answered.
     */
    static void fail() throws Exception {
        if (server != null) {
            stop();
        }
        failed = 0;
        failing = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        failing.createContext("/", exchange -> {
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
            if (exchange.getRequestMethod().equals("POST")) {
                failed++;
            }
        });
        failing.start();
    }

    /** Reaches a slider's last loaded item while the server fails, then again once it is back. */
    static void reachAfterAFailure(ViewPager pager, int last) throws Exception {
        fail();
        pager.setCurrentItem(last);
        // Needs exactly one failed POST; if a second one arrives before the check, the condition
        // never holds and the test fails.
        until(() -> failed == 1);
        start();
        // ViewPager ignores re-selecting its current item, so stepping back one and forward again
        // makes the app ask for the item again.
        pager.setCurrentItem(last - 1);
        pager.setCurrentItem(last);
    }

    static void until(Callable<Boolean> done) throws Exception {
        // Runs at most 1000 rounds of 10 ms, about 10 seconds; the real sleep lets the HTTP and
        // image threads run, which the looper does not drive.
        for (int i = 0; i < 1000 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(done.call());
    }

    /** Whether an image view shows a loaded picture rather than its placeholder. */
    static boolean loaded(ImageView view) {
        Drawable shown = view.getDrawable();
        if (shown instanceof TransitionDrawable) {
            // Layer 1 is the picture being faded in.
            shown = ((TransitionDrawable) shown).getDrawable(1);
        }
        return shown != null && shown.getClass().getSimpleName().matches("PicassoDrawable|GifDrawable|GlideBitmapDrawable");
    }

    /** The view of a slider's page at position, as the pager's FragmentPagerAdapter tags it. */
    static View page(FragmentActivity slider, int position) {
        // Throws NullPointerException for a page the pager has not created yet.
        return slider.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.myviewpager + ":" + position).getView();
    }

    static void tap(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // For example, a 100x40 view at (20, 300) is tapped at (70, 320).
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        View root = view.getRootView();
        root.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
