// Stand-in for Play Core's internal extractor loop: task steps b..g, service provider h, next-task finder i, looping flag j (com.google.android.play:core 1.10 asset delivery; not served).
package com.google.android.play.core.assetpacks;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class n0_2 {
    public static final g1.p_2 k = new g1.p_2("ExtractorLooper");
    public Step<h0_2> b;
    public Step<x1_2> c;
    public Step<h1_2> d;
    public Step<j1_2> e;
    public Step<o1_2> f;
    public Step<q1_2> g;
    public h6.q_2 h;
    public Finder i;
    public final AtomicBoolean j = new AtomicBoolean(false);

    public abstract void a(int sessionId, Exception error);

    public interface Step<T extends r0_2> {
        void a(T task);
    }

    public interface Finder {
        r0_2 a();
    }
}
