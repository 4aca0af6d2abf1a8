package org.telegram.messenger.p110;

import android.content.Context;

/**
 * Stand-in for the app's storage factory: it hands out a storage object for the context.
 */
public class m9 {

    public static s8 a(Context context) {
        return new s8(context);
    }
}
