/*
 * Offers four buttons, each asking the launcher to pin a different home-screen widget provider,
 * and starts usage analytics when opened. onCreate wires every button to the static pinWidget with
 * its provider class. It then activates the analytics library with a key from string resources,
 * turns on automatic activity tracking and reports one open event.
 */
package apps.weathermon.weatherapp;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.yandex.metrica.YandexMetrica;
import com.yandex.metrica.YandexMetricaConfig;

public class AddWidgetActivity extends AppCompatActivity {

    /**
     * Set in onCreate; pinWidget uses it as the Toast context on older releases.
     */
    public AddWidgetActivity currentActivity;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_widget);

        currentActivity = this;

        Button addMiniBtn = findViewById(R.id.addMiniBtn);
        Button addDefBtn = findViewById(R.id.addDefBtn);
        Button addClockBtn = findViewById(R.id.addClockBtn);
        Button addDaysBtn = findViewById(R.id.addDaysBtn);

        addMiniBtn.setOnClickListener(v -> pinWidget(AddWidgetActivity.this, MiniWidget.class));

        addDefBtn.setOnClickListener(v -> pinWidget(AddWidgetActivity.this, DefWidget.class));

        addClockBtn.setOnClickListener(v -> pinWidget(AddWidgetActivity.this, ClockWidget.class));

        addDaysBtn.setOnClickListener(v -> pinWidget(AddWidgetActivity.this, DayWidget.class));


        // Включаем аналитику
        YandexMetricaConfig config = YandexMetricaConfig.newConfigBuilder(
                currentActivity.getResources().getString(R.string.ya_metrica)).build();

        // Инициализация библиотеки для автоматического сбора статистики использования приложения
        YandexMetrica.activate(AddWidgetActivity.this, config);
        // Автоматический сбор информации о начале сессии и времени пребывания активности в фоновом и активном состоянии.
        YandexMetrica.enableActivityAutoTracking(getApplication());
        // Включение отчета о событии
        YandexMetrica.reportEvent("Открытие виджетов");
    }

    /**
     * On API 26 and above, the pin request goes through AppWidgetManager only when the launcher
     * reports support, and otherwise nothing happens. Below 26, a long Toast tells the user to add
     * the widget from the home screen settings.
     */
    public static void pinWidget(AddWidgetActivity addWidgetActivityCurrent, Class widgetClass) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            AppWidgetManager appWidgetManager = addWidgetActivityCurrent.getSystemService(AppWidgetManager.class);
            ComponentName myProvider = new ComponentName(addWidgetActivityCurrent, widgetClass);
            Bundle successCallback = new Bundle();

            // With a null callback the request gives no notice of whether the user accepted;
            // successCallback is sent as an empty extras bundle.
            if (appWidgetManager.isRequestPinAppWidgetSupported()) {
                Intent intent = new Intent(addWidgetActivityCurrent, widgetClass);
                // Request pinning the widget
                appWidgetManager.requestPinAppWidget(myProvider, successCallback, null);
            }
        } else {
            Toast.makeText(
                    addWidgetActivityCurrent.currentActivity,
                    "Ваше устройство не поддерживает автоматическое добавление виджетов. " +
                    "Добавте через настройки экрана", Toast.LENGTH_LONG).show();
        }
    }

    public void createWidget(View view) {
    }

    /**
     * Closes the screen without pinning anything.
     */
    public void back(View view) {
        finish();
    }
}
