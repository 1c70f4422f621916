package com.google.android.gms.ads;

/** Stand-in for the AdMob SDK's AdSize: only BANNER. */
public class AdSize {
    public static final AdSize BANNER = new AdSize();

    private AdSize() {
    }
}
