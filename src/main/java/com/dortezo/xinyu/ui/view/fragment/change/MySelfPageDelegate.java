/*
 * Caches the views of the personal page, fills its header from UserSession, shows or hides menu
 * entries from a list of permission keys, and sends clicks to the presenter. findView stores every
 * view reference from the layout named by getLayoutId. setData and setLayoutVisible only write
 * into those fields, so they need findView to have run first. bindEvent hands the header, the
 * gated entries and the settings row to mPresenter through EventHelper. The remaining views are
 * exposed through getters so that callers can fill them.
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

public class MySelfPageDelegate extends BaseAppDelegate {

    /**
     * Inside this class the views from write_content to pre_pay are only looked up and returned by
     * getters, so any text they show comes from callers; rl_my_electron also takes part in
     * bindEvent.
     */
    private TextView write_content;
    private TextView msg_count;
    private RelativeLayout rl_my_electron;
    private RelativeLayout person_order;
    private TextView current_house;
    private TextView pre_consume;
    private LinearLayout custom_order;
    private TextView pile_date;
    private TextView current_room;
    private TextView pre_pay;
    /**
     * iv_head, my_name and my_post form the header that setData writes.
     */
    private ImageView iv_head;
    private TextView my_name;
    private TextView my_post;
    private FlowLayout mFlowLabelView;
    private LinearLayout mLayoutFlow;
    /**
     * The ten views from my_wallet to rl_work_together are switched by setLayoutVisible and have
     * no getters.
     */
    private TextView my_wallet;
    private TextView my_company;
    private TextView my_card;
    private TextView company_manager;
    private LinearLayout ll_manager;
    private RelativeLayout rl_person_info;
    private RelativeLayout rl_socre_task;
    private RelativeLayout rl_qrcode_data;
    private RelativeLayout rl_credit_point;
    private RelativeLayout rl_work_together;


    @Override
    public void findView() {
        // Each cast must match the widget type declared under that id in the layout, or the cast
        // throws ClassCastException at this point.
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
        rl_my_electron = (RelativeLayout) findViewById(R.id.rl_my_electron);
        write_content = (TextView) findViewById(R.id.write_content);
        msg_count = (TextView) findViewById(R.id.msg_count);

        // This second group is the set of entries that setLayoutVisible shows or hides by
        // permission key.
        my_wallet = (TextView) findViewById(R.id.my_wallet);
        my_company = (TextView) findViewById(R.id.my_company);
        my_card = (TextView) findViewById(R.id.my_card);
        company_manager = (TextView) findViewById(R.id.company_manager);
        ll_manager = (LinearLayout) findViewById(R.id.ll_manager);
        rl_person_info = (RelativeLayout) findViewById(R.id.rl_person_info);
        rl_socre_task = (RelativeLayout) findViewById(R.id.rl_socre_task);
        rl_qrcode_data = (RelativeLayout) findViewById(R.id.rl_qrcode_data);
        rl_credit_point = (RelativeLayout) findViewById(R.id.rl_credit_point);
        rl_work_together = (RelativeLayout) findViewById(R.id.rl_work_together);

    }

    @Override
    public void created() {
        super.created();
    }

    /**
     * Each part is written only when its session value is present; TextUtils.isEmpty is true for
     * both null and "". A missing name or role leaves that view's text and visibility as they
     * were, and nothing here ever hides a view.
     */
    public void setData() {
        if (!TextUtils.isEmpty(UserSession.getNickName())) {
            my_name.setText(UserSession.getNickName());
            my_name.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(UserSession.getRoleName())) {
            my_post.setText(UserSession.getRoleName());
            my_post.setVisibility(View.VISIBLE);
        }
        // The avatar test uses StringUtils.isBlank, while name and role use TextUtils.isEmpty.
        // Picasso loads the image asynchronously and passes it through CircleTransform before it
        // is shown. default_person is displayed while the load runs and stays in place if it
        // fails.
        if (!StringUtils.isBlank(UserSession.getAvatar())) {
            Picasso.with(mContext).load(UserSession.getAvatar())
                    .transform(new CircleTransform())
                    .placeholder(R.mipmap.default_person)
                    .error(R.mipmap.default_person)
                    .into(iv_head);
        }
    }

    /**
     * A null list shows every entry. An empty list is not null and hides them all: all four flags
     * are false, so hideManagement becomes true and ll_manager is hidden as well.
     */
    public void setLayoutVisible(List<String> myLimt) {
        // 全部显示
        if (myLimt == null) {
            // A null list returns here, so no key lookups run.
            my_wallet.setVisibility(View.VISIBLE);
            my_company.setVisibility(View.VISIBLE);
            my_card.setVisibility(View.VISIBLE);
            company_manager.setVisibility(View.VISIBLE);
            ll_manager.setVisibility(View.VISIBLE);
            rl_person_info.setVisibility(View.VISIBLE);
            rl_socre_task.setVisibility(View.VISIBLE);
            rl_qrcode_data.setVisibility(View.VISIBLE);
            rl_credit_point.setVisibility(View.VISIBLE);
            rl_work_together.setVisibility(View.VISIBLE);
            return;
        }
        // The four keys that belong to the ll_manager block; each lookup goes through
        // SharePowerKey.setContains on the raw list.
        boolean walletHave = SharePowerKey.setContains(myLimt, "my_wallet");
        boolean pnoperty = SharePowerKey.setContains(myLimt, "my_premises");
        boolean receiveMoney = SharePowerKey.setContains(myLimt, "receive_money");
        boolean comnetManager = SharePowerKey.setContains(myLimt, "company_manager");

        // The container stays visible if at least one of its four children is visible. With
        // ["my_wallet", "qrcode"], walletHave is true, so ll_manager shows with my_wallet alone in
        // it, and rl_qrcode_data is the only row from the second group that stays.
        boolean hideManagement = false;
        if (!walletHave && !pnoperty && !receiveMoney && !comnetManager) {
            hideManagement = true;  // 第一块管理埋藏
        }

        // These five rows have no shared container check; each one depends only on its own key.
        boolean personInfo = SharePowerKey.setContains(myLimt, "my_profile");
        boolean socreTask = SharePowerKey.setContains(myLimt, "my_points");
        boolean qrcodeScan = SharePowerKey.setContains(myLimt, "qrcode");
        boolean creditPoint = SharePowerKey.setContains(myLimt, "my_creditscore");
        boolean workTogether = SharePowerKey.setContains(myLimt, "business_cooperation");


        // GONE rather than INVISIBLE, so hidden entries take up no space in the layout.
        my_wallet.setVisibility(walletHave ? View.VISIBLE : View.GONE);
        my_company.setVisibility(pnoperty ? View.VISIBLE : View.GONE);
        my_card.setVisibility(receiveMoney ? View.VISIBLE : View.GONE);
        company_manager.setVisibility(comnetManager ? View.VISIBLE : View.GONE);
        ll_manager.setVisibility(hideManagement ? View.GONE : View.VISIBLE);

        rl_person_info.setVisibility(personInfo ? View.VISIBLE : View.GONE);
        rl_socre_task.setVisibility(socreTask ? View.VISIBLE : View.GONE);
        rl_qrcode_data.setVisibility(qrcodeScan ? View.VISIBLE : View.GONE);
        rl_credit_point.setVisibility(creditPoint ? View.VISIBLE : View.GONE);
        rl_work_together.setVisibility(workTogether ? View.VISIBLE : View.GONE);
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        // Every listed view forwards its clicks to mPresenter. pay_person, pay_user and
        // rl_set_data are looked up only here, so they have no field or getter.
        EventHelper.click(mPresenter, my_name, rl_my_electron, findViewById(R.id.pay_person),
                findViewById(R.id.pay_user), iv_head, findViewById(R.id.my_wallet),
                findViewById(R.id.my_company), findViewById(R.id.my_card), findViewById(R.id.company_manager),
                findViewById(R.id.rl_work_together), findViewById(R.id.rl_person_info), findViewById(R.id.rl_socre_task),
                findViewById(R.id.rl_qrcode_data), findViewById(R.id.rl_credit_point), findViewById(R.id.rl_set_data));
    }

    /**
     * These getters return null until findView has run.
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

    public FlowLayout getmFlowLabelView() {
        return mFlowLabelView;
    }

    public LinearLayout getmLayoutFlow() {
        return mLayoutFlow;
    }

    @Override
    public int getLayoutId() {
        // Layout whose ids are resolved in findView.
        return R.layout.fragment_my_self_page;
    }

}
