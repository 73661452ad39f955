// Stand-in for Play Core's internal asset location (storage kind, pack path, assets path) (com.google.android.play:core 1.10 asset delivery; not served).
package com.google.android.play.core.assetpacks;

public final class x_2 {
    public final int kind;
    public final String path;
    public final String assetsPath;

    public x_2(int kind, String path, String assetsPath) {
        this.kind = kind;
        this.path = path;
        this.assetsPath = assetsPath;
    }
}
