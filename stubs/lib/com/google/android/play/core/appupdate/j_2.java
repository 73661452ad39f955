// Stand-in for an R8-merged Play Core class of the app's build (kind 5: the success listener of an asset pack
// sync, given the pack storage); Play Core's asset delivery is not served.
package com.google.android.play.core.appupdate;

public final class j_2 {
    public final int kind;
    public final Object target;

    public j_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
