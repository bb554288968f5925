package com.dortezo.xinyu.room;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.dortezo.xinyu.Backend;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.ui.presenter.activity.box.BoxSettingActivity;
import com.dortezo.xinyu.ui.presenter.activity.box.QrResultActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static com.dortezo.xinyu.room.RoomSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 35: operate my rooms: pick one of my rooms and open it against its booking. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class OperateRoomsTest {

    static Activity setting(String phone, String room) throws Exception {
        Activity mine = myRooms(phone);
        tap(mine, room);
        Activity setting = Backend.next(mine);
        assertTrue(setting instanceof BoxSettingActivity);
        shown(setting, room);
        return setting;
    }

    /** A03 is booked (周先生, 晚场): opening offers that booking; choosing it opens the room on it and uses the booking up. */
    @Test
    public void openingARoomOnItsBookingPutsItInUse() throws Exception {
        Activity setting = setting("13800000001", "A03");
        assertEquals("预定信息: --", text(setting, R.id.content));
        assertNotEquals(R.mipmap.img_default, shadowOf(((android.widget.ImageView) ((android.view.View) shown(setting, "包厢开包").getParent()).findViewById(R.id.image)).getDrawable()).getCreatedFromResId());
        tap(setting, "包厢开包");
        Backend.await(() -> dialog() != null && dialog().isShowing() && byText(dialog().getWindow().getDecorView(), "周先生") != null);
        android.view.View box = dialog().getWindow().getDecorView();
        box.measure(0, 0);
        box.layout(0, 0, 1080, 1920);
        android.view.View row = byText(box, "周先生");
        while (!row.hasOnClickListeners()) row = (android.view.View) row.getParent();
        row.performClick();
        assertEquals("开包成功", toast(() -> box.findViewById(R.id.next).performClick()));
        assertNotEquals(0, row("rooms", "103").get("consumeHistoryId").getAsInt());
        assertEquals(1, row("reserves", "4").get("status").getAsInt());
        shown(setting, "预定信息:王总-晚场-18:00~23:00");
    }

    /** C01 is an hour field with work register on: its settings still show the 小时场 tile and the other working tiles. */
    @Test
    public void anHourFieldRoomWithWorkRegisterShowsItsTiles() throws Exception {
        row("rooms", "301").addProperty("workRegister", 1);
        Activity setting = setting("13800000001", "C01");
        shown(setting, "小时场");
        shown(setting, "包厢下包");
    }

    /** The code in the QR that the guest's unused ticket (its ticket code) shows. */
    static String ticketQr(String phone, String ticketCode) throws Exception {
        Activity history = Backend.tile(Backend.logIn(phone), "历史入场券");
        tap(history, "未使用");
        tap(history, "晚场入场券");
        Activity ticket = Backend.next(history);
        shown(ticket, ticketCode);
        Bitmap qr = ((BitmapDrawable) ((ImageView) ticket.findViewById(R.id.QRCode)).getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText();
    }

    /** In B01 the manager scans the code with 扫描入场券; returns the ticket screen that comes up, once loaded. */
    static Activity scanned(String code) throws Exception {
        Activity room = setting("13800000001", "B01");
        System.setProperty("xinyu.scan", code);
        tap(room, "扫描入场券");
        Backend.result(room, Backend.next(room));
        Activity result = Backend.next(room);
        assertTrue(result instanceof QrResultActivity);
        shown(result, "15.0");
        return result;
    }

    /** 小梅 shows her unused ticket's QR; in B01 the manager scans it with 扫描入场券 and the ticket comes up to be used. */
    @Test
    public void scanningAGuestsTicketQrShowsTheTicket() throws Exception {
        Activity result = scanned(ticketQr("13800000002", "TK000001"));
        shown(result, "未使用");
        assertEquals("15.0", text(result, R.id.price));
    }

    /** 阿伟's ticket gets used after he showed its QR; scanned in B01 it comes up with 确认使用 disabled. */
    @Test
    public void scanningAnAlreadyUsedTicketCannotGoOn() throws Exception {
        String code = ticketQr("13800000003", "TK000005");
        row("tickets", "5").addProperty("status", 1);
        Activity result = scanned(code);
        assertFalse("确认使用 enabled for a used ticket", result.findViewById(R.id.next).isEnabled());
    }
}
