/*
 * Computes a repeatable weather model for one city and renders it two ways: as a forecast XML
 * string and as a nested map of JSON-style sections. Every value is derived from the city's
 * latitude, longitude, time zone and id, combined with the time through the hash in rnd, rather
 * than taken from any observation or real forecast as the public weather services do. Cloud,
 * precipitation, wind speed, pressure and humidity change once per six-hour UTC block, while
 * temperature noise and wind direction change once per local day. As a result, repeated requests
 * for the same instant return identical data. The at method builds one Slot per instant, and day,
 * gismeteo and world call it hour by hour. These aggregate minima and maxima, read the 13:00 and
 * 22:00 slots for day and night parts, and take sunrise and sunset from sun.
 */
package stubserver;

import static stubserver.StubServer.attrs;
import static stubserver.StubServer.list;
import static stubserver.StubServer.map;

import java.time.*;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.util.*;
import java.util.function.BiFunction;
import java.util.function.ToIntFunction;

/**
 * The stand-in servers' weather for one city: a model of temperature (latitude, season, hour of day), clouds,
 * precipitation, wind, pressure and humidity, the same for every request at the same time, written out as the
 * Gismeteo forecast XML and as the world weather JSON.
 */
final class Weather {
    private static final Locale RU = Locale.forLanguageTag("ru");
    private static final String[] CARDINAL = {"", "С", "СВ", "В", "ЮВ", "Ю", "ЮЗ", "З", "СЗ"};
    private static final String[] LEVEL = {"Нет", "Низкий", "Умеренный", "Высокий", "Очень высокий"};
    private static final String[] MOON = {"Новолуние", "Растущий серп", "Первая четверть", "Растущая луна",
        "Полнолуние", "Убывающая луна", "Последняя четверть", "Убывающий серп"};

    private final StubServer.City city;
    private final ZoneId zone;

    Weather(StubServer.City city) {
        this.city = city;
        this.zone = ZoneId.of(city.tz);
    }

    /**
     * The weather at epoch second t. level: 0 dry, 1 light, 2 heavy precipitation (only under cloud 3);
     * fall: 0 rain, 1 rain and snow, 2 snow.
     */
    record Slot(long t, int temp, int cloud, int level, int fall, boolean storm, boolean night, int ws, int wd, int p, int hum) {
        private static final String[][] FALL = {{"Небольшой дождь", "Небольшой дождь со снегом", "Небольшой снег"},
            {"Дождь", "Дождь со снегом", "Снег"}};

        String gisIcon() {
            if (cloud < 3) return cloud == 0 ? (night ? "n.moon" : "d.sun") : (night ? "n.c" : "d.c") + cloud;
            return "c3." + new String[] {"r", "rs", "s"}[fall] + level + (storm ? ".st" : "");
        }

        String gisDescr() {
            if (cloud < 3) return new String[] {"Ясно", "Малооблачно", "Облачно"}[cloud];
            return "Пасмурно, " + FALL[level - 1][fall].toLowerCase(RU) + (storm ? ", гроза" : "");
        }

        int iconCode() {
            if (cloud < 3) return new int[] {32, 34, 30}[cloud] - (night ? 1 : 0);
            return storm ? 4 : fall == 1 ? 5 : fall == 2 ? (level == 1 ? 14 : 16) : level == 1 ? 11 : 12;
        }

        String phrase() {
            if (cloud < 3) return cloud == 0 ? (night ? "Ясно" : "Солнечно") : cloud == 1 ? "Преимущественно ясно" : "Переменная облачность";
            return storm ? "Гроза" : FALL[level - 1][fall];
        }

        String cover() {
            return new String[] {"Ясно", "Малооблачно", "Переменная облачность", "Облачно"}[cloud];
        }

        int kmh() {
            return (int) Math.round(ws * 3.6);
        }
    }

