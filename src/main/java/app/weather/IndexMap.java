/*
 * Holds a date and its index value as a two-key string map.
 */
package app.weather;

import java.util.HashMap;

public final class IndexMap extends HashMap<String, String> {

    public IndexMap(String sDate, String sIndex) {
        put("date", sDate);
        put("index", sIndex);
    }
}
