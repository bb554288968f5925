/*
 * Shows a record list under a header of three sort toggles: name, date and type. The list holds
 * five empty LoginBean placeholders, and clicks only restyle the header without reloading or
 * reordering anything. Each tap marks a column and flips its direction flag; swichPositionUi then
 * highlights that column, shows its arrow and resets the other two flags.
 */
package com.dortezo.xinyu.ui.presenter.activity.sign;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.dortezo.xinyu.R;
import com.dortezo.xinyu.core.bean.LoginBean;
import com.dortezo.xinyu.ui.adapter.SignRecordAdapter;
import com.dortezo.xinyu.ui.presenter.BaseActivity;
import com.dortezo.xinyu.ui.view.activity.sign.SignRecordDelegate;

import java.util.ArrayList;
import java.util.List;

//签到记录
public class SignRecordActivity extends BaseActivity<SignRecordDelegate> implements View.OnClickListener{
    /**
     * Each flag picks icon_right_up when true and icon_right_down when false, only for the marked
     * column.
     */
    private boolean hasNameCheck;
    private boolean hasDateCheck;
    private boolean hasTypeCheck;
    /**
     * 0 until the first tap, so no column is highlighted; 1 is name, 2 date, 3 type.
     */
    private int titlePosition;
    private SignRecordAdapter signRecordAdapter;
    @Override
    public void created(Bundle savedInstance) {
        super.created(savedInstance);
        initRecyView();
    }

    private void initRecyView() {
        // Five blank beans, so the list shows five placeholder rows.
        List<LoginBean> bt = new ArrayList<>();
        for (int i = 0;i < 5;i++){
            LoginBean sb = new LoginBean();
            bt.add(sb);
        }
        mView.getmRecyRecordView().setLayoutManager(new LinearLayoutManager(this));
        signRecordAdapter = new SignRecordAdapter(R.layout.recy_record_layout, bt);
        mView.getmRecyRecordView().setAdapter(signRecordAdapter);
    }

    @Override
    public void onClick(View view) {
        // Clicks from any other id keep the current column and only redraw the header.
        switch (view.getId()){
            case R.id.name_select:
                titlePosition = 1;
                hasNameCheck = !hasNameCheck;
                break;
            case R.id.date_select:
                titlePosition = 2;
                hasDateCheck = !hasDateCheck;
                break;
            case R.id.type_select:
                titlePosition = 3;
                hasTypeCheck = !hasTypeCheck;
                break;
        }
        swichPositionUi();
    }
    //切换头部筛选样式
    private void swichPositionUi(){
        mView.getName_select().setTextColor(titlePosition == 1 ? Color.parseColor("#3D71FF") : Color.parseColor("#2C2C2C"));
        mView.getDate_select().setTextColor(titlePosition == 2 ? Color.parseColor("#3D71FF") : Color.parseColor("#2C2C2C"));
        mView.getType_select().setTextColor(titlePosition == 3 ? Color.parseColor("#3D71FF") : Color.parseColor("#2C2C2C"));

        // Resetting the other flags means a column's first tap shows the up arrow: name true, then
        // a date tap sets date true and name false, so returning to name flips false to true
        // again.
        if (titlePosition == 1){
            mView.getName_img().setImageResource(hasNameCheck ? R.mipmap.icon_right_up : R.mipmap.icon_right_down);
            hasDateCheck = false;
            hasTypeCheck = false;
        }else {
            mView.getName_img().setImageResource(R.mipmap.icon_right_default);
        }
        if (this.titlePosition == 2){
            mView.getDate_img().setImageResource(hasDateCheck ? R.mipmap.icon_right_up : R.mipmap.icon_right_down);
            hasNameCheck = false;
            hasTypeCheck = false;
        }else {
            mView.getDate_img().setImageResource(R.mipmap.icon_right_default);
        }
        if (this.titlePosition == 3){
            mView.getType_img().setImageResource(hasTypeCheck ? R.mipmap.icon_right_up : R.mipmap.icon_right_down);
            hasNameCheck = false;
            hasDateCheck = false;
        }else {
            mView.getType_img().setImageResource(R.mipmap.icon_right_default);
        }
    }
}
