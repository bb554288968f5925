/*
 * Shows a work detail screen whose room list is filled with two empty-string rows through
 * WorkRegisterRoomAdapter.
 */
package com.dortezo.xinyu.ui.presenter.activity.work;

import android.os.Bundle;

import com.dortezo.xinyu.R;
import com.dortezo.xinyu.ui.adapter.WorkRegisterRoomAdapter;
import com.dortezo.xinyu.ui.presenter.BaseActivity;
import com.dortezo.xinyu.ui.view.activity.work.WorkDetailDelegate;

import java.util.ArrayList;
import java.util.List;

public class WorkDetailActivity extends BaseActivity<WorkDetailDelegate> {
    private WorkRegisterRoomAdapter registerRoomAdapter;
    private final List<String> arratList = new ArrayList<>();

    @Override
    public void created(Bundle savedInstance) {
        super.created(savedInstance);
        initView();
    }

    private void initView() {
        // Each entry becomes one row of the recy_register_room layout once setNewData runs.
        arratList.add("");
        arratList.add("");

        registerRoomAdapter = new WorkRegisterRoomAdapter(R.layout.recy_register_room);
        mView.getRecy_room_info().setAdapter(registerRoomAdapter);
        registerRoomAdapter.setNewData(arratList);
    }
}
