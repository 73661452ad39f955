// Stand-in for Play Core's internal asset pack manager: storage a, service provider b, executor provider d (com.google.android.play:core 1.10 asset delivery; not served).
package com.google.android.play.core.assetpacks;

public class a2_2 {
    public u a;
    public h6.q_2 b;
    public h6.q_2 d;
}
