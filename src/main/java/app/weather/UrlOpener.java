/*
 * Starts an ACTION_VIEW intent for the stored URL on each click; if no installed app can handle
 * the URI, startActivity throws ActivityNotFoundException.
 */
package app.weather;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

public final class UrlOpener implements View.OnClickListener {
    public final String url;
    public final Context context;

    public UrlOpener(Context context, final String url) {
        this.url = url;
        this.context = context;
    }

    @Override
    public final void onClick(View p1) {
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        context.startActivity(i);
    }
}
