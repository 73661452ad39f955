/*
 * Shows a full-screen ad whose source depends on the integer fullType in the private settings
 * preferences. When it is 1, a Volley GET fetches popup JSON with the language, the country and a
 * random value; EventAdapter kind 0 turns the response into a PopupAd dialog, and ViewAdapter kind
 * 0 receives errors and does nothing. Any other value, including the default 0 when the key is
 * unset, loads an interstitial for the given unit id and shows it as soon as it loads. PopupAd
 * builds the dialog, shows it after 3000 ms and then starts a PopupCountdown on the close label.
 */
package app.weather;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import apps.weathermon.weatherapp.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.yandex.mobile.ads.common.AdRequest;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.common.ImpressionData;
import com.yandex.mobile.ads.interstitial.InterstitialAd;
import com.yandex.mobile.ads.interstitial.InterstitialAdEventListener;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import java.util.Locale;

/**
 * interstitialAd holds the latest interstitial; each load listener shows the ad it was set on, even
 * when a second call has replaced it.
 */
public final class PopupAds {
    public static InterstitialAd interstitialAd = null;

    public static void showInterstitial(Context context, String unitId) {
        SharedPreferences _pref = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
        int adtyp = _pref.getInt("fullType", 0);
        if (adtyp == 1) {
            // The query carries lng, c and nc, in that order; nc is a fresh Math.random value on
            // each call, so no two request URLs are alike.
            StringBuilder adr = new StringBuilder("https://popup.example/weathernew/popup.php?v=40&");
            adr.append("lng=").append(Locale.getDefault().getLanguage());
            adr.append("&c=").append(Locale.getDefault().getCountry());
            adr.append("&nc=").append(String.valueOf(Math.random()));
            // The null body makes this a plain GET; the empty anonymous subclass keeps
            // JsonObjectRequest's behavior unchanged.
            Request request = new JsonObjectRequest(Request.Method.GET, adr.toString(), null, new EventAdapter(0, context), new ViewAdapter(0)) {
            };
            RequestQueue requestQueue = Volley.newRequestQueue(context);
            // With Volley's default of one retry and a backoff multiplier of 1, a failed 10000 ms
            // attempt is retried once with a 20000 ms timeout before the error listener runs.
            request.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            requestQueue.add(request);
        } else {
            final InterstitialAd ad = new InterstitialAd(context);
            interstitialAd = ad;
            interstitialAd.setAdUnitId(unitId);
            final com.yandex.mobile.ads.common.AdRequest request = new AdRequest.Builder().build();
            interstitialAd.setInterstitialAdEventListener(new InterstitialAdEventListener() {

                @Override
                public final void onAdLoaded() {
                    ad.show();
                }

                @Override
                public final void onAdClicked() {
                }

                @Override
                public final void onLeftApplication() {
                }

                @Override
                public final void onReturnedToApplication() {
                }

                @Override
                public final void onImpression(ImpressionData impressionData) {
                }

                // A failed load is ignored: nothing is shown and no new load is started.
                @Override
                public final void onAdFailedToLoad(AdRequestError requestError) {
                }

                @Override
                public final void onAdShown() {
                }

                @Override
                public final void onAdDismissed() {
                }
            });
            // The listener is set before loading starts, so the load result reaches it.
            interstitialAd.loadAd(request);
        }

    }

    public final static class PopupAd {
        /**
         * Holds the countdown's remaining seconds while PopupCountdown runs, and 0 once it
         * finishes.
         */
        public long seconds;

        /** Whether the screen the popup was asked for has been left (finishing or destroyed). */
        private static boolean left(Context context) {
            return context instanceof Activity && (((Activity) context).isFinishing() || ((Activity) context).isDestroyed());
        }

        /**
         * btn1 labels the close text and is restored when the countdown ends. btn2 labels the open
         * button, and both that button and the image open link. append goes to the mark view, and
         * time is the countdown length in seconds. The delayed show uses new Handler(), which
         * binds to the calling thread's looper, so this must run on a thread that has one, such as
         * the main thread.
         */
        public final void show(final Context mContext, final String title, final String text, final String image, final String btn1, final String btn2, final String link, final String append, final int time) {
            // A screen left before the popup's JSON came gets no popup (Glide refuses a destroyed one).
            if (left(mContext)) return;
            final Dialog dialog = new Dialog(mContext);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.popupad);
            final TextView pdClose = dialog.findViewById(R.id.pdClose);
            pdClose.setText(btn1);
            // Kind 0 makes a click on the close label dismiss this dialog.
            pdClose.setOnClickListener(new ActionClickListener(0, dialog));
            RequestManager requestManager = Glide.with(mContext);
            // Glide loads the image address asynchronously into the image view while the dialog is
            // still hidden.
            requestManager.load(image).into((ImageView) dialog.findViewById(R.id.pdImage));
            final Button btnOpen = dialog.findViewById(R.id.pdOpenBtn);
            btnOpen.setText(btn2);
            btnOpen.setOnClickListener(new UrlOpener(mContext, link));
            ((ImageView) dialog.findViewById(R.id.pdImage)).setOnClickListener(new UrlClickListener(link, mContext));
            ((TextView) dialog.findViewById(R.id.pdMark)).setText(append);
            ((TextView) dialog.findViewById(R.id.pdTitle)).setText(title);
            ((TextView) dialog.findViewById(R.id.pdText)).setText(text);
            // Replaces the default window background with a transparent one, so only the layout's
            // own views are drawn.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Back presses and touches outside cannot close the dialog, which leaves the close
            // label as the way to dismiss it.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            // Both the display and the countdown are delayed 3000 ms, so the countdown starts only
            // once the dialog is visible; a screen left by then shows nothing.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (left(mContext)) return;
                    dialog.show();
                    // For example, time 5 gives a 5000 ms countdown that ticks every 1000 ms and
                    // shows btn1 again when it ends.
                    new PopupCountdown(PopupAd.this, time * 1000, pdClose, btn1).start();
                }
            }, 3000);
        }
    }
}
