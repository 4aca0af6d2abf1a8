package me.weishu.reflection;

import android.content.Context;

/**
 * Stand-in for the library that lifts Android's hidden-API restriction. Off a device there is no
 * such restriction to lift, so it reports success.
 */
public class Reflection {

    public static int unseal(Context context) {
        // Always 0 here; the real unseal can report failure.
        return 0;
    }
}
