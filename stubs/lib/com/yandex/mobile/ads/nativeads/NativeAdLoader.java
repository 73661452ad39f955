// Stand-in for com.yandex.mobile.ads.nativeads.NativeAdLoader (Yandex Mobile Ads, not served): no network; a load
// hands a plain placeholder ad to the listener on the main looper.
package com.yandex.mobile.ads.nativeads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class NativeAdLoader {
    private NativeAdLoadListener listener;

    public NativeAdLoader(Context context) {
    }

    public void setNativeAdLoadListener(NativeAdLoadListener listener) {
        this.listener = listener;
    }

    public void loadAd(NativeAdRequestConfiguration configuration) {
        // Never fails here, unlike the networked real loader.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onAdLoaded(new NativeAd(configuration.adUnitId));
            }
        });
    }
}
