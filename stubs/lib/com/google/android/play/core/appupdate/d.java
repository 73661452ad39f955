// Stand-in for the DivKit JSON summary helper (the jsonSummary of ParsingException) that R8 merged into Play Core's
// app-update class d as h0(JSONObject); DivKit ships inside Yandex Mobile Ads, which is not served.
package com.google.android.play.core.appupdate;

import org.json.JSONObject;

public final class d {
    private d() {
    }

    public static String h0(JSONObject json) {
        return json.toString();
    }
}
