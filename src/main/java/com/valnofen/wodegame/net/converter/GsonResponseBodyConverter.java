package com.valnofen.wodegame.net.converter;

import com.google.gson.f;
import com.google.gson.x;

import com.valnofen.wodegame.http.exception.ServerException;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

import okhttp3.af;
import okhttp3.internal.c_2;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.e;

public class GsonResponseBodyConverter<T> implements e<af, T> {
    private final f gson;
    private final x<T> adapter;

    GsonResponseBodyConverter(f gson, x<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public T b(af value) throws IOException {
        try {
            String response = value.g();
            JSONObject json = null;
            try {
                json = new JSONObject(response);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String msg = json.optString("message");
            okhttp3.x type = value.a();
            Charset charset = type != null ? type.a(c_2.e) : c_2.e;
            ByteArrayInputStream bis = new ByteArrayInputStream(response.getBytes());
            //使用type adapter解析
            com.google.gson.c.a_2 jsonReader = gson.a(new InputStreamReader(bis, charset));
            int code = json.optInt("code");
            //code不为1，抛出服务器错误异常
            if (code != 1) {
                value.close();
                throw new ServerException(code, msg);
            }
            return adapter.b(jsonReader);
        } finally {
            value.close();
        }
    }
}
