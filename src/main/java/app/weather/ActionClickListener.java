/*
 * Handles a click in one of two ways chosen by kind: kind 0 dismisses the Dialog held in target,
 * and any other kind treats target as MainActivity and opens the settings menu as a popup anchored
 * to the clicked view. The menu is inflated into a fresh MenuBuilder on each click, and a
 * MainMenuListener built on the activity receives its item selections.
 */
package app.weather;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.view.MenuInflater;
import android.view.View;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPopupHelper;

import apps.weathermon.weatherapp.MainActivity;
import apps.weathermon.weatherapp.MainMenuListener;
import apps.weathermon.weatherapp.R;

import org.json.JSONObject;

public final class ActionClickListener implements View.OnClickListener {

    public final int kind;

    /**
     * Must be a Dialog when kind is 0 and a MainActivity otherwise, or the cast in onClick throws
     * ClassCastException.
     */
    public final Object target;

    @Override
    @SuppressLint("RestrictedApi")
    public final void onClick(View view) {
        switch (kind) {
            case 0 -> ((Dialog) target).dismiss();
            default -> {
                MainActivity mainActivity = (MainActivity) target;
                JSONObject weatherJson = MainActivity.gisWeatherJson;

                MenuBuilder menu = new MenuBuilder(view.getContext());
                MenuInflater inflater = new MenuInflater(view.getContext());
                inflater.inflate(R.menu.menu_settings, menu);
                // The false argument marks the popup as not overflow-only, and the popupMenuStyle
                // attribute supplies its styling.
                MenuPopupHelper mpHelper = new MenuPopupHelper(view.getContext(), menu, view, false, androidx.appcompat.R.attr.popupMenuStyle);
                menu.setCallback(new MainMenuListener(mainActivity));
                // Show the popup at its anchor unless it is already showing; without an anchor it cannot be shown
                mpHelper.show();
            }
        }
    }

    public ActionClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
