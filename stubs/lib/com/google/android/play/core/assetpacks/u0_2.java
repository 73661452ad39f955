// Stand-in for Play Core's internal bundle key helper (com.google.android.play:core 1.10 asset delivery; not served).
package com.google.android.play.core.assetpacks;

public final class u0_2 {
    // Per-pack keys of a session bundle, e.g. "status:pack".
    public static String X(String key, String packName) {
        return key + ":" + packName;
    }
}
