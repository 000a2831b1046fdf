// Stand-in backend: the in-memory data (loaded from stubs/backend/data.json) and its time and JSON helpers.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Data {

    private static final Pattern OFFSET = Pattern.compile("([-+])((?:\\d+[dhm])+)");
    private static final Pattern PART = Pattern.compile("(\\d+)([dhm])");
    private static final Pattern DIGITS = Pattern.compile("\\d+");

    private Data() {
    }

    /** Reads the data file, turns offset times into dates and expands the sample and energy series. */
    static JsonObject load(String path) throws IOException {
        String text = new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8);
        JsonObject root = JsonParser.parseString(text).getAsJsonObject();
        long now = System.currentTimeMillis();
        resolveTimes(root, now);
        for (String key : new String[]{"samples", "energy"}) {
            root.add(key, expand(list(root, key)));
        }
        return root;
    }

    private static void resolveTimes(JsonElement e, long now) {
        if (e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) {
                resolveTimes(x, now);
            }
        } else if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) {
                JsonElement v = en.getValue();
                if (v.isJsonPrimitive() && v.getAsJsonPrimitive().isString() && OFFSET.matcher(v.getAsString()).matches()) {
                    en.setValue(new JsonPrimitive(format(now + duration(v.getAsString()))));
                } else {
                    resolveTimes(v, now);
                }
            }
        }
    }

    /** "-2d3h" gives minus 2 days 3 hours in milliseconds; "1h" one hour. */
    static long duration(String s) {
        long ms = 0;
        Matcher m = PART.matcher(s);
        while (m.find()) {
            long n = Long.parseLong(m.group(1));
            ms += n * (m.group(2).equals("d") ? 86400000L : m.group(2).equals("h") ? 3600000L : 60000L);
        }
        return s.startsWith("-") ? -ms : ms;
    }

    /** A record with "count" is a series: count records "step" apart from "from", cycling each value list. */
    private static JsonArray expand(List<JsonObject> records) {
        JsonArray out = new JsonArray();
        for (JsonObject r : records) {
            if (!r.has("count")) {
                out.add(r);
                continue;
            }
            long from = parse(str(r, "from"), false);
            long step = duration(str(r, "step"));
            for (int i = 0; i < num(r, "count"); i++) {
                JsonObject x = new JsonObject();
                for (Map.Entry<String, JsonElement> en : r.entrySet()) {
                    String k = en.getKey();
                    if (en.getValue().isJsonArray()) {
                        JsonArray values = en.getValue().getAsJsonArray();
                        x.add(k, values.get(i % values.size()));
                    } else if (!k.equals("from") && !k.equals("step") && !k.equals("count")) {
                        x.add(k, en.getValue());
                    }
                }
                x.addProperty("time", format(from + i * step));
                out.add(x);
            }
        }
        return out;
    }

    static String format(long t) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(t));
    }

    static String format(long t, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(t));
    }

    /**
     * Reads a date the app sends ("yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd", "yyyy-MM-00" = the month). Missing
     * parts are the start of the period, or its end when {@code end} is set. Empty or unreadable: 0 / far future.
     */
    static long parse(String s, boolean end) {
        List<Integer> p = new ArrayList<>();
        Matcher m = DIGITS.matcher(s == null ? "" : s);
        while (m.find() && p.size() < 6) {
            p.add(Integer.parseInt(m.group()));
        }
        if (p.isEmpty() || p.get(0) < 1000) {
            return end ? Long.MAX_VALUE : 0;
        }
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(p.get(0), p.size() > 1 ? p.get(1) - 1 : 0, 1);
        int field = Calendar.YEAR;
        if (p.size() > 1) {
            field = Calendar.MONTH;
        }
        if (p.size() > 2 && p.get(2) > 0) {
            c.set(Calendar.DAY_OF_MONTH, p.get(2));
            field = Calendar.DATE;
        }
        if (p.size() > 3 && field == Calendar.DATE) {
            c.set(Calendar.HOUR_OF_DAY, p.get(3));
            c.set(Calendar.MINUTE, p.size() > 4 ? p.get(4) : 0);
            c.set(Calendar.SECOND, p.size() > 5 ? p.get(5) : 0);
            return c.getTimeInMillis() + (end ? 999 : 0);
        }
        if (end) {
            c.add(field, 1);
            return c.getTimeInMillis() - 1;
        }
        return c.getTimeInMillis();
    }

    /**
     * Bucket bounds of the period around a date: type 1 a day in hours, 2 the seven days ending on the
     * date, 4 a year in months, otherwise (3) a month in days. Returns count+1 bounds.
     */
    static long[] buckets(String date, int timeType) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(parse(date, false));
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        int field = Calendar.DATE;
        int n;
        if (timeType == 1) {
            field = Calendar.HOUR_OF_DAY;
            n = 24;
        } else if (timeType == 2) {
            c.add(Calendar.DATE, -6);
            n = 7;
        } else if (timeType == 4) {
            c.set(Calendar.DAY_OF_YEAR, 1);
            field = Calendar.MONTH;
            n = 12;
        } else {
            c.set(Calendar.DAY_OF_MONTH, 1);
            n = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        }
        long[] b = new long[n + 1];
        for (int i = 0; i <= n; i++) {
            b[i] = c.getTimeInMillis();
            c.add(field, 1);
        }
        return b;
    }

    static String label(long t, int timeType) {
        return format(t, timeType == 1 ? "yyyy-MM-dd HH:00" : timeType == 4 ? "yyyy-MM" : "yyyy-MM-dd");
    }

    // ---- JSON helpers ----

    static List<JsonObject> list(JsonObject o, String key) {
        List<JsonObject> out = new ArrayList<>();
        if (o.has(key) && o.get(key).isJsonArray()) {
            for (JsonElement e : o.getAsJsonArray(key)) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static double dbl(JsonObject o, String key) {
        try {
            return Double.parseDouble(str(o, key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static int num(JsonObject o, String key) {
        return (int) dbl(o, key);
    }

    static long time(JsonObject o, String key) {
        return parse(str(o, key), false);
    }

    static JsonObject find(JsonObject root, String key, String field, String value) {
        for (JsonObject o : list(root, key)) {
            if (str(o, field).equals(value)) {
                return o;
            }
        }
        return null;
    }

    /** Sets a value from request text, keeping the type of the value already stored. */
    static void set(JsonObject o, String key, String value) {
        JsonElement old = o.get(key);
        if (old != null && old.isJsonPrimitive() && old.getAsJsonPrimitive().isNumber()) {
            try {
                o.addProperty(key, value.contains(".") ? (Number) Double.parseDouble(value) : (Number) Long.parseLong(value.trim()));
                return;
            } catch (NumberFormatException e) {
                // not a number: stored as text
            }
        }
        o.addProperty(key, value);
    }

    static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }
}
