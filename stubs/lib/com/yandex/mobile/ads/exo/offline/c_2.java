// Stand-in for com.yandex.mobile.ads.exo.offline.c_2 (Yandex's copy of ExoPlayer's DownloadManager, not served). The stand-in keeps no downloads, so a state change has nothing to update.
package com.yandex.mobile.ads.exo.offline;

import com.yandex.mobile.ads.impl.bx0;

public class c_2 {
    public static void b(c_2 manager, bx0 download, int state) {
    }
}
