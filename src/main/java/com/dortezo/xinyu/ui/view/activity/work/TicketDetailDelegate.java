/*
 * Fills a ticket detail screen from one TicketDetailBean. findView caches the widgets, created
 * binds the title bar to the hosting TicketDetailActivity, and the presenter then calls setData.
 * setData hides all four section layouts and reveals the one that matches the bean's status code
 * before writing its fields through setText. Statuses 1 and 3 share layout2, 5 and 4 share
 * layout3, 2 and 6 share layout4, and only status 0 uses layout1 with a QR code image. Integer
 * amounts are divided by 100.0 for display, and getPayType and getMoneyGround turn integer codes
 * into labels.
 */
package com.dortezo.xinyu.ui.view.activity.work;

import android.graphics.Bitmap;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.uuzuche.lib_zxing.activity.CodeUtils;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.core.bean.TicketDetailBean;
import com.dortezo.xinyu.ui.presenter.activity.work.TicketDetailActivity;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;
import com.dortezo.xinyu.ui.weight.TitleView;
import com.dortezo.xinyu.util.DisPlayUtils;
import com.dalsato.mvp.util.DateUtils;

/**
 * 功能描述:门票详情
 */

public class TicketDetailDelegate extends BaseAppDelegate {
    private TitleView title_view;
    private ImageView QRCode;
    /**
     * One section per group of statuses; setData sets all four to GONE first, so only the section
     * of the current branch stays on screen.
     */
    private RelativeLayout layout1, layout2, layout3, layout4;
    private TextView look_more;
    private TextView look_layout;
    private TextView expire_day;
    private TextView expire_server_price;
    private TextView expire_back_price;
    /**
     * Rows shown together by getExpireUI and hidden together by getExpireUIGone; only the status 5
     * and 4 branches touch them.
     */
    private RelativeLayout rl_day;
    private RelativeLayout rl_server;

    /**
     * Maps codes 0 to 4 to refund-state labels: not applied, applying, online refund to the user,
     * online refund to the venue, and offline refund. Any other value returns an empty string, so
     * the second line of the expired status text is then blank.
     */
    private String getMoneyGround(int status) {
        String result = "";
        switch (status) {
            case 0:
                result = "未申请";
                break;
            case 1:
                result = "申请中";
                break;
            case 2:
                result = "线上退款(到用户)";
                break;
            case 3:
                result = "线上退款(到场所)";
                break;
            case 4:
                result = "线下退款";
                break;
        }
        return result;
    }

    /**
     * Caches every widget that created and setData use; each cast assumes the view type declared
     * in activity_ticket_detail.
     */
    @Override
    public void findView() {
        title_view = (TitleView) findViewById(R.id.title_view);
        layout1 = (RelativeLayout) findViewById(R.id.layout1);
        layout2 = (RelativeLayout) findViewById(R.id.layout2);
        layout3 = (RelativeLayout) findViewById(R.id.layout3);
        layout4 = (RelativeLayout) findViewById(R.id.layout4);
        QRCode = (ImageView) findViewById(R.id.QRCode);
        look_more = (TextView) findViewById(R.id.look_more);
        look_layout = (TextView) findViewById(R.id.look_layout);
        expire_day = (TextView) findViewById(R.id.expire_day_ticket);
        expire_server_price = (TextView) findViewById(R.id.expire_server_price_ticket);
        expire_back_price = (TextView) findViewById(R.id.expire_back_price_ticket);
        rl_day = (RelativeLayout) findViewById(R.id.rl_day);
        rl_server = (RelativeLayout) findViewById(R.id.rl_server);
    }

    @Override
    public void created() {
        super.created();
        // mPresenter must be a TicketDetailActivity, otherwise this cast throws
        // ClassCastException.
        TicketDetailActivity activity = (TicketDetailActivity) mPresenter;
        title_view.bindActivity(activity);

    }


