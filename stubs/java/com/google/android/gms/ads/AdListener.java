// Stand-in for the ad service's listener, which is not served here: no ad ever closes.
package com.google.android.gms.ads;

/**
 * Has only onAdClosed; the real AdListener has more callbacks.
 */
public abstract class AdListener {

    public void onAdClosed() {
    }
}
