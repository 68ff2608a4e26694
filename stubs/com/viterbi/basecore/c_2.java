/*
 * d() always returns the same instance, which is created when the class loads.
 */
package com.viterbi.basecore;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * Stand-in for the ad SDK, which is not rebuilt here: one instance whose calls show no ad.
 */
public class c_2 {
    private static final c_2 instance = new c_2();

    public static c_2 d() {
        return instance;
    }

    /** Would show a banner ad in container; shows none. */
    public void l(Activity activity, ViewGroup container) {
    }

    /** Would show a native ad in container; shows none. */
    public void n(Activity activity, ViewGroup container) {
    }

    /** Would show the interstitial ad of key; shows none. */
    public void t(Activity activity, String key) {
    }
}
