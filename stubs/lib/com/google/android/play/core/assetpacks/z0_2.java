// Stand-in for Play Core's internal session store: e maps session ids to w0 states (com.google.android.play:core 1.10 asset delivery; not served).
package com.google.android.play.core.assetpacks;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;

public class z0_2 {
    public final HashMap<Integer, w0> e = new HashMap<>();

    public final synchronized Object c(y0_2 task) {
        return task.b();
    }

    // The pack a session bundle is about: the first of its "pack_names".
    public static String d(Bundle bundle) {
        ArrayList<String> names = bundle.getStringArrayList("pack_names");
        if (names == null || names.isEmpty()) {
            throw new m0_2("Session without pack received.", bundle.getInt("session_id"));
        }
        return names.get(0);
    }
}
