// Stand-in for Play Core's internal asset pack service: a syncs the installed packs, d reports a failed session (com.google.android.play:core 1.10 asset delivery; not served).
package com.google.android.play.core.assetpacks;

import java.util.Map;

public interface g2_2 {
    k6.j_2 a(Map packs);

    void d(int sessionId);
}
