/*
 * Holds only the context it is constructed with; no other behaviour.
 */
package org.telegram.messenger.helper;

import android.content.Context;

public class DropboxManager {

    private final Context context;

    public DropboxManager(Context context) {
        this.context = context;
    }
}
