/*
 * Lists credit score rules one per row, showing the credit type name followed by a full-width
 * colon, and the rule's description.
 */
package com.dortezo.xinyu.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.core.bean.CreditScoreBean;

public class ScoreRuleAdapter extends BaseQuickAdapter<CreditScoreBean.ScoreDetailsBean, BaseViewHolder> {
  public ScoreRuleAdapter(int layoutResId) {
    super(layoutResId);
  }

  @Override protected void convert(BaseViewHolder helper, CreditScoreBean.ScoreDetailsBean item) {
    helper.setText(R.id.credit_title,item.getCreditTypeName()+"：");
    helper.setText(R.id.credit_content,item.getCreditTypeDesc());
  }
}
