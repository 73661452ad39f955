/*
 * Packs one forecast day's strings into a map under short fixed keys, with tD and tN holding the
 * day and night temperatures, so each day becomes one keyed row.
 */
package app.weather;

import java.util.HashMap;

public final class ForecastDayMap extends HashMap<String, String> {

    public ForecastDayMap(String sDayName, String sDate, String sTempDay, String sTempNight, String sIcoD, String sIcoN, String sDayInfo, String sPress, String sHum, String sWind, String sMoon) {
        put("dayName", sDayName);
        put("date", sDate);
        put("tD", sTempDay);
        put("tN", sTempNight);
        put("icoD", sIcoD);
        put("icoN", sIcoN);
        put("dayInfo", sDayInfo);
        put("press", sPress);
        put("hum", sHum);
        put("wind", sWind);
        put("moon", sMoon);
    }
}
