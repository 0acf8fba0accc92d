package com.valnofen.wodegame.net.converter;

import com.google.gson.f;
import com.google.gson.x;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ad;
import okhttp3.af;

import retrofit2.e;
import retrofit2.n;

public class GsonConverterFactory extends e.a_2 {
    private final f gson;

    public static GsonConverterFactory createDefault() {
        return create(new f());
    }

    public static GsonConverterFactory create(f gson) {
        return new GsonConverterFactory(gson);
    }

    private GsonConverterFactory(f gson) {
        if (gson == null) {
            throw new NullPointerException("gson == null");
        }
        this.gson = gson;
    }

    @Override
    public e<af, ?> a(Type type, Annotation[] annotations, n retrofit) {
        x<?> adapter = gson.a(com.google.gson.b.a_2.b(type));
        return new GsonResponseBodyConverter<>(gson, adapter);
    }

    @Override
    public e<?, ad> a(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, n retrofit) {
        x<?> adapter = gson.a(com.google.gson.b.a_2.b(type));
        return new GsonRequestBodyConverter<>(gson, adapter);
    }
}
