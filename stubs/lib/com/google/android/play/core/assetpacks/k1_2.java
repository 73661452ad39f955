// Stand-in for Play Core's internal step that finishes a j1_2 task on the storage a (com.google.android.play:core 1.10 asset delivery; not served).
package com.google.android.play.core.assetpacks;

public class k1_2 {
    public u a;
}
