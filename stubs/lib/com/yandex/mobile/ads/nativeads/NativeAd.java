// Stand-in for com.yandex.mobile.ads.nativeads.NativeAd (Yandex Mobile Ads, not served): a placeholder ad whose
// title and body are plain texts.
package com.yandex.mobile.ads.nativeads;

import android.widget.TextView;

public class NativeAd {
    private final String adUnitId;

    NativeAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void bindNativeAd(NativeAdViewBinder binder) throws NativeAdException {
        if (binder.nativeAdView == null) {
            throw new NativeAdException("Нет представления для объявления");
        }
        // Fixed texts here, not the served ad's.
        if (binder.titleView instanceof TextView) {
            ((TextView) binder.titleView).setText("Реклама");
        }
        if (binder.bodyView instanceof TextView) {
            ((TextView) binder.bodyView).setText(adUnitId);
        }
    }
}
