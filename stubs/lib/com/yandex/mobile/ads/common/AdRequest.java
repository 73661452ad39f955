// Stand-in for com.yandex.mobile.ads.common.AdRequest (Yandex Mobile Ads, not served): an ad request with nothing in it.
package com.yandex.mobile.ads.common;

public final class AdRequest {
    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
