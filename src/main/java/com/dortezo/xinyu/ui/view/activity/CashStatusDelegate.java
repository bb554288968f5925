/*
 * Binds the cash-status screen's layout to a view delegate: findView caches the title bar, three
 * step icons, four step bars and the detail text views, created attaches the title bar to the
 * presenter, and bindEvent wires the finish button. The presenter drives the screen in two ways.
 * It calls setStepContent with a numeric status to recolor the progress track, and it fills the
 * detail texts through the getters, which return the live views rather than copies. findView must
 * have run before created, setStepContent or any getter, since those fields stay null until it
 * assigns them.
 */
package com.dortezo.xinyu.ui.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dortezo.xinyu.R;
import com.dortezo.xinyu.ui.presenter.activity.CashStatusActivity;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;
import com.dortezo.xinyu.ui.weight.TitleView;
import com.dalsato.mvp.helper.EventHelper;

public class CashStatusDelegate extends BaseAppDelegate {
    private TitleView titleView;
    private ImageView iv_step_one,iv_step_two,iv_step_three;
    private View  step_one,  step_two,  step_three, step_four;
    private TextView tv_success,user_money,user_amt,user_account,cash_time,handle_time,result_time,user_order;


    @Override
    public int getLayoutId() {
        return R.layout.activity_cash_status;
    }

    @Override
    public void findView() {
        titleView=findViewById(R.id.title_view);
        iv_step_one=findViewById(R.id.iv_step_one);
        iv_step_two=findViewById(R.id.iv_step_two);
        iv_step_three=findViewById(R.id.iv_step_three);
        step_one=findViewById(R.id.step_one);
        step_two=findViewById(R.id.step_two);
        step_three=findViewById(R.id.step_three);
        step_four=findViewById(R.id.step_four);
        tv_success=findViewById(R.id.tv_success);
        user_money=findViewById(R.id.user_money);
        user_amt=findViewById(R.id.user_amt);
        user_account=findViewById(R.id.user_account);
        cash_time=findViewById(R.id.cash_time);
        handle_time=findViewById(R.id.handle_time);
        result_time=findViewById(R.id.result_time);
        user_order=findViewById(R.id.user_order);
    }

    @Override
    public void created(){
        super.created();
        // The cast assumes the presenter is a CashStatusActivity; any other presenter type throws
        // ClassCastException here.
        titleView.bindActivity((CashStatusActivity)mPresenter);

    }

    /**
     * Maps a status code to the look of the progress track. Only 0, 2 and 3 are handled, so any
     * other value such as 1 matches no case and leaves every view as it was. Each case sets all
     * three icons and all four bars itself, so the result does not depend on the previous status.
     * The exception is tv_success's text, which only case 3 writes.
     */
    public void setStepContent(int status){
        switch (status){
            // Status 0 colors the first three bars home_bar and leaves the fourth
            // uncompleted_color. The third icon becomes step_success and the label takes msg_text,
            // so the last stage is drawn differently from the rest.
            case 0:
                iv_step_one.setImageResource(R.mipmap.step_default);
                iv_step_two.setImageResource(R.mipmap.step_handling);
                iv_step_three.setImageResource(R.mipmap.step_success);

                step_one.setBackgroundColor(mContext.getResources().getColor(R.color.home_bar));
                step_two.setBackgroundColor(mContext.getResources().getColor(R.color.home_bar));
                step_three.setBackgroundColor(mContext.getResources().getColor(R.color.home_bar));
                step_four.setBackgroundColor(mContext.getResources().getColor(R.color.uncompleted_color));
                tv_success.setTextColor(mContext.getResources().getColor(R.color.msg_text));


                break;
            // Status 2 paints every bar and the success label in home_bar and resets the third
            // icon to step_default.
            case 2:
                iv_step_one.setImageResource(R.mipmap.step_default);
                iv_step_two.setImageResource(R.mipmap.step_handling);
                iv_step_three.setImageResource(R.mipmap.step_default);

                step_one.setBackgroundColor(mContext.getResources().getColor(R.color.home_bar));
                step_two.setBackgroundColor(mContext.getResources().getColor(R.color.home_bar));
                step_three.setBackgroundColor(mContext.getResources().getColor(R.color.home_bar));
                step_four.setBackgroundColor(mContext.getResources().getColor(R.color.home_bar));
                tv_success.setTextColor(mContext.getResources().getColor(R.color.home_bar));
                break;
            case 3:
                iv_step_one.setImageResource(R.mipmap.step_default);
                iv_step_two.setImageResource(R.mipmap.step_handling);
                iv_step_three.setImageResource(R.mipmap.step_fail);

                step_one.setBackgroundColor(mContext.getResources().getColor(R.color.home_bar));
                step_two.setBackgroundColor(mContext.getResources().getColor(R.color.home_bar));
                step_three.setBackgroundColor(mContext.getResources().getColor(R.color.home_bar));
                step_four.setBackgroundColor(mContext.getResources().getColor(R.color.home_bar));
                tv_success.setTextColor(mContext.getResources().getColor(R.color.people_stop));
                // After a failure the label keeps this text; a later call with 0 or 2 recolors it
                // but does not restore the earlier wording.
                tv_success.setText("到账失败");
                break;
        }
    }

    public TextView getUser_money() {
        return user_money;
    }

    public TextView getUser_amt() {
        return user_amt;
    }

    public TextView getUser_account() {
        return user_account;
    }

    public TextView getCash_time() {
        return cash_time;
    }

    public TextView getHandle_time() {
        return handle_time;
    }

    public TextView getResult_time() {
        return result_time;
    }

    public TextView getUser_order() {
        return user_order;
    }

    @Override
    public void bindEvent(){
        super.bindEvent();
        // The finish button is looked up inline and not kept in a field; this call, which passes
        // it with the presenter to EventHelper.click, is the only place it is used.
        EventHelper.click(mPresenter, findViewById(R.id.btn_finish));

    }
}
