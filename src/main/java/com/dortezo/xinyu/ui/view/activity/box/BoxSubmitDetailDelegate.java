/*
 * Shows one reservation request from a ReserveDetailBean and shapes the single action button
 * around the request's apply status. The title bar is bound in created(). Button clicks go to the
 * presenter through bindEvent, and the presenter decides what the current button text means.
 */
package com.dortezo.xinyu.ui.view.activity.box;

import android.view.View;
import android.widget.Button;

import com.dortezo.xinyu.R;
import com.dortezo.xinyu.core.bean.ReserveDetailBean;
import com.dortezo.xinyu.ui.presenter.activity.box.BoxSubmitDetailActivity;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;
import com.dortezo.xinyu.ui.weight.TitleView;
import com.dalsato.mvp.helper.EventHelper;
import com.dalsato.mvp.util.DateUtils;

public class BoxSubmitDetailDelegate extends BaseAppDelegate {
    private Button next;
    private TitleView titleView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_box_submit_detail;
    }

    @Override
    public void findView() {
        titleView = (TitleView) findViewById(R.id.title_view);
        next = (Button) findViewById(R.id.next);
    }

    @Override
    public void created() {
        super.created();
        titleView.bindActivity((BoxSubmitDetailActivity) mPresenter);
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        // Looked up by id rather than through the next field; it is the same button view.
        EventHelper.click(mPresenter, findViewById(R.id.next));
    }

    public void setData(ReserveDetailBean result) {
        setText(R.id.roomName, result.getRoomName());
        setText(R.id.roomSize, result.RoomSize());
        setText(R.id.name, result.getCustName());
        setText(R.id.phone, result.getCustMobile());
        setText(R.id.time, result.getPeriodName() + "-" + result.getPeriodStartTime() + "~" + result.getPeriodEndTime());
        setText(R.id.note, result.getRemark());
        setText(R.id.addTime, DateUtils.formatDate(result.getApplyTime()));
        setText(R.id.approveTime, DateUtils.formatDate(result.getApproveTime()));
        // The price is divided as a long, so the fraction is dropped: a stored 12345 shows as 123
        // followed by the unit.
        setText(R.id.roomPrice, result.getRoomPrice() / 100L + "元");
        setText(R.id.status, result.getApply());
        setText(R.id.refuseReason, result.getRefuseReason());
        //0待审核 1审核通过 2审核拒绝 3撤销申请
        if (result.getApplyStatus() == 1) {
            findViewById(R.id.approveTimeLayout).setVisibility(View.VISIBLE);
            next.setText("申请退订");
            next.setVisibility(View.VISIBLE);
        }else if (result.getApplyStatus() == 2){
            next.setVisibility(View.GONE);
            findViewById(R.id.approveTimeLayout).setVisibility(View.VISIBLE);
            findViewById(R.id.refuseReasonLayout).setVisibility(View.VISIBLE);
        }else if (result.getApplyStatus() == 0){
            next.setText("撤销申请");
            next.setVisibility(View.VISIBLE);

        }else{
            next.setText("撤销申请");
            next.setVisibility(View.GONE);
        }
    }
}
