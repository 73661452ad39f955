/*
 * Background work that rearms the periodic alarm and, when saved coordinates exist, queues a GET
 * for current conditions whose success callback receives this worker and the settings preferences.
 * showNotification turns a response object into a single status notification, in either a custom
 * layout or the standard title, text and icon form. It then asks each of the four home-screen
 * widget providers to refresh. doWork fills the city, lat and lng fields and showNotification
 * reads city later, so the notification shows an empty city unless doWork ran first on the same
 * instance.
 */
package apps.weathermon.weatherapp.Config;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.BaseBundle;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import apps.weathermon.weatherapp.ClockWidget;
import apps.weathermon.weatherapp.DayWidget;
import apps.weathermon.weatherapp.DefWidget;
import apps.weathermon.weatherapp.MiniWidget;
import apps.weathermon.weatherapp.R;
import apps.weathermon.weatherapp.SplashScreen;

import app.weather.callbacks.CallbackHandler;
import app.weather.callbacks.ResponseHandler;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import org.json.JSONException;
import org.json.JSONObject;

import utils.AlarmScheduler;

public class UpdateWorker extends Worker {

	/**
	 * Shared by channel creation on API 26+ and by the builder; the system keys channel settings
	 * by this id, so changing it creates a separate channel.
	 */
	public String channelId = "POGODA_NOTIFY_V2";

	public Context context;

	/**
	 * Empty until doWork reads preferences; showNotification shows city as the place name.
	 */
	public String city = "", lat = "", lng = "";

	public UpdateWorker(Context context, WorkerParameters workerParams) {
		super(context, workerParams);
		this.context = context;
	}

