/*
 * Like ActionHandler, one class serves several callback interfaces, keeping a kind and two
 * objects, owner and payload, that each method casts to what it needs. Only onResponse switches on
 * kind: 0 selects the city-search branch and any other value the weather-update branch. apply
 * reads one transport context's stored events from SQLite and merges their metadata rows into
 * them, using ActionHandler(3, map) for the metadata cursor. JsonRequest takes a CallbackHandler
 * as the success listener of its GET requests.
 */
package app.weather.callbacks;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import apps.weathermon.weatherapp.ActivityCitySearch;
import apps.weathermon.weatherapp.Config.UpdateWorker;
import apps.weathermon.weatherapp.LocationActivity;

import app.weather.adapters.PlaceAdapter;
import app.weather.LocationMap;
import model.MultiCallback;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.datatransport.Encoding;
import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.persistence.PersistedEvent;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.gms.common.util.PlatformVersion;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public final class CallbackHandler implements Response.Listener, Response.ErrorListener, SynchronizationGuard.CriticalSection, r3.q_2.a_2, Continuation {
    public final int kind;
    public final Object owner;
    /**
     * Second argument for the callbacks: the results list for city search, the SharedPreferences
     * for weather updates, the JSON for LocationActivity, the counts map for execute and the
     * Intent for then.
     */
    public final Object payload;

    /**
     * Events are read first, then all their metadata in one IN query. Each event that has metadata
     * is swapped for a rebuilt copy carrying those name/value pairs, and events without metadata
     * come back as read. When no context id is found, no events are read and the list stays empty.
     */
    public final Object apply(Object obj) {
        Encoding encoding = r3.q_2.g;
        r3.q_2 eventStore = (r3.q_2) this.owner;
        TransportContext transportContext = (TransportContext) this.payload;
        SQLiteDatabase sQLiteDatabase = (SQLiteDatabase) obj;
        ArrayList arrayList = new ArrayList();
        Long contextId = r3.q_2.h(sQLiteDatabase, transportContext);
        if (contextId != null) {
            // The query limit is eventStore.e.c() as text, so one call reads at most that many
            // events. The cursor goes to r3.o_2, along with arrayList, through r3.q_2.k.
            r3.q_2.k(sQLiteDatabase.query("events", new String[] {"_id", "transport_name", "timestamp_ms", "uptime_ms", "payload_encoding", "payload", "code", "inline"}, "context_id = ?", new String[] {contextId.toString()}, (String) null, (String) null, (String) null, String.valueOf(eventStore.e.c())), new r3.o_2(eventStore, arrayList, transportContext, 0));
        }
        HashMap hashMap = new HashMap();
        // Commas go only between ids, so ids 4, 9 and 12 give "event_id IN (4,9,12)".
        StringBuilder sb = new StringBuilder("event_id IN (");
        for (int index = 0; index < arrayList.size(); index++) {
            sb.append(((PersistedEvent) arrayList.get(index)).getId());
            if (index < arrayList.size() - 1) {
                sb.append(',');
            }
        }
        sb.append(')');
        r3.q_2.k(sQLiteDatabase.query("event_metadata", new String[] {"event_id", "name", "value"}, sb.toString(), (String[]) null, (String) null, (String) null, (String) null), new ActionHandler(3, hashMap));
        // A ListIterator lets set replace events in place, keeping the order of the first query.
        ListIterator listIterator = arrayList.listIterator();
        while (listIterator.hasNext()) {
            PersistedEvent eventRecord = (PersistedEvent) listIterator.next();
            // getId() is boxed to Long here, matching the Long keys ActionHandler.apply stores, so
            // the lookup finds them.
            if (hashMap.containsKey(eventRecord.getId())) {
                EventInternal.Builder builder = eventRecord.getEvent().toBuilder();
                for (r3.q_2.b_2 metadataEntry : (Set<r3.q_2.b_2>) hashMap.get(eventRecord.getId())) {
                    builder.addMetadata(metadataEntry.a, metadataEntry.b);
                }
                listIterator.set(PersistedEvent.create(eventRecord.getId(), eventRecord.getTransportContext(), builder.build()));
            }
        }
        return arrayList;
    }

    public final void onResponse(Object payLoad) {
        switch (this.kind) {
            // Keeps entries whose type contains hamlet, city, village, town, suburb, place or
            // landuse. contains matches substrings, so a type of "townhall" passes too. Results
            // are appended to the payload list, so whatever it already held is shown along with
            // them.
            case 0: {
                ActivityCitySearch activityCitySearch = (ActivityCitySearch) this.owner;
                ArrayList<LocationMap> arrayList = (ArrayList) this.payload;

                JSONObject response = (JSONObject) payLoad;
                int requestCode = ActivityCitySearch.initialIndex;
                try {
                    // Each access re-reads response.getJSONArray("data"). A missing data array, an
                    // entry without type, or a kept entry without title, lat or lon throws
                    // JSONException into the catch. Rows added before that point stay in the list
                    // but are not shown.
                    for (int index = 0; index <= response.getJSONArray("data").length() - 1; index++) {
                        if (response.getJSONArray("data").getJSONObject(index).getString("type").contains("hamlet") ||
                                response.getJSONArray("data").getJSONObject(index).getString("type").contains("city") ||
                                response.getJSONArray("data").getJSONObject(index).getString("type").contains("village") ||
                                response.getJSONArray("data").getJSONObject(index).getString("type").contains("town") ||
                                response.getJSONArray("data").getJSONObject(index).getString("type").contains("suburb") ||
                                response.getJSONArray("data").getJSONObject(index).getString("type").contains("place") ||
                                response.getJSONArray("data").getJSONObject(index).getString("type").contains("landuse")) {

                            // Joins country, state and region in that order, each only if present,
                            // with ", " placed before state and region even when there is no
                            // country. Country France plus region Normandy gives "France,
                            // Normandy", and state Bavaria alone gives ", Bavaria".
                            String str = "";
                            if (response.getJSONArray("data").getJSONObject(index).has("country")) {
                                str = str + response.getJSONArray("data").getJSONObject(index).getString("country");
                            }
                            if (response.getJSONArray("data").getJSONObject(index).has("state")) {
                                str = str + ", " + response.getJSONArray("data").getJSONObject(index).getString("state");
                            }
                            if (response.getJSONArray("data").getJSONObject(index).has("region")) {
                                str = str + ", " + response.getJSONArray("data").getJSONObject(index).getString("region");
                            }

                            arrayList.add(new LocationMap(
                                    response.getJSONArray("data").getJSONObject(index).getString("title"),
                                    str,
                                    response.getJSONArray("data").getJSONObject(index).getString("lat"),
                                    response.getJSONArray("data").getJSONObject(index).getString("lon")
                            ));
                        }
                    }
                    // Each time, a new PlaceAdapter over the whole list, with a vertical
                    // LinearLayoutManager, replaces the results view's adapter.
                    activityCitySearch.progressIndicator.setVisibility(View.GONE);
                    activityCitySearch.cityAdapter = new PlaceAdapter(arrayList, activityCitySearch);
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activityCitySearch, 1, false);
                    linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                    activityCitySearch.searchResultView.setLayoutManager(linearLayoutManager);
                    activityCitySearch.searchResultView.setItemAnimator(new DefaultItemAnimator());
                    activityCitySearch.searchResultView.setAdapter(activityCitySearch.cityAdapter);
                    return;
                } catch (JSONException e) {
                    // On failure both the spinner and the results view are hidden.
                    activityCitySearch.progressIndicator.setVisibility(View.GONE);
                    activityCitySearch.searchResultView.setVisibility(View.GONE);
                    return;
                }
            }
            // Only a body with v3-wx-observations-current is kept: the whole JSON string goes
            // under worlddata in the settings file. showNotification then gets it, with stylePush
            // read from the payload preferences and true if unset. Any exception here, including
            // one from showNotification, is swallowed.
            default: {
                UpdateWorker updateWorker = (UpdateWorker) this.owner;
                SharedPreferences sharedPreferences = (SharedPreferences) this.payload;
                JSONObject jSONObject = (JSONObject) payLoad;
                try {
                    if (jSONObject.has("v3-wx-observations-current")) {
                        updateWorker.context.getSharedPreferences("settings", 4).edit().putString("worlddata", jSONObject.toString()).apply();
                        boolean stylePush = sharedPreferences.getBoolean("stylePush", true);
                        updateWorker.showNotification(jSONObject, stylePush);
                    }
                } catch (Exception unused) {
                }
            }
        }
    }

    public CallbackHandler(int kind, Object owner, Object payload) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
    }

    /**
     * Passes each payload entry to loader.i.d as (count, INVALID_PAYLOD, name). An empty map makes
     * no calls, and the result is always null.
     */
    public final Object execute() {
        q3.l loader = (q3.l) this.owner;
        Map<String, Integer> map = (Map) this.payload;
        for (Map.Entry<String, Integer> next : map.entrySet()) {
            loader.i.d(next.getValue().intValue(), n3.c_2.a_2.INVALID_PAYLOD, next.getKey());
        }
        return null;
    }

    /**
     * On any Volley error, saveOrSearchCity still gets the payload JSON fixed at construction, in
     * place of a response.
     */
    public final void onErrorResponse(VolleyError error) {
        LocationActivity locationActivity = (LocationActivity) this.owner;
        JSONObject jSONObject = (JSONObject) this.payload;
        int cityIndex = LocationActivity.DEFAULT_CITY_INDEX;
        locationActivity.saveOrSearchCity(jSONObject);
    }

    /**
     * isAtLeastO is checked first, so on older versions the result is never read and the task,
     * failed or not, is returned as is. On O or later, a result of 402 swaps in e7.l.a(context,
     * intent), continued with MultiCallback(7) on executor e7.h_2(2). Any other result returns the
     * original task.
     */
    public final Object then(Task task) {
        Context context = (Context) this.owner;
        Intent intent = (Intent) this.payload;
        Object lock = e7.l.c;
        return PlatformVersion.isAtLeastO() && ((Integer) task.getResult()).intValue() == 402 ? e7.l.a(context, intent).continueWith(new e7.h_2(2), new MultiCallback(7)) : task;
    }
}
