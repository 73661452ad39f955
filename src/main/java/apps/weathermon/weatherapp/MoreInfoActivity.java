/*
 * Builds a detail screen from two JSON documents cached in the "settings" preferences. "worlddata"
 * feeds sunrise and sunset, the moon phase, air pollutants, pollen, a mosquito category and an
 * hourly run index, while "gisdata" supplies a graded value mapped through a string array. All of
 * the work happens in onCreate, after an optional interstitial ad and analytics start-up. Times
 * are formatted in the location's IANA zone, not the device zone. The sun and grade sections catch
 * their own errors and show fallbacks, but a missing key anywhere else ends in finish().
 */
package apps.weathermon.weatherapp;

import app.weather.adapters.HourlyRunAdapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.weather.IndexMap;
import app.weather.PopupAds;

import com.openweather.sunviewlibrary.SunView;
import com.yandex.metrica.YandexMetrica;
import com.yandex.metrica.YandexMetricaConfig;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

import ru.tinkoff.scrollingpagerindicator.RecyclerViewAttacher;
import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator;

public class MoreInfoActivity extends AppCompatActivity {

    /**
     * Each view is looked up once by id in onCreate and then filled from the cached JSON further
     * down.
     */
    public SunView sunView;
    public TextView currentTimeText;
    public TextView gradeText;
    public TextView sunriseText;
    public TextView sunsetText;

    public TextView overallDescriptionText;

    public TextView no2Title;
    public TextView no2Text;
    public TextView o3Title;
    public TextView o3Text;
    public TextView so2Title;
    public TextView so2Text;
    public TextView pm25Title;
    public TextView pm25Text;
    public TextView pm10Title;
    public TextView pm10Text;
    public TextView coTitle;
    public TextView coText;
    public TextView mosquitoText;

    public TextView treePollenText;
    public TextView grassPollenText;
    public TextView ragweedPollenText;

