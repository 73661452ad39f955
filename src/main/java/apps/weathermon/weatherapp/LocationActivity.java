/*
 * Lets the user set their city either by typing, which opens ActivityCitySearch, or by GPS. The
 * GPS path runs from the button's permission check into requestLocationUpdates. That method first
 * turns location on through a settings resolution that returns as request 2001, then gathers fixes
 * for 5.5 s and passes the coordinates to showLocationDialog. The dialog reverse-geocodes them
 * into an editable name, and OK hands the data to saveOrSearchCity. That method resolves a city id
 * over HTTP, retrying up to 15 times, and then either stores the city and restarts MainActivity,
 * or appends it to a saved search list, broadcasts it and finishes. requestInProgress keeps a
 * second dialog or search from starting while one is pending.
 */
package apps.weathermon.weatherapp;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.Task;
import com.google.android.material.snackbar.Snackbar;
import com.yandex.metrica.YandexMetrica;

import java.util.ArrayList;
import java.util.Map;

import json.JsonReader;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LocationActivity extends AppCompatActivity {
    public static final int DEFAULT_CITY_INDEX = 0;


    public Dialog dialog;
    public LocationCallback locationCallback;
    public FusedLocationProviderClient locationClient;
    /**
     * Registered during field initialisation, because the activity-result API requires launchers
     * to be registered before the activity reaches STARTED.
     */
    public ActivityResultLauncher<String[]> permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), this::ActionHandler);
    /**
     * Both this and context are set to the activity itself in onCreate and are null before then.
     */
    public LocationActivity activity;
    public LocationActivity context;
    /**
     * Set when the reverse-geocode request is sent, and cleared by Cancel, by OK, by a parse
     * failure, or when the location-settings resolution succeeds; a network error leaves it set
     * until Cancel is pressed.
     */
    public boolean requestInProgress = false;
    /**
     * Builds up lat, lng and city_name for the current dialog, then gets city_id added once the
     * lookup succeeds.
     */
    public JSONObject pendingCityData;
    /**
     * Counts city-id lookups across calls to saveOrSearchCity; once it reaches 15, that method
     * stops retrying.
     */
    public int attemptCount = 0;
    public SwipeRefreshLayout swipeRefreshLayout;
    /**
     * A latitude of 0 is read as "no fix received yet".
     */
    public double latitude = 0, longitude = 0;
    /** One request queue for the screen's lookups, so its dispatcher threads are made once. */
    public RequestQueue queue;


    /**
     * Either asks the user to enable location, calling itself again once that succeeds, or
     * collects GPS fixes and opens the city dialog after a fixed delay.
     */
    public final void requestLocationUpdates() {

        // Does nothing while a dialog lookup is still pending.
        if (requestInProgress) return;

        locationClient = LocationServices.getFusedLocationProviderClient(this.activity);

        LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Stays 0 if the setting cannot be read, so an unreadable setting is treated the same as
        // location turned off.
        int locationMode = 0;
        try {
            locationMode = Settings.Secure.getInt(this.activity.getContentResolver(), Settings.Secure.LOCATION_MODE);

        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }

        if (locationMode == 0) {
            YandexMetrica.reportEvent("Запрос включения GPS");
            // This request only tells the settings check what accuracy is needed; no updates are
            // requested on this branch.
            LocationRequest locationRequest = LocationRequest.create();
            locationRequest.setInterval(5000L);
            locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY); // максимальная точность
            ArrayList<LocationRequest> list = new ArrayList<>();
            list.add(locationRequest);

            SettingsClient settingsClient = LocationServices.getSettingsClient(this);

            Task<LocationSettingsResponse> settingsResponseTask = settingsClient.checkLocationSettings(new LocationSettingsRequest.Builder().addAllLocationRequests(list).build());

            // On success the method runs again, re-reads the location mode and, if it is now
            // non-zero, takes the GPS branch.
            settingsResponseTask.addOnSuccessListener(this, response -> requestLocationUpdates());
            settingsResponseTask.addOnFailureListener(this, exception -> {
                // Only resolvable failures show the system prompt; any other failure ends the
                // attempt silently.
                if (exception instanceof ResolvableApiException) {
                    try {
                        // the result comes back in onActivityResult with request code 2001
                        ((ResolvableApiException) exception).startResolutionForResult(LocationActivity.this, 2001);
                    } catch (IntentSender.SendIntentException ignored) {
                    }
                }
            });

        } else {
            // The swipe layout is used only as a busy spinner; it is enabled just while spinning
            // and disabled again when the search ends.
            if (!swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(true);
                swipeRefreshLayout.setEnabled(true);
            }

            YandexMetrica.reportEvent("Поиск GPS");
            // Asks for a fix every 2 s, waits for an accurate one, and stops after 3 updates; the
            // 5.5 s timer below ends the search either way.
            LocationRequest.Builder builder = new LocationRequest.Builder(2000L);
            builder.setIntervalMillis(2000L);
            builder.setWaitForAccurateLocation(true);
            builder.setMaxUpdates(3);
            locationCallback = new LocationCallback() {
                @Override
                public void onLocationResult(LocationResult locationResult) {
                    super.onLocationResult(locationResult);
                    if (locationResult != null) {
                        // Keeps the last location of each batch, so after several callbacks the
                        // fields hold the newest fix.
                        latitude = locationResult.getLocations().get(locationResult.getLocations().size() - 1).getLatitude();
                        longitude = locationResult.getLocations().get(locationResult.getLocations().size() - 1).getLongitude();
                    }
                }
            };
            // At least one of fine or coarse permission is needed to request updates.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;
            }

            locationClient.requestLocationUpdates(builder.build(), locationCallback, Looper.getMainLooper());

            // After 5.5 s the updates stop and the latest fix is used, unless the screen has been
            // left; latitude 0 counts as no fix, so the fixed fallback coordinates are sent
            // instead and the user is warned.
            new Handler().postDelayed(() -> {
                // Updates are removed before the lifecycle check, so they stop even if the screen
                // has already closed.
                locationClient.removeLocationUpdates(locationCallback);
                if (isFinishing() || isDestroyed()) return;
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                    swipeRefreshLayout.setEnabled(false);
                }
                String lat;
                String lng;
                if (latitude != 0) {
                    lat = String.valueOf(latitude);
                    lng = String.valueOf(longitude);
                } else {
                    Snackbar snackbar = Snackbar.make(swipeRefreshLayout, getString(R.string.la_error_search_location), Snackbar.LENGTH_SHORT);
                    snackbar.getView().setBackgroundTintList(ColorStateList.valueOf(Color.RED));
                    snackbar.show();
                    lat = "51.723812";
                    lng = "36.176536";
                }

                showLocationDialog(LocationActivity.this, lat, lng);
            }, 5500);
        }
    }

    /**
     * Static, so every piece of state goes through the loc argument; it shows a dialog that cannot
     * be cancelled, fires a reverse-geocode GET, and on success lets the user edit the suggested
     * name before saving.
     */
    public static void showLocationDialog(LocationActivity loc, String latitude, String longitude) {

        // Returns early so that overlapping location searches cannot open a second dialog.
        if (loc.requestInProgress) return;

        loc.dialog = new Dialog(loc.activity);
        loc.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loc.dialog.setContentView(R.layout.select_location_dialog);
        Window window = loc.dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        window.setAttributes(wlp);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // With cancelling disabled, only the Cancel and OK buttons can close the dialog, and both
        // reset requestInProgress.
        loc.dialog.setCancelable(false);
        loc.dialog.setCanceledOnTouchOutside(false);
        loc.dialog.show();

        ProgressBar progressBar = loc.dialog.findViewById(R.id.la_progressbar);
        TextView comment = loc.dialog.findViewById(R.id.la_description);
        ImageView map = loc.dialog.findViewById(R.id.la_map);
        Button cancel = loc.dialog.findViewById(R.id.la_btn_cancel);
        Button btn_OK = loc.dialog.findViewById(R.id.la_btn_apply);
        EditText city_name = loc.dialog.findViewById(R.id.la_editor);
        TextView city_type = loc.dialog.findViewById(R.id.la_comment);

        cancel.setOnClickListener(v -> {
            loc.requestInProgress = false;
            loc.dialog.dismiss();
        });
        RequestQueue queue = loc.queue;
        String url = "https://node.windy.com/reverse/v3/" + latitude + "/" + longitude + "/14?lang=ru&v=33.0.3";
        // Set before the request is queued, so any further call returns at the guard above until
        // this one ends.
        loc.requestInProgress = true;
        loc.pendingCityData = new JSONObject();
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest
                (Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject json) {
                        try {
                            loc.pendingCityData.put("lat", latitude);
                            loc.pendingCityData.put("lng", longitude);
                            // Uses rname unless it is empty or the "undetermined" placeholder,
                            // then name, then country, then a fixed no-data text; for example,
                            // rname "" with name "Kursk" gives "Kursk". A missing key makes
                            // getString throw, which takes the catch path below instead of these
                            // fallbacks.
                            loc.pendingCityData.put("city_name", json.getString("rname") == null || json.getString("rname").isEmpty() || json.getString("rname").equals("не определено") ? (json.getString("name") == null || json.getString("name").isEmpty() ? (json.getString("country") == null || json.getString("country").isEmpty() ? "Нет данных" : json.getString("country")) : json.getString("name")) : json.getString("rname"));
                            progressBar.setVisibility(View.GONE);
                            comment.setVisibility(View.GONE);
                            btn_OK.setVisibility(View.VISIBLE);
                            cancel.setVisibility(View.VISIBLE);
                            city_name.setText(loc.pendingCityData.getString("city_name"));
                            city_type.setText("Введите ваш город");
                            // OK overwrites the suggested name with the edited text; since
                            // pendingCityData has no city_id yet, saveOrSearchCity takes its
                            // lookup branch.
                            btn_OK.setOnClickListener(v -> {
                                try {
                                    loc.pendingCityData.put("city_name", city_name.getText().toString());
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                loc.saveOrSearchCity(loc.pendingCityData);
                                loc.requestInProgress = false;
                                if (loc.dialog.isShowing()) {
                                    loc.dialog.dismiss();
                                }
                                if (loc.swipeRefreshLayout.isRefreshing()) {
                                    loc.swipeRefreshLayout.setRefreshing(false);
                                    if (loc.swipeRefreshLayout.isEnabled()) {
                                        loc.swipeRefreshLayout.setEnabled(false);
                                    }
                                }

                            });
                        } catch (JSONException e) {
                            // A malformed response resets the flag, dialog and spinner together,
                            // then reports the failure in a red snackbar.
                            loc.requestInProgress = false;
                            loc.dialog.dismiss();
                            loc.swipeRefreshLayout.setRefreshing(false);
                            loc.swipeRefreshLayout.setEnabled(false);
                            Snackbar snackbar = Snackbar.make(loc.swipeRefreshLayout, loc.getString(R.string.la_error_search_location), Snackbar.LENGTH_SHORT);
                            snackbar.getView().setBackgroundTintList(ColorStateList.valueOf(Color.RED));
                            snackbar.show();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On a network error the dialog stays open with only Cancel, which is the
                        // only way to clear requestInProgress on this path.
                        progressBar.setVisibility(View.GONE);
                        comment.setText(loc.getString(R.string.la_error_search_location));
                        btn_OK.setVisibility(View.GONE);
                        cancel.setVisibility(View.VISIBLE);
                    }
                });
        queue.add(jsonObjectRequest);
    }

    /**
     * When json already carries a non-empty city_id, the city is stored as current and the app
     * restarts at MainActivity. Otherwise the id is looked up from lat and lng, and a failed
     * lookup re-enters this method until attemptCount reaches 15.
     */
    public final void saveOrSearchCity(JSONObject json) {
        try {
            SharedPreferences sharedPreferences = getSharedPreferences("settings", MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();

            if (json.has("city_id") && !json.getString("city_id").isEmpty()) {
                Intent intentMain = new Intent(this, MainActivity.class);
                // CLEAR_TOP together with the "update" extra brings MainActivity to the front, and
                // finishAffinity then closes this task's remaining activities.
                intentMain.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intentMain.putExtra("update", "update");
                editor.putString("city_id", json.getString("city_id")).apply();
                editor.putString("city_name", json.getString("city_name")).apply();
                editor.putString("lat", json.getString("lat")).apply();
                editor.putString("lng", json.getString("lng")).apply();
                Intent intent = new Intent();
                // Broadcasts the package name plus ".update" so that receivers can learn the
                // stored city changed.
                intent.setAction(getPackageName() + ".update");
                sendBroadcast(intent);
                startActivity(intentMain);
                finishAffinity();
            } else {
                // The check comes before the increment, so at most 15 lookups are sent over this
                // activity's lifetime.
                if (attemptCount >= 15) {
                    Snackbar.make(swipeRefreshLayout, swipeRefreshLayout.getResources().getText(R.string.not_found), Snackbar.LENGTH_SHORT).show();
                    return;
                }
                // If lat or lng is missing, it stays empty and is sent as an empty query
                // parameter.
                String lat = "";
                String lng = "";
                try {
                    lat = json.getString("lat");
                    try {
                        lng = json.getString("lng");
                    } catch (JSONException ignored) {
                    }
                } catch (JSONException ignored) {
                }
                attemptCount++;
                // Only the first of the returned items is used.
                String url = "https://services.gismeteo.ru/inform-service/inf_chrome/cities/?count=2&lat_lng=1&with_facts=1&lat=" + lat + "&lng=" + lng + "&lang=ru";
                StringRequest jsonObjectRequest = new StringRequest(url, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        try {
                            // JsonReader turns the raw response text into a JSONObject, and the
                            // first element of document.item supplies the city id.
                            JsonReader.JsonInput factory = new JsonReader.JsonInput(s);
                            JsonReader domParser = new JsonReader(factory);
                            JSONObject jsonObject = domParser.json.getJSONObject("document").getJSONArray("item").getJSONObject(0);
                            json.put("city_id", jsonObject.getString("id"));
                            SharedPreferences sharedPreferences = getSharedPreferences("search", MODE_PRIVATE);
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            // The city is appended to the saved "citys" list without any check for
                            // duplicates.
                            JSONArray jsonArray = new JSONArray(sharedPreferences.getString("citys", "[]"));
                            jsonArray.put(json);
                            editor.putString("citys", jsonArray.toString()).apply();
                            // The receiver gets the id, coordinates and name as extras, and this
                            // screen then finishes.
                            Intent intentBroadcast = new Intent("apps.weathermon.weatherapp");
                            intentBroadcast.putExtra("city_id", json.getString("city_id"));
                            intentBroadcast.putExtra("lat", json.getString("lat"));
                            intentBroadcast.putExtra("lng", json.getString("lng"));
                            intentBroadcast.putExtra("city_name", json.getString("city_name"));
                            activity.sendBroadcast(intentBroadcast);
                            activity.finish();
                        } catch (JSONException e) {
                            // Both a parse failure and a network error re-enter this method
                            // asynchronously, and each retry counts toward the limit of 15.
                            saveOrSearchCity(json);
                        }
                    }
                }, error -> saveOrSearchCity(json));
                queue.add(jsonObjectRequest);
            }
        } catch (Exception e) {
            // Any other exception also retries the whole method.
            saveOrSearchCity(json);
        }
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_location);

        // These must be set before any click can happen, because the GPS flow and the static
        // dialog read them through the activity.
        activity = this;
        context = this;
        // The queue is created once here and shared by the dialog lookup and the city lookups.
        queue = Volley.newRequestQueue(this);

        Button btn_write = findViewById(R.id.la_btn_write);
        btn_write.setOnClickListener(v -> startActivity(new Intent(LocationActivity.this, ActivityCitySearch.class)));

        Button btn_gps = findViewById(R.id.la_btn_gps);
        btn_gps.setOnClickListener(v -> {
            // Both permissions are required here; Android 7 and later use the multi-permission
            // launcher, while older versions ask for fine location only, under request code 1057.
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    permissionLauncher.launch(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION});
                } else {
                    ActivityCompat.requestPermissions(context, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1057);
                }
            } else {
                // A running spinner means a search is already in progress, so the button is
                // ignored.
                if (!swipeRefreshLayout.isRefreshing()) {
                    requestLocationUpdates();
                }
            }
        });
        swipeRefreshLayout = findViewById(R.id.la_swipe);
        // Starts disabled, so pull-to-refresh is never available as a gesture.
        swipeRefreshLayout.setEnabled(false);
        TextView textView = findViewById(R.id.la_text_policy);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setLinkTextColor(Color.BLUE);
    }


    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case 1057:
                // Handles the legacy request code 1057 and continues only if the first result is
                // granted and both permissions now check out as granted.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                        requestLocationUpdates();
                    }

                }
                break;
            default:
                break;
        }
    }

    /**
     * Callback for the multi-permission launcher; it starts a search only if no permission was
     * denied and none is already running.
     */
    private void ActionHandler(Map<String, Boolean> isGranted) {

        if (!isGranted.containsValue(false)) {
            if (!swipeRefreshLayout.isRefreshing()) {
                requestLocationUpdates();
            }
        }
    }


    @Override
    public final void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 2001:
                // всё ок, GPS включён
                if (Activity.RESULT_OK == resultCode) {
                    requestInProgress = false;
                    requestLocationUpdates();
                }
                break;
        }
    }
}
