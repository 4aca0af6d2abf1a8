/*
 * Holds only the context it is constructed with; no other behaviour.
 */
package org.telegram.messenger.helper;

import android.content.Context;

public class NetworkManager {

    private final Context context;

    public NetworkManager(Context context) {
        this.context = context;
    }
}
