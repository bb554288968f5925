/*
 * Builds the app's shared Retrofit client and runs its RxJava requests. Each subscribe variant
 * maps a RootBean response through HttpFuc, does the work on a background scheduler and delivers
 * to a ProgressSubscriber on the Android main thread; that subscriber wraps the caller's
 * SubscriberInterface. HttpFuc decrypts the payload when the response is flagged, turns selected
 * server codes into ApiException, and otherwise unwraps the typed result. Two upload helpers
 * bypass Retrofit and enqueue plain OkHttp calls on their own clients. Callers get the service
 * from getInstance().getService() and pass its observables back into one of the subscribe
 * overloads.
 */
package com.dortezo.xinyu.core.http;

import android.content.Context;
import android.net.Uri;

import com.google.gson.Gson;
import com.socks.library.KLog;
import com.dortezo.xinyu.config.GlobalConfig;
import com.dortezo.xinyu.core.bean.BaseBean;
import com.dortezo.xinyu.core.bean.RootBean;
import com.dortezo.xinyu.util.EncryptUtil;

import java.io.File;
import java.lang.reflect.Type;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class RetrofitHelper {

    /**
     * Proxy generated from RetrofitService, so every call goes through the interceptors and
     * converter set up in the constructor.
     */
    private final RetrofitService mService;
    private final Retrofit        mRetrofit;

    /**
     * Holder idiom: the JVM initialises this nested class only on the first getInstance call, and
     * with it the shared instance built by the no-argument constructor; class initialisation
     * guarantees this happens once.
     */
    private static class INSTANCE {
        private static final RetrofitHelper mRetrofitHelper = new RetrofitHelper();
    }

    public static RetrofitHelper getInstance() {
        return INSTANCE.mRetrofitHelper;
    }

    public RetrofitService getService() {
        return mService;
    }

    /**
     * Same setup as the no-argument constructor, but with a configurable timeout in seconds for
     * connect, write and read. A value of 0 selects the 20-second default, so 5 gives 5 s and 0
     * gives 20 s. Instances built here are separate from the one getInstance returns.
     */
    public RetrofitHelper(int advertTime) {
        // OkHttp runs application interceptors in the order they are added, so LoggingInterceptor
        // sees each request after ParameterInterceptor has handled it.
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder()
                .connectTimeout(advertTime != 0 ? advertTime : 20L, TimeUnit.SECONDS)
                .writeTimeout(advertTime != 0 ? advertTime : 20L, TimeUnit.SECONDS)
                .readTimeout(advertTime != 0 ? advertTime : 20L, TimeUnit.SECONDS)
                .addInterceptor(new ParameterInterceptor()) // 设置公共参数拦截器
                .addInterceptor(new LoggingInterceptor());

        // The RxJava call adapter lets RetrofitService methods return Observables, which the
        // subscribe overloads below consume.
        mRetrofit = new Retrofit.Builder()
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())

                .addConverterFactory(LenientGsonConverterFactory.create())
                .client(clientBuilder.build())
                .baseUrl(GlobalConfig.BASE_URL)
                .build();

        mService = mRetrofit.create(RetrofitService.class);
    }

    public RetrofitHelper() {
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder()
                .connectTimeout(20L, TimeUnit.SECONDS)
                .writeTimeout(20L, TimeUnit.SECONDS)
                .readTimeout(20L, TimeUnit.SECONDS)
                .addInterceptor(new ParameterInterceptor()) // 设置公共参数拦截器
                .addInterceptor(new LoggingInterceptor());

        mRetrofit = new Retrofit.Builder()
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(LenientGsonConverterFactory.create())
                .client(clientBuilder.build())
                .baseUrl(GlobalConfig.BASE_URL)
                .build();

        mService = mRetrofit.create(RetrofitService.class);
    }

    /**
     * Bare variant with no response unwrapping and no progress handling, only the threading:
     * subscription and unsubscription run on the IO pool, and callbacks run on the main thread.
     */
    public void subscribe(Observable o, Subscriber s) {
        o.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())

                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s);
    }

    /**
     * Marked deprecated. It always shows progress and, unlike the showProgress overload,
     * subscribes on the IO pool.
     */
    @Deprecated
    public <T> void subscribe(Observable<RootBean<T>> observable, SubscriberInterface<T> subscriberInterface, final Type type) {
        ProgressSubscriber<T> progressSubscriber = new ProgressSubscriber<>(true);
        progressSubscriber.setTSubscriberInterface(subscriberInterface);

        observable.map(new HttpFuc<T>(type))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())

                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(progressSubscriber);
    }

    /**
     * The only overload that subscribes on a fresh thread (Schedulers.newThread) instead of the IO
     * pool; showProgress is passed straight to ProgressSubscriber.
     */
    public <T> void subscribe(Observable<RootBean<T>> observable, SubscriberInterface<T> subscriberInterface, final Type type, final boolean showProgress) {
        ProgressSubscriber<T> progressSubscriber = new ProgressSubscriber<>(showProgress);
        progressSubscriber.setTSubscriberInterface(subscriberInterface);

        observable.map(new HttpFuc<T>(type))
                .subscribeOn(Schedulers.newThread())
                .unsubscribeOn(Schedulers.io())

                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(progressSubscriber);
    }

    /**
     * Context-aware variant with progress turned on; ctx is handed to ProgressSubscriber.
     */
    public <T> void subscribe(Context ctx, Observable<RootBean<T>> observable, SubscriberInterface<T> subscriberInterface, final Type type) {
        ProgressSubscriber<T> progressSubscriber = new ProgressSubscriber<>(true, ctx);
        progressSubscriber.setTSubscriberInterface(subscriberInterface);

        observable.map(new HttpFuc<T>(type))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())

                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(progressSubscriber);
    }

    /**
     * Merges the observables without HttpFuc, so onNext receives whatever each source emits rather
     * than an unwrapped result. Items interleave in arrival order, and the first error from any
     * source ends the merged stream.
     */
    public <T> void subscribeMerge(Context ctx, SubscriberInterface<T> subscriberInterface,
                                   Observable... observable) {
        ProgressSubscriber<T> progressSubscriber = new ProgressSubscriber<>(true, ctx);
        progressSubscriber.setTSubscriberInterface(subscriberInterface);

        Observable.merge(observable)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())

                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(progressSubscriber);
    }

    /**
     * Same as the ctx overload, but lets the caller turn the progress display off.
     */
    public <T> void subscribe(Context ctx, boolean showProgress, Observable<RootBean<T>> observable, SubscriberInterface<T> subscriberInterface, final Type type) {
        ProgressSubscriber<T> progressSubscriber = new ProgressSubscriber<>(showProgress, ctx);
        progressSubscriber.setTSubscriberInterface(subscriberInterface);

        observable.map(new HttpFuc<T>(type))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(progressSubscriber);
    }

    /**
     * Differs from the ctx overload only in the extra true argument passed to the
     * ProgressSubscriber constructor.
     */
    public <T> void showSubscribe(Context ctx, Observable<RootBean<T>> observable, SubscriberInterface<T> subscriberInterface, final Type type) {
        ProgressSubscriber<T> progressSubscriber = new ProgressSubscriber<>(true, ctx, true);
        progressSubscriber.setTSubscriberInterface(subscriberInterface);

        observable.map(new HttpFuc<T>(type))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())

                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(progressSubscriber);
    }

    /**
     * Posts the image at uri as the multipart field "file" to BASE_URL plus /api/user/upload. A
     * new OkHttpClient is built for this call, so the Retrofit client's ParameterInterceptor and
     * LoggingInterceptor are not applied. The callback runs on an OkHttp worker thread, not the
     * main thread.
     */
    public void upLoad2Server(Uri uri, Callback callback) {
        File file = null;
        try {
            URI imgUri = new URI(uri.toString());
            file = new File(imgUri);
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);
        // If the URI failed to parse, file stays null and the form is built with no file part.
        if (file != null) {
            builder.addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("image/*"), file));
        }
        MultipartBody multipartBody = builder.build();

        final Request request = new Request.Builder()
                .url(GlobalConfig.BASE_URL + "/api/user/upload")
                .post(multipartBody)
                .build();
        //构造OkhttpClient,可自行设置超时及其他参数
        OkHttpClient httpClient = new OkHttpClient.Builder()
                .connectTimeout(10000, TimeUnit.SECONDS)
                .readTimeout(10000, TimeUnit.SECONDS)
                .writeTimeout(10000, TimeUnit.SECONDS)
                .build();

        Call call = httpClient.newCall(request);
        call.enqueue(callback);

    }

    /**
     * Sends the raw bytes at filePath as a PUT body to the caller-supplied absolute url. It also
     * uses a separate client without the common interceptors, and the callback runs on an OkHttp
     * worker thread.
     */
    public void upLoadVideoServer(String url, String filePath, Callback callback) {

        File file = new File(filePath);
        RequestBody requestFile =
                RequestBody.create(MediaType.parse("application/octet-stream"), file);
        final Request request = new Request.Builder()
                .url(url)
                .put(requestFile)
                .build();
        //构造OkhttpClient,可自行设置超时及其他参数
        OkHttpClient httpClient = new OkHttpClient.Builder()
                .connectTimeout(10000, TimeUnit.SECONDS)
                .readTimeout(10000, TimeUnit.SECONDS)
                .writeTimeout(10000, TimeUnit.SECONDS)
                .build();

        Call call = httpClient.newCall(request);
        call.enqueue(callback);
    }


    /**
     * 用来统一处理Http的resultCode,并将HttpResult的Data部分剥离出来返回给subscriber
     *
     * @param <T> Subscriber真正需要的数据类型，也就是Data部分的数据类型
     */
    private class HttpFuc<T> implements Func1<RootBean<T>, T> {

        /**
         * Target type for Gson, normally a BaseBean parameterisation whose result field is T. When
         * it is null, the raw BaseBean class is used and result stays untyped.
         */
        private final Type mType;

        public HttpFuc(Type type) {
            mType = type;
        }

        /**
         * Runs inside Observable.map, so any ApiException thrown here (it must be unchecked, since
         * call declares none) is caught by RxJava and reaches the subscriber's onError instead of
         * onNext. isEnc must be non-null because equals is called on it directly. Both branches
         * run the same checks; the encrypted one first turns resText into plain JSON.
         */
        @Override
        public T call(RootBean<T> rootBean) {
            String data = rootBean.resText;
            if (rootBean.isEnc.equals("Y")) {//需要解密
                // The payload is decrypted with the RSA public key from EncryptUtil. If decryption
                // throws, the error is only printed and an empty string goes through the remaining
                // steps.
                String aesDatas;
                try {
                    //公钥解密
                    aesDatas = RSAEncrypt.decryptByPublicKeyV2(EncryptUtil.getInstance().getTestInput(), data);
                } catch (Exception e) {
                    e.printStackTrace();
                    aesDatas = "";
                }
                aesDatas.replaceAll("\\+", " ");
                // The single-argument decode turns %xx escapes and + back into characters using
                // the platform default charset.
                String jsonDatas = URLDecoder.decode(aesDatas);
                KLog.i("测试数据,公钥解密: " + jsonDatas);
                if (jsonDatas != null) {
                    // First pass reads code directly from a JSONObject. These codes carry a result
                    // or errorMsg whose shape need not match T (a string, an int, or an object
                    // with facePic and threshold), so they become ApiException before Gson maps
                    // anything onto mType. A JSONException here, such as a missing code key or a
                    // result that is not an object, is only printed and falls through to the Gson
                    // pass; ApiException escapes this catch.
                    try {
                        final JSONObject jsonObject = new JSONObject(jsonDatas);
                        if (jsonObject.getString("code").equals("35003") || jsonObject.getString("code").equals("34000") || jsonObject.getString("code").equals("34003")) {
                            final String errorMsg = jsonObject.getString("result");
                            throw new ApiException("", jsonObject.getString("code"), errorMsg);
                        } else if (jsonObject.getString("code").equals("34006")) {
                            final String IdCardInfo = jsonObject.getString("errorMsg");
                            throw new ApiException("", jsonObject.getString("code"), IdCardInfo);
                        } else if (jsonObject.getString("code").equals("200038")) {
                            // For this code the ApiException carries the face picture and
                            // threshold instead of a code and message.
                            final String facePic = jsonObject.getJSONObject("result").getString("facePic");
                            final int threshold = jsonObject.getJSONObject("result").getInt("threshold");
                            throw new ApiException("", facePic, threshold);
                        } else if (jsonObject.getString("code").equals("35000")) {
                            final String msg = jsonObject.getString("errorMsg");
                            // result is read as an integer and shown divided by 100: 1200 gives
                            // "12", 1250 gives "12.5" and 5 gives "0.05".
                            final int amountCents = jsonObject.getInt("result");

                            String amountText;
                            if (amountCents % 100 == 0)
                                amountText = String.valueOf(amountCents / 100);
                            else
                                amountText = String.valueOf(amountCents / 100.0);

                            throw new ApiException(msg, amountText);
                        } else if (jsonObject.getString("code").equals("30020") || jsonObject.getString("code").equals("30019")
                                || jsonObject.getString("code").equals("34009")) {
                            final String msg = jsonObject.getString("result");
                            throw new ApiException("", jsonObject.getString("code"), msg);
                        } else if (jsonObject.getString("code").equals("34010")) {
                            // For this code the exception receives the whole decrypted JSON text.
                            throw new ApiException("", jsonObject.getString("code"), jsonDatas);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                    // Second pass: Gson maps the JSON onto BaseBean. Code "0" returns
                    // result.result to onNext, and any other code throws.
                    BaseBean<T> result;
                    if (mType == null) {
                        result = new Gson().fromJson(jsonDatas, BaseBean.class);
                    } else {
                        result = new Gson().fromJson(jsonDatas, mType);
                    }

                    final String code = result.code;
                    if (!code.equals("0")) {
                        // This group keeps the full JSON text in the exception. The next group
                        // passes only errorMsg, and codes not listed pass errorMsg, code and JSON
                        // together.
                        if (code.equals("30017") || code.equals("30018") || code.equals("20034") || code.equals("20001") || code.equals("20100")) {
                            throw new ApiException("", result.code, jsonDatas);
                        } else if (code.equals("35005") || code.equals("20007") || code.equals("20008") || code.equals("20013") || code.equals("30016")
                                || code.equals("21000") || code.equals("34008") || code.equals("34007") || code.equals("20016") || code.equals("200042")
                                || code.equals("30000") || code.equals("300012") || code.equals("20009") || code.equals("200036") || code.equals("200037")
                                || code.equals("200046")) {
                            throw new ApiException("", result.code, result.errorMsg);
                        } else if (code.equals("35000")) {
                            String errorCode = data;
                            throw new ApiException(result.errorMsg, errorCode);
                        } else {
                            throw new ApiException(result.errorMsg, result.code, jsonDatas);
                        }
                    }
                    return result.result;
                }
            } else if (data != null) {
                // Same two-pass handling as the encrypted branch, applied to resText exactly as
                // received.
                try {
                    final JSONObject jsonObject = new JSONObject(data);
                    if (jsonObject.getString("code").equals("35003") || jsonObject.getString("code").equals("34000") || jsonObject.getString("code").equals("34003")) {
                        final String errorMsg = jsonObject.getString("result");
                        throw new ApiException("", jsonObject.getString("code"), errorMsg);
                    } else if (jsonObject.getString("code").equals("34006")) {
                        final String IdCardInfo = jsonObject.getString("errorMsg");
                        throw new ApiException("", jsonObject.getString("code"), IdCardInfo);
                    } else if (jsonObject.getString("code").equals("200038")) {
                        final String facePic = jsonObject.getJSONObject("result").getString("facePic");
                        final int threshold = jsonObject.getJSONObject("result").getInt("threshold");
                        throw new ApiException("", facePic, threshold);
                    } else if (jsonObject.getString("code").equals("35000")) {
                        final String msg = jsonObject.getString("errorMsg");
                        final int amountCents = jsonObject.getInt("result");

                        String amountText;
                        if (amountCents % 100 == 0)
                            amountText = String.valueOf(amountCents / 100);
                        else
                            amountText = String.valueOf(amountCents / 100.0);

                        throw new ApiException(msg, amountText);
                    } else if (jsonObject.getString("code").equals("30020") || jsonObject.getString("code").equals("30019")
                            || jsonObject.getString("code").equals("34009")) {
                        final String msg = jsonObject.getString("result");
                        throw new ApiException("", jsonObject.getString("code"), msg);
                    } else if (jsonObject.getString("code").equals("34010")) {
                        throw new ApiException("", jsonObject.getString("code"), data);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                BaseBean<T> result;
                if (mType == null) {
                    result = new Gson().fromJson(data, BaseBean.class);
                } else {
                    result = new Gson().fromJson(data, mType);
                }
                final String code = result.code;
                // Unlike the encrypted branch, there is no separate 35000 case here, so that code
                // reaches the final else with errorMsg, code and data.
                if (!code.equals("0")) {
                    if (code.equals("30017") || code.equals("30018") || code.equals("20034") || code.equals("20001") || code.equals("20100")) {
                        throw new ApiException("", result.code, data);
                    } else if (code.equals("35005") || code.equals("20007") || code.equals("20008") || code.equals("20013") || code.equals("30016")
                            || code.equals("21000") || code.equals("34008") || code.equals("34007") || code.equals("20016") || code.equals("200042")
                            || code.equals("30000") || code.equals("300012") || code.equals("20009") || code.equals("200036") || code.equals("200037")
                            || code.equals("200046")) {
                        throw new ApiException("", result.code, result.errorMsg);
                    } else {
                        throw new ApiException(result.errorMsg, result.code, data);
                    }
                }
                return result.result;
            }
            // Reached when there is no text to parse (resText is null, or the decoded text is
            // null); onNext then receives null.
            return null;
        }
    }
}
