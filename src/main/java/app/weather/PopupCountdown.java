/*
 * Counts down a popup's close label in one-second ticks, writing the remaining whole seconds into
 * both the label and the popup's seconds field. When time runs out it enables the label and
 * restores its text.
 */
package app.weather;

import android.annotation.SuppressLint;
import android.os.CountDownTimer;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

public final class PopupCountdown extends CountDownTimer {
    public final PopupAds.PopupAd popup;
    public final TextView label;
    public final String text;

    public PopupCountdown(PopupAds.PopupAd popup, long millisInFuture, TextView label, String text) {
        super(millisInFuture, 1000);
        this.popup = popup;
        this.label = label;
        this.text = text;
    }

    @Override
    @SuppressLint("SetTextI18n")
    public final void onFinish() {
        popup.seconds = (long) 0;
        label.setEnabled(true);
        label.setText(text);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public final void onTick(long l) {
        // Adds 1 so the label counts down to 1 rather than 0: with 4500 ms left, toSeconds gives 4
        // and the label shows 5.
        popup.seconds = TimeUnit.MILLISECONDS.toSeconds(l) + 1;
        label.setText(String.valueOf(popup.seconds));
    }
}
