/*
 * Holds a place's city, country, latitude and longitude as strings under four fixed keys.
 */
package app.weather;

import java.util.HashMap;

public final class LocationMap extends HashMap<String, String> {

    public LocationMap(String sCity, String sCountry, String sLat, String sLon) {
        put("city", sCity);
        put("country", sCountry);
        put("lat", sLat);
        put("lon", sLon);
    }
}
