/*
 * Drives the app's main screen, which shows two forecasts for one place on two pages switched by a
 * button group: one from Gismeteo and one from a second JSON feed fetched by coordinates. onCreate
 * binds the views, restores the saved place or starts a location lookup, and calls
 * requestGismeteoForecast; a good Gismeteo reply is stored in gisWeatherJson and chains into
 * requestWeatherByCoords, whose reply goes to MainResponseListener. bindCurrentWeather reads both
 * static JSON objects, fills the current conditions, calls bindHourlyForecasts, bindDailyForecasts
 * and bindExtraInfo, schedules AlarmScheduler and ends with loadAds. Shared state lives in
 * instance fields (cityId, lat, lng, errorCount, refreshPending, currentTab) and in the "settings"
 * SharedPreferences file, which also holds the ad and share-prompt switches.
 */
package apps.weathermon.weatherapp;

import app.weather.adapters.HourlyRunAdapter;
import app.weather.adapters.DailyForecastAdapter;
import app.weather.adapters.WorldDailyForecastAdapter;
import app.weather.adapters.HourlyForecastAdapter;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.RequestBuilder;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.gms.tasks.OnFailureListener;
import com.openweather.sunviewlibrary.SunView;
import com.yandex.metrica.YandexMetrica;
import com.yandex.metrica.YandexMetricaConfig;
import com.yandex.mobile.ads.banner.AdSize;
import com.yandex.mobile.ads.banner.BannerAdEventListener;
import com.yandex.mobile.ads.banner.BannerAdView;
import com.yandex.mobile.ads.common.AdRequest;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.common.ImpressionData;
import com.yandex.mobile.ads.nativeads.NativeAd;
import com.yandex.mobile.ads.nativeads.NativeAdException;
import com.yandex.mobile.ads.nativeads.NativeAdLoadListener;
import com.yandex.mobile.ads.nativeads.NativeAdLoader;
import com.yandex.mobile.ads.nativeads.NativeAdRequestConfiguration;
import com.yandex.mobile.ads.nativeads.NativeAdView;
import com.yandex.mobile.ads.nativeads.NativeAdViewBinder;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;

import com.android.volley.toolbox.Volley;

import com.google.android.gms.tasks.Task;

import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator;

import app.weather.ActionClickListener;
import app.weather.ForecastDayMap;
import app.weather.HourlyMap;
import app.weather.IndexMap;
import app.weather.PopupAds;

import json.JsonReader;
import utils.AlarmScheduler;

import app.weather.callbacks.ActionHandler;
import app.weather.callbacks.MainErrorListener;
import app.weather.callbacks.CurrentLocationRequest;
import app.weather.callbacks.MainResponseListener;
import app.weather.callbacks.ResponseHandler;
import app.weather.callbacks.AppUpdateSuccessListener;
import app.weather.callbacks.LocationJsonRequest;

import com.bumptech.glide.request.RequestOptions;

/**
 * Volley responses and the update-info listeners are delivered on the main thread, so the fields
 * below are read and written from that thread without any locking.
 */
public class MainActivity extends androidx.appcompat.app.AppCompatActivity {

    // =======================
    //   Public Fields
    // =======================
    public static JSONObject gisWeatherJson;
    /**
     * Reply of the second feed; the bind methods read keys such as v3-wx-observations-current,
     * v3-location-point (for ianaTimeZone) and v3-wx-forecast-daily-15day from it. Being static,
     * it and gisWeatherJson outlive this activity instance, and any code in the app can reach
     * them.
     */
    public static JSONObject worldWeatherJson;

    // ================
    //   UI References
    // ================
    public MaterialButtonToggleGroup toggleGroup;
    /**
     * btnGis and btnWorld sit inside toggleGroup; bindCurrentWeather and the two click handlers
     * mark the active page by tinting its button colorRed and the other colorPrimary.
     */
    public MaterialButton btnGis, btnWorld;
    /**
     * Page containers for the two forecasts: the click handlers make one VISIBLE and the other
     * GONE, settingsReceiver hides both while a new place loads, and bindCurrentWeather shows
     * pgWorld again.
     */
    public LinearLayout pgGis, pgWorld;

    public NestedScrollView mainScrollView;
    /**
     * Its spinner is turned on in onCreate and settingsReceiver and turned off by
     * bindCurrentWeather on both success and failure, or by a request method that gives up after
     * maxErrors failures.
     */
    public SwipeRefreshLayout swipeRefreshLayout;

    /**
     * main* views hold Gismeteo values and world* views hold the second feed's values; mainFeel is
     * the exception and is filled from the second feed.
     */
    public TextView mainCityName, worldCityName;
    public Button btnSearchCity, btnMenu;
    public Button btnRadar;

    public ImageView mainCurImg, worldCurImg;
    public ImageView mapImage, icoRadar;

    public TextView mainCurTemp, worldCurTemp;
    public TextView mainFeel, mainTempWater;
    public TextView mainDav, mainVlaga, mainVeter;
    public TextView mainShortDesc, worldShortDesc;

    // ===========
    //   State
    // ===========
    public MainActivity host;
    /**
     * host, mainActivity and context all refer to this activity: context is set at construction,
     * the other two at the start of onCreate, and the code uses them interchangeably as a Context.
     */
    public MainActivity mainActivity;
    public MainActivity context = this;
    /**
     * Kept so onActivityResult can call completeUpdate on the same manager that onCreate asked for
     * update info.
     */
    public com.google.android.play.core.appupdate.AppUpdateManager updateManager;

    /**
     * Prevents overlapping refreshes: onCreate sets it before the first request, onPostResume
     * starts a refresh only while it is false and then sets it, and bindCurrentWeather clears it
     * at its end whether binding succeeded or not.
     */
    public boolean refreshPending = false;
    /**
     * Count of failures for requestGismeteoForecast and requestCityIdByCoords; it goes back to
     * zero only through a Snackbar retry action or a successful city lookup.
     */
    public int errorCount = 0;
    /**
     * Once errorCount reaches this value the request methods stop re-queueing and show a Snackbar
     * with a retry action instead.
     */
    public int maxErrors = 10;

    /**
     * Gismeteo city id placed in the forecast URL; it is restored from settings, replaced by
     * settingsReceiver or requestCityIdByCoords, and written back to settings by
     * bindCurrentWeather.
     */
    public String cityId = "4368";
    public String cityName = "";
    /**
     * lat and lng are kept as strings because they are spliced unchanged into the city-lookup and
     * coordinate-forecast URLs; onCreate treats an empty saved lat as "no place chosen yet".
     */
    public String lng; // longitude
    public String lat; // latitude

    /**
     * Only the two tab click handlers test it, so clicking the tab already shown does nothing;
     * bindCurrentWeather resets it to 1 because it always opens the second-feed page.
     */
    public int currentTab = 1; // 1 = Мировой прогноз, 2 = Гисметео

    /**
     * Built once in onCreate from the ya_metrica string resource; the tab handlers and
     * settingsReceiver call activate again with this same config before each event they report.
     */
    public YandexMetricaConfig metricaConfig;

    // =====================
    //  Helper Methods
    // =====================

    public final void bindCurrentWeather() {
        // UI tweaks
        btnWorld.setBackgroundTintList(
          ContextCompat.getColorStateList(
            getApplicationContext(),
            R.color.colorRed
          )
        );
        // bindCurrentWeather always switches to the second-feed page before binding, whatever page
        // was open. It needs both JSON objects set; a missing key, a null object or a wd value
        // that is not a valid index into AlarmScheduler.windDirections throws into the single
        // catch below, leaving later fields and sections unbound. Feels-like temperature comes
        // from the second feed while pressure, humidity, water temperature and wind come from
        // Gismeteo. refreshPending is cleared and loadAds runs on either path.
        btnGis.setBackgroundTintList(
          ContextCompat.getColorStateList(
            getApplicationContext(),
            R.color.colorPrimary
          )
        );
        pgGis.setVisibility(View.GONE);
        pgWorld.setVisibility(View.VISIBLE);

        currentTab = 1;

        // Save location to SharedPreferences
        SharedPreferences sharedPreferences = getSharedPreferences("settings", MODE_PRIVATE);
        // One editor serves every write here; each put is applied on its own, so a throw partway
        // through still keeps the values already applied.
        SharedPreferences.Editor editor = sharedPreferences.edit();

        try {
            // The place is saved before any JSON is read, so it persists even when binding fails;
            // onCreate reads these keys on the next start.
            editor.putString("city_id", cityId).apply();
            editor.putString("city_name", cityName).apply();
            editor.putString("lat", lat).apply();
            editor.putString("lng", lng).apply();

            mainCityName.setText(cityName);
            worldCityName.setText(cityName);

            DateFormat df = new SimpleDateFormat("на HH:mm dd-MM-yyyy", Locale.getDefault());
            String currentDateTime = df.format(new Date());

            // ---- ГИСМЕТЕО
            String iconCode = gisWeatherJson
              .getJSONObject("location")
              .getJSONObject("fact")
              .getJSONObject("values")
              .getString("icon").replace(".", "_");
            // Gismeteo icon names reach AlarmScheduler.getIconDrawable with dots turned into
            // underscores; the hourly and daily Gismeteo lists apply the same replace, so all
            // Gismeteo icons use one naming.
            Drawable drawable = AlarmScheduler.getIconDrawable(mainActivity, iconCode);
            mainCurImg.setImageDrawable(drawable);

            // ---- Мировой
            iconCode = "wi" + worldWeatherJson.getJSONObject("v3-wx-observations-current").getString("iconCode");
            // Second-feed icon names are the numeric iconCode prefixed with wi, e.g. iconCode 26
            // becomes wi26; the hourly and daily lists of that feed build names the same way.
            drawable = AlarmScheduler.getIconDrawable(mainActivity, iconCode);
            worldCurImg.setImageDrawable(drawable);

            mainCurTemp.setText(gisWeatherJson
              .getJSONObject("location").getJSONObject("fact")
              .getJSONObject("values").getString("t") + "°");
            worldCurTemp.setText(worldWeatherJson.getJSONObject("v3-wx-observations-current").getString("temperature") + "°");

            mainShortDesc.setText(gisWeatherJson
              .getJSONObject("location").getJSONObject("fact")
              .getJSONObject("values").getString("descr"));

            // Starts with the cloud-cover phrase and adds the long weather phrase on a second line
            // only when that phrase is present and not already contained in it; for example
            // "Cloudy" with "Cloudy" stays one line, while "Partly cloudy" with "Rain" becomes two
            // lines.
            String wdt = worldWeatherJson.getJSONObject("v3-wx-observations-current").getString("cloudCoverPhrase");
            if (!worldWeatherJson.getJSONObject("v3-wx-observations-current").isNull("wxPhraseLong")
              && !worldWeatherJson.getJSONObject("v3-wx-observations-current").getString("cloudCoverPhrase")
              .contains(worldWeatherJson.getJSONObject("v3-wx-observations-current").getString("wxPhraseLong"))) {
                wdt += "\n" + worldWeatherJson.getJSONObject("v3-wx-observations-current").getString("wxPhraseLong");
            }
            worldShortDesc.setText(wdt);

            // Wind
            mainVeter.setText(mainActivity.getResources().getString(R.string.format_veter,
              gisWeatherJson.getJSONObject("location")
                .getJSONObject("fact").getJSONObject("values").getString("ws"),
              AlarmScheduler.windDirections[Integer.valueOf(
                gisWeatherJson.getJSONObject("location")
                  .getJSONObject("fact")
                  .getJSONObject("values")
                  .getString("wd")
              )]));

            // Humidity
            mainVlaga.setText(mainActivity.getResources().getString(R.string.format_vlaga,
              gisWeatherJson.getJSONObject("location")
                .getJSONObject("fact").getJSONObject("values").getString("hum")));

            // Water temperature
            mainTempWater.setText(mainActivity.getResources().getString(R.string.format_voda,
              gisWeatherJson.getJSONObject("location")
                .getJSONObject("fact").getJSONObject("values").getString("water_t")));

            // Feels like
            mainFeel.setText(worldWeatherJson.getJSONObject("v3-wx-observations-current").getString("temperatureFeelsLike") + "°");

            // Pressure
            mainDav.setText(mainActivity.getResources().getString(R.string.format_davlenie,
              gisWeatherJson.getJSONObject("location")
                .getJSONObject("fact").getJSONObject("values").getString("p")));

            // Bind the rest
            bindHourlyForecasts();
            bindDailyForecasts();
            bindExtraInfo();

            // Reached only if the three bind helpers returned; they catch their own JSON errors,
            // so a gap in a forecast section does not prevent this scheduling. The value 1800 is
            // passed to AlarmScheduler.schedule as is.
            AlarmScheduler.schedule(mainActivity, 1800);

            // Scrolling back to the top means a refresh or a new place always starts at the
            // current conditions.
            mainScrollView.fullScroll(View.FOCUS_UP);
            swipeRefreshLayout.setRefreshing(false);
            // pgWorld is shown again because settingsReceiver hid both pages; after it,
            // last_update is stored in whole seconds, and onPostResume compares against that
            // value, so only a bind that got this far counts as an update.
            pgWorld.setVisibility(View.VISIBLE);

            // Save timestamp
            editor.putInt("last_update", (int) (System.currentTimeMillis() / 1000L)).apply();
        } catch (Exception e) {
            // Only the message is logged; stopping the spinner lets the user pull to refresh
            // again.
            Log.i("%%%ERR>", String.valueOf(e.getMessage()));
            swipeRefreshLayout.setRefreshing(false);
        }

        // Cleared on both paths so onPostResume can start the next refresh even after a failed
        // bind.
        refreshPending = false;

        // Ads are requested after every bind attempt, so each refresh may reload the ad blocks and
        // show an interstitial.
        loadAds();
    }

