/*
 * Sets an editor's initial surrounding text, treating the given subtext as starting at offset zero
 * of that text.
 */
package app.ime;

import android.view.inputmethod.EditorInfo;

public final class ImeHelper {

    public static void setSurroundingSubText(EditorInfo editorInfo, CharSequence subText) {
        editorInfo.setInitialSurroundingSubText(subText, 0);
    }
}
