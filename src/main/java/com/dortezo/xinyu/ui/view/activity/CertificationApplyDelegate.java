/*
 * View delegate for a certification application form. findView caches the name, card and reason
 * inputs, the reason and sex labels, and three text/image pairs for the face, side and photo
 * captures; created binds the title bar to the presenter. bindEvent hands the submit button, the
 * three capture areas and the sex layout to EventHelper.click with the presenter. The presenter
 * then reads the inputs and updates the capture views through the getters.
 */
package com.dortezo.xinyu.ui.view.activity;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dortezo.xinyu.R;
import com.dortezo.xinyu.ui.presenter.activity.CertificationApplyActivity;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;
import com.dortezo.xinyu.ui.weight.TitleView;
import com.dalsato.mvp.helper.EventHelper;

public class CertificationApplyDelegate extends BaseAppDelegate {
    private Button submit_apply;
    private TitleView titleView;
    private TextView reson_view;
    private TextView sex_view;
    private EditText et_name,et_card,et_reson;

    private TextView tv_face,tv_side,tv_photo;
    private ImageView iv_face,iv_side,iv_photo;



    @Override
    public int getLayoutId() {
        return R.layout.activity_certification_apply;
    }

    @Override
    public void findView() {
        titleView=findViewById(R.id.title_view);
        submit_apply=findViewById(R.id.submit_apply);
        reson_view=findViewById(R.id.reson_view);
        sex_view=findViewById(R.id.sex_view);
        // Layout ids differ from field names here: et_name maps to input_realName and et_card to
        // input_card, so search by id when editing the layout.
        et_name=findViewById(R.id.input_realName);
        et_card=findViewById(R.id.input_card);
        et_reson=findViewById(R.id.et_reson);

        tv_face=findViewById(R.id.tv_face);
        tv_side=findViewById(R.id.tv_side);
        tv_photo=findViewById(R.id.tv_photo);

        iv_face=findViewById(R.id.iv_face);
        iv_side=findViewById(R.id.iv_side);
        iv_photo=findViewById(R.id.iv_photo);


    }

    @Override
    public void created(){
        super.created();
        titleView.bindActivity((CertificationApplyActivity)mPresenter);

    }
    @Override
    public void bindEvent(){
        super.bindEvent();
        // The capture areas and the sex layout are looked up inline by id and not cached, so this
        // call is their only use. The tv_ and iv_ fields are separate views that the presenter
        // updates.
        EventHelper.click(mPresenter, submit_apply,findViewById(R.id.take_face),findViewById(R.id.take_side),
                findViewById(R.id.take_photo),findViewById(R.id.layout_sex));

    }

    public TextView getReson_view() {
        return reson_view;
    }

    public TextView getSex_view() {
        return sex_view;
    }

    public EditText getEt_name() {
        return et_name;
    }

    public EditText getEt_card() {
        return et_card;
    }

    public EditText getEt_reson() {
        return et_reson;
    }

    public TextView getTv_face() {
        return tv_face;
    }

    public TextView getTv_side() {
        return tv_side;
    }

    public TextView getTv_photo() {
        return tv_photo;
    }

    public ImageView getIv_face() {
        return iv_face;
    }

    public ImageView getIv_side() {
        return iv_side;
    }

    public ImageView getIv_photo() {
        return iv_photo;
    }
}