    /**
     * Builds two hour-by-hour lists and installs them in horizontal RecyclerViews with scroll
     * indicators. The Gismeteo list keeps only forecast points later than the current minute in
     * the location's time zone; the second list takes the first 25 hourly points. A JSON error in
     * either half leaves that list partly filled or empty, and the RecyclerView binding still runs
     * afterwards.
     */
    public final void bindHourlyForecasts() {
        List<HourlyMap> hourlyForecastsList = new ArrayList<>();
        List<HourlyMap> worldhourlyForecastsList = new ArrayList<>();

        // Парсим ГИС
        long cur_ts = 0L;
        // cur_ts stays 0 if the time-zone lookup or parse below fails, and then every forecast
        // point counts as future and is kept.
        try {
            JSONArray daysArray = gisWeatherJson.getJSONObject("location").getJSONArray("day");

            // Formatting now to minute precision in the location's zone and parsing it back drops
            // the seconds: at 14:37:52 local time cur_ts becomes the instant of 14:37:00, so a
            // point valid at 14:37:00 is left out (the test is strictly later) and one at 15:00 is
            // kept.
            try {
                // Current timestamp in local TZ
                DateFormat sdf0 = new SimpleDateFormat("HH:mm dd-MM-yyyy", Locale.getDefault());
                TimeZone ctz = TimeZone.getTimeZone(worldWeatherJson
                  .getJSONObject("v3-location-point")
                  .getJSONObject("location")
                  .getString("ianaTimeZone"));
                sdf0.setTimeZone(ctz);
                String currentDateTime = sdf0.format(new Date());
                Date dt = sdf0.parse(currentDateTime);
                cur_ts = (new Timestamp(dt.getTime())).getTime();
            } catch (Exception ignored) {
            }

            // Only day objects that carry a forecast array contribute points; the loop covers
            // every day, so the list can span several days.
            for (int i = 0; i <= (daysArray.length() - 1); i++) {
                if (daysArray.getJSONObject(i).has("forecast")) {
                    // The valid value has its T separator replaced by a space to fit this pattern,
                    // and it is read as local time in the location's zone, the same zone used for
                    // cur_ts, so the comparison is made on one clock.
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    String myDate;
                    TimeZone tz = TimeZone.getTimeZone(worldWeatherJson
                      .getJSONObject("v3-location-point")
                      .getJSONObject("location")
                      .getString("ianaTimeZone"));
                    dateFormat.setTimeZone(tz);

                    for (int g = 0; g <= (daysArray.getJSONObject(i).getJSONArray("forecast").length() - 1); g++) {
                        JSONObject fc = daysArray.getJSONObject(i).getJSONArray("forecast").getJSONObject(g);
                        myDate = fc.getString("valid");
                        myDate = myDate.replace("T", " ");

                        // A point whose time or values fail to parse, or whose wd is not a valid
                        // windDirections index, is dropped alone; the other points of that day
                        // still go through.
                        try {
                            Date dt = dateFormat.parse(myDate);
                            Timestamp timestamp = new Timestamp(dt.getTime());
                            if ((timestamp.getTime() > cur_ts)) {
                                JSONObject val = daysArray.getJSONObject(i).getJSONArray("forecast").getJSONObject(g).getJSONObject("values");
                                // Arguments in order: HH:mm label, icon name, temperature,
                                // pressure, wind text with direction, description, and two empty
                                // strings in the slots that the daily list fills with max and min.
                                hourlyForecastsList.add(new HourlyMap(
                                  AlarmScheduler.convertDateFormat("yyyy-MM-dd HH:mm:ss", "HH:mm", myDate.toUpperCase()).toUpperCase(),
                                  val.getString("icon").replace(".", "_"),
                                  val.getString("t"),
                                  val.getString("p"),
                                  val.getString("ws") + " м.с., " + AlarmScheduler.windDirections[Integer.valueOf(val.getString("wd"))],
                                  val.getString("descr"),
                                  "",
                                  ""
                                ));
                            }
                        } catch (Exception ignored) {
                        }
                    }
                }
            }
        } catch (JSONException e) {
            // ignore
        }

        // ---------- Мировой ----------
        try {
            // Labels use the location's time zone rather than the device's, so hours match the
            // place shown.
            SimpleDateFormat sdf1 = new SimpleDateFormat("HH:mm", Locale.getDefault());
            TimeZone ctz1 = TimeZone.getTimeZone(worldWeatherJson
              .getJSONObject("v3-location-point")
              .getJSONObject("location")
              .getString("ianaTimeZone"));
            sdf1.setTimeZone(ctz1);

            // With stepHr at 1 the loop runs l from 0 to 24 inclusive, taking 25 consecutive
            // points; a stepHr of 2 would take every other point up to index 48. If an array is
            // shorter, the read throws and the list keeps the points already added.
            int stepHr = 1;
            for (int l = 0; l <= (24 * stepHr); l = l + stepHr) {
                // validTimeUtc is read as whole seconds, hence the multiplication by 1000 for
                // Date.
                long fcstvalid = worldWeatherJson
                  .getJSONObject("v3-wx-forecast-hourly-10day")
                  .getJSONArray("validTimeUtc")
                  .getInt(l);
                Date date = new Date(fcstvalid * 1000L);

                // Wind speed is divided by 3.6 (km/h to m/s) and rounded up, e.g. 20 gives 5.55
                // and shows as 6 м/с. Pressure, description and both daily slots stay empty for
                // this feed.
                worldhourlyForecastsList.add(new HourlyMap(
                  sdf1.format(date).toUpperCase(),
                  "wi" + worldWeatherJson
                    .getJSONObject("v3-wx-forecast-hourly-10day")
                    .getJSONArray("iconCode")
                    .getString(l),
                  worldWeatherJson
                    .getJSONObject("v3-wx-forecast-hourly-10day")
                    .getJSONArray("temperature")
                    .getString(l),
                  "",
                  String.valueOf(
                    (int) Math.ceil(
                      worldWeatherJson
                        .getJSONObject("v3-wx-forecast-hourly-10day")
                        .getJSONArray("windSpeed")
                        .getInt(l) / 3.6
                    )
                  ) + " м/с",
                  "",
                  "",
                  ""
                ));
            }
        } catch (JSONException e) {
            // ignore
        }

        // Bind ГИС
        RecyclerView hoursRecyclerView = findViewById(R.id.recyclerHours);
        // Fresh adapters and layout managers are built on each call, so a refresh replaces the
        // previous lists outright rather than updating them.
        HourlyForecastAdapter hoursAdapter = new HourlyForecastAdapter(hourlyForecastsList, mainActivity);
        ScrollingPagerIndicator scrollingPagerIndicator = findViewById(R.id.hrGisScrollIndicator);
        LinearLayoutManager horizontalLayoutManager0 = new LinearLayoutManager(mainActivity);
        horizontalLayoutManager0.setOrientation(LinearLayoutManager.HORIZONTAL);
        hoursRecyclerView.setLayoutManager(horizontalLayoutManager0);
        hoursRecyclerView.setItemAnimator(new DefaultItemAnimator());
        hoursRecyclerView.setAdapter(hoursAdapter);
        scrollingPagerIndicator.attachToPager(hoursRecyclerView, new ru.tinkoff.scrollingpagerindicator.RecyclerViewAttacher());

        // Bind Мировой
        scrollingPagerIndicator = findViewById(R.id.hrWorldScrollIndicator);
        // The same local variables are reused for the second feed's RecyclerView and indicator,
        // with the adapter set before the indicator is attached, in the same order as above.
        hoursRecyclerView = findViewById(R.id.worldrecyclerHours);
        hoursAdapter = new HourlyForecastAdapter(worldhourlyForecastsList, mainActivity);
        LinearLayoutManager horizontalLayoutManager1 = new LinearLayoutManager(mainActivity);
        horizontalLayoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        hoursRecyclerView.setLayoutManager(horizontalLayoutManager1);
        hoursRecyclerView.setItemAnimator(new DefaultItemAnimator());
        hoursRecyclerView.setAdapter(hoursAdapter);
        scrollingPagerIndicator.attachToPager(hoursRecyclerView, new ru.tinkoff.scrollingpagerindicator.RecyclerViewAttacher());
    }

