/*
 * Holds only the context it is constructed with; no other behaviour.
 */
package org.telegram.messenger.helper;

import android.content.Context;

public class ProxyManager {

    private final Context context;

    public ProxyManager(Context context) {
        this.context = context;
    }
}