	@Override
	public final Result doWork() {
		// Rescheduled before any check so the next run is armed even when no location is saved or
		// the request fails.
		AlarmScheduler.schedule(context, 3600);
		SharedPreferences sPref = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
		// No saved latitude means no location has been chosen; the worker then does nothing beyond
		// rescheduling and still reports success.
		if (!sPref.getString("lat", "").isEmpty()) {
			city = sPref.getString("city_name", "Москва");
			lat = sPref.getString("lat", "55.76");
			lng = sPref.getString("lng", "37.62");
			String url = "https://weather.example/weather.php?geo=" + lat + "," + lng + "&lang=ru";
			RequestQueue queue = Volley.newRequestQueue(context);
			// Both handlers get type 1, and the success handler gets this worker and the
			// preferences; Volley delivers the response later, after doWork has already returned.
			Request objectRequest = new JsonObjectRequest(Request.Method.GET, url, null, new CallbackHandler(1, this, sPref), new ResponseHandler(1));
			// Socket timeout of 65000 ms, with Volley's default retry count and backoff
			// multiplier.
			objectRequest.setRetryPolicy(new DefaultRetryPolicy(65000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
			queue.add(objectRequest);
		}
		return Result.success();
	}
	
	public final void showNotification(JSONObject resp, boolean temp) {
		// Notifications need a channel from API 26; creating a channel with an existing id is
		// allowed, so this runs on every call.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			NotificationChannel channel = new NotificationChannel(channelId, "Прогноз погоды", NotificationManager.IMPORTANCE_DEFAULT);
			channel.setSound(null, null);
			channel.enableVibration(false);
			// The channel is silent, does not vibrate and is hidden from the lock screen.
			channel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
			channel.setDescription("Уведомление о состоянии погоды");
			NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
			notificationManager.createNotificationChannel(channel);
		}
		Intent i = new Intent(context, SplashScreen.class);
		i.putExtra("push", "current");
		// Tapping opens the splash screen with push=current; request code 0 means repeated calls
		// resolve to the same PendingIntent.
		PendingIntent pi = PendingIntent.getActivity(context, 0, i, PendingIntent.FLAG_IMMUTABLE);
		NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId);
		// Id 1050 is cancelled here and posted again below, so at most one weather notification is
		// visible.
		notificationManager.cancel(1050);
		// temp selects the custom widget_push layout; otherwise the standard title, subtext, text
		// and large icon are used.
		if (temp) {
			// A missing field stops the rest of the view setup; the notification is still posted,
			// without the custom content view.
			try {
				RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.widget_push);
				contentView.setTextViewText(R.id.pushCity, city);
				// Wind speed is divided by 3.6 and rounded up, converting km/h to m/s: 20 gives
				// 5.56, shown as 6.
				contentView.setTextViewText(R.id.pushWind, "Ветер: " + String.valueOf((int) Math.ceil((double) resp.getJSONObject("v3-wx-observations-current").getInt("windSpeed") / 3.6)) + " м/с, "
						+ resp.getJSONObject("v3-wx-observations-current").getString("windDirectionCardinal"));
				// Appends /wxPhraseLong only when it is present and not already part of
				// cloudCoverPhrase: Cloudy with Cloudy stays Cloudy, and Cloudy with Rain becomes
				// Cloudy/Rain.
				contentView.setTextViewText(R.id.pushDav, resp.getJSONObject("v3-wx-observations-current").getString("cloudCoverPhrase")
						+ (resp.getJSONObject("v3-wx-observations-current").isNull("wxPhraseLong") ||
						resp.getJSONObject("v3-wx-observations-current").getString("cloudCoverPhrase").contains(resp.getJSONObject("v3-wx-observations-current").getString("wxPhraseLong")) ? "" : "/" + resp.getJSONObject("v3-wx-observations-current").getString("wxPhraseLong")));
				contentView.setTextViewText(R.id.pushDay, resp.getJSONObject("v3-wx-observations-current").getString("dayOfWeek"));
				contentView.setTextViewText(R.id.pushTemp, resp.getJSONObject("v3-wx-observations-current").getString("temperature") + "°");
				// The icon resource is found by the name wi plus iconCode, so each icon code in a
				// response needs a drawable with that name.
				contentView.setImageViewResource(R.id.pushImg, context.getResources().getIdentifier("wi" + resp.getJSONObject("v3-wx-observations-current").getString("iconCode"),
						"drawable", context.getPackageName()));
				builder.setCustomContentView(contentView);
			} catch (JSONException e) {
			}
		} else {
			// Any failure here, including a JSON error or a drawable that cannot be resolved, is
			// swallowed, and the fields already set are kept.
			try {
				builder.setContentTitle(resp.getJSONObject("v3-wx-observations-current").getInt("temperature") + "°, "
						+ resp.getJSONObject("v3-wx-observations-current").getString("cloudCoverPhrase")
						+ (resp.getJSONObject("v3-wx-observations-current").isNull("wxPhraseLong") ||
						resp.getJSONObject("v3-wx-observations-current").getString("cloudCoverPhrase").contains(resp.getJSONObject("v3-wx-observations-current").getString("wxPhraseLong")) ? "" : "/" + resp.getJSONObject("v3-wx-observations-current").getString("wxPhraseLong")));
				builder.setSubText(city);
				builder.setContentText(resp.getJSONObject("vt1wwir").getString("tersePhrase"));
				String uri = "wi" + resp.getJSONObject("v3-wx-observations-current").getString("iconCode");
				Drawable d = context.getDrawable(context.getResources().getIdentifier(uri, "drawable", context.getPackageName()));
				Bitmap b = null;
				if (d instanceof BitmapDrawable) {
					b = ((BitmapDrawable) d).getBitmap();
				} else {
					// Drawables that are not bitmaps, such as vectors, are drawn onto a new ARGB
					// canvas at their intrinsic size; sizes of 0 or less become 1 because
					// createBitmap rejects them.
					int width = d.getIntrinsicWidth();
					width = width > 0 ? width : 1;
					int height = d.getIntrinsicHeight();
					height = height > 0 ? height : 1;
					b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
					Canvas canvas = new Canvas(b);
					d.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
					d.draw(canvas);
				}
				builder.setLargeIcon(b);
			} catch (Exception e) {
			}
		}
		// The small icon is set outside both try blocks because a notification cannot be posted
		// without one, even when parsing failed.
		builder.setSmallIcon(R.drawable.ic_push_ico);
		builder.setContentIntent(pi);
		builder.setOngoing(false);
		builder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
		builder.setVibrate(null);
		builder.setSound(null);
		builder.setAutoCancel(true);
		Notification notification = builder.build();
		notificationManager.notify(1050, notification);
		// Each of the four widget providers receives an APPWIDGET_UPDATE broadcast that carries
		// all of its placed widget ids, so every widget refreshes after each notification.
		Intent intent = new Intent(context, ClockWidget.class);
		intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
		AppWidgetManager mgr = AppWidgetManager.getInstance(context);
		int[] ids = mgr.getAppWidgetIds(new ComponentName(context, ClockWidget.class));
		intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
		context.sendBroadcast(intent);
		intent = new Intent(context, MiniWidget.class);
		intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
		mgr = AppWidgetManager.getInstance(context);
		ids = mgr.getAppWidgetIds(new ComponentName(context, MiniWidget.class));
		intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
		context.sendBroadcast(intent);
		intent = new Intent(context, DefWidget.class);
		intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
		mgr = AppWidgetManager.getInstance(context);
		ids = mgr.getAppWidgetIds(new ComponentName(context, DefWidget.class));
		intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
		context.sendBroadcast(intent);
		intent = new Intent(context, DayWidget.class);
		intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
		mgr = AppWidgetManager.getInstance(context);
		ids = mgr.getAppWidgetIds(new ComponentName(context, DayWidget.class));
		intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
		context.sendBroadcast(intent);
	}
}
