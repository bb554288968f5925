/*
 * Shows a ticket's details. findView finds the title bar, header image and user texts, created
 * hides the title divider via setDriverVisiable and binds the title bar, and bindEvent routes
 * look_more clicks to the presenter. setData fills the status, order number, price, payment type,
 * purchase time, validity and usable place fields from a TicketDetailBean. It turns codes into
 * text with getStatus and getPayType and formats times with DateUtils.
 */
package com.dortezo.xinyu.ui.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dortezo.xinyu.R;
import com.dortezo.xinyu.core.bean.TicketDetailBean;
import com.dortezo.xinyu.ui.presenter.activity.TicketCountDetailActivity;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;
import com.dortezo.xinyu.ui.weight.TitleView;
import com.dalsato.mvp.helper.EventHelper;
import com.dalsato.mvp.util.DateUtils;

public class TicketCountDetailDelegate extends BaseAppDelegate {

    private TitleView title_view;

    private ImageView header ;

    private TextView nickName ,userName , phone , look_more;

    @Override
    public int getLayoutId() {
        return R.layout.activity_ticket_count_detail;
    }

    @Override
    public void findView() {
        title_view = (TitleView) findViewById(R.id.title_view);
        header = (ImageView) findViewById(R.id.header);
        nickName = (TextView) findViewById(R.id.nickName);
        userName = (TextView) findViewById(R.id.userName);
        phone = (TextView) findViewById(R.id.phone);
        look_more = (TextView) findViewById(R.id.look_more);
    }

    @Override
    public void created() {
        super.created();
        title_view.setDriverVisiable(View.GONE);
        title_view.bindActivity((TicketCountDetailActivity)mPresenter);
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        EventHelper.click(mPresenter , findViewById(R.id.look_more));
    }



    /**
     * ticketDetailBean must not be null, and the layout must hold views with ids status3 through
     * availableType3, since each setText writes into a view found by id.
     */
    public void setData(TicketDetailBean ticketDetailBean){

        setText(R.id.status3,getStatus(ticketDetailBean.getStatus()));

        setText(R.id.idCode3,ticketDetailBean.getOrderNo());

        // Price is divided by 100d, so the result is a double with its fraction kept: 1250 shows
        // as "12.5元" and 1200 as "12.0元".
        setText(R.id.price3,ticketDetailBean.getPrice()/100d+"元");

        setText(R.id.buyType3,getPayType(ticketDetailBean.payType));

        setText(R.id.buyTime3,DateUtils.formatDate(ticketDetailBean.getAddTime(),"yyyy-MM-dd HH:mm"));

        // Start and end times use the same pattern and are joined with a tilde into one start~end
        // range.
        setText(R.id.validity3,DateUtils.formatDate(ticketDetailBean.getStartTime()
                ,"yyyy-MM-dd HH:mm")+ "~" +DateUtils.formatDate(ticketDetailBean.getEndTime(),"yyyy-MM-dd HH:mm"));

        // availableType 0 shows a fixed general-use label. Any other value shows the place names
        // with [ and ] stripped from their toString, so a list printing as [A, B] shows A, B. In
        // that case getAssignPlaceNames must not be null.
        setText(R.id.availableType3,(ticketDetailBean.getAvailableType() ==0 )?"全场通用"
                :ticketDetailBean.getAssignPlaceNames().toString().replace("[","").replace("]",""));

    }


    public ImageView getHeader() {
        return header;
    }

    public TextView getNickName() {
        return nickName;
    }

    public TextView getUserName() {
        return userName;
    }

    public TextView getPhone() {
        return phone;
    }

    public TextView getLook_more() {
        return look_more;
    }

    public TitleView getTitle_view() {
        return title_view;
    }


    /**
     * 获取支付方式
     */
    private String getPayType(int type){
        // Codes 1 and 5 give the same label. Any code outside 1 to 8 falls through to an empty
        // string, so the payment field shows blank.
        switch (type){
            case 1:
            case 5:
                return "支付宝";
            case 2:
                return "微信";
            case 3:
                return "银行卡";
            case 4:
                return "余额";
            case 6:
                return "支付宝快捷支付";
            case 7:
                return "微信快捷支付";
            case 8:
                return "新余额支付";
        }
        return "";
    }

    /**
     * 获取状态
     */
    private String getStatus(int status){
        // Codes 1 and 3 give the same label. Any code outside 0 to 6, such as -1 or 7, returns an
        // empty string.
        switch (status){
            case 0:
                return "未使用";
            case 1:
                return "已使用";
            case 2:
                return "已过期";
            case 3:
                return "已使用";
            case 4:
                return "申请退票中";
            case 5:
                return "已退还";
            case 6:
                return "已回收";
        }
        return "";
    }


}
