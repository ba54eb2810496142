// Stand-in for the licence library (not served here): the answer of the licence server.
package com.google.android.vending.licensing;

public interface LicenseCheckerCallback {
    void allow();

    void dontAllow();
}
