/*
 * Fills a fine-detail screen from one PunishListBean.ListBean. findView caches the title bar and
 * two labels, and binds the title bar to the presenter. setViewData then writes the place, the
 * date, three amounts and a colored status label. Amounts arrive in hundredths and are shown as
 * "¥" plus the quotient, so 1250 shows as "¥12.5".
 */
package com.dortezo.xinyu.ui.view.activity.me.fine;

import android.widget.TextView;

import com.dortezo.xinyu.R;
import com.dortezo.xinyu.core.bean.PunishListBean;
import com.dortezo.xinyu.ui.presenter.activity.me.fine.FineDetailActivity;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;
import com.dortezo.xinyu.ui.weight.TitleView;
import com.dalsato.mvp.util.DateUtils;

public class FineDetailDelegate extends BaseAppDelegate {

    private TitleView titleView;
    private TextView status_view;
    private TextView money_name;

    @Override
    public void findView() {
        titleView = (TitleView) findViewById(R.id.title_view);
        status_view = (TextView) findViewById(R.id.status_view);
        money_name = (TextView) findViewById(R.id.money_name);
        // The presenter must be a FineDetailActivity; any other presenter makes this cast throw.
        titleView.bindActivity((FineDetailActivity) mPresenter);
    }

    public void setViewData(PunishListBean.ListBean objects) {
       setText(R.id.place_view, objects.getCompanyName());
       setText(R.id.date_view, DateUtils.formatDate(objects.getCreateTime()));
       setText(R.id.fine_view, "¥" + objects.getCompanyPrice() / 100.0);
       setText(R.id.pay_view, "¥" + objects.getServiceAmt() / 100.0);
       setText(R.id.total_view, "¥" + objects.getPrice() / 100.0);

       // Only statuses 1, 2, 4 and 6 are mapped, and statuses 1 and 6 share the same label and
       // color. Any other status leaves the label's text and color as they were.
       if (objects.getStatus() == 2) {
           status_view.setText("退款中");
           status_view.setTextColor(mContext.getResources().getColor(R.color.text_color));
       } else if (objects.getStatus() == 1 || objects.getStatus() == 6){
           status_view.setText("已支付");
           status_view.setTextColor(mContext.getResources().getColor(R.color.msg_text));
       } else if (objects.getStatus() == 4) {
           status_view.setText("退款成功");
           status_view.setTextColor(mContext.getResources().getColor(R.color.msg_text));
       }
    }

    /**
     * Exposed so the presenter can fill this label itself; setViewData never touches it.
     */
    public TextView getMoney_name() {
        return money_name;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_fine_detail;
    }
}
