/*
 * Stores one hourly entry's strings under fixed keys; the constructor takes sTempD and sTempN
 * last, although they are put third and fourth.
 */
package app.weather;

import java.util.HashMap;

public final class HourlyMap extends HashMap<String, String> {

    public HourlyMap(String sStamp, String sImg, String sTemp, String sDavlenie, String sVeter, String sDescr, String sTempD, String sTempN) {
        put("stamp", sStamp);
        put("img", sImg);
        put("temp", sTemp);
        put("tempD", sTempD);
        put("tempN", sTempN);
        put("davlenie", sDavlenie);
        put("veter", sVeter);
        put("descr", sDescr);
    }
}
