/*
 * Shows each preparation condition with a small colored suffix: prepareStatus 1 appends a green
 * "met" tag and any other value a red "not met" tag. The text is built as HTML and rendered
 * through Html.fromHtml.
 */
package com.dortezo.xinyu.ui.adapter;

import android.text.Html;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.core.bean.SafeContentBean;

public class StepTermAdapter extends BaseQuickAdapter<SafeContentBean.RespListBean, BaseViewHolder> {
    public StepTermAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, SafeContentBean.RespListBean item) {
        String status = " （未满足）";
        if (item.getPrepareStatus() == 1) {
            status = " （已满足）";
        }
        // The two nested small tags shrink the suffix twice relative to the content.
        // prepareContent is inserted into the HTML as-is, so any markup in it is rendered too.
        helper.setText(R.id.step_term, Html.fromHtml(item.getPrepareStatus() == 1 ? item.getPrepareContent() + "<font color = \"#20B681\"><small><small>" + status + "</small></small></font>" :
                item.getPrepareContent() + "<font color = \"#F33B3B\"><small><small>" + status + "</small></small></font>"));

    }
}
