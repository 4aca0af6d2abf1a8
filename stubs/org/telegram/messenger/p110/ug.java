package org.telegram.messenger.p110;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the analytics SDK. Its builder writes one log line, at the level given, with the
 * key that it is started with. It sends nothing.
 */
public class ug {

    public static class a {

        private int logLevel;

        public a b(int logLevel) {
            this.logLevel = logLevel;
            return this;
        }

        public void a(Context context, String apiKey) {
            Log.println(logLevel, "Analytics", "started with key " + apiKey);
        }
    }
}
