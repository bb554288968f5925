/*
 * Shows one notice and its check log entry from values passed in the arguments bundle, with no
 * network request. newInstance packs the titles, date, station and a serializable log entry;
 * created reads them back and fills the delegate's text views.
 */
package com.dortezo.xinyu.ui.presenter.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import com.dortezo.xinyu.core.bean.DrugNoticeBean;
import com.dortezo.xinyu.ui.presenter.BaseFragment;
import com.dortezo.xinyu.ui.view.fragment.DrugUpdateDelegate;
import com.dalsato.mvp.util.DateUtils;

public class DrugUpdateFragment extends BaseFragment<DrugUpdateDelegate> {

    public static DrugUpdateFragment newInstance(String msgTitle, String date, String title,
                                                 String station, DrugNoticeBean.NarcoticPoliceNoticeBean.LogInfoBean logInfoBean) {

        // The log entry may be null, and the check fields are then left as laid out.
        DrugUpdateFragment drugUpdateFragment = new DrugUpdateFragment();
        Bundle bundle = new Bundle();
        bundle.putString("msgTitle", msgTitle);
        bundle.putString("date", date);
        bundle.putString("title", title);
        bundle.putString("station", station);
        bundle.putSerializable("logInfoBean", logInfoBean);

        drugUpdateFragment.setArguments(bundle);
        return drugUpdateFragment;
    }

    @Override
    public void created(Bundle savedInstance) {
        super.created(savedInstance);


        getDrugMsgLog();


    }

    /**
     * 显示禁毒工作提醒内容
     */
    private void getDrugMsgLog() {

        // Any exception while reading arguments or filling views is printed, and the views after
        // the failing one stay unset.
        try {
            // The argument keys read here must match the ones newInstance puts in the bundle.
            mView.getMsg_title().setText(getArguments().getString("title"));
            mView.getPub_date().setText(getArguments().getString("date"));
            mView.getDrug_title().setText(getArguments().getString("msgTitle"));
            mView.getPub_station().setText("发布单位：" + getArguments().getString("station"));

            DrugNoticeBean.NarcoticPoliceNoticeBean.LogInfoBean logInfoBean = (DrugNoticeBean.NarcoticPoliceNoticeBean.LogInfoBean) getArguments().getSerializable("logInfoBean");
            if (logInfoBean != null) {
                // A null or empty field becomes "", so each check view receives a non-null string.
                mView.getCheck_name().setText(TextUtils.isEmpty(logInfoBean.getUserName())
                        ? "" : logInfoBean.getUserName());
                // DateUtils formats the log time with the pattern yyyy-MM-dd HH:mm.
                String formatDate = DateUtils.formatDate(logInfoBean.getLogTime(), "yyyy-MM-dd HH:mm");
                mView.getCheck_date().setText(formatDate);
                mView.getCheck_content().setText(TextUtils.isEmpty(logInfoBean.getPoints()) ? "" : logInfoBean.getPoints());
                mView.getCheck_problem().setText(TextUtils.isEmpty(logInfoBean.getReason()) ? "" : logInfoBean.getReason());
                mView.getCheck_opinion().setText(TextUtils.isEmpty(logInfoBean.getOpinion()) ? "" : logInfoBean.getOpinion());
                mView.getCheck_work().setText(TextUtils.isEmpty(logInfoBean.getAddPoliceStationName()) ? "" : logInfoBean.getAddPoliceStationName());
                mView.getCheck_phone().setText(TextUtils.isEmpty(logInfoBean.getMobile()) ? "" : logInfoBean.getMobile());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


    }
}