    /** A number 0..n-1 fixed by the city, a time slot and a salt. */
    private int rnd(long slot, int salt, int n) {
        long h = Long.parseLong(city.id) * 0x9E3779B97F4A7C15L + slot * 0xC2B2AE3D27D4EB4FL + salt;
        h = (h ^ h >>> 30) * 0xBF58476D1CE4E5B9L;
        h = (h ^ h >>> 27) * 0x94D049BB133111EBL;
        return (int) Math.floorMod(h ^ h >>> 31, (long) n);
    }

    Slot at(long t) {
        ZonedDateTime z = Instant.ofEpochSecond(t).atZone(zone);
        double a = Math.abs(city.lat), hour = z.getHour() + z.getMinute() / 60.0;
        long day = z.toLocalDate().toEpochDay(), six = Math.floorDiv(t, 21600);
        int temp = (int) Math.round(35 - 0.55 * a + 0.22 * a * Math.cos(2 * Math.PI * (z.getDayOfYear() - 200) / 365)
            + 4 * Math.sin(2 * Math.PI * (hour - 9) / 24) + rnd(day, 1, 7) - 3);
        int cloud = rnd(six, 2, 4), level = cloud == 3 ? 1 + rnd(six, 3, 2) : 0;
        long[] sun = sun(z.toLocalDate());
        return new Slot(t, temp, cloud, level, temp > 1 ? 0 : temp >= -1 ? 1 : 2, level == 2 && temp > 15, t < sun[0] || t > sun[1],
            1 + rnd(six, 4, 7), 1 + rnd(day, 5, 8), 742 + rnd(six, 6, 20), Math.min(98, 45 + rnd(six, 7, 40) + 15 * level));
    }

    private long epoch(LocalDate day, int hour) {
        return day.atTime(hour, 0).atZone(zone).toEpochSecond();
    }

    /** Sunrise and sunset (epoch seconds) on a local day, from the solar declination and the hour angle. */
    long[] sun(LocalDate d) {
        double decl = Math.toRadians(23.44) * Math.sin(2 * Math.PI * (284 + d.getDayOfYear()) / 365.0);
        double cos = -Math.tan(Math.toRadians(city.lat)) * Math.tan(decl);
        double half = Math.toDegrees(Math.acos(Math.max(-1, Math.min(1, cos)))) / 15, noon = 12 - city.lng / 15;
        long midnight = d.toEpochDay() * 86400;
        return new long[] {midnight + Math.round((noon - half) * 3600), midnight + Math.round((noon + half) * 3600)};
    }

    /** The 24 hourly slots of a local day. */
    private List<Slot> day(LocalDate d) {
        List<Slot> hours = new ArrayList<>();
        for (int h = 0; h < 24; h++) hours.add(at(epoch(d, h)));
        return hours;
    }

    private static int min(List<Slot> s, ToIntFunction<Slot> f) {
        return s.stream().mapToInt(f).min().orElse(0);
    }

    private static int max(List<Slot> s, ToIntFunction<Slot> f) {
        return s.stream().mapToInt(f).max().orElse(0);
    }

    private static String values(Slot s, String extra) {
        return "<values" + attrs("icon", s.gisIcon(), "descr", s.gisDescr(), "t", s.temp(), "p", s.p(), "ws", s.ws(),
            "wd", s.wd(), "hum", s.hum()) + extra + "/>";
    }

