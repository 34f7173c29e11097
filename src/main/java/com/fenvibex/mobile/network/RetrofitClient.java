package com.fenvibex.mobile.network;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import api.ApiService;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import rx.schedulers.Schedulers;

/**
 * Builds the one ApiService the app talks through. The system property "api.base.url" points it at
 * another server; otherwise it uses ApiService.baseUrl. The property is read on every request, so
 * services made earlier follow a later change.
 */
public class RetrofitClient {

    private static RetrofitClient instance;

    private final ApiService apiService;

    private RetrofitClient() {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request request = chain.request();
                        String url = request.url().toString();
                        String baseUrl = System.getProperty("api.base.url");
                        if (baseUrl != null && baseUrl.length() > 0 && url.startsWith(ApiService.baseUrl)) {
                            request = request.newBuilder()
                                    .url(baseUrl + url.substring(ApiService.baseUrl.length()))
                                    .build();
                        }
                        return chain.proceed(request);
                    }
                })
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .build();
        // Requests subscribe on the io scheduler, so a caller that only adds observeOn never
        // blocks the main thread.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ApiService.baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(new Gson()))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.createWithScheduler(Schedulers.io()))
                .build();
        apiService = retrofit.create(ApiService.class);
    }

    public static synchronized RetrofitClient getInstance() {
        if (instance == null) {
            instance = new RetrofitClient();
        }
        return instance;
    }

    public ApiService createApi() {
        return apiService;
    }

    public ApiService getApiService() {
        return apiService;
    }

    public ApiService createService() {
        return apiService;
    }
}
