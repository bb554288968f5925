/*
 * Drives the profile screen. findView looks up the profile header, order summary, asset entries
 * and tool rows. setData fills the header from UserSession, and setLayoutVisible shows or hides
 * entries according to a list of permission keys. bindEvent passes the clickable views with the
 * presenter to EventHelper.click, and the remaining views are exposed through getters for callers
 * to fill. setData and setLayoutVisible write to fields set by findView, so they must only be
 * called after it.
 */
package com.dortezo.xinyu.ui.view.fragment.change;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.config.SharePowerKey;
import com.dortezo.xinyu.core.bean.UserSession;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;
import com.dortezo.xinyu.util.CircleTransform;
import com.dortezo.xinyu.view.FlowLayout;
import com.dalsato.mvp.helper.EventHelper;
import com.dalsato.mvp.util.core.StringUtils;

import java.util.List;

public class MySelfDelegate extends BaseAppDelegate {
    //头像
    private ImageView iv_head;
    //姓名
    private TextView my_name;
    //职位
    private TextView my_post;
    //职位名称
    private FlowLayout mFlowLabelView;
    private LinearLayout mLayoutFlow;
    //上次充电日期
    private TextView pile_date;
    //房间号
    private TextView current_room;
    //小区号
    private TextView current_house;
    //本次代付
    private TextView pre_pay;
    //本次消费
    private TextView pre_consume;
    //订单号
    private TextView write_content;
    //订单
    private TextView msg_count;
    //个人订单
    private LinearLayout custom_order;

