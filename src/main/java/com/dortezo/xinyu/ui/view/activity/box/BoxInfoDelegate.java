/*
 * Fills the read-only box info screen from a BoxInfoBean. findView binds the title bar to the
 * presenter as a BoxInfoActivity, and setData copies each bean field into its view, formatting the
 * two timestamps with DateUtils.
 */
package com.dortezo.xinyu.ui.view.activity.box;

import com.dortezo.xinyu.R;
import com.dortezo.xinyu.core.bean.BoxInfoBean;
import com.dortezo.xinyu.core.bean.UserSession;
import com.dortezo.xinyu.ui.presenter.activity.box.BoxInfoActivity;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;
import com.dortezo.xinyu.ui.weight.TitleView;
import com.dalsato.mvp.util.DateUtils;

public class BoxInfoDelegate extends BaseAppDelegate {
    private  TitleView titleView;

    @Override
    public void findView() {
        titleView = findViewById(R.id.title_view);
        titleView.bindActivity((BoxInfoActivity) mPresenter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_box_info;
    }

    /**
     * Every listed view is rewritten on each call, so calling again with a new bean replaces the
     * text of each of them.
     */
    public void setData(BoxInfoBean bean) {
        setText(R.id.roomName, bean.getRoomName());
        setText(R.id.name, bean.getRoomManageNickName());
        setText(R.id.status, bean.getRoomUseStatus());
        setText(R.id.addTime, DateUtils.formatDate(bean.getOpenTime()));
        setText(R.id.DueName, bean.getAddUserNickName());
        setText(R.id.custName, bean.getCustName());
        setText(R.id.note, bean.getRemark());
        setText(R.id.addName, bean.getOpenRoomNickName());
        setText(R.id.time, DateUtils.formatDate(bean.getReserveAddTime()));
        setText(R.id.leader_people, bean.getBelongNickName());
        setText(R.id.people_num, bean.getCustNum());
        setText(R.id.chang_num, bean.getPeriodName());
        // Both captions switch wording when the session city code equals "430100", while the value
        // rows above stay the same whichever wording is chosen.
        setText(R.id.open_date_name, UserSession.getCityCode().equals("430100") ? "开包时间" : "开台时间");
        setText(R.id.open_user_name, UserSession.getCityCode().equals("430100") ? "开包人" : "开台人");
    }
}
