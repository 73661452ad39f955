/*
 * Asks a Paint whether it has a glyph for the given string; the class also exposes INITIAL_VALUE,
 * fixed at zero.
 */
package app.view;

import android.graphics.Paint;

public final class TextGlyphs {
    public static final int INITIAL_VALUE;

    static {
        INITIAL_VALUE = 0;
        new ThreadLocal<>();
    }

    public static final class PaintCompat {
        public static boolean hasGlyph(Paint paint, String str) {
            boolean hasGlyph;
            hasGlyph = paint.hasGlyph(str);
            return hasGlyph;
        }
    }
}
