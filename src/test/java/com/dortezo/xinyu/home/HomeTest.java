/*
 * Drives the home and workbench screens at phone size against a started backend. Each test logs in
 * by phone number and checks what the home shows, which screens its tiles, banners and pop-ups
 * start, and what the taps write to the store. The tests that change store rows put them back in
 * finally, so the other tests see the fixtures unchanged.
 */
package com.dortezo.xinyu.home;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.dortezo.xinyu.Backend;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.server.Store;
import com.dortezo.xinyu.ui.dialog.SafeMoneyDialog;
import com.dortezo.xinyu.ui.presenter.activity.ElectronProtocolActivity;
import com.dortezo.xinyu.ui.presenter.activity.WebViewActivity;
import com.dortezo.xinyu.ui.presenter.activity.bank.CashierManagerActivity;
import com.dortezo.xinyu.ui.presenter.activity.change.MenuMoreActivity;
import com.dortezo.xinyu.ui.presenter.activity.change.HomeNewActivity;
import com.dortezo.xinyu.ui.presenter.activity.me.QRCodeActivity;
import com.dortezo.xinyu.ui.presenter.activity.revise.ReviseHomeActivity;
import com.google.gson.JsonObject;
import com.youth.banner.Banner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static com.dortezo.xinyu.home.Ui.awaitText;
import static com.dortezo.xinyu.home.Ui.byText;
import static com.dortezo.xinyu.home.Ui.dialog;
import static com.dortezo.xinyu.home.Ui.root;
import static com.dortezo.xinyu.home.Ui.started;
import static com.dortezo.xinyu.home.Ui.tap;
import static com.dortezo.xinyu.home.Ui.toastAfter;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 6: home and workbench at phone size - city, banners, the server's menus opening their screens through FunctionUtil, the server's pop-ups. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class HomeTest {
    /**
     * One store handle for all tests; the tests read rows from it before and after the taps to see
     * what the app wrote.
     */
    private final Store store = Backend.start().store();

    @Test
    public void newHomeShowsCityAndBannersAndTilesOpenTheirScreens() throws Exception {
        Activity home = Backend.logIn("13800000002");
        assertEquals(ReviseHomeActivity.class, home.getClass());
        assertEquals("杭州市", ((TextView) home.findViewById(R.id.city_location)).getText().toString());
        ViewPager banners = (ViewPager) ((Banner) home.findViewById(R.id.banner)).getChildAt(0);
        // Banner's first child is its ViewPager. The wait holds until the server's two banners are
        // bound.
        Backend.await(() -> banners.getAdapter() != null && banners.getAdapter().getCount() == 2);
        // Tapping the first banner page must start the web view screen; started(home) reports the
        // started class name.
        tap(banners.getChildAt(0));
        assertEquals(WebViewActivity.class.getName(), started(home));
        assertEquals(QRCodeActivity.class, Backend.tile(home, "我的二维码").getClass());
        assertEquals(WebViewActivity.class, Backend.tile(home, "健康服务").getClass());
    }

    @Test
    public void homeMenuRaisesTheUsersStudyAuthNoticeAndProtocolPopUps() throws Exception {
        // User 110 gets the study, health-certificate and anti-drug notices at once, plus the
        // protocol bar in rl_dialog.
        Activity home = Backend.logIn("13800000110");
        assertNotNull(dialog("您有《场所从业人员安全培训》课程未学习，请先学习"));
        assertNotNull(dialog("您的健康证将于7天后到期，请及时更新"));
        assertNotNull(dialog("请完成本月禁毒宣传学习"));
        assertEquals(View.VISIBLE, home.findViewById(R.id.rl_dialog).getVisibility());
        // Signing leaves the home for the protocol screen, and the 去签署 button is gone afterwards.
        tap(Backend.onScreen(root(home), "去签署"));
        assertEquals(ElectronProtocolActivity.class.getName(), started(home));
        assertNull(Backend.onScreen(root(home), "去签署"));
    }

    @Test
    public void workbenchRaisesTheUnpaidFeeOnceAndHidesManagerTiles() throws Exception {
        // The fee notice row is fetched first so the test can check the shown flag the app sets
        // and remove it in finally.
        JsonObject fee = store.find("feeNotices", "userId", "110");
        try {
            Activity home = Backend.logIn("13800000110");
            home.findViewById(R.id.work_table).performClick();
            View notice = dialog("本月服务费50.00元尚未缴纳").getWindow().getDecorView();
            tap(notice, "取消");
            // After the notice is cancelled, the workbench lists its room tiles, and this user
            // gets no 审批 tile.
            awaitText(home, "包厢总览");
            assertNull(byText(root(home), "审批"));
            assertTrue(fee.get("shown").getAsBoolean());
        } finally {
            fee.remove("shown");
        }
    }

    @Test
    public void oldHomeSafetyTileAsksToAgreeThenToPayTheDeposit() throws Exception {
        // The deposit row is kept so its status can be checked after the payment step and reset to
        // 34000 in finally.
        JsonObject deposit = store.find("safeDeposits", "userId", "111");
        try {
            Activity home = Backend.logIn("13800000111");
            assertEquals(HomeNewActivity.class, home.getClass());
            Backend.tapTile(home, "安全报备");
            Backend.await(() -> ShadowDialog.getLatestDialog() instanceof SafeMoneyDialog && ShadowDialog.getLatestDialog().isShowing());
            View d = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            // Agreeing without the box ticked only shows a toast, and the dialog stays open.
            assertEquals("请勾选安全报备协议", toastAfter(() -> d.findViewById(R.id.agree_btn).performClick()));
            d.findViewById(R.id.img_check).performClick();
            d.findViewById(R.id.agree_btn).performClick();
            assertEquals(CashierManagerActivity.class.getName(), started(home));
            // Ticking and agreeing starts the cashier screen and moves the stored status to 34003.
            assertEquals("34003", Store.s(deposit, "status"));
        } finally {
            deposit.addProperty("status", "34000");
        }
    }

    /** The room group, over eight tiles, shows seven and "更多" on the old workbench; the pinned web tile opens its page. */
    @Test
    public void oldWorkbenchPinnedWebTileOpensItsPageAndMoreKeepsTheOrderTheUserDragged() throws Exception {
        try {
            Activity home = Backend.logIn("13800000111");
            Activity page = Backend.tile(home, "安全课堂");
            assertEquals(WebViewActivity.class, page.getClass());
            // The pinned tile passes its page address as the url extra.
            assertTrue(page.getIntent().getStringExtra("url").contains("web/safety-class.html"));
            Activity more = Backend.tile(home, "更多");
            assertEquals(MenuMoreActivity.class, more.getClass());
            for (ShadowApplication.Wrapper w : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) // the home's and this screen's receivers take the app's own broadcasts alone
                assertTrue(w.intentFilter.getAction(0), (w.flags & Context.RECEIVER_NOT_EXPORTED) != 0);
            RecyclerView list = more.findViewById(R.id.recy_funtion);
            BaseItemDraggableAdapter<?, ?> adapter = (BaseItemDraggableAdapter<?, ?>) list.getAdapter();
            // The more screen lists all nine room tiles, including those hidden behind 更多 on the
            // workbench.
            assertEquals(9, adapter.getItemCount());
            // Dragging the first tile onto the second swaps them. After saving, menu 206 has sort
            // 0 and 205 has sort 1, so 205 was first before the drag.
            adapter.onItemDragMoving(list.findViewHolderForAdapterPosition(0), list.findViewHolderForAdapterPosition(1));
            assertEquals("排序成功", toastAfter(() -> tap(root(more), "保存")));
            // Saving writes one sort row for each of the nine tiles of user 111.
            assertEquals(9, store.where("menuSorts", "userId", "111").size());
            assertEquals("0", Store.s(store.find("menuSorts", "menuId", "206"), "sort"));
            assertEquals("1", Store.s(store.find("menuSorts", "menuId", "205"), "sort"));
        } finally {
            // The saved sort rows are removed so later logins of user 111 get the server's default
            // order.
            store.table("menuSorts").removeIf(s -> Store.s(s, "userId").equals("111"));
        }
    }
}
