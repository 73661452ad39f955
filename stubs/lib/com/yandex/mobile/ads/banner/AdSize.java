// Stand-in for com.yandex.mobile.ads.banner.AdSize (Yandex Mobile Ads, not served): a banner size in dp.
package com.yandex.mobile.ads.banner;

public final class AdSize {
    public final int width;
    public final int height;

    private AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public static AdSize flexibleSize(int width, int height) {
        return new AdSize(width, height);
    }
}
