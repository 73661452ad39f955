// Stand-in for Play Core's internal session state: a session id, c the pack (a its name, d its status) (com.google.android.play:core 1.10 asset delivery; not served).
package com.google.android.play.core.assetpacks;

public class w0 {
    public int a;
    public Pack c;

    public static class Pack {
        public String a;
        public int d;
    }
}
