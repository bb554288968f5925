/*
 * Drives the per-protocol signing status screen. findView caches the back icon, the search box and
 * search button, four status radio buttons, the protocol picker row, the protocol name, four count
 * labels and the refreshable user list. created configures the list and the refresh layout, and
 * bindEvent passes each tappable view to EventHelper with the presenter. Getters let the presenter
 * read the search text, set the counts and protocol name, fill the list and reach the "all" radio
 * button.
 */
package com.dortezo.xinyu.ui.view.activity.statistics;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;
import com.dalsato.mvp.helper.EventHelper;

public class CompanyProcotolInsideDelegate extends BaseAppDelegate {
    private ImageView title_left;
    private TextView search_text,procotol_name,sign_count,nosign_count,alreadysign_count,partsign_count;
    private EditText searchContent;
    private RecyclerView recy_sign_user;
    private RadioButton rb_all,rb_no_sign,rb_already_sign,rb_less_sign;

    private SmartRefreshLayout smart_layout;
    private RelativeLayout rl_select_protocol;

    @Override
    public void findView() {
        title_left = findViewById(R.id.title_left);
        searchContent = findViewById(R.id.searchContent);
        search_text = findViewById(R.id.search_text);
        recy_sign_user = findViewById(R.id.recy_sign_user);
        rb_all = findViewById(R.id.rb_all);
        rb_no_sign = findViewById(R.id.rb_no_sign);
        rb_already_sign = findViewById(R.id.rb_already_sign);
        rb_less_sign = findViewById(R.id.rb_less_sign);
        rl_select_protocol = findViewById(R.id.rl_select_protocol);
        sign_count = findViewById(R.id.sign_count);
        nosign_count = findViewById(R.id.nosign_count);
        alreadysign_count = findViewById(R.id.alreadysign_count);
        partsign_count = findViewById(R.id.partsign_count);
        procotol_name = findViewById(R.id.procotol_name);
        smart_layout = findViewById(R.id.smart_layout);

    }

    @Override
    public void created() {
        super.created();
        // This list uses mContext, not the root view's context as the department search screen
        // does, and gets a vertical layout. Its adapter is left for the caller to set.
        recy_sign_user.setLayoutManager(new LinearLayoutManager(mContext));
        // Load-more is turned off here, also for short lists, so this screen never pages the list.
        smart_layout.setEnableLoadMore(false);
        smart_layout.setEnableLoadMoreWhenContentNotFull(false);

    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        // searchContent is not passed to EventHelper; the presenter reads its text through
        // getSearchContent.
        EventHelper.click(mPresenter, title_left,search_text,rb_all,rb_already_sign,rb_no_sign,rb_less_sign,rl_select_protocol);
    }

    public SmartRefreshLayout getSmart_layout() {
        return smart_layout;
    }

    public TextView getProcotol_name() {
        return procotol_name;
    }

    public TextView getSign_count() {
        return sign_count;
    }

    public TextView getNosign_count() {
        return nosign_count;
    }

    public TextView getAlreadysign_count() {
        return alreadysign_count;
    }

    public TextView getPartsign_count() {
        return partsign_count;
    }

    public EditText getSearchContent() {
        return searchContent;
    }

    /**
     * Of the four radio buttons, only rb_all has a getter.
     */
    public RadioButton getRb_all() {
        return rb_all;
    }

    public RecyclerView getRecy_sign_user() {
        return recy_sign_user;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_company_procotol_inside;
    }
}