    /**
     * Builds the Gismeteo day list and a 15-row list for the second feed, then binds both to
     * vertical RecyclerViews. Both lists share one try block, so a JSON error in the Gismeteo part
     * leaves the second list empty, and an error partway through the 15 days keeps only the rows
     * already added.
     */
    public final void bindDailyForecasts() {
        List<HourlyMap> dailyForecastsList = new ArrayList<>();
        List<ForecastDayMap> worldForecastMapList = new ArrayList<>();

        try {
            // ГИС daily
            JSONArray daysArray = gisWeatherJson.getJSONObject("location").getJSONArray("day");
            // Starts at index 1, so the first Gismeteo day object is left out of the day list;
            // with 7 days in the array the list gets 6 rows.
            for (int i = 1; i <= (daysArray.length() - 1); i++) {
                String date = daysArray.getJSONObject(i).getString("date");

                dailyForecastsList.add(new HourlyMap(
                  date,
                  daysArray.getJSONObject(i).getString("icon").replace(".", "_"),
                  "",
                  "",
                  "",
                  daysArray.getJSONObject(i).getString("descr"),
                  daysArray.getJSONObject(i).getString("tmax"),
                  daysArray.getJSONObject(i).getString("tmin")
                ));
            }

            // Мировой daily (15 days); skipped when the ГИС days fail to parse
            String iconCode = "";
            // These holders are reassigned on every pass of the loop below before use, so no value
            // carries from one row to the next.
            String formattedDate = "";
            String dayOfWeek = "";
            String tMin = "";
            String tMax = "";
            String moonPhase = "";
            String infoPr = "";
            String infoHm = "";
            String infoWn = "";
            // Read only in the v <= 6 branch, where all seven are assigned from the Gismeteo day
            // before any is used.
            int wsMin, wsMax, pMin, pMax, humMax, humMin, windDir;

            // v runs 0 to 14, one row per day of the 15-day arrays; idx equals v and addresses the
            // daypart arrays, which hold two slots per day.
            for (int v = 0; v <= 14; v++) {
                int idx = v;  // index for daypart arrays
                // Row 0 takes max and min from the observation object's 24-hour fields; later rows
                // take them from the forecast arrays at the same index.
                if (idx == 0) {
                    tMax = worldWeatherJson.getJSONObject("v3-wx-observations-current").getString("temperatureMax24Hour");
                    tMin = worldWeatherJson.getJSONObject("v3-wx-observations-current").getString("temperatureMin24Hour");
                } else {
                    tMax = worldWeatherJson.getJSONObject("v3-wx-forecast-daily-15day").getJSONArray("temperatureMax").getString(v);
                    tMin = worldWeatherJson.getJSONObject("v3-wx-forecast-daily-15day").getJSONArray("temperatureMin").getString(v);
                }

                // A missing or unreadable time only blanks this row's date text; formattedDate is
                // reset in the catch so it never repeats the previous row's date.
                try {
                    // format валидной даты
                    SimpleDateFormat format = new SimpleDateFormat("d MMMM", Locale.getDefault());
                    // validTimeUtc is read as seconds and formatted as day plus month name in the
                    // device locale and the device's own time zone, unlike the hourly labels,
                    // which use the location's zone.
                    Date mdate = new Date(worldWeatherJson
                      .getJSONObject("v3-wx-forecast-daily-15day")
                      .getJSONArray("validTimeUtc")
                      .getLong(v) * 1000L);
                    formattedDate = format.format(mdate);
                } catch (Exception ignored) {
                    formattedDate = "";
                }

                // Daypart arrays interleave day and night: slot idx*2 is the day part and idx*2+1
                // the night part, so row 3 reads slots 6 and 7. When the day slot's text contains
                // null, the night icon replaces it.
                iconCode = "wi" + worldWeatherJson
                    .getJSONObject("v3-wx-forecast-daily-15day")
                    .getJSONArray("daypart").getJSONObject(0)
                    .getJSONArray("iconCode")
                    .getString(idx * 2);
                iconCode = iconCode.contains("null") ? "wi" + worldWeatherJson
                        .getJSONObject("v3-wx-forecast-daily-15day")
                        .getJSONArray("daypart").getJSONObject(0)
                        .getJSONArray("iconCode")
                        .getString((idx * 2) + 1)
                      : "wi" + worldWeatherJson
                        .getJSONObject("v3-wx-forecast-daily-15day")
                        .getJSONArray("daypart").getJSONObject(0)
                        .getJSONArray("iconCode")
                        .getString(idx * 2);

                // The night icon is kept separately and is null when its slot's text contains
                // null; ForecastDayMap receives that null as is.
                String iconnigthCode = !worldWeatherJson
                  .getJSONObject("v3-wx-forecast-daily-15day")
                  .getJSONArray("daypart").getJSONObject(0)
                  .getJSONArray("iconCode")
                  .getString(idx * 2 + 1).contains("null")
                  ?
                  "wi" + worldWeatherJson
                    .getJSONObject("v3-wx-forecast-daily-15day")
                    .getJSONArray("daypart").getJSONObject(0)
                    .getJSONArray("iconCode")
                    .getString((idx * 2) + 1)
                  : null;

                // day long-phrase, night phrase as fallback
                String dayLongPhrase = worldWeatherJson
                    .getJSONObject("v3-wx-forecast-daily-15day")
                    .getJSONArray("daypart").getJSONObject(0)
                    .getJSONArray("wxPhraseLong")
                    .getString(idx * 2);
                String longPhrase = !dayLongPhrase.contains("null") ? dayLongPhrase : worldWeatherJson
                  .getJSONObject("v3-wx-forecast-daily-15day")
                  .getJSONArray("daypart").getJSONObject(0)
                  .getJSONArray("wxPhraseLong")
                  .getString(idx * 2 + 1);

                // moon phase
                moonPhase = worldWeatherJson
                    .getJSONObject("v3-wx-forecast-daily-15day")
                    .getJSONArray("moonPhase")
                    .getString(idx).contains("null") ?
                    getString(R.string.v_moon) + " "
                      + worldWeatherJson.getJSONObject("v3-wx-forecast-daily-15day").getJSONArray("moonPhase").getString(idx)
                  : getString(R.string.v_moon) + " "
                    + worldWeatherJson.getJSONObject("v3-wx-forecast-daily-15day").getJSONArray("moonPhase").getString(idx);

                // day of week
                dayOfWeek = worldWeatherJson.getJSONObject("v3-wx-forecast-daily-15day").getJSONArray("dayOfWeek").getString(v);

                // wind, pressures etc.
                if (v <= 6) {
                    // Only rows 0 to 6 can carry wind, pressure and humidity ranges; rows 7 to 14
                    // always get empty strings.
                    String[] windName = this.getResources().getStringArray(R.array.wind_name_long);
                    // Details come from Gismeteo only when its location id contains cityId as a
                    // substring and it has a day v+1; for example, with 5 Gismeteo days rows 0 to
                    // 3 are filled and rows 4 to 6 stay empty. Pairing row v with Gismeteo day v+1
                    // matches the day list above, which also starts at index 1.
                    if (gisWeatherJson.getJSONObject("location").getString("id").contains(cityId)
                      && gisWeatherJson.getJSONObject("location").getJSONArray("day").length() > v + 1) {
                        // Gismeteo day v+1 holds these details; a day it lacks keeps the fields
                        // empty, as on a mismatch.
                        wsMin = gisWeatherJson.getJSONObject("location").getJSONArray("day").getJSONObject(v + 1).getInt("wsmin");
                        wsMax = gisWeatherJson.getJSONObject("location").getJSONArray("day").getJSONObject(v + 1).getInt("wsmax");
                        windDir = gisWeatherJson.getJSONObject("location").getJSONArray("day").getJSONObject(v + 1).getInt("wd");
                        pMin = gisWeatherJson.getJSONObject("location").getJSONArray("day").getJSONObject(v + 1).getInt("pmin");
                        pMax = gisWeatherJson.getJSONObject("location").getJSONArray("day").getJSONObject(v + 1).getInt("pmax");
                        humMin = gisWeatherJson.getJSONObject("location").getJSONArray("day").getJSONObject(v + 1).getInt("hummin");
                        humMax = gisWeatherJson.getJSONObject("location").getJSONArray("day").getJSONObject(v + 1).getInt("hummax");

                        // windDir indexes wind_name_long directly; an index past its end throws,
                        // which this method does not catch, so it ends bindCurrentWeather's try.
                        // Example text with wsmin 2 and wsmax 5: the v_wing label, "2-5", the
                        // v_wing_short unit, then the direction name.
                        infoWn = getString(R.string.v_wing) + " " + String.valueOf(wsMin) + "-" + String.valueOf(wsMax) + " "
                          + getString(R.string.v_wing_short) + ", " + windName[windDir];
                        infoPr = getString(R.string.v_pressure) + " " + String.valueOf(pMin) + "-" + String.valueOf(pMax) + " "
                          + getString(R.string.v_pressure_short);
                        infoHm = getString(R.string.v_hum) + " " + String.valueOf(humMin) + "-" + String.valueOf(humMax) + "%";
                    } else {
                        infoPr = "";
                        infoWn = "";
                        infoHm = "";
                    }
                } else {
                    infoPr = "";
                    infoWn = "";
                    infoHm = "";
                }

                // ForecastDayMap receives, in order: weekday, date, max, min, day icon, night
                // icon, phrase, pressure, humidity, wind and moon text.
                worldForecastMapList.add(new ForecastDayMap(
                  dayOfWeek,
                  formattedDate,
                  tMax,
                  tMin,
                  iconCode,
                  iconnigthCode,
                  longPhrase,
                  infoPr,
                  infoHm,
                  infoWn,
                  moonPhase
                ));
            }

        } catch (JSONException e) {
            // ignore
        }

        // Bind recycler ГИС
        RecyclerView rv = findViewById(R.id.recyclerDays);
        // Both adapters are rebuilt each time; a list left empty by a JSON error still replaces
        // what was shown, so a failed section shows no rows.
        DailyForecastAdapter adapter = new DailyForecastAdapter(dailyForecastsList, mainActivity);
        LinearLayoutManager llm0 = new LinearLayoutManager(mainActivity);
        llm0.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(llm0);
        rv.setItemAnimator(new DefaultItemAnimator());
        rv.setAdapter(adapter);

        // Bind recycler Мировой
        rv = findViewById(R.id.worldrecyclerDays);
        // WorldDailyForecastAdapter takes ForecastDayMap rows, while the Gismeteo list above
        // reuses HourlyMap with the max and min slots filled.
        WorldDailyForecastAdapter wadapter = new WorldDailyForecastAdapter(worldForecastMapList, mainActivity);
        llm0 = new LinearLayoutManager(mainActivity);
        llm0.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(llm0);
        rv.setItemAnimator(new DefaultItemAnimator());
        rv.setAdapter(wadapter);
    }

