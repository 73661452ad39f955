/*
 * Gathers many unrelated callback interfaces in one class. The constructor stores a kind number
 * and an owner, and each callback casts owner to the type it needs and acts on it. Only get
 * switches on kind, and all other methods ignore it. A caller must therefore pair owner with the
 * interface it will be called through, or the cast throws ClassCastException. CallbackHandler, for
 * example, builds new ActionHandler(3, map) and uses its apply to read a metadata cursor. The
 * Volley success and error callbacks here delegate to the static storeConfig and openMain.
 */
package app.weather.callbacks;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.BaseBundle;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.activity.result.ActivityResultCallback;
import androidx.appcompat.widget.k1_2;

import apps.weathermon.weatherapp.LocationActivity;
import apps.weathermon.weatherapp.MainActivity;
import apps.weathermon.weatherapp.SplashScreen;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.datatransport.Encoding;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.yandex.mobile.ads.impl.bx0;

import e7.e0_2;
import e7.f0_2;
import e7.h0_2;
import e7.k0_2;
import e7.l0_2;

import java.io.IOException;
import java.util.ArrayDeque;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONException;
import org.json.JSONObject;

import p9.s_2;

public final class ActionHandler implements ActivityResultCallback, Response.Listener, Response.ErrorListener, r3.q_2.a_2, j0.d, SuccessContinuation, Continuation, OnCompleteListener, t8.n_2, p9.i_2.a_2, s_2.a_2, bx0.b_2 {
    public final int kind;
    /**
     * Every callback casts this without a check, so its runtime type must match the method that
     * will be called.
     */
    public final Object owner;

    /**
     * Starts location updates if either fine or coarse location was granted, so one approval is
     * enough. A missing key counts as false through getOrDefault, and a null value fails the null
     * checks the same way. For example, {FINE=false, COARSE=true} starts updates, while an empty
     * map does nothing.
     */
    public final void onActivityResult(Object obj) {
        LocationActivity locationActivity = (LocationActivity) this.owner;
        Map<String, Boolean> map = (Map) obj;
        int cityIndex = LocationActivity.DEFAULT_CITY_INDEX;
        Boolean firstGranted = (Boolean) map.getOrDefault("android.permission.ACCESS_FINE_LOCATION", Boolean.FALSE);
        Boolean secondGranted = (Boolean) map.getOrDefault("android.permission.ACCESS_COARSE_LOCATION", Boolean.FALSE);
        if ((firstGranted != null && firstGranted.booleanValue()) || (secondGranted != null && secondGranted.booleanValue())) {
            locationActivity.requestLocationUpdates();
            return;
        }
        return;
    }

    /**
     * Turns the h0_2 from the previous task into a pending Task for an operation built from
     * owner's string. The operation is first offered to the subscriber's store. Then a fresh
     * TaskCompletionSource is appended to the deque kept under the operation's key; the deque is
     * created on first use, so repeated keys queue in arrival order. Only after that is
     * subscriber.e() called. The returned Task completes only when that queued source is resolved
     * elsewhere.
     */
    public final Task then(Object obj) {
        String str = (String) this.owner;
        h0_2 subscriber = (h0_2) obj;
        e0_2 operation = new e0_2("S", str);
        f0_2 topicsStore = subscriber.h;
        // Under both locks the key is skipped when it is empty or contains queue.c. Otherwise a
        // k1_2 task is handed to queue.e only if adding the key to queue.d reports a change, so a
        // repeated key starts nothing new.
        synchronized (topicsStore) {
            e7.c0_2 queue = topicsStore.a;
            String str2 = operation.c;
            if (!TextUtils.isEmpty(str2) && !str2.contains(queue.c)) {
                synchronized (queue.d) {
                    if (queue.d.add(str2)) {
                        queue.e.execute(new k1_2(6, queue));
                    }
                }
            }
        }
        TaskCompletionSource taskSource = new TaskCompletionSource<>();
        synchronized (subscriber.e) {
            String c2 = operation.c;
            ArrayDeque orDefault;
            if (subscriber.e.containsKey(c2)) {
                orDefault = (ArrayDeque) subscriber.e.getOrDefault(c2, null);
            } else {
                orDefault = new ArrayDeque<>();
                subscriber.e.put(c2, orDefault);
            }
            orDefault.add(taskSource);
        }
        Task result = taskSource.getTask();
        subscriber.e();
        return result;
    }

