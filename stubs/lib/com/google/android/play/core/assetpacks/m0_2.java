// Stand-in for Play Core's internal extraction error for session b (com.google.android.play:core 1.10 asset delivery; not served).
package com.google.android.play.core.assetpacks;

public class m0_2 extends RuntimeException {
    public final int b;

    public m0_2(String message, int sessionId) {
        super(message);
        this.b = sessionId;
    }
}
