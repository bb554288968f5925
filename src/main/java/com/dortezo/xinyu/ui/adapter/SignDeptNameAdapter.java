/*
 * Shows one row per person: a name line and a nested list of that person's daily detail rows,
 * shown by a SignDeptItemAdapter. Tapping the name opens that person's attendance screen.
 */
package com.dortezo.xinyu.ui.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.config.Skip;
import com.dortezo.xinyu.core.bean.SignDeptNameBean;

import java.util.List;

public class SignDeptNameAdapter extends BaseQuickAdapter<SignDeptNameBean.DetailsBeanX, BaseViewHolder> {
    /**
     * When false, a nested list is built only for a view that has no layout manager yet, so a
     * reused row keeps the adapter it was first given; setFresh(true) rebuilds it on every bind.
     */
    private boolean isFresh = false;

    public SignDeptNameAdapter(int sign_dept_name_layout) {
        super(sign_dept_name_layout);
    }

    public void setFresh(boolean fresh) {
        isFresh = fresh;
    }


    @Override
    protected void convert(BaseViewHolder helper, SignDeptNameBean.DetailsBeanX item) {
        helper.setText(R.id.name, item.getNickName() + "-" + item.getUserName());
        RecyclerView recyclerView = (RecyclerView) helper.getView(R.id.recy_statis);
        if (recyclerView.getLayoutManager() == null || isFresh) {
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            List<SignDeptNameBean.DetailsBeanX.DetailsBean> details = item.getDetails();
            // The nested adapter gets this person's detail list and workLeaveStart, which decides
            // the leave label on its first row.
            SignDeptItemAdapter signDeptItemAdapter = new SignDeptItemAdapter(R.layout.sign_dept_item_layout, details,item.getWorkLeaveStart());
            recyclerView.setAdapter(signDeptItemAdapter);
        }


        helper.setOnClickListener(R.id.name, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //进入 个人的考勤页面
                Skip.toPersonSignUI(mContext, item.getUserId(), item.getAvatar(), item.getNickName(), item.getDeptName(), item.getRoleName(), "", "attendanceNew");
            }
        });

    }
}
