// Stand-in for the consent SDK, which no registry here serves: the user is never in the EEA, so no dialog is shown.
package com.ayoubfletcher.consentsdk;

import android.app.Dialog;
import android.content.Context;
import com.google.android.gms.ads.AdRequest;

public class ConsentSDK {
    private final Context context;

    private ConsentSDK(Context context) {
        this.context = context;
    }

    public static boolean isUserLocationWithinEea(Context context) {
        return false;
    }

    public static AdRequest getAdRequest(Context context) {
        return new AdRequest();
    }

    public void checkConsent(ConsentCallback callback) {
        // Outside the EEA there is nothing to ask; a never-shown dialog keeps dismiss() in the callback safe.
        if (Builder.dialog == null) {
            Builder.dialog = new Dialog(context);
        }
        callback.onResult(false);
    }

    public abstract static class ConsentCallback {
        public abstract void onResult(boolean isRequestLocationInEeaOrUnknown);
    }

    public static class Builder {
        public static Dialog dialog;

        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder addCustomLogTag(String tag) {
            return this;
        }

        public Builder addPrivacyPolicy(String url) {
            return this;
        }

        public Builder addPublisherId(String publisherId) {
            return this;
        }

        public ConsentSDK build() {
            return new ConsentSDK(context);
        }
    }
}