    public final void onResponse(Object obj) {
        storeConfig((MainActivity) this.owner, (JSONObject) obj);
    }

    // Also stores the config the splash gets (listeners.StartupListener).
    public static void storeConfig(Context mainActivity, JSONObject jSONObject) {
        JSONObject jSONObject2 = MainActivity.gisWeatherJson;
        // Keys are read and applied one at a time, so a missing or wrongly typed key throws at
        // that point. Values applied before it stay saved, later ones keep their old values, and
        // the exception is swallowed. If block3id is absent, full_adId through block2id are stored
        // and nothing from block3id onward.
        try {
            SharedPreferences.Editor edit = mainActivity.getSharedPreferences("settings", Context.MODE_PRIVATE).edit();
            edit.putString("full_adId", jSONObject.getString("full_adId")).apply();
            edit.putBoolean("full_swipe", jSONObject.getBoolean("full_swipe")).apply();
            edit.putInt("showadsbytime", jSONObject.getInt("showadsbytime")).apply();
            edit.putBoolean("btnshowads", jSONObject.getBoolean("btnshowads")).apply();
            edit.putString("btnadsid", jSONObject.getString("btnadsid")).apply();
            edit.putInt("share_msg_by_runs", jSONObject.getInt("share_msg_by_runs")).apply();
            edit.putInt("blockstime", jSONObject.getInt("blockstime")).apply();
            edit.putString("block1id", jSONObject.getString("block1id")).apply();
            edit.putString("block2id", jSONObject.getString("block2id")).apply();
            edit.putString("block3id", jSONObject.getString("block3id")).apply();
            edit.putString("block4id", jSONObject.getString("block4id")).apply();
            edit.putString("block5id", jSONObject.getString("block5id")).apply();
            edit.putString("block6id", jSONObject.getString("block6id")).apply();
            edit.putBoolean("block1native", jSONObject.getBoolean("block1native")).apply();
            edit.putBoolean("block2native", jSONObject.getBoolean("block2native")).apply();
            edit.putBoolean("block3native", jSONObject.getBoolean("block3native")).apply();
            edit.putBoolean("block4native", jSONObject.getBoolean("block4native")).apply();
            edit.putBoolean("block5native", jSONObject.getBoolean("block5native")).apply();
            edit.putBoolean("block6native", jSONObject.getBoolean("block6native")).apply();
            edit.putInt("hbanner1", jSONObject.getInt("hbanner1")).apply();
            edit.putInt("hbanner2", jSONObject.getInt("hbanner2")).apply();
            edit.putInt("hbanner3", jSONObject.getInt("hbanner3")).apply();
            edit.putInt("hbanner4", jSONObject.getInt("hbanner4")).apply();
            edit.putInt("hbanner5", jSONObject.getInt("hbanner5")).apply();
            edit.putInt("hbanner6", jSONObject.getInt("hbanner6")).apply();
            edit.putString("share_text", jSONObject.getString("share_text")).apply();
            edit.putString("share_title", jSONObject.getString("share_title")).apply();
            edit.putString("share_btn_ok", jSONObject.getString("share_btn_ok")).apply();
            edit.putString("share_btn_not", jSONObject.getString("share_btn_not")).apply();
        } catch (JSONException unused) {
        }
    }

