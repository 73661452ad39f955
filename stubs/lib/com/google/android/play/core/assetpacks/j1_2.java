// Stand-in for Play Core's internal extraction task that moves a pack version into place (name c, d and e passed to the storage) (com.google.android.play:core 1.10 asset delivery; not served).
package com.google.android.play.core.assetpacks;

public class j1_2 extends r0_2 {
    public Object c;
    public int d;
    public long e;
}
