// Stand-in for Play Core's internal extraction task kind q1_2 (com.google.android.play:core 1.10 asset delivery; not served).
package com.google.android.play.core.assetpacks;

public class q1_2 extends r0_2 {
}
