/*
 * The stand-in server's data: tables of JSON rows held in memory, loaded from data.json (beside
 * this file) at start and before each test. In the file, a date written "today", "today-3" or
 * "today+2" is that day, and "{year}" / "{month}" stand for this year and month.
 */
package stubs;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Db {
    private static final Pattern TODAY = Pattern.compile("today([+-]\\d+)?");
    private JSONObject data;

    public Db() {
        load();
    }

    public void load() {
        try (InputStream in = Db.class.getResourceAsStream("/stubs/data.json")) {
            data = new JSONObject(resolve(new String(in.readAllBytes(), StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String resolve(String text) {
        LocalDate today = LocalDate.now();
        Matcher m = TODAY.matcher(text);
        StringBuffer b = new StringBuffer();
        while (m.find()) {
            int days = m.group(1) == null ? 0 : Integer.parseInt(m.group(1));
            m.appendReplacement(b, today.plusDays(days).toString());
        }
        m.appendTail(b);
        return b.toString().replace("{year}", String.valueOf(today.getYear()))
                .replace("{month}", String.format("%02d", today.getMonthValue()));
    }

    public JSONArray table(String name) throws JSONException {
        if (!data.has(name)) data.put(name, new JSONArray());
        return data.getJSONArray(name);
    }

    public List<JSONObject> rows(String table) throws JSONException {
        List<JSONObject> rows = new ArrayList<>();
        JSONArray t = table(table);
        for (int i = 0; i < t.length(); i++) rows.add(t.getJSONObject(i));
        return rows;
    }

    public List<JSONObject> where(String table, String key, String value) throws JSONException {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject row : rows(table)) {
            if (row.optString(key).equals(value)) found.add(row);
        }
        return found;
    }

    public JSONObject find(String table, String key, String value) throws JSONException {
        List<JSONObject> found = where(table, key, value);
        return found.isEmpty() ? null : found.get(0);
    }

    public boolean remove(String table, String key, String value) throws JSONException {
        JSONArray t = table(table);
        for (int i = 0; i < t.length(); i++) {
            if (t.getJSONObject(i).optString(key).equals(value)) {
                t.remove(i);
                return true;
            }
        }
        return false;
    }

    /** Adds the row under the next free number in its key column, and returns that number. */
    public String insert(String table, String key, JSONObject row) throws JSONException {
        int max = 0;
        for (JSONObject r : rows(table)) max = Math.max(max, r.optInt(key));
        row.put(key, String.valueOf(max + 1));
        table(table).put(row);
        return String.valueOf(max + 1);
    }

    public JSONObject user(String uId) throws JSONException {
        return find("users", "u_id", uId);
    }

    public boolean isAdmin(String uId) throws JSONException {
        JSONObject u = user(uId);
        return u != null && u.getString("role").trim().startsWith("Admin");
    }

    public String fullName(String uId) throws JSONException {
        JSONObject u = user(uId);
        return u == null ? "" : u.getString("first_name") + " " + u.getString("last_name");
    }
}
