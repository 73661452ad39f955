// Stand-in for Play Core's internal asset pack extraction task (session id b) (com.google.android.play:core 1.10 asset delivery; not served).
package com.google.android.play.core.assetpacks;

public abstract class r0_2 {
    public int b;
}
