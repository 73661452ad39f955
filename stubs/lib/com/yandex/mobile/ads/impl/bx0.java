// Stand-in for com.yandex.mobile.ads.impl.bx0 (Yandex Mobile Ads internal, not served): a media download; b_2 hears its state changes.
package com.yandex.mobile.ads.impl;

public class bx0 {
    public interface b_2 {
        void a(bx0 download, int state);
    }
}
