// Stand-in for Play Core's internal pack manager built from storage, state view and metadata (com.google.android.play:core 1.10 asset delivery; not served).
package com.google.android.play.core.assetpacks;

public final class m1_2 {
    public final u storage;
    public final n1_2 states;
    public final e6.Metadata metadata;

    public m1_2(u storage, n1_2 states, e6.Metadata metadata) {
        this.storage = storage;
        this.states = states;
        this.metadata = metadata;
    }
}
