/*
 * Part of the stand-in for the app's API server (see ApiServerStandIn): the in-memory tables,
 * seeded from one JSON data file, and the row helpers the routes share.
 */
package com.valnofen.wodegame.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

final class Store {
    private static final String TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

    /** Table name -> rows; every row is a JSON object whose "id" (when it has one) is a string. */
    final Map<String, List<JsonObject>> tables = new LinkedHashMap<>();
    /** access_token -> user id. */
    final Map<String, String> tokens = new HashMap<>();
    /** mobile -> the last SMS code sent to it. */
    final Map<String, String> smsCodes = new HashMap<>();
    /** file name under /files/ -> bytes kept from an upload. */
    final Map<String, byte[]> files = new HashMap<>();

    private final Path seed;

    Store(Path seed) throws IOException {
        this.seed = seed;
        reload();
    }

    /** Empties every table and reads the seed file again. */
    void reload() throws IOException {
        tables.clear();
        tokens.clear();
        smsCodes.clear();
        files.clear();
        try (Reader reader = Files.newBufferedReader(seed, StandardCharsets.UTF_8)) {
            JsonObject root = new JsonParser().parse(reader).getAsJsonObject();
            for (Map.Entry<String, JsonElement> table : root.entrySet()) {
                List<JsonObject> rows = rows(table.getKey());
                for (JsonElement row : table.getValue().getAsJsonArray()) {
                    rows.add(row.getAsJsonObject());
                }
            }
        }
    }

    List<JsonObject> rows(String table) {
        return tables.computeIfAbsent(table, k -> new ArrayList<>());
    }

    /** Rows of a table whose fields equal the given values: where("posts", "uid", "3", "is_top", "1"). */
    List<JsonObject> where(String table, Object... pairs) {
        return rows(table).stream().filter(matches(pairs)).collect(Collectors.toList());
    }

    JsonObject first(String table, Object... pairs) {
        return rows(table).stream().filter(matches(pairs)).findFirst().orElse(null);
    }

    int count(String table, Object... pairs) {
        return (int) rows(table).stream().filter(matches(pairs)).count();
    }

    JsonObject byId(String table, String id) {
        return id == null || id.isEmpty() ? null : first(table, "id", id);
    }

    /** The row with this id, or an error answer naming what is missing. */
    JsonObject need(String table, String id, String what) {
        JsonObject row = byId(table, id);
        if (row == null) {
            throw new ApiServerStandIn.ApiError(0, what + "不存在");
        }
        return row;
    }

    /** Adds a row with the next free numeric id and a ctime, from field/value pairs. */
    JsonObject insert(String table, Object... pairs) {
        int max = 0;
        for (JsonObject row : rows(table)) {
            try {
                max = Math.max(max, Integer.parseInt(text(row, "id")));
            } catch (NumberFormatException ignored) {
                // non-numeric ids do not take part in numbering
            }
        }
        JsonObject row = new JsonObject();
        row.addProperty("id", String.valueOf(max + 1));
        row.addProperty("ctime", now());
        for (int i = 0; i < pairs.length; i += 2) {
            put(row, (String) pairs[i], pairs[i + 1]);
        }
        rows(table).add(row);
        return row;
    }

    int delete(String table, Object... pairs) {
        List<JsonObject> rows = rows(table);
        int before = rows.size();
        rows.removeIf(matches(pairs));
        return before - rows.size();
    }

    static Predicate<JsonObject> matches(Object... pairs) {
        return row -> {
            for (int i = 0; i < pairs.length; i += 2) {
                if (!text(row, (String) pairs[i]).equals(String.valueOf(pairs[i + 1]))) {
                    return false;
                }
            }
            return true;
        };
    }

    static void put(JsonObject row, String field, Object value) {
        if (value instanceof JsonElement) {
            row.add(field, (JsonElement) value);
        } else if (value instanceof Number) {
            row.addProperty(field, (Number) value);
        } else if (value instanceof Boolean) {
            row.addProperty(field, (Boolean) value);
        } else {
            row.addProperty(field, value == null ? "" : String.valueOf(value));
        }
    }

    /** A field as text; "" when absent or null. */
    static String text(JsonObject row, String field) {
        JsonElement e = row == null ? null : row.get(field);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static int integer(JsonObject row, String field) {
        try {
            return (int) Double.parseDouble(text(row, field));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static JsonArray arr(JsonObject row, String field) {
        JsonElement e = row == null ? null : row.get(field);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    static List<String> strings(JsonObject row, String field) {
        List<String> out = new ArrayList<>();
        for (JsonElement e : arr(row, field)) {
            out.add(e.getAsString());
        }
        return out;
    }

    static JsonArray array(List<?> values) {
        JsonArray out = new JsonArray();
        for (Object v : values) {
            out.add(v instanceof JsonElement ? (JsonElement) v : new JsonPrimitive(String.valueOf(v)));
        }
        return out;
    }

    static String now() {
        return new SimpleDateFormat(TIME_FORMAT).format(new Date());
    }

    static String today() {
        return now().substring(0, 10);
    }

    /** "刚刚", "5分钟前", "3小时前", "2天前" or the date, as the lists show times. */
    static String human(String time) {
        try {
            long minutes = (System.currentTimeMillis() - new SimpleDateFormat(TIME_FORMAT).parse(time).getTime()) / 60000;
            if (minutes < 1) {
                return "刚刚";
            } else if (minutes < 60) {
                return minutes + "分钟前";
            } else if (minutes < 24 * 60) {
                return minutes / 60 + "小时前";
            } else if (minutes < 30 * 24 * 60) {
                return minutes / (24 * 60) + "天前";
            }
            return time.substring(0, 10);
        } catch (Exception e) {
            return time;
        }
    }

    /** Copies of every row, so that a test reads a table without racing the server. */
    synchronized List<JsonObject> snapshot(String table) {
        return rows(table).stream().map(JsonObject::deepCopy).collect(Collectors.toList());
    }
}
