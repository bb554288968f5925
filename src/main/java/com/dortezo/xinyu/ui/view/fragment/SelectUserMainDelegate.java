/*
 * Holds the views of a person-picker screen: a row for switching departments, a department list, a
 * user list, a select-all image and a confirm label. findView looks them up, and created gives
 * each list its own LinearLayoutManager. The getters hand the views to the caller, which sets
 * adapters and click handling.
 */
package com.dortezo.xinyu.ui.view.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dortezo.xinyu.R;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;

/**
 * 人员选取
 */
public class SelectUserMainDelegate  extends BaseAppDelegate{
    private RecyclerView recy_part;//部门切换
    private RecyclerView rv_dept;//部门切换
    private RecyclerView recy_users;//人员
    private ImageView all_check;//全选
    private TextView confirm_user;//确定提交
    @Override
    public void findView() {
        recy_part =(RecyclerView) findViewById(R.id.recy_part);
        rv_dept=(RecyclerView) findViewById(R.id.rv_dept);
        recy_users = (RecyclerView) findViewById(R.id.recy_users);
        all_check = (ImageView) findViewById(R.id.all_check);
        confirm_user = (TextView) findViewById(R.id.confirm_user);
    }

    @Override
    public void created() {
        super.created();
        // recy_part scrolls horizontally while the other two lists scroll vertically. The false
        // argument keeps items in normal order rather than reversed.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL,false);
        recy_part.setLayoutManager(linearLayoutManager);

        // Each list gets a separate LinearLayoutManager, because a RecyclerView needs a layout
        // manager that no other list shares.
        LinearLayoutManager deptlinearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL,false);
        rv_dept.setLayoutManager(deptlinearLayoutManager);

        LinearLayoutManager userslinearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL,false);
        recy_users.setLayoutManager(userslinearLayoutManager);
    }

    public RecyclerView getRecy_part() {
        return recy_part;
    }

    public RecyclerView getRv_dept() {
        return rv_dept;
    }

    public RecyclerView getRecy_users() {
        return recy_users;
    }

    public ImageView getAll_check() {
        return all_check;
    }

    public TextView getConfirm_user() {
        return confirm_user;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_select_user;
    }
}