    /**
     * data must not be null. The show flag matters only for status 2. Status codes other than 0 to
     * 6 leave all four sections hidden and leave look_more as it was.
     */
    public void setData(final TicketDetailBean data, boolean show) {
        // Resetting first means a repeated call with a different status does not leave the
        // previous section visible.
        layout1.setVisibility(View.GONE);
        layout2.setVisibility(View.GONE);
        layout3.setVisibility(View.GONE);
        layout4.setVisibility(View.GONE);
        if (data.getStatus() == 0) {//未使用
            layout1.setVisibility(View.VISIBLE);

            setText(R.id.idCode, data.getOrderNo());
            // Integer division is avoided by 100.0, so a price of 1250 shows as "12.5元" and 1200
            // as "12.0元".
            setText(R.id.price, data.getPrice() / 100.0 + "元");
            // Source type 3 is labelled as a gift; every other value is labelled as a purchase.
            setText(R.id.type, data.getSourceType() == 3 ? "赠送" : "购买");
            setText(R.id.buyTime, DateUtils.formatDate(data.getAddTime(), "yyyy-MM-dd HH:mm"));
            setText(R.id.buyType, getPayType(data.payType));
            setText(R.id.validity, DateUtils.formatDate(data.getStartTime(), "yyyy-MM-dd HH:mm") + "~" + DateUtils.formatDate(data.getEndTime(), "yyyy-MM-dd HH:mm"));
            // Available type 0 shows the venue-wide label; otherwise every '[' and ']' is removed
            // from the names' toString text, so "[A, B]" becomes "A, B".
            setText(R.id.availableType, data.getAvailableType() == 0 ? "全场通用" : data.getAssignPlaceNames().toString().replace("[", "").replace("]", ""));
            setText(R.id.status, "未使用");
            look_more.setVisibility(View.GONE);
            // The QR block is filled only when the QR code URL is non-empty, but the image itself
            // is built from getQrCode; an empty value there gives a null bitmap and QRCode keeps
            // its previous image.
            if (!TextUtils.isEmpty(data.getQrCodeUrl())) {
                // A null or empty ticket code is shown as an empty string.
                setText(R.id.qrcode_num, TextUtils.isEmpty(data.getTicketCode()) ? "" : data.getTicketCode());
                setText(R.id.department, data.getUserOrganizationName() + "---" + data.getNickname() + ":" + (data.getPrice() / 100.0 + "元"));
                Bitmap bitmap = createQrcode(data.getQrCode());//二维码
                if (bitmap != null){
                    QRCode.setImageBitmap(bitmap);
                }
            }
        } else if (data.getStatus() == 1) {//已使用
            layout2.setVisibility(View.VISIBLE);
            look_more.setVisibility(View.VISIBLE);
            setText(R.id.status2, "已使用");
            setText(R.id.administrator, "管理员：" + data.roomManagerUserName);
            setText(R.id.assignPlaceNames, "使用包厢：" + data.getRoomName());
            setText(R.id.reserveUserName, data.reserveUserName);
            setText(R.id.belongUserName, data.getBelongUserName());
            // The single-argument formatDate uses DateUtils' own default pattern, unlike the
            // explicit "yyyy-MM-dd HH:mm" used for the validity range.
            setText(R.id.reserveDate, DateUtils.formatDate(data.reserveDate));
            setText(R.id.orderNo, data.getOrderNo());
            setText(R.id.price1, data.getPrice() / 100.0 + "元");
            setText(R.id.addTime, DateUtils.formatDate(data.getAddTime()));
            setText(R.id.endTime, DateUtils.formatDate(data.getStartTime(), "yyyy-MM-dd HH:mm") + "~" + DateUtils.formatDate(data.getEndTime(), "yyyy-MM-dd HH:mm"));
            setText(R.id.availableType1, data.getAvailableType() == 0 ? "全场通用" : data.getAssignPlaceNames().toString().replace("[", "").replace("]", ""));
            setText(R.id.openRoomTime, DateUtils.formatDate(data.openRoomTime));
            setText(R.id.openTime, DateUtils.formatDate(data.upStageTime));
            setText(R.id.closeRoomTime, DateUtils.formatDate(data.closeRoomTime));
        } else if (data.getStatus() == 5) {//已退还
            layout3.setVisibility(View.VISIBLE);
            look_more.setVisibility(View.VISIBLE);

            setText(R.id.idCode2, data.getOrderNo());
            setText(R.id.price2, data.getPrice() / 100.0 + "元");
            setText(R.id.buyType2, getPayType(data.payType));
            setText(R.id.buyTime2, DateUtils.formatDate(data.getAddTime(), "yyyy-MM-dd HH:mm"));
            setText(R.id.validity2, DateUtils.formatDate(data.getStartTime(), "yyyy-MM-dd HH:mm") + "~" + DateUtils.formatDate(data.getEndTime(), "yyyy-MM-dd HH:mm"));
            setText(R.id.availableType2, data.getAvailableType() == 0 ? "全场通用" : data.getAssignPlaceNames().toString().replace("[", "").replace("]", ""));
            setText(R.id.refundApplyTime, DateUtils.formatDate(data.refundApplyTime));
            setText(R.id.refundApproveTime, DateUtils.formatDate(data.refundApproveTime));
            setText(R.id.refundApproveTime, DateUtils.formatDate(data.refundApproveTime));
            setText(R.id.refundApproveUserNames, data.refundApproveUserNames);
            // Overdue service and refund amounts use the same divide-by-100.0 display as the
            // price.
            expire_day.setText(data.getOverdueDays() + "天");
            expire_server_price.setText(data.getOverdueServiceAmt() / 100.0 + "元");
            expire_back_price.setText(data.getRefundAmt() / 100.0 + "元");
            // Non-zero overdue days select the "expired then returned" label and show the overdue
            // rows; zero selects the plain returned label and hides them.
            if (data.getOverdueDays() != 0) {
                setText(R.id.status22, "过期已退券");
                getExpireUI();
            } else {
                setText(R.id.status22, "已退券");
                getExpireUIGone();
            }
        } else if (data.getStatus() == 2) {//已过期
            layout4.setVisibility(View.VISIBLE);
            look_more.setVisibility(View.VISIBLE);
            // When show is false, a second line with a refund label from
            // getMoneyGround(getAddUserId()) is appended to the expired label.
            if (!show) {
                int index = data.getAddUserId();
                String metter = "已过期\n" + getMoneyGround(index);
                SpannableString builder = new SpannableString(metter);
                // The span starts at index 3, just after the three-character expired label, so the
                // newline and refund label are drawn at 0.8 size. For example, code 1 gives a text
                // of length 7 and a span from 3 to 7.
                builder.setSpan(new RelativeSizeSpan(0.8f), 3, metter.length(), 0);
                // status3 is not a cached field, so it is looked up here to receive the
                // SpannableString, which setText with a String could not carry.
                TextView status3 = (TextView) findViewById(R.id.status3);
                status3.setText(builder);
            } else {
                setText(R.id.status3, "已过期");
            }
            setText(R.id.idCode3, data.getOrderNo());
            setText(R.id.price3, data.getPrice() / 100.0 + "元");
            setText(R.id.buyType3, getPayType(data.payType));
            setText(R.id.buyTime3, DateUtils.formatDate(data.getAddTime(), "yyyy-MM-dd HH:mm"));
            setText(R.id.validity3, DateUtils.formatDate(data.getStartTime(), "yyyy-MM-dd HH:mm") + "~" + DateUtils.formatDate(data.getEndTime(), "yyyy-MM-dd HH:mm"));
            setText(R.id.availableType3, data.getAvailableType() == 0 ? "全场通用" : data.getAssignPlaceNames().toString().replace("[", "").replace("]", ""));
        } else if (data.getStatus() == 3) {
            layout2.setVisibility(View.VISIBLE);
            look_more.setVisibility(View.VISIBLE);

            setText(R.id.status2, "已使用");
            setText(R.id.administrator, "管理员：" + data.roomManagerUserName);
            setText(R.id.assignPlaceNames, "使用包厢：" + data.getRoomName());
            setText(R.id.reserveUserName, data.reserveUserName);
            setText(R.id.reserveDate, DateUtils.formatDate(data.reserveDate));
            setText(R.id.orderNo, data.getOrderNo());
            setText(R.id.price1, data.getPrice() / 100.0 + "元");
            setText(R.id.addTime, DateUtils.formatDate(data.getAddTime()));
            setText(R.id.endTime, DateUtils.formatDate(data.getStartTime(), "yyyy-MM-dd HH:mm") + "~" + DateUtils.formatDate(data.getEndTime(), "yyyy-MM-dd HH:mm"));
            setText(R.id.availableType1, data.getAvailableType() == 0 ? "全场通用" : data.getAssignPlaceNames().toString().replace("[", "").replace("]", ""));
            setText(R.id.openRoomTime, DateUtils.formatDate(data.openRoomTime));
            setText(R.id.openTime, DateUtils.formatDate(data.upStageTime));
            setText(R.id.closeRoomTime, DateUtils.formatDate(data.closeRoomTime));
        } else if (data.getStatus() == 4) {//申请中

            layout3.setVisibility(View.VISIBLE);
            look_more.setVisibility(View.VISIBLE);
            setText(R.id.status22, "申请退券中");

            setText(R.id.idCode2, data.getOrderNo());
            setText(R.id.price2, data.getPrice() / 100.0 + "元");
            setText(R.id.buyType2, getPayType(data.payType));
            setText(R.id.buyTime2, DateUtils.formatDate(data.getAddTime(), "yyyy-MM-dd HH:mm"));
            setText(R.id.validity2, DateUtils.formatDate(data.getStartTime(), "yyyy-MM-dd HH:mm") + "~" + DateUtils.formatDate(data.getEndTime(), "yyyy-MM-dd HH:mm"));
            setText(R.id.availableType2, data.getAvailableType() == 0 ? "全场通用" : data.getAssignPlaceNames().toString().replace("[", "").replace("]", ""));
            setText(R.id.refundApplyTime, DateUtils.formatDate(data.refundApplyTime));
            setText(R.id.refundApproveTime, DateUtils.formatDate(data.refundApproveTime));
            setText(R.id.refundApproveTime, DateUtils.formatDate(data.refundApproveTime));
            setText(R.id.refundApproveUserNames, data.refundApproveUserNames);
            expire_day.setText(data.getOverdueDays() + "天");
            expire_server_price.setText(data.getOverdueServiceAmt() / 100.0 + "元");
            expire_back_price.setText(data.refundAmt / 100.0 + "元");
            getExpireUI();
        } else if (data.getStatus() == 6) {//已回收
            layout4.setVisibility(View.VISIBLE);
            look_more.setVisibility(View.VISIBLE);
            setText(R.id.status3, "已回收");

            setText(R.id.idCode3, data.getOrderNo());
            setText(R.id.price3, data.getPrice() / 100.0 + "元");
            setText(R.id.buyType3, getPayType(data.payType));
            setText(R.id.buyTime3, DateUtils.formatDate(data.getAddTime(), "yyyy-MM-dd HH:mm"));
            setText(R.id.validity3, DateUtils.formatDate(data.getStartTime(), "yyyy-MM-dd HH:mm") + "~" + DateUtils.formatDate(data.getEndTime(), "yyyy-MM-dd HH:mm"));
            setText(R.id.availableType3, data.getAvailableType() == 0 ? "全场通用" : data.getAssignPlaceNames().toString().replace("[", "").replace("]", ""));
        }
    }

