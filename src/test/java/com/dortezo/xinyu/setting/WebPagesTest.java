/*
 * Opens the app's web screens and plays their page script through the android bridge. It checks
 * what the screen does for each posted action and that only the page it loaded may drive it. Help
 * and agreement pages are fetched from their address to check their content, and offline the
 * agreement falls back to a bundled asset. Leaving a banner page or the mall adds one row to hits
 * for that item. The mall asks for authorization in a dialog, reloads after consent, and answers a
 * payment by loading the return URL with a result code.
 */
package com.dortezo.xinyu.setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.dortezo.xinyu.Backend;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.config.GlobalConfig;
import com.dortezo.xinyu.server.Store;
import com.dortezo.xinyu.ui.presenter.activity.WebShopActivity;
import com.dortezo.xinyu.ui.presenter.activity.WebViewActivity;
import com.dortezo.xinyu.ui.presenter.activity.bank.CashierManagerActivity;
import com.dortezo.xinyu.ui.presenter.activity.setting.AboutActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import static com.dortezo.xinyu.setting.Steps.open;
import static com.dortezo.xinyu.setting.Steps.page;
import static com.dortezo.xinyu.setting.Steps.post;
import static com.dortezo.xinyu.setting.Steps.text;
import static com.dortezo.xinyu.setting.Steps.visit;
import static com.dortezo.xinyu.setting.Steps.web;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 65: web pages (help, agreements, banners), the H5 mall with authorization, and their JS bridge. */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {
    private final Store store = Backend.start().store();

    @Test
    public void helpAndAgreementsOpenTheServedPagesWhoseScriptDrivesTheScreen() throws Exception {
        Activity settings = open(Steps.meTab("13800000230"), R.id.rl_set_data);
        Activity help = open(settings, R.id.rl_help);
        assertEquals(WebViewActivity.class, help.getClass());
        ShadowWebView page = web(help, R.id.web_view);
        assertTrue(page.getLastLoadedUrl().startsWith(GlobalConfig.helpUrl));
        assertTrue(page(page.getLastLoadedUrl()).contains("<title>帮助中心</title>"));
        // Action 12 sets the screen title from the posted title.
        post(page, "{\"action\":\"12\",\"title\":\"常见问题\"}");
        assertEquals("常见问题", text(help, R.id.web_title));
        // Action 7 opens the cashier with the amount divided by 100, so 1250 becomes "12.5", and
        // it passes the order number on unchanged.
        post(page, "{\"action\":\"7\",\"amount\":1250,\"orderNo\":\"M20250101001\"}");
        Intent pay = shadowOf(help).getNextStartedActivity();
        assertEquals(CashierManagerActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("12.5", pay.getStringExtra("totalAmt"));
        assertEquals("M20250101001", pay.getStringExtra("orderNo"));
        visit(help, R.id.web_view, "https://elsewhere.example/pay.html"); // a page of another site, reached by a link, cannot drive the screen
        post(page, "{\"action\":\"7\",\"amount\":1250,\"orderNo\":\"M20250101001\"}");
        // The post that arrives while the other site is showing starts nothing.
        assertNull(shadowOf(help).getNextStartedActivity());
        // Starting the first URL again gives the page back its control, so action 0 closes the
        // screen.
        visit(help, R.id.web_view, page.getLastLoadedUrl());
        post(page, "{\"action\":\"0\"}");
        assertTrue(help.isFinishing());

        Activity about = open(settings, R.id.about);
        assertEquals(AboutActivity.class, about.getClass());
        // The privacy link is found by its text inside the about screen, and its page is fetched
        // to check the content.
        Steps.find(about.getWindow().getDecorView(), "《隐私政策》").performClick();
        Activity privacy = Backend.next(about);
        assertTrue(page(web(privacy, R.id.web_view).getLastLoadedUrl()).contains("隐私政策"));
    }

    @Test
    public void offlineAnAgreementShowsTheBundledNotice() throws Exception {
        Activity login = Backend.openLogin();
        ConnectivityManager cm = (ConnectivityManager) login.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app take its offline branch.
        shadowOf(cm).setActiveNetworkInfo(null);
        Activity agreement = open(login, R.id.tv_xieyi);
        assertEquals(WebViewActivity.class, agreement.getClass());
        // Offline, the agreement loads the asset file instead of a served page, and the assertion
        // below shows that this asset holds the network-unavailable notice.
        assertEquals("file:///android_asset/userinfo.html", web(agreement, R.id.web_view).getLastLoadedUrl());
        try (java.util.Scanner in = new java.util.Scanner(agreement.getAssets().open("userinfo.html"), "UTF-8")) {
            assertTrue(in.useDelimiter("\\A").next().contains("网络不可用"));
        }
    }

    @Test
    public void aBannerPageCountsTheVisitWhenLeft() throws Exception {
        Activity home = Backend.logIn("13800000230");
        home.findViewById(R.id.home_page).performClick();
        // The pager is the first child of the banner view.
        ViewPager banner = (ViewPager) ((ViewGroup) home.findViewById(R.id.banner)).getChildAt(0);
        Backend.await(() -> banner.getAdapter() != null && banner.getAdapter().getCount() > 0 && banner.getChildCount() > 0);
        // Shows the first item without animation, and the click below goes to the child whose left
        // edge equals the scroll offset, which is the item on screen.
        banner.setCurrentItem(0, false);
        Backend.await(() -> true);
        // The hits for item 1 are counted before the visit, so the check at the end needs only the
        // difference.
        int before = store.where("hits", "outerId", "1").size();
        Thread.sleep(510); // the app ignores a second tap within half a second
        for (int k = 0; k < banner.getChildCount(); k++) if (banner.getChildAt(k).getLeft() == banner.getScrollX()) banner.getChildAt(k).performClick();
        Activity ad = Backend.next(home);
        assertEquals(WebViewActivity.class, ad.getClass());
        assertEquals("会员日活动", text(ad, R.id.web_title));
        ad.onBackPressed();
        Backend.await(ad::isFinishing);
        // Once back has finished the page, the count for this banner item has grown by exactly
        // one.
        assertEquals(before + 1, store.where("hits", "outerId", "1").size());
    }

    @Test
    public void theMallAsksForAuthorizationBeforeItLoadsAndPaysOnlyThroughAlipay() throws Exception {
        Activity home = Steps.meTab("13800000230");
        Activity wallet = open(home, R.id.my_wallet);
        Backend.await(() -> Steps.find(wallet.getWindow().getDecorView(), "鑫娱商城") != null);
        // The label itself may have no click listener, so the loop below climbs to the nearest
        // ancestor that has one.
        View tile = Steps.find(wallet.getWindow().getDecorView(), "鑫娱商城");
        while (!tile.hasOnClickListeners()) tile = (View) tile.getParent();
        tile.performClick();
        Activity shop = Backend.next(wallet);
        assertEquals(WebShopActivity.class, shop.getClass());
        ShadowWebView page = web(shop, R.id.web_view);
        String url = page.getLastLoadedUrl();
        assertTrue(url.startsWith(GlobalConfig.BASE_URL + "web/mall.html?token="));
        // The served mall page calls the bridge from its script.
        assertTrue(page(url).contains("android.postMessage"));
        // The authorization dialog is already showing as soon as the mall opens.
        View ask = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(Steps.find(ask, "授权后商城可获取您的手机号") != null);
        Steps.find(ask, "授权").performClick();
        // The private field is read by reflection because the screen shows nothing that marks the
        // answer's arrival.
        java.lang.reflect.Field asking = WebShopActivity.class.getDeclaredField("isAuthorization");
        asking.setAccessible(true);
        Backend.await(() -> asking.getInt(shop) == 0); // the answer reached the screen, which reloads the mall
        // The consent is stored as isCheck "1" on the authorization row for item 51.
        assertEquals("1", Store.s(store.where("authorizations", "authorizationId", "51").get(0), "isCheck"));

        // Action 2 starts the Alipay payment, and its outcome comes back by loading the return URL
        // with resultCode appended, here 4000.
        post(page, "{\"action\":\"2\",\"info\":\"order=M1\",\"returnUrl\":\"" + url + "\"}");
        Backend.await(() -> (url + "&resultCode=4000").equals(page.getLastLoadedUrl()));
        // After a link leads to another site, action 7 from there starts no cashier.
        visit(shop, R.id.web_view, "https://elsewhere.example/pay.html");
        post(page, "{\"action\":\"7\",\"amount\":1250,\"orderNo\":\"M1\"}");
        assertNull(shadowOf(shop).getNextStartedActivity());
        int before = store.where("hits", "outerId", "51").size();
        // Leaving the mall adds one hit for item 51, checked against the count taken just before.
        shop.onBackPressed();
        Backend.await(shop::isFinishing);
        assertEquals(before + 1, store.where("hits", "outerId", "51").size());
    }
}