    private RelativeLayout person_order;
    //我的电子卡
    private RelativeLayout rl_my_electron;
    //我的钱包
    private TextView my_wallet;
    //我的企业
    private TextView my_company;
    //我的电子卡
    private TextView my_card;
    //我的罚单
    private TextView my_fine;
    //管理工具
    private LinearLayout ll_manager;
    //合作
    private RelativeLayout rl_work_together;
    //个人信息
    private RelativeLayout rl_person_info;
    //积分任务
    private RelativeLayout rl_socre_task;
    //二维码数据
    private RelativeLayout rl_qrcode_data;
    //信用分
    private RelativeLayout rl_credit_point;
    //代付
    private TextView pay_person;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my_self;
    }

    @Override
    public void findView() {
        iv_head = (ImageView) findViewById(R.id.iv_head);
        my_name = (TextView) findViewById(R.id.my_name);
        my_post = (TextView) findViewById(R.id.my_post);
        mFlowLabelView = (FlowLayout) findViewById(R.id.fl_label);
        mLayoutFlow = (LinearLayout) findViewById(R.id.layout_flow);
        pile_date = (TextView) findViewById(R.id.pile_date);
        current_room = (TextView) findViewById(R.id.current_room);
        pre_pay = (TextView) findViewById(R.id.pre_pay);
        custom_order = (LinearLayout) findViewById(R.id.custom_order);
        person_order = (RelativeLayout) findViewById(R.id.person_order);
        current_house = (TextView) findViewById(R.id.current_house);
        pre_consume = (TextView) findViewById(R.id.pre_consume);
        pay_person = (TextView) findViewById(R.id.pay_person);
        rl_my_electron = (RelativeLayout) findViewById(R.id.rl_my_electron);
        write_content = (TextView) findViewById(R.id.write_content);
        msg_count = (TextView) findViewById(R.id.msg_count);
        my_wallet = (TextView) findViewById(R.id.my_wallet);
        my_company = (TextView) findViewById(R.id.my_company);
        my_card = (TextView) findViewById(R.id.my_card);
        my_fine = (TextView) findViewById(R.id.my_fine);
        ll_manager = (LinearLayout) findViewById(R.id.ll_manager);
        rl_person_info = (RelativeLayout) findViewById(R.id.rl_person_info);
        rl_socre_task = (RelativeLayout) findViewById(R.id.rl_socre_task);
        rl_qrcode_data = (RelativeLayout) findViewById(R.id.rl_qrcode_data);
        rl_credit_point = (RelativeLayout) findViewById(R.id.rl_credit_point);
        rl_work_together = (RelativeLayout) findViewById(R.id.rl_work_together);
    }

    /**
     * created only calls the base implementation; the views are not filled until setData and
     * setLayoutVisible are called.
     */
    @Override
    public void created() {
        super.created();
    }

    /**
     * Each header field is written only when its UserSession value is non-empty, and nothing is
     * hidden or cleared otherwise. A name or post shown earlier therefore stays on screen if the
     * session value later becomes empty.
     */
    public void setData() {

        // TextUtils.isEmpty treats both null and "" as empty, so an unset nick name skips this
        // block.
        if (!TextUtils.isEmpty(UserSession.getNickName())) {
            my_name.setText(UserSession.getNickName());
            my_name.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(UserSession.getRoleName())) {
            my_post.setText(UserSession.getRoleName());
            my_post.setVisibility(View.VISIBLE);
        }

        // When an avatar address is present, Picasso loads it cropped by CircleTransform and shows
        // default_person both while loading and if loading fails. When the address is blank,
        // iv_head keeps whatever image it already has.
        if (!StringUtils.isBlank(UserSession.getAvatar())) {
            Picasso.with(mContext).load(UserSession.getAvatar())
                    .transform(new CircleTransform())
                    .placeholder(R.mipmap.default_person)
                    .error(R.mipmap.default_person)
                    .into(iv_head);
        }

    }

    /**
     * A null list means no restriction and makes every managed entry visible. A non-null list,
     * even an empty one, shows each entry only when SharePowerKey.setContains reports its key.
     * Example: if only "my_points" is reported, the four asset flags are false, so isKong is true
     * and isZhiGong stays false. ll_manager is then GONE, rl_socre_task is VISIBLE and every other
     * entry is GONE.
     */
    public void setLayoutVisible(List<String> myLimt) {
        if (myLimt == null) {
            // This branch sets VISIBLE on the same ten views that the else branch manages.
            my_wallet.setVisibility(View.VISIBLE);
            my_company.setVisibility(View.VISIBLE);
            my_card.setVisibility(View.VISIBLE);
            my_fine.setVisibility(View.VISIBLE);
            ll_manager.setVisibility(View.VISIBLE);
            rl_person_info.setVisibility(View.VISIBLE);
            rl_socre_task.setVisibility(View.VISIBLE);
            rl_qrcode_data.setVisibility(View.VISIBLE);
            rl_credit_point.setVisibility(View.VISIBLE);
            rl_work_together.setVisibility(View.VISIBLE);
        } else {
            //我的资产权限判断
            boolean isWallet = SharePowerKey.setContains(myLimt, "my_wallet");
            boolean isPremises = SharePowerKey.setContains(myLimt, "my_premises");
            boolean isReceiveMon = SharePowerKey.setContains(myLimt, "receive_money");
            boolean isFines = SharePowerKey.setContains(myLimt, "my_fines");
            //如果都木有这些权限, 则解决资产模块移除
            boolean isZhiGong = false;
            // isKong is true only when none of my_wallet, my_premises, receive_money and my_fines
            // is reported. isZhiGong is its negation, so any single one of those keys is enough to
            // show ll_manager.
            boolean isKong = (!isWallet) && (!isPremises) && (!isReceiveMon) && (!isFines);
            if (!isKong) {
                isZhiGong = true;
            }
            //管理工具权限判断
            boolean isMyProfile = SharePowerKey.setContains(myLimt, "my_profile");
            boolean isMyPoints = SharePowerKey.setContains(myLimt, "my_points");
            boolean isMyQrcode = SharePowerKey.setContains(myLimt, "qrcode");
            boolean isMyCreditscore = SharePowerKey.setContains(myLimt, "my_creditscore");
            boolean isWorkTogether = SharePowerKey.setContains(myLimt, "business_cooperation");
            //各项功能按钮显示对应
            my_wallet.setVisibility(isWallet ? View.VISIBLE : View.GONE);
            my_company.setVisibility(isPremises ? View.VISIBLE : View.GONE);
            my_card.setVisibility(isReceiveMon ? View.VISIBLE : View.GONE);
            my_fine.setVisibility(isFines ? View.VISIBLE : View.GONE);
            ll_manager.setVisibility(isZhiGong ? View.VISIBLE : View.GONE);
            rl_person_info.setVisibility(isMyProfile ? View.VISIBLE : View.GONE);
            rl_socre_task.setVisibility(isMyPoints ? View.VISIBLE : View.GONE);
            rl_qrcode_data.setVisibility(isMyQrcode ? View.VISIBLE : View.GONE);
            rl_credit_point.setVisibility(isMyCreditscore ? View.VISIBLE : View.GONE);
            rl_work_together.setVisibility(isWorkTogether ? View.VISIBLE : View.GONE);

        }
    }




    @Override
    public void bindEvent() {
        super.bindEvent();
        // my_wallet through rl_credit_point are looked up again by id instead of using their
        // fields. pay_user and rl_set_data exist only in this lookup and have no field or getter.
        EventHelper.click(mPresenter, my_name,
                rl_my_electron,
                findViewById(R.id.pay_user), pay_person, iv_head,
                findViewById(R.id.my_wallet),
                findViewById(R.id.my_company),
                findViewById(R.id.my_card),
                findViewById(R.id.my_fine),
                findViewById(R.id.rl_work_together),
                findViewById(R.id.rl_person_info),
                findViewById(R.id.rl_socre_task),
                findViewById(R.id.rl_qrcode_data),
                findViewById(R.id.rl_credit_point),
                findViewById(R.id.rl_set_data));
    }

    /**
     * The views from write_content down are only exposed through getters; their text and
     * visibility are left to callers.
     */
    public TextView getWrite_content() {
        return write_content;
    }

    public TextView getMsg_count() {
        return msg_count;
    }

    public RelativeLayout getRl_my_electron() {
        return rl_my_electron;
    }

    public RelativeLayout getPerson_order() {
        return person_order;
    }

    public TextView getCurrent_house() {
        return current_house;
    }

    public TextView getPre_consume() {
        return pre_consume;
    }

    public LinearLayout getCustom_order() {
        return custom_order;
    }

    public TextView getPile_date() {
        return pile_date;
    }

    public TextView getCurrent_room() {
        return current_room;
    }

    public TextView getPre_pay() {
        return pre_pay;
    }

    /**
     * The FlowLayout found under fl_label; this class adds nothing to it.
     */
    public FlowLayout getmFlowLabelView() {
        return mFlowLabelView;
    }

    public LinearLayout getmLayoutFlow() {
        return mLayoutFlow;
    }


}