    /**
     * Fills the extra-info panel: sunrise and sunset with the SunView arc, moon phase, the
     * Gismeteo grade text, air quality, pollen, the mosquito category and a 25-entry run-weather
     * list. Failures are layered: a missing time zone skips the whole panel, missing sun times
     * hide only the SunView, and a missing air-quality, pollen, mosquito or run-weather key stops
     * the rest of that block, including the step that makes the SunView visible again.
     */
    public final void bindExtraInfo() {
        SimpleDateFormat sdf;
        TimeZone tz;

        SunView mSunView = findViewById(R.id.mm_sunView);
        TextView tm_time = findViewById(R.id.mm_tw_currenttime);
        TextView tmv_sunrise = findViewById(R.id.mm_tw_sunrise);
        TextView tmv_sunset = findViewById(R.id.mm_tw_sunset);
        TextView tm_moonphase = findViewById(R.id.mm_tw_moon);

        // gismeteo
        TextView tm_gismeteo = findViewById(R.id.mm_gm);

        // air quality
        TextView tm_ochem_descr = findViewById(R.id.mm_oc_description);
        TextView tm_no2_short = findViewById(R.id.mm_n02_title);
        TextView tm_no2_text = findViewById(R.id.mm_n02_text);
        TextView tm_oz_short = findViewById(R.id.mm_oz_title);
        TextView tm_oz_text = findViewById(R.id.mm_oz_text);
        TextView tm_so2_short = findViewById(R.id.mm_s02_title);
        TextView tm_so2_text = findViewById(R.id.mm_s02_text);
        TextView tm_pm25_short = findViewById(R.id.mm_pm2_title);
        TextView tm_pm25_text = findViewById(R.id.mm_pm2_text);
        TextView tm_pm10_short = findViewById(R.id.mm_pm10_title);
        TextView tm_pm10_text = findViewById(R.id.mm_pm10_text);
        TextView tm_co_short = findViewById(R.id.mm_c0_title);
        TextView tm_co_text = findViewById(R.id.mm_c0_text);

        TextView tm_mosq_text = findViewById(R.id.mm_mosq_info);
        TextView tm_al_tree_text = findViewById(R.id.mm_al_tree_text);
        TextView tm_al_trav_text = findViewById(R.id.mm_al_trav_text);
        TextView tm_al_ambr_text = findViewById(R.id.mm_al_ambr_text);

        RecyclerView rv = findViewById(R.id.mm_rv_run);


        // Sunrise/Sunset
        try {
            Calendar utc = Calendar.getInstance();
            TimeZone timeZone = utc.getTimeZone();
            Locale myLocale = Locale.getDefault();

            // One HH:mm formatter in the location's zone serves the sunrise and sunset labels, the
            // SunView start, end and current times and the current-time text, so all of them read
            // on the same clock.
            sdf = new SimpleDateFormat("HH:mm", myLocale);
            tz = TimeZone.getTimeZone(worldWeatherJson
              .getJSONObject("v3-location-point")
              .getJSONObject("location")
              .getString("ianaTimeZone"));
            sdf.setTimeZone(tz);

            try {
                // Index 0 of the 15-day arrays holds today's times in seconds; the cast to long
                // happens before multiplying by 1000, so the milliseconds cannot overflow int.
                long ltsr = (long) worldWeatherJson.getJSONObject("v3-wx-forecast-daily-15day")
                  .getJSONArray("sunriseTimeUtc").getInt(0) * 1000L;
                tmv_sunrise.setText(sdf.format(new Date(ltsr)));

                long ltss = (long) worldWeatherJson.getJSONObject("v3-wx-forecast-daily-15day")
                  .getJSONArray("sunsetTimeUtc").getInt(0) * 1000L;
                tmv_sunset.setText(sdf.format(new Date(ltss)));

                long sunriseLong = (long) worldWeatherJson.getJSONObject("v3-wx-forecast-daily-15day").getJSONArray("sunriseTimeUtc").getInt(0) * 1000L;
                mSunView.setStartTime(sdf.format(new Date(sunriseLong)));

                long sunsetLong = (long) worldWeatherJson.getJSONObject("v3-wx-forecast-daily-15day").getJSONArray("sunsetTimeUtc").getInt(0) * 1000L;
                mSunView.setEndTime(sdf.format(new Date(sunsetLong)));

                // Current time in the same format as start/end
                String currentTimeStr = sdf.format(Calendar.getInstance().getTime());
                mSunView.setCurrentTime(currentTimeStr);

                // SunView colors
                mSunView.setTimeTextColor(android.graphics.Color.TRANSPARENT);
                mSunView.setSunColor(android.graphics.Color.YELLOW);
                mSunView.setBottomLineColor(getColor(R.color.gradient_end));
                mSunView.setArcColor(getColor(R.color.gradient_end));
                mSunView.setArcSolidColor(0x00000000);

                tm_time.setText(getString(R.string.mi_curtime, sdf.format(Calendar.getInstance().getTime())));

                long srUtcMs = (long) worldWeatherJson.getJSONObject("v3-wx-forecast-daily-15day").getJSONArray("sunriseTimeUtc").getInt(0) * 1000L;
                utc.setTime(new Date(srUtcMs));

                long ssUtcMs = (long) worldWeatherJson.getJSONObject("v3-wx-forecast-daily-15day").getJSONArray("sunsetTimeUtc").getInt(0) * 1000L;
                utc.setTime(new Date(ssUtcMs));

            } catch (JSONException e1) {
                // Without sun times the labels are blanked, the current-time text shows not_data
                // and the SunView is hidden; the moon phase, grade and air-quality parts still
                // run.
                tmv_sunrise.setText("");
                tmv_sunset.setText("");
                tm_time.setText(getString(R.string.not_data));
                // Hide sun view if no data
                mSunView.setVisibility(View.GONE);
            }

            // Moon phase for the first day; a missing key here jumps to the outer catch and skips
            // the Gismeteo grade and every air-quality field.
            tm_moonphase.setText(worldWeatherJson.getJSONObject("v3-wx-forecast-daily-15day").getJSONArray("moonPhase").getString(0));

            // grademax is treated as 1-based against gm_value, e.g. grademax 3 shows values[2]; a
            // missing, non-numeric, zero or too-large grade falls back to the first entry.
            String[] values = getResources().getStringArray(R.array.gm_value);
            try {
                tm_gismeteo.setText(values[Integer.parseInt(gisWeatherJson.getJSONObject("location").getJSONArray("day").getJSONObject(0).getString("grademax")) - 1]);
            } catch (Exception ignored) {
                tm_gismeteo.setText(values[0]);
            }

            // Air quality
            try {
                // The six pollutants follow one pattern: NO2, O3 and SO2 show phrase/category,
                // while PM2.5, PM10 and CO show name/category, each with amount and unit in the
                // second view.
                tm_ochem_descr.setText(worldWeatherJson.getJSONObject("v3-wx-globalAirQuality").getJSONObject("globalairquality").getJSONObject("messages").getJSONObject("General").getString("text"));

                // NO2
                tm_no2_short.setText(worldWeatherJson.getJSONObject("v3-wx-globalAirQuality").getJSONObject("globalairquality").getJSONObject("pollutants").getJSONObject("NO2").getString("phrase") + "/" +
                  worldWeatherJson.getJSONObject("v3-wx-globalAirQuality").getJSONObject("globalairquality").getJSONObject("pollutants").getJSONObject("NO2").getString("category"));
                tm_no2_text.setText(worldWeatherJson.getJSONObject("v3-wx-globalAirQuality").getJSONObject("globalairquality").getJSONObject("pollutants").getJSONObject("NO2").getString("amount") + " "
                  + worldWeatherJson.getJSONObject("v3-wx-globalAirQuality").getJSONObject("globalairquality").getJSONObject("pollutants").getJSONObject("NO2").getString("unit"));

                // O3
                tm_oz_short.setText(worldWeatherJson.getJSONObject("v3-wx-globalAirQuality").getJSONObject("globalairquality").getJSONObject("pollutants").getJSONObject("O3").getString("phrase") + "/" +
                  worldWeatherJson.getJSONObject("v3-wx-globalAirQuality").getJSONObject("globalairquality").getJSONObject("pollutants").getJSONObject("O3").getString("category"));
                tm_oz_text.setText(worldWeatherJson.getJSONObject("v3-wx-globalAirQuality").getJSONObject("globalairquality").getJSONObject("pollutants").getJSONObject("O3").getString("amount") + " "
                  + worldWeatherJson.getJSONObject("v3-wx-globalAirQuality").getJSONObject("globalairquality").getJSONObject("pollutants").getJSONObject("O3").getString("unit"));

                // SO2
                tm_so2_short.setText(worldWeatherJson.getJSONObject("v3-wx-globalAirQuality").getJSONObject("globalairquality").getJSONObject("pollutants").getJSONObject("SO2").getString("phrase") + "/" +
                  worldWeatherJson.getJSONObject("v3-wx-globalAirQuality").getJSONObject("globalairquality").getJSONObject("pollutants").getJSONObject("SO2").getString("category"));
                tm_so2_text.setText(worldWeatherJson.getJSONObject("v3-wx-globalAirQuality").getJSONObject("globalairquality").getJSONObject("pollutants").getJSONObject("SO2").getString("amount") + " "
                  + worldWeatherJson.getJSONObject("v3-wx-globalAirQuality").getJSONObject("globalairquality").getJSONObject("pollutants").getJSONObject("SO2").getString("unit"));

                // PM2.5
                tm_pm25_short.setText(worldWeatherJson.getJSONObject("v3-wx-globalAirQuality").getJSONObject("globalairquality").getJSONObject("pollutants").getJSONObject("PM2.5").getString("name") + "/" +
                  worldWeatherJson.getJSONObject("v3-wx-globalAirQuality").getJSONObject("globalairquality").getJSONObject("pollutants").getJSONObject("PM2.5").getString("category"));
                tm_pm25_text.setText(worldWeatherJson.getJSONObject("v3-wx-globalAirQuality").getJSONObject("globalairquality").getJSONObject("pollutants").getJSONObject("PM2.5").getString("amount") + " "
                  + worldWeatherJson.getJSONObject("v3-wx-globalAirQuality").getJSONObject("globalairquality").getJSONObject("pollutants").getJSONObject("PM2.5").getString("unit"));

                // PM10
                tm_pm10_short.setText(worldWeatherJson.getJSONObject("v3-wx-globalAirQuality").getJSONObject("globalairquality").getJSONObject("pollutants").getJSONObject("PM10").getString("name") + "/" +
                  worldWeatherJson.getJSONObject("v3-wx-globalAirQuality").getJSONObject("globalairquality").getJSONObject("pollutants").getJSONObject("PM10").getString("category"));
                tm_pm10_text.setText(worldWeatherJson.getJSONObject("v3-wx-globalAirQuality").getJSONObject("globalairquality").getJSONObject("pollutants").getJSONObject("PM10").getString("amount") + " "
                  + worldWeatherJson.getJSONObject("v3-wx-globalAirQuality").getJSONObject("globalairquality").getJSONObject("pollutants").getJSONObject("PM10").getString("unit"));

                // CO
                tm_co_short.setText(worldWeatherJson.getJSONObject("v3-wx-globalAirQuality").getJSONObject("globalairquality").getJSONObject("pollutants").getJSONObject("CO").getString("name") + "/" +
                  worldWeatherJson.getJSONObject("v3-wx-globalAirQuality").getJSONObject("globalairquality").getJSONObject("pollutants").getJSONObject("CO").getString("category"));
                tm_co_text.setText(worldWeatherJson.getJSONObject("v3-wx-globalAirQuality").getJSONObject("globalairquality").getJSONObject("pollutants").getJSONObject("CO").getString("amount") + " "
                  + worldWeatherJson.getJSONObject("v3-wx-globalAirQuality").getJSONObject("globalairquality").getJSONObject("pollutants").getJSONObject("CO").getString("unit"));

                // Pollen categories come from index 1 of each day array, while the mosquito
                // category below uses index 0.
                tm_al_tree_text.setText(worldWeatherJson.getJSONObject("vt1idxPollenDaypart").getJSONObject("day").getJSONArray("treePollenCategory").getString(1));
                tm_al_trav_text.setText(worldWeatherJson.getJSONObject("vt1idxPollenDaypart").getJSONObject("day").getJSONArray("grassPollenCategory").getString(1));
                tm_al_ambr_text.setText(worldWeatherJson.getJSONObject("vt1idxPollenDaypart").getJSONObject("day").getJSONArray("ragweedPollenCategory").getString(1));


                //Mosquito
                tm_mosq_text.setText(worldWeatherJson.getJSONObject("v2idxMosquitoDaily15").getJSONObject("mosquitoIndex24hour").getJSONArray("eveningMosquitoCategory").getString(0));

                // Run-weather
                List<IndexMap> indexForecastsList = new ArrayList<>();
                // Builds 25 entries, y from 0 to 24. The label is a short weekday plus HH:mm in
                // the location's zone; a missing zone or fcstValid leaves the label empty, but a
                // missing score ends the whole block.
                for (int y = 0; y <= 24; y++) {
                    String dateText = "";
                    try {
                        SimpleDateFormat df = new SimpleDateFormat("E HH:mm", Locale.getDefault());
                        TimeZone ctz1 = TimeZone.getTimeZone(worldWeatherJson
                          .getJSONObject("v3-location-point")
                          .getJSONObject("location")
                          .getString("ianaTimeZone"));
                        df.setTimeZone(ctz1);
                        try {
                            long fcstvalid = worldWeatherJson.getJSONObject("vt1runweatherhourly")
                              .getJSONArray("fcstValid").getLong(y) * 1000L;
                            Date date = new Date(fcstvalid);
                            dateText = df.format(date);
                        } catch (JSONException ignored) {
                        }
                    } catch (JSONException ignored) {
                    }
                    // Upper-casing makes weekday abbreviations appear in capitals, like the hourly
                    // labels.
                    dateText = dateText.toUpperCase();
                    String runweatherscore = worldWeatherJson
                      .getJSONObject("vt1runweatherhourly")
                      .getJSONArray("shortRunWeatherIndex")
                      .getString(y);

                    indexForecastsList.add(new IndexMap(dateText, runweatherscore));
                }

                // Uses this where the other lists use mainActivity; both refer to the same
                // activity.
                HourlyRunAdapter rvAdapter = new HourlyRunAdapter(indexForecastsList, this);
                LinearLayoutManager llm0 = new LinearLayoutManager(this);
                llm0.setOrientation(LinearLayoutManager.HORIZONTAL);
                rv.setLayoutManager(llm0);
                rv.setItemAnimator(new DefaultItemAnimator());
                rv.setAdapter(rvAdapter);

                ScrollingPagerIndicator scrollingPagerIndicator = findViewById(R.id.mm_run_scrollindicator);
                scrollingPagerIndicator.attachToPager(rv, new ru.tinkoff.scrollingpagerindicator.RecyclerViewAttacher());

                // after all text fields are set, show sun view
                mSunView.setVisibility(View.VISIBLE);

            } catch (JSONException e) {
                // ignore
            }
        } catch (JSONException e) {
            // ignore
        }
    }

