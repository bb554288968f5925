/*
 * Renders one company membership record on the place-detail screen. findView looks up the widgets
 * and ties the title bar to the hosting PlaceDetailActivity. bindEvent hands taps on the code
 * image, the avatar, the avatar row and the binding row to that presenter. setData fills every
 * widget from a CompanyDetailBean. The presenter reads back the avatar view through getIamge and
 * the last relation flag through getAuthRelation, so getAuthRelation only means something after
 * setData has run.
 */
package com.dortezo.xinyu.ui.view.activity.me;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.core.bean.CompanyDetailBean;
import com.dortezo.xinyu.ui.presenter.activity.me.PlaceDetailActivity;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;
import com.dortezo.xinyu.ui.weight.TitleView;
import com.dortezo.xinyu.util.CircleTransform;
import com.dalsato.mvp.helper.EventHelper;
import com.dalsato.mvp.util.core.StringUtils;

public class PlaceDetailDelegate extends BaseAppDelegate {
    private TextView realName,status,companyName,companyNickName,nickName,address,workName;
    private Button button1, button2;
    private LinearLayout QRCodeLayout;
    private ImageView QRCode;
    private TextView QRCodeNum;
    private TitleView title_view;
    private ImageView iamge,iv_reduce;
    /**
     * Copy of the bean's isRelation from the latest setData call; it stays 0 until setData runs.
     */
    private int authRelation;
    private RelativeLayout rl_bind;
    private TextView bind_app;
    @Override
    public void findView() {
        realName= (TextView) findViewById(R.id.real_name);
         status= (TextView) findViewById(R.id.status);
         companyName= (TextView) findViewById(R.id.companyName);
         companyNickName= (TextView) findViewById(R.id.companyNickName);
         nickName= (TextView) findViewById(R.id.nickName);
         address= (TextView) findViewById(R.id.address);
         workName= (TextView) findViewById(R.id.work_name);
         button1= (Button) findViewById(R.id.button1);
         button2= (Button) findViewById(R.id.button2);
         QRCodeLayout= (LinearLayout) findViewById(R.id.QRCodeLayout);
         QRCode= (ImageView) findViewById(R.id.QRCode);
         QRCodeNum= (TextView) findViewById(R.id.QRCodeNum);
        title_view= (TitleView) findViewById(R.id.title_view);
        iamge= (ImageView) findViewById(R.id.iamge);
        iv_reduce= (ImageView) findViewById(R.id.iv_reduce);
        rl_bind = (RelativeLayout) findViewById(R.id.rl_bind);
        bind_app = (TextView) findViewById(R.id.bind_app);
        // The cast requires the presenter behind this delegate to be a PlaceDetailActivity; any
        // other presenter throws ClassCastException here.
        title_view.bindActivity((PlaceDetailActivity)mPresenter);
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        // Taps on these four views go to the presenter; the rl_image row has no field and is
        // looked up only to register its click.
        EventHelper.click(mPresenter, iv_reduce, iamge,findViewById(R.id.rl_image),rl_bind);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_place_detail;
    }

    public ImageView getIamge() {
        return iamge;
    }

    public void setData(CompanyDetailBean depBeans) {
        // An empty nickname leaves whatever text real_name already showed.
        if (!TextUtils.isEmpty(depBeans.getNickName())) {
            realName.setText(depBeans.getNickName());
        }
        // Status "2" (离职) wins over everything. Only otherwise is the disabled flag read: "1", "2"
        // and "3" map to their labels, and any other value, including unknown codes, falls through
        // to 在职.
        if (depBeans.getStatus().equals("2")){
            status.setText("离职");
        }else { if (depBeans.getDisabled().equals("1")) {
            status.setText("禁用");
        } else if (depBeans.getDisabled().equals("2")) {
            status.setText("申请中");
        } else if (depBeans.getDisabled().equals("3")) {
            status.setText("停卡");
        } else {
            status.setText("在职");
        }}
        setText(R.id.onTime,depBeans.getOnworkTime());
        setText(R.id.offTime,depBeans.getOffworkTime());
        companyName.setText(depBeans.getCompanyName());
        companyNickName.setText(depBeans.getCompanyNickName());
        nickName.setText(depBeans.getLeaderNickName());
        workName.setText(depBeans.getRoleName());
        address.setText(depBeans.getCompanyAddress());
        // With no avatar URL nothing is loaded, so the current image stays; otherwise the image is
        // cropped by CircleTransform, with icon_head shown while it loads.
        if (!TextUtils.isEmpty(depBeans.getAvatar())) {
            Picasso.with(mContext)
                    .load(depBeans.getAvatar())
                    .transform(new CircleTransform())
                    .placeholder(R.drawable.icon_head)
                    .into(iamge);
        }
        // A blank code address hides the code image, so it cannot be tapped; a present one is
        // shown and loaded without any transform.
        if (StringUtils.isBlank(depBeans.getCodeAdd())){
            iv_reduce.setVisibility(View.GONE);
        }else {
            iv_reduce.setVisibility(View.VISIBLE);
            Picasso.with(mContext)
                    .load(depBeans.getCodeAdd())
                    .into(iv_reduce);
        }
        // Only 1 (未关联) and 2 (已关联) show the binding row; any other value, such as 0, hides it but
        // is still stored for getAuthRelation.
        authRelation = depBeans.getIsRelation();
        if (depBeans.getIsRelation()==1){
            rl_bind.setVisibility(View.VISIBLE);
            bind_app.setText("未关联");
        }else if(depBeans.getIsRelation()==2){
            rl_bind.setVisibility(View.VISIBLE);
            bind_app.setText("已关联");
        }else{
            rl_bind.setVisibility(View.GONE);
        }

    }

    public int getAuthRelation() {
        return authRelation;
    }
}
