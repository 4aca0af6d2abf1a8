/*
 * Holds only the context it is constructed with; no other behaviour.
 */
package org.telegram.messenger.helper;

import android.content.Context;

public class DataManager {

    private final Context context;

    public DataManager(Context context) {
        this.context = context;
    }
}
