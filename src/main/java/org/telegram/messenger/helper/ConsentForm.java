package org.telegram.messenger.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * Stand-in for the ad network's consent service: a plain dialog that asks whether ads may be
 * personalised. The answer is stored, so AppHelper.showConsentForm never shows it again; closing
 * the dialog without an answer stores nothing.
 */
public class ConsentForm {

    public static void show(Activity activity) {
        // No cancel listener is set, so backing out of the dialog stores nothing and the form can
        // be asked again.
        new AlertDialog.Builder(activity)
                .setMessage("May ads be personalised for you?")
                .setPositiveButton("Yes", answer("PERSONALIZED"))
                .setNegativeButton("No", answer("NON_PERSONALIZED"))
                .show();
    }

    private static DialogInterface.OnClickListener answer(final String result) {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // apply writes to disk in the background, but Pref reads see the new value at
                // once.
                Pref.setString(Pref.Key.SHOW_ADMOB_CONSENT_FORM_RESULT, result);
            }
        };
    }
}
