package com.obsavel.lib_nettemplate.templatenet;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit clients of the AI template server: create() reads JSON answers, createString() plain
 * text ones. Calls carry their full URL, so the base URL only has to be valid.
 */
public final class RetrofitClient {

    private static volatile RetrofitClient instance;

    private final Retrofit jsonRetrofit;
    private final Retrofit stringRetrofit;

    private RetrofitClient() {
        // Uploads of videos and polling can be slow, so the timeouts are generous.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .build();
        String baseUrl = TemplateService.INSTANCE.getBaseUrl();
        jsonRetrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        stringRetrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(new StringConverterFactory())
                .build();
    }

    public static RetrofitClient getInstance() {
        if (instance == null) {
            synchronized (RetrofitClient.class) {
                if (instance == null) {
                    instance = new RetrofitClient();
                }
            }
        }
        return instance;
    }

    public <T> T create(Class<T> service) {
        return jsonRetrofit.create(service);
    }

    public <T> T createString(Class<T> service) {
        return stringRetrofit.create(service);
    }

    /** Hands String answers over as the body text. */
    private static final class StringConverterFactory extends Converter.Factory {
        @Override
        public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
            if (type != String.class) return null;
            return new Converter<ResponseBody, String>() {
                @Override
                public String convert(ResponseBody value) throws IOException {
                    return value.string();
                }
            };
        }
    }
}