    /**
     * Maps a result Bundle to a string, taking registration_id first and then unregistered. If
     * both are absent, an error of "RST" becomes INSTANCE_ID_RESET, and any other non-null error
     * is thrown as its own message. A bundle with none of the three keys ends in
     * SERVICE_NOT_AVAILABLE after a logged warning, the same as a null bundle.
     */
    public final Object then(Task task) {
        try {
            // getResult(IOException.class) rethrows an IOException the task failed with as itself;
            // other failures arrive as RuntimeExecutionException.
            BaseBundle bundle = (Bundle) task.getResult(IOException.class);
            if (bundle == null) {
                throw new IOException("SERVICE_NOT_AVAILABLE");
            }
            String string = bundle.getString("registration_id");
            if (string == null) {
                string = bundle.getString("unregistered");
                if (string == null) {
                    String error = bundle.getString("error");
                    if ("RST".equals(error)) {
                        throw new IOException("INSTANCE_ID_RESET");
                    }
                    if (error != null) {
                        throw new IOException(error);
                    }
                    Log.w("FirebaseMessaging", "Unexpected response: " + bundle, new Throwable());
                    throw new IOException("SERVICE_NOT_AVAILABLE");
                }
            }
            return string;
        } catch (Throwable thrown) {
            // rethrow throws the caught throwable unchanged and unwrapped, so callers get the
            // original IOException even though this method declares no checked exception.
            throw rethrow(thrown);
        }
    }

    /**
     * Kind 8 looks the name up via owner.b.b and returns null on a miss. Any other kind looks it
     * up via owner.b and throws t8.b_2 "Unknown variable <name>" when the lookup or its b() value
     * is null. A null value is therefore reported the same way as an absent name.
     */
    public final Object get(String str) {
        switch (this.kind) {
            case 8:
                q7.b_2 evaluator = (q7.b_2) this.owner;
                s8.d variable = evaluator.b.b(str);
                if (variable == null) {
                    return null;
                }
                return variable.b();
            default:
                s7.g_2 variableController = (s7.g_2) this.owner;
                s8.d variable2 = variableController.b(str);
                Object value = variable2 == null ? null : variable2.b();
                if (value != null) {
                    return value;
                }
                throw new t8.b_2(Intrinsics.stringPlus("Unknown variable ", str));
        }
    }

    public ActionHandler(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    public final void a(bx0 item, int state) {
        com.yandex.mobile.ads.exo.offline.c_2.b(((com.yandex.mobile.ads.exo.offline.c_2) this.owner), item, state);
    }

    /**
     * Groups rows into the owner map by column 0 as a Long, and adds a b_2 built from columns 1
     * and 2 to that key's set, creating the set on first sight. When fed the event_metadata query
     * from CallbackHandler.apply, two rows for event 7 give {7=[b_2(n1,v1), b_2(n2,v2)]}. The
     * filled map is the real result; the return value is always null.
     */
    public final Object apply(Object obj) {
        Map map = (Map) this.owner;
        Cursor cursor = (Cursor) obj;
        Encoding encoding = r3.q_2.g;
        while (cursor.moveToNext()) {
            long eventId = cursor.getLong(0);
            Set set = (Set) map.get(Long.valueOf(eventId));
            if (set == null) {
                set = new HashSet();
                map.put(Long.valueOf(eventId), set);
            }
            set.add(new r3.q_2.b_2(cursor.getString(1), cursor.getString(2)));
        }
        return null;
    }

    /**
     * Any Volley error still moves the splash on to the main screen.
     */
    public final void onErrorResponse(VolleyError error) {
        openMain((SplashScreen) this.owner);
    }

    // Also opens the main screen after the splash got its config (listeners.StartupListener).
    public static void openMain(SplashScreen splashScreen) {
        int successCode = SplashScreen.SUCCESS_CODE;
        Intent intent = new Intent(splashScreen, MainActivity.class);
        splashScreen.startActivity(intent);
        splashScreen.finish();
    }

    /**
     * Completes pending.b with null whether the watched task succeeded or failed. trySetResult
     * just returns false if that source is already complete, so a second call does not throw.
     */
    public final void onComplete(Task task) {
        l0_2.a_2 pending = (l0_2.a_2) this.owner;
        int code = k0_2.b;
        pending.b.trySetResult(null);
    }

    public final int e() {
        return p9.d.f((p9.d) this.owner);
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
