/*
 * Opens its URL with an ACTION_VIEW intent on click, using the stored context; it behaves like
 * UrlOpener, but its constructor takes the arguments in the other order.
 */
package app.weather;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

public final class UrlClickListener implements View.OnClickListener {
    public final String url;
    public final Context context;

    public UrlClickListener(final String url, final Context context) {
        this.url = url;
        this.context = context;
    }

    @Override
    public final void onClick(View p1) {
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        context.startActivity(i);
    }
}
