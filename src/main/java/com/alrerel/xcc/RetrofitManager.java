/*
 * Builds Retrofit implementations of ClientService against BASE_URL and subscribes request
 * observables so the work runs on an I/O thread and results arrive on the Android main thread.
 * Each getter builds a fresh Retrofit instance and overwrites the static service field.
 */
package com.alrerel.xcc;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.android.schedulers.AndroidSchedulers;
import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class RetrofitManager {
    //网络请求类
    private static ClientService service;
    public static final String BASE_URL = "http://oa.farm-server.example:9980/app/";
    //超时时间
    public static  long CONNECTTIME= 100;



    public static ClientService getClientService(){
        // 创建okHttpClient对象
        final OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(CONNECTTIME, TimeUnit.SECONDS)
                .writeTimeout(CONNECTTIME, TimeUnit.SECONDS)
                .readTimeout(CONNECTTIME, TimeUnit.SECONDS)
                .build();
        // Gson converts response bodies, and the RxJava adapter lets ClientService methods return
        // Observable.
        service = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .client(client)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(ClientService.class);
        return service;
    }


    public static ClientService getClientXmlService(){
        // No converter factory or custom client here, so methods can only use types Retrofit
        // converts by default, such as ResponseBody, with the default OkHttp timeouts.
        service = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(ClientService.class);
        return service;
    }

    /**
     * 非阻塞线程的网络请求
     *
     * @param observable
     * @param subscriber
     * @param <T>
     */
    public static <T> void ioToMainThread(Observable<T> observable, Subscriber<T> subscriber){
        // Returns at once; the subscriber's callbacks run later on the main thread.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

}
