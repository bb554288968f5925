/*
 * Shows a dialog that explains a five-level credit score scale and highlights the level that
 * matches a given score. The constructor only stores the context. The layout is inflated and the
 * views are looked up in onCreate, so swichScoreUI must run after the dialog has been created (for
 * example after show()); before that its view fields are still null. The acknowledgement view
 * dismisses the dialog.
 */
package com.dortezo.xinyu.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.dortezo.xinyu.R;

public class CreditScoreDialog extends Dialog{

    private TextView know_view,credit_desc,plan_one,plan_two,plan_three,plan_four,plan_five;
    /**
     * Used to reach resources for the highlight colour and background in swichScoreUI.
     */
    private final Context mContext;
    private final String descOn = "信用分分为5个等级，你目前处于信用";
    private final String descOff = ",请继续努力。";

    public CreditScoreDialog(Context context) {
        super(context, R.style.my_dialog_style);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.credit_score_dialog);
        // A touch outside does not close the dialog, so know_view is the on-screen way out.
        setCanceledOnTouchOutside(false);
        initView();
        setListener();
    }

    /**
     * Binds the description text and five level labels, one per score band, from
     * credit_score_dialog.
     */
    private void initView() {
        know_view = findViewById(R.id.know_view);
        credit_desc = findViewById(R.id.credit_desc);

        plan_one = findViewById(R.id.plan_one);
        plan_two = findViewById(R.id.plan_two);
        plan_three = findViewById(R.id.plan_three);
        plan_four = findViewById(R.id.plan_four);
        plan_five = findViewById(R.id.plan_five);
    }

    private void setListener() {

        know_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    /**
     * Picks exactly one band using half-open 100-point ranges. It restyles that level's label with
     * larger text, the home_bar colour and the credit_top_bg background, then writes the matching
     * level name into the description. For example, 750 fails the first two tests, meets 700 <=
     * 750 < 800 and highlights plan_three. Any score below 600, including negatives, lands in the
     * first band, and 900 or more lands in the last.
     */
    public void swichScoreUI(int scoreNum){

        if (scoreNum<600) {
            plan_one.setTextSize(DensityUtil.dp2px(5.0f));
            plan_one.setTextColor(mContext.getResources().getColor(R.color.home_bar));
            plan_one.setBackground(mContext.getResources().getDrawable(R.mipmap.credit_top_bg));
            credit_desc.setText("信用分分为5个等级，你目前处于信用较差,请继续努力。");

        } else if (scoreNum>=600 && scoreNum<700) {
            plan_two.setTextSize(DensityUtil.dp2px(5.0f));
            plan_two.setTextColor(mContext.getResources().getColor(R.color.home_bar));
            plan_two.setBackground(mContext.getResources().getDrawable(R.mipmap.credit_top_bg));
            credit_desc.setText("信用分分为5个等级，你目前处于信用中等,请继续努力。");

        }else if (scoreNum>=700 && scoreNum<800) {
            plan_three.setTextSize(DensityUtil.dp2px(5.0f));
            plan_three.setTextColor(mContext.getResources().getColor(R.color.home_bar));
            plan_three.setBackground(mContext.getResources().getDrawable(R.mipmap.credit_top_bg));
            credit_desc.setText("信用分分为5个等级，你目前处于信用良好,请继续努力。");

        } else if (scoreNum>=800 && scoreNum<900) {
            plan_four.setTextSize(DensityUtil.dp2px(5.0f));
            plan_four.setTextColor(mContext.getResources().getColor(R.color.home_bar));
            plan_four.setBackground(mContext.getResources().getDrawable(R.mipmap.credit_top_bg));
            credit_desc.setText("信用分分为5个等级，你目前处于信用优秀,请继续努力。");

        } else if(scoreNum>=900) {
            plan_five.setTextSize(DensityUtil.dp2px(5.0f));
            plan_five.setTextColor(mContext.getResources().getColor(R.color.home_bar));
            plan_five.setBackground(mContext.getResources().getDrawable(R.mipmap.credit_top_bg));
            credit_desc.setText("信用分分为5个等级，你目前处于信用极好,请继续努力。");

        }

    }
}
