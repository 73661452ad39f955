/*
 * Handles the text body of a city lookup by reading document.item[0].id. When that id is present,
 * it resets the shared retry count, appends the city to the saved search history, stores it as the
 * current city in settings and starts MainActivity. When the first item has no id, nothing happens
 * and no retry is made. Any exception from parsing, missing keys or the steps after them counts as
 * a failure and sends the lookup again through resolveCity.
 */
package app.weather.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import apps.weathermon.weatherapp.MainActivity;

import com.android.volley.Response;

import json.JsonReader;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CityResolveSuccess implements Response.Listener<String> {
    public final PlaceAdapter adapter;
    public final String city;
    public final String lat;
    public final String lon;
    public final View view;

    public CityResolveSuccess(View view, PlaceAdapter adapter, String lat, String lon, String city) {
        this.adapter = adapter;
        this.lat = lat;
        this.lon = lon;
        this.city = city;
        this.view = view;
    }

    @Override // com.android.volley.Response.Listener
    public final void onResponse(String response) {
        String resp = (String) response;
        try {
            JsonReader.JsonInput jsonInput = new JsonReader.JsonInput(resp);
            JSONObject json = new JsonReader(jsonInput).json;
            // An empty item array or a missing document key throws JSONException here, and the
            // outer catch turns that into a retry.
            if (json.getJSONObject("document").getJSONArray("item").getJSONObject(0).has("id")) {
                String cityIdString = json.getJSONObject("document").getJSONArray("item").getJSONObject(0).getString("id");
                this.adapter.retryCount = 0;
                // Add the city to the saved search history
                JSONObject regionPointData = new JSONObject();
                try {
                    regionPointData.put("city_id", cityIdString);
                    regionPointData.put("lat", this.lat);
                    regionPointData.put("lng", this.lon);
                    regionPointData.put("city_name", this.city);
                    SharedPreferences sharedPreferences = this.adapter.context.getSharedPreferences("search", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    // History is a JSON array string under "citys", starting from "[]". Each
                    // success appends a new object without checking whether the same city is
                    // already there.
                    JSONArray jsonArray = new JSONArray(sharedPreferences.getString("citys", "[]"));
                    jsonArray.put(regionPointData);
                    editor.putString("citys", jsonArray.toString()).apply();
                } catch (JSONException ignored) {
                }
                // Runs even if the history update failed. The city id is read again from the same
                // response object.
                SharedPreferences.Editor editor2 = this.adapter.context.getSharedPreferences("settings", Context.MODE_PRIVATE).edit();
                editor2.putString("city_id", json.getJSONObject("document").getJSONArray("item").getJSONObject(0).getString("id")).apply();
                editor2.putString("city_name", this.city).apply();
                editor2.putString("lat", this.lat).apply();
                editor2.putString("lng", this.lon).apply();
                // The context must be an Activity for the casts below. finishAffinity and finish
                // then close this screen and the activities below it that share its affinity.
                this.adapter.context.startActivity(new Intent(this.adapter.context, MainActivity.class));
                ((Activity) this.adapter.context).finishAffinity();
                ((Activity) this.adapter.context).finish();
            }
        } catch (Exception e) {
            PlaceAdapter placeAdapter = this.adapter;
            placeAdapter.retryCount++;
            placeAdapter.resolveCity(this.view, this.lat, this.lon, this.city);
        }
    }
}