    /**
     * Sets up the screen in a fixed order: preference flags and the notification permission,
     * analytics, the pull-to-refresh listener, a JSON request to the app's server, view lookups
     * and click listeners, the city broadcast receiver, then the first data load. The share prompt
     * and the update check come last and do not depend on the forecast.
     */
    @SuppressLint("RestrictedApi")
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        mainActivity = this;
        host = this;
        // Set before any request so that onPostResume, which runs right after this first start,
        // does not launch a second refresh.
        refreshPending = true;

        SharedPreferences sharedPreferences = getSharedPreferences("settings", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Resetting both flags on each start lets each tab's interstitial appear at most once per
        // start of this activity; the tab handlers clear the matching flag after showing it.
        editor.putBoolean("bgis", true).apply();
        editor.putBoolean("bworld", true).apply();

        // Для Android 13+ (Tiramisu) проверяем/запрашиваем права
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_DENIED
          && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // The request is made only on API 33 and newer, where POST_NOTIFICATIONS is a runtime
            // permission.
            androidx.core.app.ActivityCompat.requestPermissions(
              this,
              new String[]{Manifest.permission.POST_NOTIFICATIONS},
              1777
            );
        }

        // Yandex metrica
        metricaConfig = YandexMetricaConfig.newConfigBuilder(mainActivity.getResources().getString(R.string.ya_metrica)).build();
        // Metrica is activated once here; later events reuse metricaConfig.
        YandexMetrica.activate(this, metricaConfig);
        YandexMetrica.enableActivityAutoTracking(host.getApplication());
        YandexMetrica.reportEvent("Открытие приложения");