    /** Gismeteo's forecast: the current values, then 10 local days with 8 three-hourly forecasts each. */
    String gismeteo(Instant now) {
        DateTimeFormatter valid = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
        LocalDate today = now.atZone(zone).toLocalDate();
        List<Slot> todays = day(today);
        int water = Math.max(0, (min(todays, Slot::temp) + max(todays, Slot::temp)) / 2);
        StringBuilder x = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<weather><location")
            .append(attrs("id", city.id, "name", city.name, "tzone", now.atZone(zone).getOffset().getTotalSeconds() / 60,
                "cur_time", now.atZone(zone).format(valid)))
            .append("><fact>").append(values(at(now.getEpochSecond()), attrs("water_t", water))).append("</fact>");
        for (int d = 0; d < 10; d++) {
            LocalDate date = today.plusDays(d);
            List<Slot> hours = day(date);
            Slot noon = hours.get(13);
            x.append("<day").append(attrs("date", date, "icon", noon.gisIcon(), "descr", noon.gisDescr(),
                "tmax", max(hours, Slot::temp), "tmin", min(hours, Slot::temp), "wsmin", min(hours, Slot::ws),
                "wsmax", max(hours, Slot::ws), "wd", noon.wd(), "pmin", min(hours, Slot::p), "pmax", max(hours, Slot::p),
                "hummin", min(hours, Slot::hum), "hummax", max(hours, Slot::hum), "grademax", 1 + rnd(date.toEpochDay(), 8, 3)))
                .append('>');
            for (int h = 0; h < 24; h += 3) {
                x.append("<forecast").append(attrs("valid", date.atTime(h, 0).format(valid))).append('>')
                    .append(values(hours.get(h), "")).append("</forecast>");
            }
            x.append("</day>");
        }
        return x.append("</location></weather>").toString();
    }

    private static String category(int amount, int limit) {
        return amount < limit / 2 ? "Хорошее" : amount < limit ? "Удовлетворительное" : "Плохое";
    }

    private static int pollen(LocalDate d, int peak) {
        return (int) Math.max(0, Math.min(4, Math.round(4 - Math.abs(d.getDayOfYear() - peak) / 10.0)));
    }

