/*
 * Lets the user pick a city either from a stored search history or from live search results.
 * onCreate reads the history JSON from the "search" preferences into cityNames and cityHistory and
 * shows it in a list. A tap on a history row copies that entry's id, name and coordinates into the
 * "settings" preferences, then starts MainActivity. A text watcher on the search field switches
 * between the history and a RecyclerView of results, and sends a network request for each query of
 * two or more characters.
 */
package apps.weathermon.weatherapp;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DefaultItemAnimator;

import app.weather.LocationMap;
import app.weather.adapters.PlaceAdapter;
import app.weather.callbacks.CallbackHandler;
import app.weather.callbacks.JsonRequest;
import app.weather.callbacks.ResponseHandler;

import com.google.android.material.progressindicator.LinearProgressIndicator;

import com.android.volley.toolbox.Volley;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityCitySearch extends androidx.appcompat.app.AppCompatActivity {
    /**
     * Holds the activity itself, so the anonymous TextWatcher, where this means the watcher, can
     * pass the activity to adapters, layout managers and handlers.
     */
    public ActivityCitySearch self;
    /**
     * Passed unchanged to both response handlers of every search request.
     */
    public static final int initialIndex = 0;
    public LinearLayout historyLayout;
    public LinearProgressIndicator progressIndicator;
    public RecyclerView searchResultView;
    public EditText searchEditText;
    public PlaceAdapter cityAdapter;
    /**
     * Display names in the same order as the objects in cityHistory, so one list position indexes
     * both.
     */
    public ArrayList<String> cityNames;
    public ListView historyList;
    /**
     * Stays null when the search preferences hold no "citys" key.
     */
    public JSONArray cityHistory;
    public SharedPreferences searchPrefs;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_search);
        self = this;

        findViewById(R.id.backBtn).setOnClickListener(v -> finish());

        searchPrefs = getSharedPreferences("search", MODE_PRIVATE);
        searchPrefs.edit();

        cityNames = new ArrayList<String>();
        // Malformed stored JSON, or an entry without city_name, stops the read at that point;
        // names read before it are kept and shown.
        if (searchPrefs.contains("citys")) {
            // Читаем историю поиска
            try {
                cityHistory = new JSONArray(searchPrefs.getString("citys", "[]"));
                for (int i=0; i<=cityHistory.length()-1; i++) {
                    JSONObject oneCity = cityHistory.getJSONObject(i);
                    cityNames.add(oneCity.getString("city_name"));
                }
            } catch (JSONException e) {
            }
        }

        historyLayout = findViewById(R.id.listHistoryLL);
        historyList = findViewById(R.id.listHistory);

        // With no names, the whole history block is hidden and no adapter is set.
        if (cityNames.size() > 0) {
            ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, cityNames);
            historyList.setAdapter(adapter);
        }
        else {
            historyLayout.setVisibility(View.GONE);
        }

        // position is the tapped row and maps to the same index in cityHistory, because the names
        // were added in array order; for example, row 2 reads the third stored object.
        historyList.setOnItemClickListener((parent, view, position, id) -> {

            try {
                JSONObject oneCity = cityHistory.getJSONObject(position);

                // Записываем данные в настройки
                SharedPreferences appPrefs = self.getSharedPreferences("settings", MODE_PRIVATE);
                SharedPreferences.Editor mEditor1 = appPrefs.edit();
                mEditor1.putString("city_id", oneCity.getString("city_id")).apply();
                mEditor1.putString("city_name", oneCity.getString("city_name")).apply();
                mEditor1.putString("lat", oneCity.getString("lat")).apply();
                mEditor1.putString("lng", oneCity.getString("lng")).apply();

                // finishAffinity after starting MainActivity closes this activity and those below
                // it in the task, so back from MainActivity does not return to the search screen.
                Intent intent = new Intent(ActivityCitySearch.this, MainActivity.class);
                startActivity(intent);
                finishAffinity();
            } catch (JSONException e) {
            }
        });


        searchEditText = findViewById(R.id.searchEditText);
        searchResultView = findViewById(R.id.searchResult);
        progressIndicator = findViewById(R.id.citySearchProgress);
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(final Editable s) {
                String searchString = s.toString();
                final ArrayList<LocationMap> cityList = new ArrayList<LocationMap>();

                // Under two characters, for example a single letter, the results view gets a fresh
                // empty adapter and is hidden. The history reappears only if it has entries, and
                // no request is sent.
                if (searchString.length() < 2) {
                    cityAdapter = new PlaceAdapter(cityList, self);

                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(self, RecyclerView.VERTICAL, false);
                    linearLayoutManager.setOrientation(RecyclerView.VERTICAL);

                    searchResultView.setLayoutManager(linearLayoutManager);
                    searchResultView.setItemAnimator(new DefaultItemAnimator());
                    searchResultView.setAdapter(cityAdapter);
                    searchResultView.setVisibility(View.GONE);
                    if (cityNames.size() > 0) {
                        historyLayout.setVisibility(View.VISIBLE);
                    }
                }
                else {

                    // From two characters on, each edit hides the history, shows the results and
                    // the progress bar, and sends a new request.
                    historyLayout.setVisibility(View.GONE);
                    searchResultView.setVisibility(View.VISIBLE);
                    progressIndicator.setVisibility(View.VISIBLE);

                    // The query text is encoded as one path segment, so spaces or slashes stay
                    // part of it.
                    String requestUrl = "https://node.windy.com/search/v3.1/20.00/16.00/" + Uri.encode(searchString)
                            + "?lang=ru&token=&token2=&uid=&sc=2&pr=0&v=29.2.4";

                    // The response handler receives the still-empty cityList and this activity;
                    // the error handler gets only the index.
                    CallbackHandler onResponseHandler = new CallbackHandler(ActivityCitySearch.initialIndex, self, cityList);

                    ResponseHandler onErrorHandler = new ResponseHandler(ActivityCitySearch.initialIndex);

                    // Initialize a new request instance
                    JsonRequest jsonRequest = new JsonRequest(requestUrl, onResponseHandler, onErrorHandler);

                    // Add the request to the request queue
                    Volley.newRequestQueue(self).add(jsonRequest);
                }
            }
        });
    }

}
