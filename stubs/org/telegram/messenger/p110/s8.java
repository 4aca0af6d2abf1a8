package org.telegram.messenger.p110;

import android.content.Context;

/**
 * Stand-in for the app's storage object, which AppHelper.getStorage() hands out. It keeps the
 * context.
 */
public class s8 {

    final Context context;

    s8(Context context) {
        this.context = context;
    }
}
