// Stand-in for Play Core's internal pack state view (com.google.android.play:core 1.10 asset delivery; not served).
package com.google.android.play.core.assetpacks;

public class n1_2 {
}
