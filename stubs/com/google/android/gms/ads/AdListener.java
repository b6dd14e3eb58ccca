// Stand-in for the ads SDK, which no registry here serves: nothing ever loads or shows.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
