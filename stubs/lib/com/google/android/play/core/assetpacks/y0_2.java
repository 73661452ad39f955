// Stand-in for Play Core's internal callable run under the session store's lock (com.google.android.play:core 1.10 asset delivery; not served).
package com.google.android.play.core.assetpacks;

public interface y0_2 {
    Object b();
}
