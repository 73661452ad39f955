// Stand-in for com.yandex.mobile.ads.exo.offline.e_2 (Yandex's copy of ExoPlayer's segment downloader, not served). The stand-in downloads nothing, so a progress report has nothing to update.
package com.yandex.mobile.ads.exo.offline;

public class e_2 {
    public static void a(e_2 downloader, long contentLength, long bytesDownloaded, long bytesSinceLast) {
    }
}
