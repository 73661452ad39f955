/*
 * Handles the main overflow menu: one item opens a dialog for choosing the notification style, one
 * sends a share intent through a chooser, and one opens the widget-adding screen. The style dialog
 * uses a one-element flag array that a radio listener writes and a save listener reads on confirm.
 */
package apps.weathermon.weatherapp;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.MenuItem;
import android.view.Window;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.view.menu.MenuBuilder;

import com.yandex.metrica.YandexMetrica;

public final class MainMenuListener implements MenuBuilder.Callback {
	public final MainActivity activity;
	
	public MainMenuListener(MainActivity activity1) {
		activity = activity1;
	}
	
	@Override
	public final boolean onMenuItemSelected(MenuBuilder menu, MenuItem item) {
		switch (item.getItemId()) {
			case R.id.ac_push: {
				// Built from this activity and passed to the save listener, which reaches the
				// activity through it.
				final MainActivity.PlaceholderHolder placeholderHolder = activity.new PlaceholderHolder();
				final Dialog dialog = new Dialog(activity.mainActivity);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				// Not cancelable, so only the cancel or save button closes it.
				dialog.setCancelable(false);
				dialog.setContentView(R.layout.push_dialog);
				// A single-element array lets the listeners created below share one mutable value;
				// it starts from the stored stylePush, which defaults to true.
				final boolean[] styleFlag = new boolean[] {activity.getSharedPreferences("settings", Context.MODE_PRIVATE).getBoolean("stylePush", true)};
				final RadioGroup radioGroup = dialog.findViewById(R.id.pd_rgroup);
				final RadioButton typeStyle = dialog.findViewById(R.id.pd_style);
				final RadioButton defStyle = dialog.findViewById(R.id.pd_def);
				final Button cancelBtn = dialog.findViewById(R.id.pd_cancel);
				final Button saveBtn = dialog.findViewById(R.id.pd_save);
				cancelBtn.setOnClickListener(new DismissClickListener(dialog));
				saveBtn.setOnClickListener(new SaveStyleClickListener(placeholderHolder,styleFlag,dialog));
				// The initial check is set before the change listener is attached, so it does not
				// fire that listener.
				if (styleFlag[0]) {
					typeStyle.setChecked(true);
				} else {
					defStyle.setChecked(true);
				}
				radioGroup.setOnCheckedChangeListener(new StyleCheckedListener(styleFlag));
				dialog.show();
				return true;
			}
			case R.id.ac_share:
				try {
					// Any failure while reporting or launching the chooser is ignored, and the
					// item still counts as handled.
					YandexMetrica.reportEvent("Нажатие поделиться через меню");
					Intent intent = new Intent(Intent.ACTION_SEND);
					intent.setType("text/plain");
					intent.putExtra(Intent.EXTRA_SUBJECT, "Прогноз погоды");
					intent.putExtra(Intent.EXTRA_TEXT, "Установи приложение " + "\n" + "https://play.google.com/store/apps/details?id=" + activity.getPackageName()
							+ "\n\n");
					activity.startActivity(Intent.createChooser(intent, "Выберите"));
				} catch (Exception e) {
				}
				return true;
			case R.id.ac_widget:
				activity.startActivity(new Intent(activity, AddWidgetActivity.class));
				return true;
		}
		// Ids not handled here return false so the menu can pass the item on.
		return false;
	}
	
	@Override
	public final void onMenuModeChange(MenuBuilder menu) {
	}
}
