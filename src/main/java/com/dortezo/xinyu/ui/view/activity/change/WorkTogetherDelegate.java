/*
 * Holds the cooperation form's views. findView caches two image and label pairs, the link, phone
 * and description fields, and the submit button. created binds the title bar to the presenter,
 * which must be a WorkTogetherActivity. There is no bindEvent override, so no click handling is
 * registered here, and the presenter attaches any listeners through the getters.
 */
package com.dortezo.xinyu.ui.view.activity.change;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dortezo.xinyu.R;
import com.dortezo.xinyu.ui.presenter.activity.change.WorkTogetherActivity;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;
import com.dortezo.xinyu.ui.weight.TitleView;

public class WorkTogetherDelegate  extends BaseAppDelegate {
    private TitleView  titleView;

    private ImageView  iv_privide;
    private ImageView  iv_traffic;
    private  TextView  tv_privide ;
    private  TextView  tv_traffic;
    private EditText   et_link;
    private  EditText  et_phone;
    private EditText   et_desc;
    private Button     work_submit;

    @Override
    public void findView() {
        titleView = (TitleView) findViewById(R.id.title_view);
        iv_privide = (ImageView) findViewById(R.id.iv_privide);
        iv_traffic = (ImageView)findViewById(R.id.iv_traffic);
        tv_privide = (TextView) findViewById(R.id.tv_privide);
        tv_traffic = (TextView)findViewById(R.id.tv_traffic);
        et_link = (EditText) findViewById(R.id.et_link);
        et_phone = (EditText)findViewById(R.id.et_phone);
        et_desc = (EditText)findViewById(R.id.et_desc);
        // The submit button is cached but not wired here; the presenter must set its click
        // handling through getWork_submit.
        work_submit = (Button)findViewById(R.id.work_submit);
    }

    @Override
    public void created() {
        super.created();
        titleView.bindActivity((WorkTogetherActivity)mPresenter);
    }

    /**
     * Each getter returns null until findView has run, since every field is assigned only there.
     */
    public ImageView getIv_privide() {
        return iv_privide;
    }

    public ImageView getIv_traffic() {
        return iv_traffic;
    }

    public TextView getTv_privide() {
        return tv_privide;
    }

    public TextView getTv_traffic() {
        return tv_traffic;
    }

    public EditText getEt_link() {
        return et_link;
    }

    public EditText getEt_phone() {
        return et_phone;
    }

    public EditText getEt_desc() {
        return et_desc;
    }

    public Button getWork_submit() {
        return work_submit;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_work_together;
    }
}
