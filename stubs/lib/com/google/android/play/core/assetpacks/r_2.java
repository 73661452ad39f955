// Stand-in for Play Core's internal extraction service: session store g, extractor loop h (com.google.android.play:core 1.10 asset delivery; not served).
package com.google.android.play.core.assetpacks;

public class r_2 {
    public z0_2 g;
    public n0_2 h;
}
