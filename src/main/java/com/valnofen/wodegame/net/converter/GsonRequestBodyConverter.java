package com.valnofen.wodegame.net.converter;

import com.google.gson.c.d;
import com.google.gson.f;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;

import okhttp3.ad;
import okhttp3.x;

import retrofit2.e;

public class GsonRequestBodyConverter<T> implements e<T, ad> {
    private static final x MEDIA_TYPE = x.a("application/json; charset=UTF-8");
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private final f gson;
    private final com.google.gson.x<T> adapter;

    GsonRequestBodyConverter(f gson, com.google.gson.x<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public ad b(T value) throws IOException {
        a.c buffer = new a.c();
        OutputStreamWriter writer = new OutputStreamWriter(buffer.d(), UTF_8);
        d jsonWriter = gson.a(writer);
        adapter.a(jsonWriter, value);
        jsonWriter.close();
        return ad.a(MEDIA_TYPE, buffer.s());
    }
}
