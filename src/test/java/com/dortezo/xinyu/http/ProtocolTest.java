package com.dortezo.xinyu.http;

import com.dortezo.xinyu.Backend;
import com.dortezo.xinyu.core.bean.BaseBean;
import com.dortezo.xinyu.core.bean.RootBean;
import com.dortezo.xinyu.core.bean.VersionBean;
import com.dortezo.xinyu.core.http.HttpMap;
import com.dortezo.xinyu.core.http.RetrofitHelper;
import com.dortezo.xinyu.core.http.SubscriberInterface;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Type;
import java.util.concurrent.atomic.AtomicReference;

import rx.Observable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The app's request payloads and answers against the stand-in backend's side of the protocol. */
@RunWith(RobolectricTestRunner.class)
public class ProtocolTest {
    private final RetrofitHelper helper = new RetrofitHelper();
    private final Type versionType = new TypeToken<BaseBean<VersionBean>>() {}.getType();

    @Before
    public void setUp() {
        Backend.start();
    }

    private <T> Object result(Observable<RootBean<T>> call, Type type) throws Exception {
        final AtomicReference<Object> got = new AtomicReference<>();
        helper.subscribe(call, new SubscriberInterface<T>() {
            @Override
            public void onNext(T t) {
                got.set(t);
            }

            @Override
            public void onError(Throwable e) {
                got.set(e);
            }
        }, type, false);
        Backend.await(() -> got.get() != null);
        return got.get();
    }

    /** HttpMap's AES payload, signed with the app's key, is opened and verified; HttpFuc parses the plain answer. */
    @Test
    public void signedPayloadIsAnswered() throws Exception {
        VersionBean v = (VersionBean) result(helper.getService().checkVersion(HttpMap.version()), versionType);
        assertEquals("4.2.2", v.getVersion());
    }

    /** A payload altered on the way fails the server's check, and HttpFuc hands its message on as the error. */
    @Test
    public void alteredPayloadIsRefused() throws Exception {
        String data = HttpMap.version();
        String altered = data.substring(0, 40) + (data.charAt(40) == 'A' ? 'B' : 'A') + data.substring(41);
        Throwable e = (Throwable) result(helper.getService().checkVersion(altered), versionType);
        assertTrue(e.getMessage(), e.getMessage().length() > 0);
    }

    /** An answer the server encrypts with its private key ("Y") is opened with the app's certificate. */
    @Test
    public void encryptedAnswerIsOpened() throws Exception {
        RootBean<VersionBean> root = new Gson().fromJson(Backend.start().answer("0", "",
                java.util.Collections.singletonMap("version", "9.9.9"), true), new TypeToken<RootBean<VersionBean>>() {}.getType());
        assertEquals("Y", root.isEnc);
        VersionBean v = (VersionBean) result(Observable.just(root), versionType);
        assertEquals("9.9.9", v.getVersion());
    }
}
