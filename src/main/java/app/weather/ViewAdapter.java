/*
 * Implements several unrelated callback interfaces in one class; kind selects the behavior inside
 * apply and accepts, and the other methods return fixed results. apply either throws a
 * SynchronizationException wrapping the given Throwable, reports whether a cursor has a next row,
 * or encodes an object to bytes. accepts works as a validator: its string kinds reject empty
 * strings and its long kinds reject negatives. PopupAds uses kind 0 as a Volley error listener.
 */
package app.weather;

import android.content.Context;
import android.database.Cursor;
import android.os.Build;
import android.view.ViewGroup;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.datatransport.Encoding;
import com.google.android.datatransport.runtime.synchronization.SynchronizationException;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.platforminfo.LibraryVersionComponent;

import e7.v_2;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import kotlin.jvm.internal.Intrinsics;

import l7.y_2;

import p9.s_2;
import p9.u;

import r3.q_2;

import u9.k_2;

public final class ViewAdapter implements Response.ErrorListener, q_2.a_2, LibraryVersionComponent.VersionExtractor<Context>, Continuation, y_2.a_2, p9.i_2, d9.ValueRule, s_2.a_2 {

    /**
     * Set at construction and read only by apply and accepts, each of which has its own set of
     * meaningful values.
     */
    public final int kind;

    @Override
    public final Object apply(Object obj) {
        switch (this.kind) {
            // Kinds 2 and 3 never return: each wraps the given cause with a timeout message, the
            // first about opening the database and the second about taking the lock.
            case 2: {
                Throwable it = (Throwable) obj;
                Encoding staticField = q_2.g;
                throw new SynchronizationException("Timed out while trying to open db.", it);
            }
            case 3: {
                Throwable it2 = (Throwable) obj;
                Encoding staticField = q_2.g;
                throw new SynchronizationException("Timed out while trying to acquire the lock.", it2);
            }
            case 4:
                Cursor it3 = (Cursor) obj;
                // Kind 4 moves the cursor forward one row as a side effect and returns true only
                // if that row exists.
                return Boolean.valueOf(it3.moveToNext());
            default:
                f7.b_2 it4 = (f7.b_2) obj;
                u6.h_2 protobufEncoder = v_2.a;
                ByteArrayOutputStream testOutputStream = new ByteArrayOutputStream();
                try {
                    // Any other kind encodes the object with the encoder in v_2.a. An IOException
                    // is swallowed, so a failed encoding returns only the bytes written so far,
                    // which may be an empty array.
                    protobufEncoder.a(it4, testOutputStream);
                } catch (IOException unused) {
                }
                return testOutputStream.toByteArray();
        }
    }

    public ViewAdapter(int kind) {
        this.kind = kind;
    }

    @Override
    public final boolean accepts(Object obj) {
        // Kind 12 accepts anything, and 13 rejects only the empty string. Kind 14, kinds 16, 18,
        // 19, 26, 27 and 28, and the default all need a string of at least one character. Kinds
        // 20, 22, 23 and 24 accept any long from 0 up, so -1 fails. The default label sits
        // mid-switch but still catches only kinds with no case, such as 15 or 21.
        switch (this.kind) {
            case 12: {
                ViewAdapter staticField = d9.b_2.a;
                return true;
            }
            case 13:
                String it = (String) obj;
                return !it.isEmpty();
            case 14:
                String it2 = (String) obj;
                // These null checks throw before the length is read, so a null string raises an
                // exception instead of returning false.
                Intrinsics.checkNotNullParameter(it2, "it");
                return it2.length() > 0;
            default: {
                String it3 = (String) obj;
                d9.i_2 staticField = u9.l.f;
                Intrinsics.checkNotNullParameter(it3, "it");
                return it3.length() >= 1;
            }
            case 16:
                String it4 = (String) obj;
                Intrinsics.checkNotNullParameter(it4, "it");
                return it4.length() >= 1;
            case 18: {
                String it5 = (String) obj;
                model.MultiCallback staticField = u9.d.a;
                Intrinsics.checkNotNullParameter(it5, "it");
                return it5.length() >= 1;
            }
            case 19: {
                String it6 = (String) obj;
                h3.b_2 staticField = u9.f_2.a;
                Intrinsics.checkNotNullParameter(it6, "it");
                return it6.length() >= 1;
            }
            case 20: {
                long longValue = ((Long) obj).longValue();
                r9.b_2<Long> staticField = u9.h_2.e;
                return longValue >= 0;
            }
            case 22: {
                long longValue2 = ((Long) obj).longValue();
                r9.b_2<Long> staticField = u9.h_2.e;
                return longValue2 >= 0;
            }
            case 23: {
                long longValue3 = ((Long) obj).longValue();
                r9.b_2<Long> staticField = u9.i_2.e_4;
                return longValue3 >= 0;
            }
            case 24: {
                long longValue4 = ((Long) obj).longValue();
                r9.b_2<Long> staticField = u9.i_2.e_4;
                return longValue4 >= 0;
            }
            case 26: {
                String it7 = (String) obj;
                r9.b_2<u9.j_2.c_2> staticField = u9.j_2.f;
                Intrinsics.checkNotNullParameter(it7, "it");
                return it7.length() >= 1;
            }
            case 27: {
                String it8 = (String) obj;
                r9.b_2<u9.j_2.c_2> staticField = k_2.g_4;
                Intrinsics.checkNotNullParameter(it8, "it");
                return it8.length() >= 1;
            }
            case 28: {
                String it9 = (String) obj;
                r9.b_2<u9.j_2.c_2> staticField = k_2.g_4;
                Intrinsics.checkNotNullParameter(it9, "it");
                return it9.length() >= 1;
            }
        }
    }

    @Override
    public final Object then(Task completedTask) {
        Object staticField = e7.l.c;
        // Ignores the completed task and yields the Integer 403.
        return 403;
    }

    @Override
    public final u.a_2 f(ViewGroup parent, l0.b_2 binding, z1.e_2 callback) {
        return new p9.h_2(parent, binding, callback);
    }

    @Override
    public final String extract(Context context) {
        // Returns the minimum SDK as text on API 24 and later, where ApplicationInfo.minSdkVersion
        // exists; earlier devices or a null ApplicationInfo give the empty string.
        return context.getApplicationInfo() != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? String.valueOf(context.getApplicationInfo().minSdkVersion) : "";
    }

    @Override
    public final int e() {
        int staticField = s_2.r;
        // Returns Integer.MAX_VALUE whatever the state.
        return Integer.MAX_VALUE;
    }

    @Override
    public final void a(boolean z) {
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
    }
}
