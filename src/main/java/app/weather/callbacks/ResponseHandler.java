/*
 * Another multi-interface callback, this one holding only a kind number and no other object, so
 * each method works from its argument alone. apply decodes a cursor into TransportContext objects.
 * extract reports either the target SDK or the installer package name. accepts and isValid are
 * sign or size checks chosen by kind. onErrorResponse, a and e do nothing with their input, so a
 * JsonRequest given a ResponseHandler as its error listener drops failures.
 */
package app.weather.callbacks;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.util.Base64;

import apps.weathermon.weatherapp.ActivityCitySearch;
import apps.weathermon.weatherapp.MainActivity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.datatransport.Encoding;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.util.PriorityMapping;
import com.google.firebase.platforminfo.LibraryVersionComponent;

import model.MultiCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public final class ResponseHandler implements Response.ErrorListener, r3.q_2.a_2, LibraryVersionComponent.VersionExtractor<Context>, x8.m_2, d9.ListRule, d9.b_2.a_2, d9.ValueRule {
    public final int kind;

    /**
     * Reads columns 1 to 3 of each row as backend name, priority through PriorityMapping, and
     * Base64 extras, leaving extras null when the column is null. Column 0 is not read.
     */
    public final Object apply(Object obj) {
        Encoding encoding = r3.q_2.g;
        Cursor cursor = (Cursor) obj;
        ArrayList arrayList = new ArrayList();
        while (cursor.moveToNext()) {
            TransportContext.Builder builder = TransportContext.builder();
            builder.setBackendName(cursor.getString(1));
            builder.setPriority(PriorityMapping.valueOf(cursor.getInt(2)));
            String string = cursor.getString(3);
            builder.setExtras(string == null ? null : Base64.decode(string, 0));
            TransportContext transportContext = builder.build();
            arrayList.add(transportContext);
        }
        return arrayList;
    }

    /**
     * Kind 5 gives targetSdkVersion as text, or an empty string without ApplicationInfo. Any other
     * kind gives the installer package name with spaces and slashes turned into underscores, so "a
     * b/c" becomes "a_b_c". It returns an empty string when no installer is recorded.
     */
    public final String extract(Context context) {
        ApplicationInfo applicationInfo;
        String str2 = "";
        switch (this.kind) {
            case 5:
                applicationInfo = context.getApplicationInfo();
                return applicationInfo != null ? String.valueOf(applicationInfo.targetSdkVersion) : str2;
            default:
                String installerPackageName = context.getPackageManager().getInstallerPackageName(context.getPackageName());
                if (installerPackageName != null) {
                    str2 = installerPackageName.replace(' ', '_').replace('/', '_');
                }
                return str2;
        }
    }

    /**
     * Long kinds (16, 18, 19, 20 and any unlisted kind) accept zero and above. String kinds (10,
     * 12, 13, 14, 22, 23, 24, 26) accept any non-empty string. For example, kind 16 rejects -1L
     * and kind 22 rejects "". Passing the other type throws ClassCastException.
     */
    public final boolean accepts(Object obj) {
        switch (this.kind) {
            case 16:
                long longValue = (Long) obj;
                r9.b_2<Long> constant = u9.h_2.e;
                return longValue >= 0;
            case 18:
                long longValue2 = (Long) obj;
                r9.b_2<Long> constant2 = u9.i_2.e_4;
                return longValue2 >= 0;
            case 19:
                long longValue3 = (Long) obj;
                r9.b_2<Long> constant3 = u9.i_2.e_4;
                return longValue3 >= 0;
            case 20:
                long longValue4 = (Long) obj;
                r9.b_2<Long> constant4 = u9.i_2.e_4;
                return longValue4 >= 0;
            case 22:
                String str = (String) obj;
                r9.b_2<u9.j_2.c_2> constant5 = u9.j_2.f;
                return str.length() >= 1;
            case 23:
                String str2 = (String) obj;
                r9.b_2<u9.j_2.c_2> constant6 = u9.k_2.g_4;
                return str2.length() >= 1;
            case 24:
                String str3 = (String) obj;
                r9.b_2<u9.j_2.c_2> constant7 = u9.k_2.g_4;
                return str3.length() >= 1;
            case 26:
                String str4 = (String) obj;
                e7.o_2 constant8 = u9.l.c_2.d;
                return str4.length() >= 1;
            case 10:
                String str5 = (String) obj;
                return str5.length() > 0;
            case 12:
                String str6 = (String) obj;
                ResponseHandler constant9 = u9.b_2.a;
                return str6.length() >= 1;
            case 13:
                String str7 = (String) obj;
                MultiCallback constant10 = u9.d.a;
                return str7.length() >= 1;
            case 14:
                String str8 = (String) obj;
                return str8.length() >= 1;
            default:
                long longValue5 = (Long) obj;
                r9.b_2<Long> constant11 = u9.q_2.h;
                return longValue5 >= 0;
        }
    }

    /**
     * Every kind requires at least one element, so an empty list fails.
     */
    public final boolean isValid(List list) {
        switch (this.kind) {
            case 25:
                d9.i_2 listConstant = u9.l.f;
                return list.size() >= 1;
            case 27:
                d9.i_2 listConstant2 = u9.n_2.i_3;
                return list.size() >= 1;
            default:
                u9.m_2 listConstant3 = u9.n_2.k_2.d_3;
                return list.size() >= 1;
        }
    }

    public ResponseHandler(int kind) {
        this.kind = kind;
    }

    public final void a(q9.e_2 value) {
    }

    /**
     * Kind 0 falls through to kind 1's break and every other kind returns, so no kind acts on the
     * error.
     */
    public final void onErrorResponse(VolleyError error) {
        switch (this.kind) {
            case 0: {
                int requestCode = ActivityCitySearch.initialIndex;
            }
            case 1: {
                break;
            }
            default: {
                JSONObject weatherJson = MainActivity.gisWeatherJson;
                return;
            }
        }
    }

    public final boolean e() {
        return false;
    }
}
