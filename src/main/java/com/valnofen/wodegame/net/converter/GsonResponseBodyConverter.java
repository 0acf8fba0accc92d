/*
 * Turns a response body into the declared type only when its JSON envelope reports success. The
 * body is read fully as a string and parsed once as a JSONObject to get code and message. It is
 * then parsed again by the Gson TypeAdapter. A body that is not a JSON object, or a code other
 * than 1, becomes an exception that ErrorHandler maps.
 */
package com.valnofen.wodegame.net.converter;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;

import com.valnofen.wodegame.http.exception.ServerException;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okhttp3.internal.Util;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Converter;

public class GsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private final Gson gson;
    private final TypeAdapter<T> adapter;

    GsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        try {
            String response = value.string();
            JSONObject json = null;
            try {
                json = new JSONObject(response);
            } catch (JSONException e) {
                // Gson's JsonParseException is a RuntimeException, so it passes through convert's
                // IOException signature and lands in ErrorHandler's parse-error branch.
                throw new JsonParseException(e);
            }
            String msg = json.optString("message");
            MediaType type = value.contentType();
            Charset charset = type != null ? type.charset(Util.UTF_8) : Util.UTF_8;
            ByteArrayInputStream bis = new ByteArrayInputStream(response.getBytes());
            //使用type adapter解析
            JsonReader jsonReader = gson.newJsonReader(new InputStreamReader(bis, charset));
            // optInt gives 0 when code is missing or not numeric, so such a body is treated as a
            // server error with code 0.
            int code = json.optInt("code");
            //code不为1，抛出服务器错误异常
            if (code != 1) {
                value.close();
                throw new ServerException(code, msg);
            }
            return adapter.read(jsonReader);
        } finally {
            value.close();
        }
    }
}
