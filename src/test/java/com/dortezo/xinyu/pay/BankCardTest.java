/*
 * Drives the bank-card screens against Backend's store through the Pay helpers. The unbind helper
 * opens the title menu, picks its first item and submits the pay password in the dialog that
 * follows. The tests then read the bankCards table to see whether the card is gone. The bind steps
 * type a card number and phone, request a code, and type back the code the store last issued for
 * that phone. The refused cases cover an unsupported card number and a wrong code.
 */
package com.dortezo.xinyu.pay;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.dortezo.xinyu.Backend;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.server.Store;
import com.dortezo.xinyu.ui.presenter.activity.BindBankActivity;
import com.dortezo.xinyu.ui.presenter.activity.bank.MyBankActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** Job 45: unbind the card with the pay password, then bind another with the bank's SMS code. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BankCardTest {

    /**
     * Does not check the outcome, because a wrong password keeps the card; callers inspect the
     * list or the store afterwards.
     */
    static void unbind(Activity bank, String password) throws Exception {
        Pay.tap(bank.findViewById(R.id.title_right_img));
        PopupWindow menu = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The popup's content may be the ListView itself or a layout that contains it, so list()
        // searches only in the second case.
        ListView items = menu.getContentView() instanceof ListView ? (ListView) menu.getContentView() : list(menu.getContentView());
        // A null view with position 0 and id 0 fires the first menu item as if it were tapped.
        items.performItemClick(null, 0, 0);
        // The password dialog is taken as the newest one shown, so it must be the one opened by
        // the item click just above.
        android.app.Dialog pwd = ShadowDialog.getLatestDialog();
        ((EditText) pwd.findViewById(R.id.password)).setText(password);
        Pay.tap(pwd.findViewById(R.id.submit));
    }

    /**
     * Returns v if it is a ListView, else the first ListView among its children in order, else
     * null. The loop condition stops at once on a view that is not a group.
     */
    static ListView list(View v) {
        if (v instanceof ListView) return (ListView) v;
        for (int k = 0; v instanceof android.view.ViewGroup && k < ((android.view.ViewGroup) v).getChildCount(); k++) {
            ListView l = list(((android.view.ViewGroup) v).getChildAt(k));
            if (l != null) return l;
        }
        return null;
    }

    @Test
    public void unbindThenBindACard() throws Exception {
        Activity bank = Pay.tile("13800000174", "我的银行卡");
        assertEquals(MyBankActivity.class, bank.getClass());
        Pay.shown(bank, "招商银行");
        unbind(bank, "135790");
        // The empty view shows only after the server answered and the list reloaded, which is why
        // the store check comes after it.
        Backend.await(() -> bank.findViewById(R.id.noData).getVisibility() == View.VISIBLE);
        assertNull(Pay.row("bankCards", "id", 2));

        Pay.tap(bank, R.id.bind);
        Activity bind = Backend.next(bank);
        assertEquals(BindBankActivity.class, bind.getClass());
        Pay.type(bind, R.id.bankCode, "6222020212345678");
        Pay.type(bind, R.id.tel, "13900000009");
        Pay.tap(bind, R.id.getCode);
        // A disabled getCode button means the code request went through; only then does the store
        // hold a code for that phone.
        Backend.await(() -> !bind.findViewById(R.id.getCode).isEnabled());
        Pay.type(bind, R.id.vCode, Backend.start().store().lastCode("13900000009"));
        assertEquals("绑定成功", Pay.toastAfter(() -> Pay.tap(bind, R.id.next)));
        // No bank name is typed on this screen, so the name read from the newest row comes from
        // the server.
        assertEquals("中国工商银行", Store.s(Pay.last("bankCards"), "bankName"));
        assertEquals(1, Store.i(Pay.last("bankCards"), "status"));
    }

    /** A wrong pay password keeps the card; an unknown bank and a wrong code are refused. */
    @Test
    public void wrongPasswordCardAndCodeAreRefused() throws Exception {
        Activity bank = Pay.tile("13800000002", "我的银行卡");
        Pay.shown(bank, "招商银行");
        unbind(bank, "000000");
        // Row 1 still has status 1 after the wrong password, so the card was kept.
        assertEquals(1, Store.i(Pay.row("bankCards", "id", 1), "status"));
        Pay.tap(bank, R.id.bind);
        Activity bind = Backend.next(bank);
        Pay.type(bind, R.id.bankCode, "9999990012345678");
        Pay.type(bind, R.id.tel, "13900000009");
        assertEquals("暂不支持该银行卡", Pay.toastAfter(() -> Pay.tap(bind, R.id.getCode)));
        Pay.type(bind, R.id.bankCode, "6217000012345678");
        Pay.tap(bind, R.id.getCode);
        Backend.await(() -> !bind.findViewById(R.id.getCode).isEnabled());
        // Always types a code different from the one issued: 111111 if the issued code is 000000,
        // otherwise 000000.
        Pay.type(bind, R.id.vCode, "000000".equals(Backend.start().store().lastCode("13900000009")) ? "111111" : "000000");
        assertEquals("验证码错误或已失效", Pay.toastAfter(() -> Pay.tap(bind, R.id.next)));
    }
}
