/*
 * Builds everything on the first getInstance call: an OkHttp client whose interceptor copies each
 * outgoing request with the token header set, then a Retrofit on that client. create hands out
 * service proxies from that single Retrofit. The token is read from AppSession on each request, so
 * a token saved after the client is built still reaches later calls.
 */
package com.dalrania.chat.base.utils;

import app.common.AppConfig;
import app.common.GsonHelper;
import app.session.AppSession;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The one Retrofit of the app, on AppConfig.baseUrl, with Gson and the RxJava 2 call adapter. Every
 * request carries the saved access token in the "token" header.
 */
public final class DaisyRetrofitUtil {

    public static final String TOKEN_HEADER = "token";

    /**
     * volatile so that the double-checked lock in getInstance hands other threads a fully built
     * instance.
     */
    private static volatile DaisyRetrofitUtil instance;

    private final Retrofit retrofit;

    private DaisyRetrofitUtil() {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                        .header(TOKEN_HEADER, AppSession.getInstance().getAccessToken())
                        .build()))
                .build();
        // AppConfig.baseUrl is read once here; a later change to it does not reach this Retrofit.
        retrofit = new Retrofit.Builder()
                .baseUrl(AppConfig.baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(GsonHelper.getGson()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    public static DaisyRetrofitUtil getInstance() {
        if (instance == null) {
            synchronized (DaisyRetrofitUtil.class) {
                if (instance == null) {
                    instance = new DaisyRetrofitUtil();
                }
            }
        }
        return instance;
    }

    public <T> T create(Class<T> service) {
        return retrofit.create(service);
    }
}
