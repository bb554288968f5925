/*
 * View delegate for a certification result screen. findView caches an icon, status and content
 * texts, the finish button and the title bar; created binds the title bar to the presenter, and
 * bindEvent hands the finish button to EventHelper.click with the presenter. The presenter sets
 * the result's icon and texts through the getters, which return the live views, so it must call
 * them only after findView has run.
 */
package com.dortezo.xinyu.ui.view.activity;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dortezo.xinyu.R;
import com.dortezo.xinyu.ui.presenter.activity.CerfitionResultActivity;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;
import com.dortezo.xinyu.ui.weight.TitleView;
import com.dalsato.mvp.helper.EventHelper;

public class CerfitionResultDelegate extends BaseAppDelegate {
    private ImageView iv_apply;
    private TextView status_apply,content_apply;
    private Button submit_finish;
    private TitleView title_view;
    @Override
    public int getLayoutId() {
        return R.layout.activity_cerfition_result;
    }

    @Override
    public void findView() {
        title_view=findViewById(R.id.title_view);
        iv_apply=findViewById(R.id.iv_apply);
        status_apply=findViewById(R.id.status_apply);
        content_apply=findViewById(R.id.content_apply);
        submit_finish=findViewById(R.id.submit_finish);
    }

    @Override
    public void created(){
        super.created();

        // Throws ClassCastException if the presenter is not a CerfitionResultActivity.
        title_view.bindActivity((CerfitionResultActivity)mPresenter);

    }

    @Override
    public void bindEvent(){
        super.bindEvent();
        EventHelper.click(mPresenter, submit_finish);

    }

    public ImageView getIv_apply() {
        return iv_apply;
    }

    public TextView getStatus_apply() {
        return status_apply;
    }

    public TextView getContent_apply() {
        return content_apply;
    }

    public Button getSubmit_finish() {
        return submit_finish;
    }
}
