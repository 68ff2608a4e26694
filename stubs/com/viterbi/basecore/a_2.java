/*
 * Ad keys passed to c_2.t.
 */
package com.viterbi.basecore;

/**
 * Stand-in for the ad SDK's ad-position keys, which is not rebuilt here: the keys the fragments
 * pass to c_2.t.
 */
public class a_2 {
    public static final String b = "b";
    public static final String c = "c";
}
