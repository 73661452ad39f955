// Stand-in for com.yandex.mobile.ads.impl.sg (Yandex Mobile Ads internal, not served); a_2 is its download progress listener.
package com.yandex.mobile.ads.impl;

public class sg {
    public interface a_2 {
        void a(long contentLength, long bytesDownloaded, long bytesSinceLast);
    }
}