        // SwipeRefresh
        swipeRefreshLayout = findViewById(R.id.ma_swipe);
        // A pull-to-refresh restarts the chain at the Gismeteo request with the current cityId,
        // without a new location lookup.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestGismeteoForecast();
            }
        });

        // Send user info to server
        try {
            // The payload carries the package name, device language, device country and the
            // referrer saved in settings, empty if none; the random nocache value makes each start
            // send a distinct URL. Any exception while building or queueing is swallowed and
            // start-up continues.
            SharedPreferences mainSettings = getSharedPreferences("settings", MODE_PRIVATE);
            JSONObject p = new JSONObject();
            p.put("APPID", getPackageName());
            p.put("l", Locale.getDefault().getLanguage());
            p.put("c", Locale.getDefault().getCountry());
            p.put("r", mainSettings.getString("referrer", ""));

            String url = "https://weatherapp-api.example/apps.weathermon.weatherapp/apps.weathermon.weatherapp.json?nocache=" + String.valueOf(Math.random());
            Request json =
              new LocationJsonRequest(
                url,
                p,
                new ActionHandler(1, this),
                new ResponseHandler(2)
              );
            RequestQueue queue = Volley.newRequestQueue(this);
            // 65000 ms initial timeout with Volley's default retry count and backoff; each request
            // queued in this class uses this same policy.
            json.setRetryPolicy(new DefaultRetryPolicy(65000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            queue.add(json);
        } catch (Exception ignored) {
        }

        btnSearchCity = findViewById(R.id.btnSearchCity);
        mainCityName = findViewById(R.id.mainCityName);
        worldCityName = findViewById(R.id.worldCityName);
        btnMenu = findViewById(R.id.btnMenu);
        btnRadar = findViewById(R.id.btnRadar);

        mainCurTemp = findViewById(R.id.mainCurTemp);
        worldCurTemp = findViewById(R.id.worldCurTemp);
        mainCurImg = findViewById(R.id.mainCurImg);
        worldCurImg = findViewById(R.id.worldCurImg);
        mainFeel = findViewById(R.id.mainFeel);
        mainTempWater = findViewById(R.id.mainTempWater);
        mainDav = findViewById(R.id.mainDav);
        mainVlaga = findViewById(R.id.mainVlaga);
        mainVeter = findViewById(R.id.mainVeter);
        mainShortDesc = findViewById(R.id.mainShortDesc);
        worldShortDesc = findViewById(R.id.worldShortDesc);
        mainScrollView = findViewById(R.id.MainScrollView);
        toggleGroup = findViewById(R.id.toggleGroup);
        btnGis = toggleGroup.findViewById(R.id.btnGis);
        btnWorld = toggleGroup.findViewById(R.id.btnWorld);
        pgGis = findViewById(R.id.pgGis);
        pgWorld = findViewById(R.id.pgWorld);
        mapImage = findViewById(R.id.mapImage);
        icoRadar = findViewById(R.id.icoRadar);

        // The radar preview is loaded with Glide and center-cropped into mapImage; the random
        // query value gives each start a new URL, so a cached image is not reused.
        com.bumptech.glide.RequestManager requestManager = com.bumptech.glide.Glide.with(mainActivity);
        String mapUrl = "https://weatherapp-api.example/apps.weathermon.weatherapp/map.php?i=" + String.valueOf(Math.random());
        RequestBuilder<Drawable> mapRequest = requestManager.asDrawable().load(mapUrl);
        mapRequest
          .apply(new RequestOptions().transform(new CenterCrop()))
          .into(mapImage);

        // Click listeners
        btnSearchCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, LocationActivity.class);
                MainActivity.this.startActivity(intent);
            }
        });

        // Both the map preview and btnRadar open the Radar screen.
        mapImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent myIntent = new Intent(MainActivity.this, Radar.class);
                MainActivity.this.startActivity(myIntent);
            }
        });

        // Switches to the Gismeteo page and sets currentTab to 2. If btnshowads is on and bgis is
        // still true, one interstitial is shown with the btnadsid unit and bgis is cleared, so
        // later Gismeteo clicks during this start show none.
        btnGis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentTab != 2) {
                    SharedPreferences sharedPref = mainActivity.getSharedPreferences("settings", MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPref.edit();

                    // Single interstitial ad (если включено)
                    if (sharedPref.getBoolean("btnshowads", false) && sharedPref.getBoolean("bgis", true)) {
                        PopupAds.showInterstitial(
                          mainActivity,
                          sharedPref.getString("btnadsid", "YOUR_AD_UNIT_ID")
                        );
                        editor.putBoolean("bgis", false).apply();
                    }

                    v.setBackgroundTintList(
                      ContextCompat.getColorStateList(getApplicationContext(), R.color.colorRed)
                    );
                    btnWorld.setBackgroundTintList(
                      ContextCompat.getColorStateList(getApplicationContext(), R.color.colorPrimary)
                    );
                    pgGis.setVisibility(View.VISIBLE);
                    pgWorld.setVisibility(View.GONE);

                    // Activation is repeated with the config from onCreate before each event is
                    // reported.
                    YandexMetrica.activate(mainActivity, metricaConfig);
                    YandexMetrica.enableActivityAutoTracking(host.getApplication());
                    YandexMetrica.reportEvent("Просмотр Гисметео");

                    currentTab = 2;
                }
            }
        });

        // Builds a plain-text ACTION_SEND with the app's store link, made from the package name,
        // and opens it through a chooser; any exception is swallowed.
        Button arrow1 = findViewById(R.id.btnShare);
        arrow1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    YandexMetrica.reportEvent("Нажатие нижний кнопки поделиться");
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.setType("text/plain");
                    sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Прогноз погоды");
                    sendIntent.putExtra(Intent.EXTRA_TEXT, "Установи приложение \n" +
                      "https://play.google.com/store/apps/details?id=" + getPackageName() + "\n\n");
                    startActivity(Intent.createChooser(sendIntent, "Выберите"));
                } catch (Exception ignored) {
                }
            }
        });

        // Mirror of the Gismeteo handler for the second-feed page, using the bworld flag and
        // currentTab 1.
        btnWorld.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentTab != 1) {
                    SharedPreferences sharedPref = mainActivity.getSharedPreferences("settings", MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPref.edit();
                    if (sharedPref.getBoolean("btnshowads", false) && sharedPref.getBoolean("bworld", true)) {
                        PopupAds.showInterstitial(
                          mainActivity,
                          sharedPref.getString("btnadsid", "YOUR_AD_UNIT_ID")
                        );
                        editor.putBoolean("bworld", false).apply();
                    }
                    v.setBackgroundTintList(
                      ContextCompat.getColorStateList(getApplicationContext(), R.color.colorRed)
                    );
                    btnGis.setBackgroundTintList(
                      ContextCompat.getColorStateList(getApplicationContext(), R.color.colorPrimary)
                    );
                    pgGis.setVisibility(View.GONE);
                    pgWorld.setVisibility(View.VISIBLE);

                    YandexMetrica.activate(mainActivity, metricaConfig);
                    YandexMetrica.enableActivityAutoTracking(host.getApplication());
                    YandexMetrica.reportEvent("Просмотр Мирового");

                    currentTab = 1;
                }
            }
        });

        btnMenu.setOnClickListener(new ActionClickListener(1, MainActivity.this));

        // Radar animation
        RotateAnimation animation = (RotateAnimation) AnimationUtils.loadAnimation(mainActivity, R.anim.rotate);
        // The rotate animation starts on the radar icon as soon as the screen is built.
        icoRadar.startAnimation(animation);
        btnRadar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent myIntent = new Intent(MainActivity.this, Radar.class);
                MainActivity.this.startActivity(myIntent);
            }
        });

        // BroadcastReceiver for the city selection
        IntentFilter intentFilter = new IntentFilter();
        // Intents with this action reach settingsReceiver, which turns them into a new place and a
        // refresh. On API 26 and newer the receiver is registered with RECEIVER_NOT_EXPORTED, so
        // it takes broadcasts only from this app.
        intentFilter.addAction("apps.weathermon.weatherapp");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            registerReceiver(
              settingsReceiver,
              intentFilter,
              Context.RECEIVER_NOT_EXPORTED
            );
        } else {
            registerReceiver(settingsReceiver, intentFilter);
        }

        // Start refresh spinner
        swipeRefreshLayout.setRefreshing(true);

        // Determine location
        String g_loc = sharedPreferences.getString("lat", "");
        // An empty saved lat means no place has been chosen yet, so a location request runs first;
        // otherwise the saved place is restored and the forecast is requested at once. The spinner
        // turned on above keeps running until a bind or a give-up stops it.
        if (g_loc.isEmpty()) {
            try {
                // The reply goes to MainResponseListener and errors to MainErrorListener, both
                // created with code 1, using the same 65000 ms retry policy.
                Request json = new CurrentLocationRequest(
                  new MainResponseListener(MainActivity.this, 1),
                  new MainErrorListener(MainActivity.this, 1)
                );
                RequestQueue queue = Volley.newRequestQueue(MainActivity.this);
                json.setRetryPolicy(new DefaultRetryPolicy(65000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                queue.add(json);
            } catch (Exception ignored) {}
        } else {
            // The defaults apply only if lat is saved but another of these keys is missing.
            lat = sharedPreferences.getString("lat", "55.76");
            lng = sharedPreferences.getString("lng", "37.62");
            cityId = sharedPreferences.getString("city_id", "4368");
            cityName = sharedPreferences.getString("city_name", "Москва");
            requestGismeteoForecast();
        }

        // ---- Share counters logic ----
        int shareCounter = sharedPreferences.getInt("share_counter", 1);
        // The counter starts at 1 and rises on every start that does not show the prompt; with the
        // default threshold of 30, starts 1 to 29 only count up and start 30 shows the dialog. The
        // positive button resets it to 1; until it is reset, each start at or above the threshold
        // shows the dialog again.
        if (shareCounter >= sharedPreferences.getInt("share_msg_by_runs", 30)) {
            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(host);
            // Title, message and both button texts come from settings, defaulting to empty
            // strings.
            builder.setTitle(sharedPreferences.getString("share_title", ""));
            builder.setMessage(sharedPreferences.getString("share_text", ""));
            builder.setIcon(R.drawable.ic_baseline_share_24_black); // icon

            builder.setPositiveButton(sharedPreferences.getString("share_btn_ok", ""),
              (dialog1, which) -> {
                YandexMetrica.reportEvent("Поделиться через предложение");
                // native share
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Прогноз погоды");
                sendIntent.putExtra(
                  Intent.EXTRA_TEXT,
                  "Установи приложение \nhttps://play.google.com/store/apps/details?id=" + getPackageName() + "\n\n"
                );
                startActivity(Intent.createChooser(sendIntent, "Выберите"));
                // Only the OK button resets the counter. The "not now" button is handled by
                // ShareDeclineListener with the same editor.
                editor.putInt("share_counter", 1).apply();
                dialog1.cancel();
            });

            builder.setNegativeButton(sharedPreferences.getString("share_btn_not", ""),
              new ShareDeclineListener(editor)); // DialogInterface.OnClickListener

            androidx.appcompat.app.AlertDialog dialog = builder.create();
            // The negative button's color is set once the dialog is shown, because AlertDialog
            // creates its buttons only then.
            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialogInterface) {
                    dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(
                      getResources().getColor(R.color.colorBlack)
                    );
                }
            });
            dialog.show();
        } else {
            editor.putInt("share_counter", sharedPreferences.getInt("share_counter", 1) + 1).apply();
        }

        // App update manager
        Context context = mainActivity;
        // The manager is stored in updateManager for onActivityResult; the update-info task
        // reports success to AppUpdateSuccessListener and failure to an empty listener, both on
        // the main thread through TaskExecutors.MAIN_THREAD.
        com.google.android.play.core.appupdate.AppUpdateManager manager = updateManager =
          AppUpdateManagerFactory.create(context);
        // Request the update info with success and failure listeners
        try {
            Task<com.google.android.play.core.appupdate.AppUpdateInfo> appUpd = manager.getAppUpdateInfo();
            AppUpdateSuccessListener updateStateListener = new AppUpdateSuccessListener(this);
            java.util.concurrent.Executor executor = com.google.android.gms.tasks.TaskExecutors.MAIN_THREAD;
            appUpd.addOnSuccessListener(executor, updateStateListener);
            OnFailureListener failureListener = e -> {};
            appUpd.addOnFailureListener(executor, failureListener);
        } catch (Exception ignored) {
        }
    }

    /**
     * Acts only when lat, lng and city_id extras are all present; city_name is optional and
     * becomes null when absent, as getStringExtra returns null for a missing key.
     */
    public BroadcastReceiver settingsReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctx, Intent intent) {
            if (intent.hasExtra("lat") && intent.hasExtra("lng") & intent.hasExtra("city_id")) {
                swipeRefreshLayout.setRefreshing(true);

                lat = String.valueOf(intent.getStringExtra("lat"));
                lng = String.valueOf(intent.getStringExtra("lng"));
                cityId = intent.getStringExtra("city_id");
                cityName = intent.getStringExtra("city_name");

                // Both pages are hidden and the toggle's checked state moves to the second-feed
                // button while the new place loads; bindCurrentWeather makes pgWorld visible
                // again.
                pgWorld.setVisibility(View.GONE);
                pgGis.setVisibility(View.GONE);
                ((MaterialButton) findViewById(R.id.btnWorld)).setChecked(true);
                ((MaterialButton) findViewById(R.id.btnGis)).setChecked(false);
                requestGismeteoForecast();

                YandexMetrica.activate(mainActivity, metricaConfig);
                YandexMetrica.enableActivityAutoTracking(host.getApplication());
                YandexMetrica.reportEvent("Поиск города/выбор");
            }
        }
    };

    // -------------------------------------------------------------------------
    //                    Network / JSON Parsing Helper Methods
    // -------------------------------------------------------------------------

    public final void requestGismeteoForecast() {
        // Once errorCount reaches maxErrors, a Snackbar is shown whose action resets the counter
        // and retries; no further request is queued until then.
        if (errorCount >= maxErrors) {
            // Stopping the spinner ends the visible refresh; the Snackbar is anchored to pgGis.
            swipeRefreshLayout.setRefreshing(false);
            Snackbar snackbar = Snackbar.make(pgGis, "Ошибка сервера", Snackbar.LENGTH_LONG);
            snackbar.setAction("Повторить", v -> {
                errorCount = 0;
                requestGismeteoForecast();
            });
            snackbar.show();
            return;
        }

        // Fetches the Gismeteo forecast for cityId and parses it with JsonReader. A reply whose
        // weather.location.day array is non-empty replaces gisWeatherJson, is saved under gisdata
        // and leads to requestWeatherByCoords; an empty day array, a parse error or a network
        // error each add 1 to errorCount and call this method again at once. Example: at
        // errorCount 9 a failure makes it 10, and the repeated call shows the Snackbar instead of
        // queueing.
        RequestQueue queue = Volley.newRequestQueue(mainActivity);
        String url = "https://services.gismeteo.ru/inform-service/inf_chrome/forecast/?city=" + cityId + "&lang=ru";
        Request json = new com.android.volley.toolbox.StringRequest(url,
          response -> {
              try {
                  JsonReader.JsonInput jsonParser = new JsonReader.JsonInput(response);
                  JSONObject rnrd = new JsonReader(jsonParser).json;
                  // Only a non-empty day array counts as success; otherwise the previous
                  // gisWeatherJson stays in place.
                  if (rnrd.getJSONObject("weather").getJSONObject("location").getJSONArray("day").length() > 0) {
                      gisWeatherJson = rnrd.getJSONObject("weather");
                      SharedPreferences sharedPreferences = getSharedPreferences("settings", MODE_PRIVATE);
                      SharedPreferences.Editor editor = sharedPreferences.edit();
                      // The weather object is saved as a string under gisdata, replacing any
                      // earlier copy.
                      editor.putString("gisdata", gisWeatherJson.toString()).apply();
                      requestWeatherByCoords();
                  } else {
                      errorCount++;
                      requestGismeteoForecast();
                  }
              } catch (Exception e) {
                  errorCount++;
                  requestGismeteoForecast();
              }
          },
          error -> {
              errorCount++;
              requestGismeteoForecast();
          }
        );
        json.setRetryPolicy(new DefaultRetryPolicy(65000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(json);
    }

    /**
     * Shows a dialog from geo_dialog whose text is the message rendered as HTML; the OK button
     * gets CallAndDismissListener and the other button CitySearchClickListener, both given this
     * helper and the dialog. Being non-cancelable, the dialog ignores the back key and outside
     * taps.
     */
    public final class GeoDialogHelper {
        public final MainActivity activity = MainActivity.this;
        public final void show(MainActivity activity, String message) {
            Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.geo_dialog);
            TextView text = dialog.findViewById(R.id.gd_text);
            text.setText(Html.fromHtml(message));
            Button v1 = dialog.findViewById(R.id.gd_ok);
            Button v2 = dialog.findViewById(R.id.gd_other);
            v1.setOnClickListener(new CallAndDismissListener(this, dialog));
            v2.setOnClickListener(new CitySearchClickListener(this, dialog));
            dialog.show();
        }
    }

    public final class PlaceholderHolder {
        public final MainActivity activity = MainActivity.this;
    }

    // Looks up the Gismeteo city id for the current coordinates
    public final void requestCityIdByCoords() {
        // Same give-up rule as requestGismeteoForecast, but this Snackbar's action resets the
        // counter and repeats the city lookup.
        if (errorCount >= maxErrors) {
            swipeRefreshLayout.setRefreshing(false);
            Snackbar sb = Snackbar.make(pgGis, "Ошибка сервера", Snackbar.LENGTH_LONG);
            sb.setAction("Повторить", v -> {
                errorCount = 0;
                requestCityIdByCoords();
            });
            sb.show();
            return;
        }
        // Asks Gismeteo for cities near lat and lng and takes the id of the first item; on success
        // errorCount is reset and the forecast is requested for that id. Parse and network errors
        // add to errorCount and repeat the lookup until maxErrors is reached.
        RequestQueue queue = Volley.newRequestQueue(mainActivity);
        String url = "https://services.gismeteo.ru/inform-service/inf_chrome/cities/?count=2&lat_lng=1&with_facts=1&lat=" + lat + "&lng=" + lng + "&lang=ru";
        Request sr = new com.android.volley.toolbox.StringRequest(url,
          response -> {
              try {
                  JsonReader.JsonInput jsonParser = new JsonReader.JsonInput(response);
                  JSONObject rnrd = new JsonReader(jsonParser).json;
                  if (rnrd.getJSONObject("document").getJSONArray("item").getJSONObject(0).has("id")) {
                      cityId = rnrd.getJSONObject("document").getJSONArray("item").getJSONObject(0).getString("id");
                      // Resetting here keeps failures from the lookup from counting against the
                      // forecast request that follows.
                      errorCount = 0;
                      requestGismeteoForecast();
                  }
              } catch (Exception e) {
                  errorCount++;
                  requestCityIdByCoords();
              }
          },
          error -> {
              errorCount++;
              requestCityIdByCoords();
          }
        );
        sr.setRetryPolicy(new DefaultRetryPolicy(65000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(sr);
    }

    /**
     * Requests the second feed as a JSON object by GET (method 0) for the current lat,lng with
     * lang=ru, sending the reply to MainResponseListener and errors to MainErrorListener, both
     * created with code 0. It keeps no failure count of its own.
     */
    public final void requestWeatherByCoords() {
        RequestQueue queue = Volley.newRequestQueue(this);
        String url = "https://weatherapp-api.example/weather.php?geo=" + lat + "," + lng + "&lang=ru";
        Request json = new com.android.volley.toolbox.JsonObjectRequest(
          0,
          url,
          null,
          new MainResponseListener(this, 0),
          new MainErrorListener(this, 0)
        );
        json.setRetryPolicy(new DefaultRetryPolicy(65000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(json);
    }

    /**
     * A result with request code 101 and RESULT_OK calls completeUpdate on the manager that
     * onCreate stored in updateManager.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
            // Пользователь согласился на обновление
            updateManager.completeUpdate();
        }
    }

    /**
     * Starts a refresh on resume when at least 900 seconds (15 minutes) have passed since
     * last_update and none is pending; e.g. last_update 1000 and now 1950 gives 950, so
     * requestGismeteoForecast runs. Before any bind, last_update reads 0 and the age is large, but
     * refreshPending set in onCreate blocks a duplicate first load.
     */
    @Override
    public final void onPostResume() {
        super.onPostResume();
        SharedPreferences sharedPreferences = getSharedPreferences("settings", MODE_PRIVATE);
        if ((((System.currentTimeMillis() / 1000L) - sharedPreferences.getInt("last_update", 0)) >= 900) && !refreshPending) {
            // not pending
            refreshPending = true;
            requestGismeteoForecast();
        }
    }

    @Override
    public final void onDestroy() {
        // The city receiver registered in onCreate goes with the screen.
        unregisterReceiver(settingsReceiver);
        super.onDestroy();
    }

    /**
     * Opens ActivityCitySearch; the unused View parameter gives it the public void (View) shape
     * that layout onClick handlers require.
     */
    public void openSearchAcivity(@SuppressWarnings("unused") View view) {
        startActivity(new Intent(this, ActivityCitySearch.class));
    }

    // Load ads logic
    public final void loadAds() {
        // Decides which ads to request from switches in settings. The first call stamps first_run
        // with the current second; each later call shows an interstitial with the full_adId unit
        // once showadsbytime minutes (default 30, so 1800 seconds) have passed since that stamp,
        // and keeps doing so on every call after that.
        SharedPreferences sharedPref = getSharedPreferences("settings", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();

        // Screen width in dp sets the width of every banner; heights come from hbanner1 to
        // hbanner6, default 50.
        int vscreenDPI = this.host.getResources().getConfiguration().screenWidthDp;

        int int_first_time;
        int_first_time = sharedPref.getInt("first_run", 0);
        int curtime = (int) (System.currentTimeMillis() / 1000L);

        // 0 means not yet stamped; first_run is written only here, so it keeps the time of the
        // first call.
        if (int_first_time == 0) {
            editor.putInt("first_run", curtime).apply();
        } else {
            if ((curtime - sharedPref.getInt("first_run", 0)) >= (sharedPref.getInt("showadsbytime", 30) * 60)) {
                PopupAds.showInterstitial(
                  mainActivity,
                  sharedPref.getString("full_adId", "YOUR_AD_UNIT_ID")
                );
            }
        }

        // Ad blocks wait blockstime minutes (default 30) after first_run. The read here sees a
        // value applied just above, because apply updates the in-memory preferences at once, so on
        // the first call the age is 0 and no block loads unless blockstime is 0.
        if (((int) (System.currentTimeMillis() / 1000L) - sharedPref.getInt("first_run", 0)) >=
          (sharedPref.getInt("blockstime", 30) * 60)) {
            //Block1
            if (!sharedPref.getString("block1id", "").isEmpty()) {
                // Each of the six blocks follows one pattern: a non-empty blockNid turns it on,
                // blockNnative (default true) chooses a native ad over a banner, and the adsBlockN
                // container becomes visible only after an ad has loaded, so a failed load leaves
                // it as laid out.
                if (sharedPref.getBoolean("block1native", true)) {
                    // The loader takes the application context; the views are looked up on the
                    // activity inside the callback, once the ad has arrived.
                    NativeAdLoader mNativeAdLoader = new NativeAdLoader(MainActivity.this.getApplicationContext());
                    final NativeAdLoadListener nativeAdLoadListener = new NativeAdLoadListener() {
                        @Override
                        public void onAdLoaded(NativeAd nativeAd) {
                            NativeAdView nativeAdView = findViewById(R.id.native_ad1);
                            // Binds the native ad's parts to block 1's views; blocks 2 to 6 use
                            // the same view ids with their block number appended.
                            NativeAdViewBinder viewBinder = new NativeAdViewBinder.Builder(nativeAdView)
                              .setAgeView(findViewById(R.id.age))
                              .setBodyView(findViewById(R.id.body))
                              .setCallToActionView(findViewById(R.id.call_to_action))
                              .setDomainView(findViewById(R.id.domain))
                              .setFaviconView(findViewById(R.id.favicon))
                              .setFeedbackView(findViewById(R.id.feedback))
                              .setIconView(findViewById(R.id.icon))
                              .setMediaView(findViewById(R.id.media))
                              .setPriceView(findViewById(R.id.price))
                              .setRatingView(findViewById(R.id.rating))
                              .setReviewCountView(findViewById(R.id.review_count))
                              .setSponsoredView(findViewById(R.id.sponsored))
                              .setTitleView(findViewById(R.id.title))
                              .setWarningView(findViewById(R.id.warning))
                              .build();
                            // If binding throws NativeAdException, the block and its native view
                            // stay as laid out.
                            try {
                                nativeAd.bindNativeAd(viewBinder);
                                LinearLayout ab1 = findViewById(R.id.adsBlock1);
                                ab1.setVisibility(View.VISIBLE);
                                nativeAdView.setVisibility(View.VISIBLE);
                            } catch (NativeAdException ignored) {
                            }
                        }

                        @Override
                        public void onAdFailedToLoad(AdRequestError adRequestError) {
                        }
                    };
                    mNativeAdLoader.setNativeAdLoadListener(nativeAdLoadListener);
                    final NativeAdRequestConfiguration mAdRequest =
                      new NativeAdRequestConfiguration.Builder(sharedPref.getString("block1id", "demo-native-app-yandex")).build();
                    mNativeAdLoader.loadAd(mAdRequest);
                } else {
                    BannerAdView mBanner1 = findViewById(R.id.banner1);
                    // Errors while setting the unit id or size are swallowed; the listener is
                    // attached and loadAd called either way.
                    try {
                        mBanner1.setAdUnitId(sharedPref.getString("block1id", "demo-banner-yandex"));
                        // flexibleSize takes the full screen width in dp and the configured
                        // height, e.g. a 360 dp wide screen with hbanner1 at 50 asks for 360 by
                        // 50.
                        mBanner1.setAdSize(AdSize.flexibleSize(vscreenDPI, sharedPref.getInt("hbanner1", 50)));
                    } catch (Exception ignored) {
                    }
                    final AdRequest adRequest = new AdRequest.Builder().build();
                    // Only onAdLoaded acts, revealing adsBlock1 and the banner; the other
                    // callbacks are empty.
                    mBanner1.setBannerAdEventListener(new BannerAdEventListener() {
                        @Override
                        public void onAdLoaded() {
                            LinearLayout ab1 = findViewById(R.id.adsBlock1);
                            ab1.setVisibility(View.VISIBLE);
                            mBanner1.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAdFailedToLoad(AdRequestError adRequestError) {
                        }

                        @Override
                        public void onAdClicked() {
                        }

                        @Override
                        public void onLeftApplication() {
                        }

                        @Override
                        public void onReturnedToApplication() {
                        }

                        @Override
                        public void onImpression(ImpressionData impressionData) {
                        }
                    });
                    mBanner1.loadAd(adRequest);
                }
            }

            // Block2
            if (!sharedPref.getString("block2id", "").isEmpty()) {
                // Block 2 mirrors block 1 with block2id, block2native, hbanner2, adsBlock2 and the
                // view ids ending in 2.
                if (sharedPref.getBoolean("block2native", true)) {
                    NativeAdLoader mNativeAdLoader2 = new NativeAdLoader(MainActivity.this.getApplicationContext());
                    final NativeAdLoadListener nativeAdLoadListener2 = new NativeAdLoadListener() {
                        @Override
                        public void onAdLoaded(NativeAd nativeAd) {
                            NativeAdView nativeAdView2 = findViewById(R.id.native_ad2);
                            NativeAdViewBinder viewBinder2 = new NativeAdViewBinder.Builder(nativeAdView2)
                              .setAgeView(findViewById(R.id.age2))
                              .setBodyView(findViewById(R.id.body2))
                              .setCallToActionView(findViewById(R.id.call_to_action2))
                              .setDomainView(findViewById(R.id.domain2))
                              .setFaviconView(findViewById(R.id.favicon2))
                              .setFeedbackView(findViewById(R.id.feedback2))
                              .setIconView(findViewById(R.id.icon2))
                              .setMediaView(findViewById(R.id.media2))
                              .setPriceView(findViewById(R.id.price2))
                              .setRatingView(findViewById(R.id.rating2))
                              .setReviewCountView(findViewById(R.id.review_count2))
                              .setSponsoredView(findViewById(R.id.sponsored2))
                              .setTitleView(findViewById(R.id.title2))
                              .setWarningView(findViewById(R.id.warning2))
                              .build();
                            try {
                                nativeAd.bindNativeAd(viewBinder2);
                                LinearLayout ab2 = findViewById(R.id.adsBlock2);
                                ab2.setVisibility(View.VISIBLE);
                                nativeAdView2.setVisibility(View.VISIBLE);
                            } catch (NativeAdException ignored) {
                            }
                        }

                        @Override
                        public void onAdFailedToLoad(AdRequestError adRequestError) {
                        }
                    };
                    mNativeAdLoader2.setNativeAdLoadListener(nativeAdLoadListener2);
                    final NativeAdRequestConfiguration mAdRequest2 =
                      new NativeAdRequestConfiguration.Builder(sharedPref.getString("block2id", "demo-native-app-yandex")).build();
                    mNativeAdLoader2.loadAd(mAdRequest2);
                } else {
                    BannerAdView mBanner2 = findViewById(R.id.banner2);
                    try {
                        mBanner2.setAdUnitId(sharedPref.getString("block2id", "demo-banner-yandex"));
                        mBanner2.setAdSize(AdSize.flexibleSize(vscreenDPI, sharedPref.getInt("hbanner2", 50)));
                    } catch (Exception ignored) {
                    }
                    final AdRequest adRequest2 = new AdRequest.Builder().build();
                    mBanner2.setBannerAdEventListener(new BannerAdEventListener() {
                        @Override
                        public void onAdLoaded() {
                            LinearLayout ab2 = findViewById(R.id.adsBlock2);
                            ab2.setVisibility(View.VISIBLE);
                            mBanner2.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAdFailedToLoad(AdRequestError adRequestError) {
                        }

                        @Override
                        public void onAdClicked() {
                        }

                        @Override
                        public void onLeftApplication() {
                        }

                        @Override
                        public void onReturnedToApplication() {
                        }

                        @Override
                        public void onImpression(ImpressionData impressionData) {
                        }
                    });
                    mBanner2.loadAd(adRequest2);
                }
            }

            // Block3
            if (!sharedPref.getString("block3id", "").isEmpty()) {
                // Block 3 mirrors block 1 with block3id, block3native, hbanner3, adsBlock3 and the
                // view ids ending in 3.
                if (sharedPref.getBoolean("block3native", true)) {
                    NativeAdLoader mNativeAdLoader3 = new NativeAdLoader(MainActivity.this.getApplicationContext());
                    final NativeAdLoadListener nativeAdLoadListener3 = new NativeAdLoadListener() {
                        @Override
                        public void onAdLoaded(NativeAd nativeAd) {
                            NativeAdView nativeAdView3 = findViewById(R.id.native_ad3);
                            NativeAdViewBinder viewBinder3 = new NativeAdViewBinder.Builder(nativeAdView3)
                              .setAgeView(findViewById(R.id.age3))
                              .setBodyView(findViewById(R.id.body3))
                              .setCallToActionView(findViewById(R.id.call_to_action3))
                              .setDomainView(findViewById(R.id.domain3))
                              .setFaviconView(findViewById(R.id.favicon3))
                              .setFeedbackView(findViewById(R.id.feedback3))
                              .setIconView(findViewById(R.id.icon3))
                              .setMediaView(findViewById(R.id.media3))
                              .setPriceView(findViewById(R.id.price3))
                              .setRatingView(findViewById(R.id.rating3))
                              .setReviewCountView(findViewById(R.id.review_count3))
                              .setSponsoredView(findViewById(R.id.sponsored3))
                              .setTitleView(findViewById(R.id.title3))
                              .setWarningView(findViewById(R.id.warning3))
                              .build();
                            try {
                                nativeAd.bindNativeAd(viewBinder3);
                                LinearLayout ab3 = findViewById(R.id.adsBlock3);
                                ab3.setVisibility(View.VISIBLE);
                                nativeAdView3.setVisibility(View.VISIBLE);
                            } catch (NativeAdException ignored) {
                            }
                        }

                        @Override
                        public void onAdFailedToLoad(AdRequestError adRequestError) {
                        }
                    };
                    mNativeAdLoader3.setNativeAdLoadListener(nativeAdLoadListener3);
                    final NativeAdRequestConfiguration mAdRequest3 =
                      new NativeAdRequestConfiguration.Builder(sharedPref.getString("block3id", "demo-native-app-yandex")).build();
                    mNativeAdLoader3.loadAd(mAdRequest3);
                } else {
                    BannerAdView mBanner3 = findViewById(R.id.banner3);
                    try {
                        mBanner3.setAdUnitId(sharedPref.getString("block3id", "demo-banner-yandex"));
                        mBanner3.setAdSize(AdSize.flexibleSize(vscreenDPI, sharedPref.getInt("hbanner3", 50)));
                    } catch (Exception ignored) {
                    }
                    final AdRequest adRequest3 = new AdRequest.Builder().build();
                    mBanner3.setBannerAdEventListener(new BannerAdEventListener() {
                        @Override
                        public void onAdLoaded() {
                            LinearLayout ab3 = findViewById(R.id.adsBlock3);
                            ab3.setVisibility(View.VISIBLE);
                            mBanner3.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAdFailedToLoad(AdRequestError adRequestError) {
                        }

                        @Override
                        public void onAdClicked() {
                        }

                        @Override
                        public void onLeftApplication() {
                        }

                        @Override
                        public void onReturnedToApplication() {
                        }

                        @Override
                        public void onImpression(ImpressionData impressionData) {
                        }
                    });
                    mBanner3.loadAd(adRequest3);
                }
            }

            // Block4
            if (!sharedPref.getString("block4id", "").isEmpty()) {
                // Block 4 mirrors block 1 with block4id, block4native, hbanner4, adsBlock4 and the
                // view ids ending in 4.
                if (sharedPref.getBoolean("block4native", true)) {
                    NativeAdLoader mNativeAdLoader4 = new NativeAdLoader(MainActivity.this.getApplicationContext());
                    final NativeAdLoadListener nativeAdLoadListener4 = new NativeAdLoadListener() {
                        @Override
                        public void onAdLoaded(NativeAd nativeAd) {
                            NativeAdView nativeAdView4 = findViewById(R.id.native_ad4);
                            NativeAdViewBinder viewBinder4 = new NativeAdViewBinder.Builder(nativeAdView4)
                              .setAgeView(findViewById(R.id.age4))
                              .setBodyView(findViewById(R.id.body4))
                              .setCallToActionView(findViewById(R.id.call_to_action4))
                              .setDomainView(findViewById(R.id.domain4))
                              .setFaviconView(findViewById(R.id.favicon4))
                              .setFeedbackView(findViewById(R.id.feedback4))
                              .setIconView(findViewById(R.id.icon4))
                              .setMediaView(findViewById(R.id.media4))
                              .setPriceView(findViewById(R.id.price4))
                              .setRatingView(findViewById(R.id.rating4))
                              .setReviewCountView(findViewById(R.id.review_count4))
                              .setSponsoredView(findViewById(R.id.sponsored4))
                              .setTitleView(findViewById(R.id.title4))
                              .setWarningView(findViewById(R.id.warning4))
                              .build();
                            try {
                                nativeAd.bindNativeAd(viewBinder4);
                                LinearLayout ab4 = findViewById(R.id.adsBlock4);
                                ab4.setVisibility(View.VISIBLE);
                                nativeAdView4.setVisibility(View.VISIBLE);
                            } catch (NativeAdException ignored) {
                            }
                        }

                        @Override
                        public void onAdFailedToLoad(AdRequestError adRequestError) {
                        }
                    };
                    mNativeAdLoader4.setNativeAdLoadListener(nativeAdLoadListener4);
                    final NativeAdRequestConfiguration mAdRequest4 =
                      new NativeAdRequestConfiguration.Builder(sharedPref.getString("block4id", "demo-native-app-yandex")).build();
                    mNativeAdLoader4.loadAd(mAdRequest4);
                } else {
                    BannerAdView mBanner4 = findViewById(R.id.banner4);
                    try {
                        mBanner4.setAdUnitId(sharedPref.getString("block4id", "demo-banner-yandex"));
                        mBanner4.setAdSize(AdSize.flexibleSize(vscreenDPI, sharedPref.getInt("hbanner4", 50)));
                    } catch (Exception ignored) {
                    }
                    final AdRequest adRequest4 = new AdRequest.Builder().build();
                    mBanner4.setBannerAdEventListener(new BannerAdEventListener() {
                        @Override
                        public void onAdLoaded() {
                            LinearLayout ab4 = findViewById(R.id.adsBlock4);
                            ab4.setVisibility(View.VISIBLE);
                            mBanner4.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAdFailedToLoad(AdRequestError adRequestError) {
                        }

                        @Override
                        public void onAdClicked() {
                        }

                        @Override
                        public void onLeftApplication() {
                        }

                        @Override
                        public void onReturnedToApplication() {
                        }

                        @Override
                        public void onImpression(ImpressionData impressionData) {
                        }
                    });
                    mBanner4.loadAd(adRequest4);
                }
            }

            // Block5
            if (!sharedPref.getString("block5id", "").isEmpty()) {
                // Block 5 mirrors block 1 with block5id, block5native, hbanner5, adsBlock5 and the
                // view ids ending in 5.
                if (sharedPref.getBoolean("block5native", true)) {
                    NativeAdLoader mNativeAdLoader5 = new NativeAdLoader(MainActivity.this.getApplicationContext());
                    final NativeAdLoadListener nativeAdLoadListener5 = new NativeAdLoadListener() {
                        @Override
                        public void onAdLoaded(NativeAd nativeAd) {
                            NativeAdView nativeAdView5 = findViewById(R.id.native_ad5);
                            NativeAdViewBinder viewBinder5 = new NativeAdViewBinder.Builder(nativeAdView5)
                              .setAgeView(findViewById(R.id.age5))
                              .setBodyView(findViewById(R.id.body5))
                              .setCallToActionView(findViewById(R.id.call_to_action5))
                              .setDomainView(findViewById(R.id.domain5))
                              .setFaviconView(findViewById(R.id.favicon5))
                              .setFeedbackView(findViewById(R.id.feedback5))
                              .setIconView(findViewById(R.id.icon5))
                              .setMediaView(findViewById(R.id.media5))
                              .setPriceView(findViewById(R.id.price5))
                              .setRatingView(findViewById(R.id.rating5))
                              .setReviewCountView(findViewById(R.id.review_count5))
                              .setSponsoredView(findViewById(R.id.sponsored5))
                              .setTitleView(findViewById(R.id.title5))
                              .setWarningView(findViewById(R.id.warning5))
                              .build();
                            try {
                                nativeAd.bindNativeAd(viewBinder5);
                                LinearLayout ab5 = findViewById(R.id.adsBlock5);
                                ab5.setVisibility(View.VISIBLE);
                                nativeAdView5.setVisibility(View.VISIBLE);
                            } catch (NativeAdException ignored) {
                            }
                        }

                        @Override
                        public void onAdFailedToLoad(AdRequestError adRequestError) {
                        }
                    };
                    mNativeAdLoader5.setNativeAdLoadListener(nativeAdLoadListener5);
                    final NativeAdRequestConfiguration mAdRequest5 =
                      new NativeAdRequestConfiguration.Builder(sharedPref.getString("block5id", "demo-native-app-yandex")).build();
                    mNativeAdLoader5.loadAd(mAdRequest5);
                } else {
                    BannerAdView mBanner5 = findViewById(R.id.banner5);
                    try {
                        mBanner5.setAdUnitId(sharedPref.getString("block5id", "demo-banner-yandex"));
                        mBanner5.setAdSize(AdSize.flexibleSize(vscreenDPI, sharedPref.getInt("hbanner5", 50)));
                    } catch (Exception ignored) {
                    }
                    final AdRequest adRequest5 = new AdRequest.Builder().build();
                    mBanner5.setBannerAdEventListener(new BannerAdEventListener() {
                        @Override
                        public void onAdLoaded() {
                            LinearLayout ab5 = findViewById(R.id.adsBlock5);
                            ab5.setVisibility(View.VISIBLE);
                            mBanner5.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAdFailedToLoad(AdRequestError adRequestError) {
                        }

                        @Override
                        public void onAdClicked() {
                        }

                        @Override
                        public void onLeftApplication() {
                        }

                        @Override
                        public void onReturnedToApplication() {
                        }

                        @Override
                        public void onImpression(ImpressionData impressionData) {
                        }
                    });
                    mBanner5.loadAd(adRequest5);
                }
            }

            // Block6
            if (!sharedPref.getString("block6id", "").isEmpty()) {
                // Block 6 mirrors block 1 with block6id, block6native, hbanner6, adsBlock6 and the
                // view ids ending in 6.
                if (sharedPref.getBoolean("block6native", true)) {
                    NativeAdLoader mNativeAdLoader6 = new NativeAdLoader(MainActivity.this.getApplicationContext());
                    final NativeAdLoadListener nativeAdLoadListener6 = new NativeAdLoadListener() {
                        @Override
                        public void onAdLoaded(NativeAd nativeAd) {
                            NativeAdView nativeAdView6 = findViewById(R.id.native_ad6);
                            NativeAdViewBinder viewBinder6 = new NativeAdViewBinder.Builder(nativeAdView6)
                              .setAgeView(findViewById(R.id.age6))
                              .setBodyView(findViewById(R.id.body6))
                              .setCallToActionView(findViewById(R.id.call_to_action6))
                              .setDomainView(findViewById(R.id.domain6))
                              .setFaviconView(findViewById(R.id.favicon6))
                              .setFeedbackView(findViewById(R.id.feedback6))
                              .setIconView(findViewById(R.id.icon6))
                              .setMediaView(findViewById(R.id.media6))
                              .setPriceView(findViewById(R.id.price6))
                              .setRatingView(findViewById(R.id.rating6))
                              .setReviewCountView(findViewById(R.id.review_count6))
                              .setSponsoredView(findViewById(R.id.sponsored6))
                              .setTitleView(findViewById(R.id.title6))
                              .setWarningView(findViewById(R.id.warning6))
                              .build();
                            try {
                                nativeAd.bindNativeAd(viewBinder6);
                                LinearLayout ab6 = findViewById(R.id.adsBlock6);
                                ab6.setVisibility(View.VISIBLE);
                                nativeAdView6.setVisibility(View.VISIBLE);
                            } catch (NativeAdException ignored) {
                            }
                        }

                        @Override
                        public void onAdFailedToLoad(AdRequestError adRequestError) {
                        }
                    };
                    mNativeAdLoader6.setNativeAdLoadListener(nativeAdLoadListener6);
                    final NativeAdRequestConfiguration mAdRequest6 =
                      new NativeAdRequestConfiguration.Builder(sharedPref.getString("block6id", "demo-native-app-yandex")).build();
                    mNativeAdLoader6.loadAd(mAdRequest6);
                } else {
                    BannerAdView mBanner6 = findViewById(R.id.banner6);
                    try {
                        mBanner6.setAdUnitId(sharedPref.getString("block6id", "demo-banner-yandex"));
                        mBanner6.setAdSize(AdSize.flexibleSize(vscreenDPI, sharedPref.getInt("hbanner6", 50)));
                    } catch (Exception ignored) {
                    }
                    final AdRequest adRequest6 = new AdRequest.Builder().build();
                    mBanner6.setBannerAdEventListener(new BannerAdEventListener() {
                        @Override
                        public void onAdLoaded() {
                            LinearLayout ab6 = findViewById(R.id.adsBlock6);
                            ab6.setVisibility(View.VISIBLE);
                            mBanner6.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAdFailedToLoad(AdRequestError adRequestError) {
                        }

                        @Override
                        public void onAdClicked() {
                        }

                        @Override
                        public void onLeftApplication() {
                        }

                        @Override
                        public void onReturnedToApplication() {
                        }

                        @Override
                        public void onImpression(ImpressionData impressionData) {
                        }
                    });
                    // As with the other banners, adsBlock6 becomes visible only through onAdLoaded
                    // once this request succeeds.
                    mBanner6.loadAd(adRequest6);
                }
            }
        }
    }
}