    /** The world weather JSON: current observation, 48 hours, 15 days, air, pollen, mosquitoes, run index, outlook. */
    Map<String, Object> world(Instant now) {
        long t0 = now.getEpochSecond(), hour0 = (Math.floorDiv(t0, 3600) + 1) * 3600;
        LocalDate today = now.atZone(zone).toLocalDate();
        Slot cur = at(t0);
        List<Slot> past = new ArrayList<>();
        for (int h = 0; h < 24; h++) past.add(at(t0 - h * 3600L));
        List<Slot> hours = new ArrayList<>();
        for (int h = 0; h < 48; h++) hours.add(at(hour0 + h * 3600L));
        List<List<Slot>> days = new ArrayList<>();
        for (int d = 0; d < 15; d++) days.add(day(today.plusDays(d)));
        boolean dayOver = now.atZone(zone).getHour() >= 15;            // today's day part is gone in the afternoon
        BiFunction<Integer, Integer, Object> part = (i, field) -> {
            if (i == 0 && dayOver) return null;
            Slot s = days.get(i / 2).get(i % 2 == 0 ? 13 : 22);
            return field == 0 ? (Object) s.iconCode() : s.phrase();
        };

        Map<String, Object> pollutants = map();
        String[][] air = {{"NO2", "Диоксид азота", "ppb", "40", "53"}, {"O3", "Озон", "ppb", "60", "70"},
            {"SO2", "Диоксид серы", "ppb", "20", "35"}, {"PM2.5", "Мелкие частицы", "мкг/м³", "30", "25"},
            {"PM10", "Крупные частицы", "мкг/м³", "50", "50"}, {"CO", "Угарный газ", "ppb", "400", "4400"}};
        String worst = "Хорошее";
        for (int i = 0; i < air.length; i++) {
            int amount = 5 + rnd(today.toEpochDay(), 10 + i, Integer.parseInt(air[i][3]));
            String cat = category(amount, Integer.parseInt(air[i][4]));
            if (!cat.equals("Хорошее") && !worst.equals("Плохое")) worst = cat;
            pollutants.put(air[i][0], map("name", air[i][0], "phrase", air[i][1], "amount", amount, "unit", air[i][2], "category", cat));
        }

        Slot rain = hours.subList(0, 6).stream().filter(s -> s.level() > 0).findFirst().orElse(null);
        DateTimeFormatter hhmm = DateTimeFormatter.ofPattern("HH:mm");
        return map(
            "v3-location-point", map("location", map("latitude", city.lat, "longitude", city.lng, "city", city.name,
                "displayName", city.name, "country", city.country, "ianaTimeZone", city.tz)),
            "v3-wx-observations-current", map("iconCode", cur.iconCode(), "temperature", cur.temp(),
                "temperatureFeelsLike", cur.temp() - cur.ws() / 2, "temperatureMax24Hour", max(past, Slot::temp),
                "temperatureMin24Hour", min(past, Slot::temp), "windSpeed", cur.kmh(), "windDirectionCardinal", CARDINAL[cur.wd()],
                "relativeHumidity", cur.hum(), "cloudCoverPhrase", cur.cover(), "wxPhraseLong", cur.phrase(),
                "dayOfWeek", dayName(today), "validTimeUtc", t0),
            "v3-wx-forecast-hourly-10day", map("validTimeUtc", list(48, i -> hours.get(i).t()),
                "iconCode", list(48, i -> hours.get(i).iconCode()), "temperature", list(48, i -> hours.get(i).temp()),
                "windSpeed", list(48, i -> hours.get(i).kmh())),
            "v3-wx-forecast-daily-15day", map("dayOfWeek", list(15, i -> dayName(today.plusDays(i))),
                "validTimeUtc", list(15, i -> epoch(today.plusDays(i), 7)),
                "temperatureMax", list(15, i -> max(days.get(i), Slot::temp)), "temperatureMin", list(15, i -> min(days.get(i), Slot::temp)),
                "sunriseTimeUtc", list(15, i -> sun(today.plusDays(i))[0]), "sunsetTimeUtc", list(15, i -> sun(today.plusDays(i))[1]),
                "moonPhase", list(15, i -> MOON[(int) Math.floorMod(Math.round((today.toEpochDay() + i - 10962.76) / 29.530589 * 8), 8L)]),
                "daypart", List.of(map("iconCode", list(30, i -> part.apply(i, 0)), "wxPhraseLong", list(30, i -> part.apply(i, 1))))),
            "v3-wx-globalAirQuality", map("globalairquality", map("messages", map("General",
                map("text", "Качество воздуха " + worst.toLowerCase(RU) + ".")), "pollutants", pollutants)),
            "vt1idxPollenDaypart", map("day", map("treePollenCategory", list(3, i -> LEVEL[pollen(today.plusDays(i), 125)]),
                "grassPollenCategory", list(3, i -> LEVEL[pollen(today.plusDays(i), 180)]),
                "ragweedPollenCategory", list(3, i -> LEVEL[pollen(today.plusDays(i), 235)]))),
            "v2idxMosquitoDaily15", map("mosquitoIndex24hour", map("eveningMosquitoCategory",
                list(15, i -> LEVEL[Math.max(0, Math.min(3, (days.get(i).get(20).temp() - 5) / 5))]))),
            "vt1runweatherhourly", map("fcstValid", list(25, i -> hours.get(i).t()), "shortRunWeatherIndex", list(25, i -> {
                Slot s = hours.get(i);
                return Math.max(0, Math.min(10, 10 - Math.abs(s.temp() - 12) / 3 - 2 * s.level() - s.ws() / 3));
            })),
            "vt1wwir", map("tersePhrase", rain == null ? "В ближайшие 6 часов осадков не ожидается"
                : rain.phrase() + " около " + Instant.ofEpochSecond(rain.t()).atZone(zone).format(hhmm)));
    }

    private static String dayName(LocalDate d) {
        String name = d.getDayOfWeek().getDisplayName(TextStyle.FULL, RU);
        return name.substring(0, 1).toUpperCase(RU) + name.substring(1);
    }
}