    /**
     * These getters expose cached views so the presenter can attach handlers or change them after
     * findView.
     */
    public ImageView getQRCode() {
        return QRCode;
    }

    /**
     * Hides look_more; a later setData call for any status except 0 makes it visible again.
     */
    public void setLookMoreVisable() {
        look_more.setVisibility(View.GONE);
    }

    public TitleView getTitle_view() {
        return title_view;
    }

    public TextView getLook_more() {
        return look_more;
    }

    public TextView getLook_layout() {
        return look_layout;
    }

    /**
     * Returns null for null or empty input, so callers must check the result; otherwise it builds
     * a square code image 180 dp wide, converted to pixels by DisPlayUtils.dip2px.
     */
    private Bitmap createQrcode(String str) {
        if (TextUtils.isEmpty(str)){
            return null;
        }
        Bitmap bitmap = CodeUtils.createImage(str, DisPlayUtils.dip2px(180), DisPlayUtils.dip2px(180), null);
        return bitmap;
    }

    /**
     * Called for status 4 and for status 5 with non-zero overdue days.
     */
    private void getExpireUI() {
        rl_day.setVisibility(View.VISIBLE);
        rl_server.setVisibility(View.VISIBLE);
    }

    private void getExpireUIGone() {
        rl_day.setVisibility(View.GONE);
        rl_server.setVisibility(View.GONE);
    }


    /*
     *支付类型（1:支付宝，2:微信，3:银行卡，4:余额，5:支付宝，6:支付宝快捷，7：微信快捷，8：新余额）
     * */
    private String getPayType(int payType) {
        String returnPayType = "";
        switch (payType) {
            case 0:
                returnPayType = "";
                break;
            case 1:
                returnPayType = "支付宝";
                break;
            case 2:
                returnPayType = "微信";
                break;
            case 3:
                returnPayType = "银行卡";
                break;
            case 4:
                returnPayType = "余额";
                break;
            case 5:
                returnPayType = "支付宝";
                break;
            case 6:
                returnPayType = "支付宝快捷支付";
                break;
            case 7:
                returnPayType = "微信快捷支付";
                break;
            case 8:
                returnPayType = "新余额支付";
                break;
        }
        return returnPayType;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_ticket_detail;
    }
}
