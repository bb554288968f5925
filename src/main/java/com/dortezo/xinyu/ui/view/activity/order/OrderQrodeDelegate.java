/*
 * Shows one scanned order's details and its verification state in activity_order_qroder. The
 * presenter calls setQrodeData with an OrderQrodeBean to fill the fields and switch the button,
 * status colour and clear_rl panel. It calls clearData to blank the text, and uses the getters to
 * toggle error_info, layout_order and the button. Both fillers write into fields set by findView,
 * so findView must run first.
 */
package com.dortezo.xinyu.ui.view.activity.order;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dortezo.xinyu.R;
import com.dortezo.xinyu.core.bean.OrderQrodeBean;
import com.dortezo.xinyu.ui.presenter.activity.order.OrderQroderActivity;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;
import com.dortezo.xinyu.ui.weight.TitleView;
import com.dalsato.mvp.util.DateUtils;

public class OrderQrodeDelegate extends BaseAppDelegate {
    private TextView orderName;
    private TextView orderPhone;
    private TextView orderNum;
    private TextView orderCompany;
    private TextView orderDate;
    private TextView orderStatus;
    private TextView orderTime;
    private Button clearQrode;
    private RelativeLayout clear_rl;
    private TextView error_info;
    private LinearLayout layout_order;
    private TitleView titleView;

    @Override
    public void findView() {
        titleView = (TitleView) findViewById(R.id.title_view);
        // The title bar is bound as soon as it is found, so the presenter must be an
        // OrderQroderActivity or this cast throws ClassCastException.
        titleView.bindActivity((OrderQroderActivity) mPresenter);
        orderName = (TextView) findViewById(R.id.order_name);
        orderPhone = (TextView) findViewById(R.id.order_phone);
        orderNum = (TextView) findViewById(R.id.order_num);
        orderCompany = (TextView) findViewById(R.id.order_company);
        orderDate = (TextView) findViewById(R.id.order_date);
        orderStatus = (TextView) findViewById(R.id.order_status);
        orderTime = (TextView) findViewById(R.id.order_time);
        clearQrode = (Button) findViewById(R.id.clear_qrode);
        clear_rl = (RelativeLayout) findViewById(R.id.clear_rl);
        error_info = (TextView) findViewById(R.id.error_info);
        layout_order = (LinearLayout) findViewById(R.id.layout_order);
    }

    public TextView getError_info() {
        return error_info;
    }

    public LinearLayout getLayout_order() {
        return layout_order;
    }

    public Button getClearQrode() {
        return clearQrode;
    }

    public TextView getOrderStatus() {
        return orderStatus;
    }

    public RelativeLayout getClear_rl() {
        return clear_rl;
    }

    public void setQrodeData(OrderQrodeBean orderQrodeBean) {
        // getVerbStatus drives four outputs at once. A value of 0 gives button text 核销, a hidden
        // clear_rl, the sign colour and status 未核销; any other value, such as 1, gives 继续扫码, a
        // visible clear_rl, the clear colour and 已核销. Any exception, including one from a null
        // bean, is only printed, and views written before it keep their new values.
        try {
            //0 未核 非0 已核
            clearQrode.setText(orderQrodeBean.getVerbStatus() == 0 ? "核销" : "继续扫码");
            clear_rl.setVisibility(orderQrodeBean.getVerbStatus() == 0 ? View.GONE : View.VISIBLE);
            orderStatus.setTextColor(orderQrodeBean.getVerbStatus() == 0 ? mContext.getResources().getColor(R.color.text_sign_color) : mContext.getResources().getColor(R.color.text_clear_color));
            orderName.setText(orderQrodeBean.getUserName());
            orderPhone.setText(orderQrodeBean.getMobile());
            orderNum.setText(orderQrodeBean.getOrderNo());
            orderCompany.setText(orderQrodeBean.getCompanyName());
            // A time of 0 skips the write instead of formatting it, so the view keeps whatever it
            // held before; after clearData that is an empty string.
            if (orderQrodeBean.getRepaymentTime() != 0)
                orderDate.setText(DateUtils.formatDate(orderQrodeBean.getRepaymentTime(), "yyyy-MM-dd HH:mm"));
            orderStatus.setText(orderQrodeBean.getVerbStatus() == 0 ? "未核销" : "已核销");
            if (orderQrodeBean.getReserveTime() != 0)
                orderTime.setText(DateUtils.formatDate(orderQrodeBean.getReserveTime(), "yyyy-MM-dd HH:mm"));// 预约时间
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the seven text fields are blanked; the button text, clear_rl visibility and status
     * colour stay as the last setQrodeData left them.
     */
    public void clearData() {
        orderName.setText("");
        orderPhone.setText("");
        orderNum.setText("");
        orderCompany.setText("");
        orderDate.setText("");
        orderStatus.setText("");
        orderTime.setText("");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_qroder;
    }
}
