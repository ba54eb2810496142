// Stand-in for the licence library and its server (not served here): the licence server always
// refuses. Its answer arrives later on the main thread, as a server's answer would.
package com.google.android.vending.licensing;

import android.os.Handler;
import android.os.Looper;

public class LicenseChecker {
    public void checkAccess(final LicenseCheckerCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.dontAllow();
            }
        });
    }
}
