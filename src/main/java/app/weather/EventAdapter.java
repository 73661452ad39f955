/*
 * Routes several listener callbacks through one class: each interface method casts target to the
 * type that method expects and passes the event on. Only onSuccess reads kind, choosing between a
 * location-settings path and a messaging path. The other methods ignore kind, so the caller must
 * pair the right target with the callback it registers. In this document PopupAds uses kind 0 with
 * a Context target as the Volley response listener, which turns the returned JSON into a shown
 * PopupAd.
 */
package app.weather;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import apps.weathermon.weatherapp.LocationActivity;

import com.android.volley.Response;
import com.google.android.datatransport.Encoding;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.yandex.mobile.ads.impl.sg;

import e7.h0_2;
import e7.j0_2;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONException;
import org.json.JSONObject;

import p9.s_2;

import r3.q_2;

public final class EventAdapter implements Response.Listener, OnSuccessListener, q_2.a_2, OnCompleteListener, p9.c_2.g_2, s_2.b_2, sg.a_2 {

    /**
     * Read only by onSuccess: 1 means location settings succeeded, and any other value means a
     * messaging result.
     */
    public final int kind;

    public final Object target;

    @Override
    public final void onSuccess(Object object) {
        switch (this.kind) {
            case 1:
                LocationActivity requestPermissions = (LocationActivity) this.target;
                LocationSettingsResponse locationResult = (LocationSettingsResponse) object;
                int defaultCityIndex = LocationActivity.DEFAULT_CITY_INDEX;
                // Once location settings are satisfied, the activity is asked to start location
                // updates.
                requestPermissions.requestLocationUpdates();
                return;
            default:
                FirebaseMessaging messaging = (FirebaseMessaging) this.target;
                h0_2 messagingResult = (h0_2) object;
                // Calls e() on the result only while auto-init is enabled on the messaging
                // instance; otherwise the result is left alone.
                if (messaging.isAutoInitEnabled()) {
                    messagingResult.e();
                }
                return;
        }
    }

    public EventAdapter(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void a(long first, long second, long third) {
        com.yandex.mobile.ads.exo.offline.e_2.a((com.yandex.mobile.ads.exo.offline.e_2) this.target, first, second, third);
    }

    @Override
    public final Object apply(Object obj) {
        q_2 store = (q_2) this.target;
        Cursor cursor = (Cursor) obj;
        Encoding staticField = q_2.g;
        // Walks every row, passing column 0 as an int and column 1 as a string to d with
        // MAX_RETRIES_REACHED. An empty cursor makes no calls, and the method always returns null.
        while (cursor.moveToNext()) {
            int count = cursor.getInt(0);
            String string = cursor.getString(1);
            store.d(count, n3.c_2.a_2.MAX_RETRIES_REACHED, string);
        }
        return null;
    }

    @Override
    public final void onResponse(Object obj) {
        Context groupContextId = (Context) this.target;
        JSONObject firebaseMessages = (JSONObject) obj;
        PopupAds.PopupAd popupAd = new PopupAds.PopupAd();
        // A missing or mistyped key among title, text, image, btnClose, btnOpen, url, lable and
        // time throws JSONException before show runs, and the catch swallows it, so no popup
        // appears; time is read as an int count of seconds.
        try {
            popupAd.show(groupContextId, firebaseMessages.getString("title"), firebaseMessages.getString("text"), firebaseMessages.getString("image"), firebaseMessages.getString("btnClose"), firebaseMessages.getString("btnOpen"), firebaseMessages.getString("url"), firebaseMessages.getString("lable"), firebaseMessages.getInt("time"));
        } catch (JSONException unused) {
        }
    }

    @Override
    public final void onComplete(Task event) {
        j0_2.a((Intent) this.target);
    }

    @Override
    public final List a() {
        List list = (List) this.target;
        // Throws if the target list is null; otherwise returns that same list.
        Intrinsics.checkNotNullParameter(list, "$list");
        return list;
    }
}