    public TextView moonPhaseText;
    public RecyclerView runRecyclerView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_info);

        // Ads are driven by the "ads" preferences. "more" defaults to false, so no interstitial
        // appears until something stores true. The block id falls back to a fixed placeholder
        // string when none is stored.
        SharedPreferences sPref_ads = getSharedPreferences("ads", Context.MODE_PRIVATE);
        boolean more_show = sPref_ads.getBoolean("more", false);
        if (more_show) {
            PopupAds.showInterstitial(this, sPref_ads.getString("moreblockid", "YANDEX_AD_BLOCK_ID"));
        }

        // Analytics is activated with the key from resources before the screen-view event below is
        // reported.
        YandexMetrica.activate(this, YandexMetricaConfig.newConfigBuilder(getResources().getString(R.string.ya_metrica)).build());
        YandexMetrica.enableActivityAutoTracking(this.getApplication());
        YandexMetrica.reportEvent("Просмотр подробнее");

        sunView = findViewById(R.id.mi_sunView);
        currentTimeText = findViewById(R.id.mi_tw_currenttime);
        sunriseText = findViewById(R.id.mi_tw_sunrise);
        sunsetText = findViewById(R.id.mi_tw_sunset);
        moonPhaseText = findViewById(R.id.mi_tw_moon);
        gradeText = findViewById(R.id.mi_gm);
        overallDescriptionText = findViewById(R.id.mi_oc_description);
        no2Title = findViewById(R.id.mi_n02_title);
        no2Text = findViewById(R.id.mi_n02_text);
        o3Title = findViewById(R.id.mi_oz_title);
        o3Text = findViewById(R.id.mi_oz_text);
        so2Title = findViewById(R.id.mi_s02_title);
        so2Text = findViewById(R.id.mi_s02_text);
        pm25Title = findViewById(R.id.mi_pm2_title);
        pm25Text = findViewById(R.id.mi_pm2_text);
        pm10Title = findViewById(R.id.mi_pm10_title);
        pm10Text = findViewById(R.id.mi_pm10_text);
        coTitle = findViewById(R.id.mi_c0_title);
        coText = findViewById(R.id.mi_c0_text);
        mosquitoText = findViewById(R.id.mi_mosq_info);
        treePollenText = findViewById(R.id.mi_al_tree_text);
        grassPollenText = findViewById(R.id.mi_al_trav_text);
        ragweedPollenText = findViewById(R.id.mi_al_ambr_text);

        runRecyclerView = findViewById(R.id.mi_rv_run);

        // Кнопка назад
        ImageButton back_button = findViewById(R.id.mi_imb_back);
        // Back only finishes this activity, which returns to whatever started it.
        back_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        JSONObject worlddata;
        JSONObject gisdata;

        // Парсинг данных о погоде
        try {
            // Both documents must parse. If either key was never stored, its fallback does not
            // parse and the outer catch finishes the activity before any field is filled.
            SharedPreferences sPref = getSharedPreferences("settings", Context.MODE_PRIVATE);
            worlddata = new JSONObject(sPref.getString("worlddata", ""));
            gisdata = new JSONObject(sPref.getString("gisdata", ""));

            Calendar currentDateTime = Calendar.getInstance();
            currentDateTime.getTimeZone();
            Locale defaultLocale = Locale.getDefault();
            // One "HH:mm" formatter serves the whole sun section, and its zone comes from the
            // location's ianaTimeZone. For example, epoch second 1700000000 prints as 22:13 in UTC
            // but 01:13 in Europe/Moscow. An unrecognised zone id makes TimeZone fall back to GMT.
            SimpleDateFormat implDateFormatLoc = new SimpleDateFormat("HH:mm", defaultLocale);
            String ianaTimeZone = worlddata.getJSONObject("v3-location-point").getJSONObject("location").getString("ianaTimeZone");
            TimeZone timeZoneOffset = TimeZone.getTimeZone(ianaTimeZone);
            implDateFormatLoc.setTimeZone(timeZoneOffset);
            try {
                // Index 0 of each daily array is treated as today. Multiplying by the long 1000L
                // promotes the product, so 1700000000 seconds becomes 1700000000000 ms instead of
                // overflowing as an int product would.
                sunriseText.setText(implDateFormatLoc.format(new Date(worlddata.getJSONObject("v3-wx-forecast-daily-15day").getJSONArray("sunriseTimeUtc").getInt(0) * 1000L)));
                sunsetText.setText(implDateFormatLoc.format(new Date(worlddata.getJSONObject("v3-wx-forecast-daily-15day").getJSONArray("sunsetTimeUtc").getInt(0) * 1000L)));
                // SunView receives its start, end and current times as "HH:mm" strings from the
                // same formatter, so all three use the location's clock.
                sunView.setStartTime(implDateFormatLoc.format(new Date(worlddata.getJSONObject("v3-wx-forecast-daily-15day").getJSONArray("sunriseTimeUtc").getInt(0) * 1000L)));
                sunView.setEndTime(implDateFormatLoc.format(new Date(worlddata.getJSONObject("v3-wx-forecast-daily-15day").getJSONArray("sunsetTimeUtc").getInt(0) * 1000L)));
                sunView.setCurrentTime(implDateFormatLoc.format(Calendar.getInstance().getTime()));
                // SunView's own time labels are made transparent; the sunrise and sunset TextViews
                // show those times instead.
                sunView.setTimeTextColor(Color.TRANSPARENT);
                sunView.setSunColor(Color.YELLOW);
                sunView.setBottomLineColor(getColor(R.color.gradient_end));
                sunView.setArcColor(getColor(R.color.gradient_end));
                sunView.setArcSolidColor(Color.TRANSPARENT);
                currentTimeText.setText(getString(R.string.mi_curtime, implDateFormatLoc.format(Calendar.getInstance().getTime())));
                currentDateTime.setTime(new Date(worlddata.getJSONObject("v3-wx-forecast-daily-15day").getJSONArray("sunriseTimeUtc").getInt(0) * 1000L));
                currentDateTime.setTime(new Date(worlddata.getJSONObject("v3-wx-forecast-daily-15day").getJSONArray("sunsetTimeUtc").getInt(0) * 1000L));
            } catch (JSONException e) {
                sunriseText.setText("");
                sunsetText.setText("");
                currentTimeText.setText(getString(R.string.not_data));
                sunView.setVisibility(View.GONE);
            }

            // This read is outside the inner try, so a missing moonPhase goes to the outer catch
            // and the activity finishes.
            moonPhaseText.setText(worlddata.getJSONObject("v3-wx-forecast-daily-15day").getJSONArray("moonPhase").getString(0));

            // получение массива значений
            String[] gm_value = getResources().getStringArray(R.array.gm_value);
            try {
                // grademax is a 1-based index held as a string, taken from day entry 1: "3"
                // selects gm_value[2]. Catching Exception also covers non-numeric text
                // (NumberFormatException) and out-of-range values such as "0"
                // (ArrayIndexOutOfBoundsException). In every such case the screen shows
                // gm_value[0].
                gradeText.setText(gm_value[Integer.parseInt(gisdata.getJSONObject("location").getJSONArray("day").getJSONObject(1).getString("grademax"))-1]);
            } catch (Exception e) {
                gradeText.setText(gm_value[0]);
            }

            // Обзор воздуха
            overallDescriptionText.setText(worlddata.getJSONObject("v3-wx-globalAirQuality").getJSONObject("globalairquality").getJSONObject("messages").getJSONObject("General").getString("text"));
            // Every pollutant comes from globalairquality.pollutants. A title joins two fields
            // with "/", and a value joins amount and unit with a space, so "40" and "ppb" give "40
            // ppb".
            no2Title.setText(worlddata.getJSONObject("v3-wx-globalAirQuality").getJSONObject("globalairquality").getJSONObject("pollutants").getJSONObject("NO2").getString("phrase") + "/" + worlddata.getJSONObject("v3-wx-globalAirQuality").getJSONObject("globalairquality").getJSONObject("pollutants").getJSONObject("NO2").getString("category"));
            no2Text.setText(worlddata.getJSONObject("v3-wx-globalAirQuality").getJSONObject("globalairquality").getJSONObject("pollutants").getJSONObject("NO2").getString("amount") + " " + worlddata.getJSONObject("v3-wx-globalAirQuality").getJSONObject("globalairquality").getJSONObject("pollutants").getJSONObject("NO2").getString("unit"));
            o3Title.setText(worlddata.getJSONObject("v3-wx-globalAirQuality").getJSONObject("globalairquality").getJSONObject("pollutants").getJSONObject("O3").getString("phrase") + "/" + worlddata.getJSONObject("v3-wx-globalAirQuality").getJSONObject("globalairquality").getJSONObject("pollutants").getJSONObject("O3").getString("category"));
            o3Text.setText(worlddata.getJSONObject("v3-wx-globalAirQuality").getJSONObject("globalairquality").getJSONObject("pollutants").getJSONObject("O3").getString("amount") + " " + worlddata.getJSONObject("v3-wx-globalAirQuality").getJSONObject("globalairquality").getJSONObject("pollutants").getJSONObject("O3").getString("unit"));
            so2Title.setText(worlddata.getJSONObject("v3-wx-globalAirQuality").getJSONObject("globalairquality").getJSONObject("pollutants").getJSONObject("SO2").getString("phrase") + "/" + worlddata.getJSONObject("v3-wx-globalAirQuality").getJSONObject("globalairquality").getJSONObject("pollutants").getJSONObject("SO2").getString("category"));
            so2Text.setText(worlddata.getJSONObject("v3-wx-globalAirQuality").getJSONObject("globalairquality").getJSONObject("pollutants").getJSONObject("SO2").getString("amount") + " " + worlddata.getJSONObject("v3-wx-globalAirQuality").getJSONObject("globalairquality").getJSONObject("pollutants").getJSONObject("SO2").getString("unit"));
            // The particulate and CO titles read the "name" field, while the gas titles above read
            // "phrase".
            pm25Title.setText(worlddata.getJSONObject("v3-wx-globalAirQuality").getJSONObject("globalairquality").getJSONObject("pollutants").getJSONObject("PM2.5").getString("name") + "/" + worlddata.getJSONObject("v3-wx-globalAirQuality").getJSONObject("globalairquality").getJSONObject("pollutants").getJSONObject("PM2.5").getString("category"));
            pm25Text.setText(worlddata.getJSONObject("v3-wx-globalAirQuality").getJSONObject("globalairquality").getJSONObject("pollutants").getJSONObject("PM2.5").getString("amount") + " " + worlddata.getJSONObject("v3-wx-globalAirQuality").getJSONObject("globalairquality").getJSONObject("pollutants").getJSONObject("PM2.5").getString("unit"));
            pm10Title.setText(worlddata.getJSONObject("v3-wx-globalAirQuality").getJSONObject("globalairquality").getJSONObject("pollutants").getJSONObject("PM10").getString("name") + "/" + worlddata.getJSONObject("v3-wx-globalAirQuality").getJSONObject("globalairquality").getJSONObject("pollutants").getJSONObject("PM10").getString("category"));
            pm10Text.setText(worlddata.getJSONObject("v3-wx-globalAirQuality").getJSONObject("globalairquality").getJSONObject("pollutants").getJSONObject("PM10").getString("amount") + " " + worlddata.getJSONObject("v3-wx-globalAirQuality").getJSONObject("globalairquality").getJSONObject("pollutants").getJSONObject("PM10").getString("unit"));
            coTitle.setText(worlddata.getJSONObject("v3-wx-globalAirQuality").getJSONObject("globalairquality").getJSONObject("pollutants").getJSONObject("CO").getString("name") + "/" + worlddata.getJSONObject("v3-wx-globalAirQuality").getJSONObject("globalairquality").getJSONObject("pollutants").getJSONObject("CO").getString("category"));
            coText.setText(worlddata.getJSONObject("v3-wx-globalAirQuality").getJSONObject("globalairquality").getJSONObject("pollutants").getJSONObject("CO").getString("amount") + " " + worlddata.getJSONObject("v3-wx-globalAirQuality").getJSONObject("globalairquality").getJSONObject("pollutants").getJSONObject("CO").getString("unit"));

            // Пыльца
            treePollenText.setText(worlddata.getJSONObject("vt1idxPollenDaypart").getJSONObject("day").getJSONArray("treePollenCategory").getString(1));
            // Pollen categories are read at index 1 of each daypart array, while the mosquito
            // category below is read at index 0.
            grassPollenText.setText(worlddata.getJSONObject("vt1idxPollenDaypart").getJSONObject("day").getJSONArray("grassPollenCategory").getString(1));
            ragweedPollenText.setText(worlddata.getJSONObject("vt1idxPollenDaypart").getJSONObject("day").getJSONArray("ragweedPollenCategory").getString(1));
            mosquitoText.setText(worlddata.getJSONObject("v2idxMosquitoDaily15").getJSONObject("mosquitoIndex24hour").getJSONArray("eveningMosquitoCategory").getString(0));

            // Builds 25 entries, for i = 0 to 24 inclusive. Each pairs an upper-cased time label
            // with the shortRunWeatherIndex string at the same position.
            ArrayList<IndexMap> run_index = new ArrayList<>();
            for (int i = 0; i<=24; i++) {
                String time = "";
                try {
                    // "E HH:mm" gives a short weekday and a time, so "Mon 14:00" becomes "MON
                    // 14:00" after toUpperCase in an English locale.
                    @SuppressLint("SimpleDateFormat") SimpleDateFormat implDateFormatRun = new SimpleDateFormat("E HH:mm", Locale.getDefault());
                    implDateFormatRun.setTimeZone(TimeZone.getTimeZone(worlddata.getJSONObject("v3-location-point").getJSONObject("location").getString("ianaTimeZone")));
                    // A missing or short fcstValid array only leaves that entry's label empty.
                    time = implDateFormatRun.format(new Date(worlddata.getJSONObject("vt1runweatherhourly").getJSONArray("fcstValid").getLong(i) * 1000L));
                } catch (JSONException ignored) {}
                // This read is outside the inner try, so a shortRunWeatherIndex array with fewer
                // than 25 items throws to the outer catch and the activity finishes.
                run_index.add(new IndexMap(time.toUpperCase(), worlddata.getJSONObject("vt1runweatherhourly").getJSONArray("shortRunWeatherIndex").getString(i)));
            }
            HourlyRunAdapter run_listAdapter = new HourlyRunAdapter(run_index, this);
            LinearLayoutManager run_linearLayout = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            // The manager is created vertical and then switched to horizontal, so the run index
            // scrolls sideways.
            run_linearLayout.setOrientation(LinearLayoutManager.HORIZONTAL);
            runRecyclerView.setLayoutManager(run_linearLayout);
            runRecyclerView.setItemAnimator( new DefaultItemAnimator() );
            runRecyclerView.setAdapter(run_listAdapter);
            ScrollingPagerIndicator run_scrollingIndicator = findViewById(R.id.mi_run_scrollindicator);
            // The indicator is attached last, once the RecyclerView has its layout manager and
            // adapter.
            run_scrollingIndicator.attachToPager(runRecyclerView, new RecyclerViewAttacher());

        } catch (JSONException e) {
            // This also catches failures from the air, pollen, mosquito and run sections. The
            // screen closes as soon as any of them is missing.
            finish();
        }
    }
}
