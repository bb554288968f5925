/*
 * Covers registration from the start screen in three ways: picking a city from the served list,
 * taking the city that a reported location gives, and being sent to the city choice when the
 * located city is not served. The device location is passed through the xinyu.location system
 * property, which tearDown clears so that later tests open the screen without one. A successful
 * registration is checked on the store: the new user row, its area code and password, and the
 * session behind the current token.
 */
package com.dortezo.xinyu.account;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dortezo.xinyu.Backend;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.core.bean.UserSession;
import com.dortezo.xinyu.server.Store;
import com.dortezo.xinyu.ui.presenter.activity.CitySelectActivity;
import com.dortezo.xinyu.ui.presenter.activity.StartActivity;
import com.dortezo.xinyu.ui.presenter.activity.change.RegisterNewActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.dortezo.xinyu.account.Steps.byText;
import static com.dortezo.xinyu.account.Steps.code;
import static com.dortezo.xinyu.account.Steps.text;
import static com.dortezo.xinyu.account.Steps.toastAfter;
import static com.dortezo.xinyu.account.Steps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Job 2: register with phone, SMS code and a served city (picked, or located). */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
    private final Store store = Backend.start().store();

    @After
    public void tearDown() {
        System.clearProperty("xinyu.location");
    }

    private static Activity openRegister() throws Exception {
        StartActivity start = Backend.launch();
        start.findViewById(R.id.btn_register).performClick();
        // Backend.next opens the activity that the register button queued on the start screen.
        return Backend.next(start);
    }

    /** Registering opens the screen with the location the device reports ("lat,lng,address,city,adCode"). */
    private static Activity openRegisterAt(String location) throws Exception {
        System.setProperty("xinyu.location", location);
        // The fine location permission is granted before the screen opens, so it is already held
        // when the screen starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        return openRegister();
    }

    @Test
    public void registerInPickedCityWithSmsCodeOpensHome() throws Exception {
        Activity reg = openRegister();
        assertEquals(RegisterNewActivity.class, reg.getClass());
        type(reg, R.id.register_tel, "13900000001");
        // With no area chosen, asking for a code is refused, so the city has to be picked first.
        assertEquals("区域不能为空", toastAfter(reg, R.id.verify_code));
        reg.findViewById(R.id.location_city).performClick();
        Activity city = Backend.next(reg);
        View list = city.getWindow().getDecorView();
        Backend.await(() -> byText(list, "南京市") != null);
        // The list offers only served cities: 南京市 appears once loaded and 上海市 does not.
        assertNull(byText(list, "上海市"));
        Steps.click(list, "南京市");
        Backend.await(city::isFinishing);
        // Robolectric does not route an activity result back by itself, so the city screen's
        // result code and intent are handed to the register activity here.
        shadowOf(reg).receiveResult(city.getIntent(), shadowOf(city).getResultCode(), shadowOf(city).getResultIntent());
        assertEquals("南京市", text(reg.getWindow().getDecorView(), R.id.location_city));

        // The SMS code goes into register_pwd; the chosen password goes into input_pwd and
        // again_pwd.
        type(reg, R.id.register_pwd, code(reg, R.id.verify_code, "13900000001"));
        type(reg, R.id.input_pwd, "Abcd12345");
        type(reg, R.id.again_pwd, "Abcd12345");
        reg.findViewById(R.id.img_check).performClick();
        reg.findViewById(R.id.btn_register).performClick();
        Backend.await(() -> shadowOf(reg).peekNextStartedActivity() != null);
        JsonObject user = store.find("users", "phone", "13900000001");
        // The picked city is stored on the new user as area code 320100.
        assertEquals("320100", Store.s(user, "areaCode"));
        assertEquals("Abcd12345", Store.s(user, "password"));
        assertEquals(user, store.session(UserSession.getToken()));
    }

    @Test
    public void locatedServedCityIsTakenAndTheFormIsChecked() throws Exception {
        Activity reg = openRegisterAt("30.27,120.15,文三路,杭州市,330106");
        // The located city is served, so the city field fills itself, and the test waits for that
        // text.
        Backend.await(() -> text(reg.getWindow().getDecorView(), R.id.location_city).equals("杭州市"));
        type(reg, R.id.register_tel, "13800000001");
        // An existing seeded phone is refused before any code is sent.
        assertEquals("该手机号已注册，请直接登录", toastAfter(reg, R.id.verify_code));
        type(reg, R.id.register_tel, "13900000002");
        // No code was requested for this phone, so the typed 123456 is expected to fail the code
        // check, which comes last.
        type(reg, R.id.register_pwd, "123456");
        type(reg, R.id.input_pwd, "Abcd12345");
        type(reg, R.id.again_pwd, "Abcd1234");
        assertEquals("两次密码不一致", toastAfter(reg, R.id.btn_register));
        type(reg, R.id.again_pwd, "Abcd12345");
        // The order is password match, then terms, then code. The refused code leaves no next
        // screen and no user row.
        assertEquals("请勾选鑫娱服务条款和隐私政策", toastAfter(reg, R.id.btn_register));
        reg.findViewById(R.id.img_check).performClick();
        assertEquals("验证码错误或已失效", toastAfter(reg, R.id.btn_register));
        assertNull(shadowOf(reg).peekNextStartedActivity());
        assertNull(store.find("users", "phone", "13900000002"));
    }

    @Test
    public void locatedUnservedCityOpensTheCityChoice() throws Exception {
        Activity reg = openRegisterAt("31.23,121.47,人民大道,上海市,310101");
        // An unserved located city sends the user on to CitySelectActivity, with the located city
        // name passed in the "city" extra.
        Backend.await(() -> shadowOf(reg).peekNextStartedActivity() != null);
        Intent choice = shadowOf(reg).getNextStartedActivity();
        assertEquals(CitySelectActivity.class.getName(), choice.getComponent().getClassName());
        assertEquals("上海市", choice.getStringExtra("city"));
    }
}
