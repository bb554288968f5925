/*
 * Converts Retrofit response bodies with Gson, choosing by declared type. A RootBean target goes
 * through envelope, which wraps the text; any other type is read by Gson's adapter through a
 * lenient reader. Each converter reads the whole body into a string and closes the body when done.
 */
package com.dortezo.xinyu.core.http;

import com.dortezo.xinyu.core.bean.RootBean;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;

import java.io.StringReader;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Gson response converter that reads lenient JSON. A RootBean envelope is always produced: when the
 * body has no "resText" member the whole body becomes the plain (isEnc "N") resText, and a missing
 * isEnc counts as "N".
 */
final class LenientGsonConverterFactory extends Converter.Factory {

    private final Gson gson = new Gson();

    static LenientGsonConverterFactory create() {
        return new LenientGsonConverterFactory();
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        final TypeToken<?> token = TypeToken.get(type);
        // Matched by raw type, so RootBean<Foo> also lands here and its type argument is ignored;
        // resText stays a string.
        if (token.getRawType() == RootBean.class) {
            return (Converter<ResponseBody, Object>) value -> {
                try {
                    return envelope(value.string());
                } finally {
                    value.close();
                }
            };
        }
        final TypeAdapter<?> adapter = gson.getAdapter(token);
        return (Converter<ResponseBody, Object>) value -> {
            try {
                JsonReader reader = new JsonReader(new StringReader(value.string()));
                // Leniency lets near-JSON through, but malformed input still throws from the
                // converter.
                reader.setLenient(true);
                return adapter.read(reader);
            } finally {
                value.close();
            }
        };
    }

    private static RootBean<Object> envelope(String body) {
        RootBean<Object> bean = new RootBean<>();
        bean.isEnc = "N";
        bean.resText = body;
        JsonElement element;
        try {
            element = JsonParser.parseReader(new JsonReader(new StringReader(body)));
        } catch (RuntimeException e) {
            // Unparseable text is returned whole as plain resText.
            return bean;
        }
        if (element.isJsonObject() && element.getAsJsonObject().has("resText")) {
            JsonObject obj = element.getAsJsonObject();
            JsonElement text = obj.get("resText");
            JsonElement enc = obj.get("isEnc");
            // A string primitive comes back unquoted, the number 5 as "5", and an object such as
            // {"a":1} as its compact JSON text.
            bean.resText = text.isJsonNull() ? null : text.isJsonPrimitive() ? text.getAsString() : text.toString();
            // A missing or null isEnc keeps the "N" set above.
            if (enc != null && !enc.isJsonNull()) bean.isEnc = enc.getAsString();
        }
        return bean;
    }
}
