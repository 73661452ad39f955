/*
 * Returns the Typeface for a font resource id through Resources.getFont, available from API 26.
 */
package app.weather.callbacks;

import android.content.res.Resources;
import android.graphics.Typeface;

public final class FontLoader {
    public static Typeface loadFont(int fontResId, Resources resources) {
        return resources.getFont(fontResId); // Directly loads font
    }
}
