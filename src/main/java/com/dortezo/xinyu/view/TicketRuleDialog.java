/*
 * Shows ticket rules in a two-column grid inside a modal dialog and reports the checked rules as
 * two comma-joined strings. Content and views are set up in the constructor, so data can be loaded
 * before the dialog is shown. setTicketRuleBeanList pre-checks rules whose id matches an existing
 * ticket and then hands the list to the adapter. The same list is read back on confirm, so its
 * check flags at that moment decide the result.
 */
package com.dortezo.xinyu.view;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.dortezo.xinyu.R;
import com.dortezo.xinyu.core.bean.PeopleDetailBean;
import com.dortezo.xinyu.core.bean.TicketRuleBean;
import com.dortezo.xinyu.ui.adapter.TicketRuleAdapter;

import java.util.List;

public class TicketRuleDialog extends Dialog {

    private OnTicketRulesListener onTicketRulesListener;
    private RecyclerView mRecyRuleView;
    private TicketRuleAdapter ticketRuleAdapter;
    private Button mBtnCancel, mBtnConfirm;
    private List<TicketRuleBean> ruleBeanList;
    private final Context mContext;

    public TicketRuleDialog(Context context) {
        super(context, R.style.my_dialog_style);
        // Kept so initView, which runs from the constructor, can build the grid layout manager.
        mContext = context;
        setContentView(R.layout.dialog_ticket_rule);
        setCanceledOnTouchOutside(false);
        initView();
        setListener();
    }

    private void initView() {
        mBtnCancel = findViewById(R.id.btn_cancel);
        mBtnConfirm = findViewById(R.id.btn_confirm);

        mRecyRuleView = findViewById(R.id.rule_list);
        mRecyRuleView.setLayoutManager(new GridLayoutManager(mContext, 2));
        ticketRuleAdapter = new TicketRuleAdapter(R.layout.rule_item);
        ticketRuleAdapter.bindToRecyclerView(mRecyRuleView);
    }

    /**
     * The rule beans passed in are changed in place: a rule is marked checked when any ticket in
     * ticketList has the same id. Nothing is cleared here, so rules that were already checked stay
     * checked. A null or empty ticketList skips the marking and only loads the list.
     */
    public void setTicketRuleBeanList(List<TicketRuleBean> ticketRuleBeanList,List<PeopleDetailBean.TicketListBean> ticketList) {
        this.ruleBeanList = ticketRuleBeanList;
        if (ticketList != null){
            for (TicketRuleBean ticketRuleBean : ticketRuleBeanList) {
                if (ticketList.size() != 0){
                    for (PeopleDetailBean.TicketListBean ticketListBean : ticketList) {
                        if (ticketRuleBean.getId() == ticketListBean.getId()){
                            ticketRuleBean.setCheck(true);
                        }
                    }

                }
            }
        }
        ticketRuleAdapter.setNewData(ticketRuleBeanList);
    }

    /**
     * Returns 0 before any list is set and for an empty list.
     */
    public int getRuleCount() {
        if (ruleBeanList == null || ruleBeanList.size() == 0) {
            return 0;
        }
        return ruleBeanList.size();
    }

    private void setListener() {
        mBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isShowing()) {
                    dismiss();

                }
            }
        });
        mBtnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a listener, confirm does nothing and the dialog stays open.
                if (isShowing() && onTicketRulesListener != null) {
                    StringBuffer ruleNamesBuffer = new StringBuffer();
                    StringBuffer ruleIdsBuffer = new StringBuffer();

                    // Collects checked rules in list order, each followed by a comma. Names and
                    // ids are built in step, so their positions match.
                    for (TicketRuleBean ticketRuleBean : ruleBeanList) {
                        if (ticketRuleBean.isCheck()) {
                            ruleNamesBuffer.append(ticketRuleBean.getName()).append(",");
                            ruleIdsBuffer.append(ticketRuleBean.getId()).append(",");
                        }
                    }
                    // When no rule is checked, both buffers are empty and the listener receives
                    // two empty strings.
                    if (TextUtils.isEmpty(ruleNamesBuffer.toString()) || TextUtils.isEmpty(ruleIdsBuffer.toString())) {
                        onTicketRulesListener.onRulesClick("", "");
                    } else {
                        // Drops the trailing comma, so checked rules A with id 3 and B with id 7
                        // give "A,B" and "3,7".
                        onTicketRulesListener.onRulesClick(ruleNamesBuffer.toString().substring(0, ruleNamesBuffer.toString().length() - 1), ruleIdsBuffer.toString().substring(0, ruleIdsBuffer.toString().length() - 1));

                    }
                    dismiss();
                }
            }
        });
    }

    public void setOnTicketRulesListener(OnTicketRulesListener onTicketRulesListener) {
        this.onTicketRulesListener = onTicketRulesListener;
    }

    public interface OnTicketRulesListener {
        void onRulesClick(String ruleNames, String ruleIds);
    }
}
