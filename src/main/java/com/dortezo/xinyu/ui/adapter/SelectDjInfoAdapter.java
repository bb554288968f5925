/*
 * Lists the selected users with an amount for each, where typing or the minus and plus buttons
 * write the amount back into the row's item and report it through onEditAmount. Editing is
 * possible only after updateData was given 1, which also shows the buttons; updateData rebinds
 * every row. The delete button passes the item to onDeleteUser, and every callback is skipped
 * while no listener is set.
 */
package com.dortezo.xinyu.ui.adapter;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.core.bean.DisposeUserBean;
import com.dortezo.xinyu.util.CashierInputFilter;
import com.dortezo.xinyu.util.UiUtils;

public class SelectDjInfoAdapter extends BaseQuickAdapter<DisposeUserBean, BaseViewHolder> {

  /**
   * 1 enables the amount field and shows the minus and plus buttons; the default 0, or any other
   * value, locks the field and hides them.
   */
  private int visibleMoney;

  private OnDeleteItemUserListener onDeleteItemUserListener;

  public SelectDjInfoAdapter(int layoutResId) {
    super(layoutResId);
  }

  public void updateData(int visibleMoney) {
    this.visibleMoney = visibleMoney;
    notifyDataSetChanged();
  }

  @Override protected void convert(BaseViewHolder helper, final DisposeUserBean item) {

    // The kq label shows only when kqSwich is 1.
    helper.getView(R.id.kq_label).setVisibility(item.getKqSwich() == 1 ? View.VISIBLE : View.GONE);
    helper.setText(R.id.select_username, item.getOrgName() + "-" + item.getNickname());
    helper.getView(R.id.specal_money).setVisibility(View.GONE);
    final EditText userMoney = helper.getView(R.id.user_money);

    // Amounts are stored in hundredths, e.g. 5000 shows "50.0".
    // A new watcher is made on each bind so that edits write to the item currently in this row.
    final UserMoneyWatcher userMoneyWatcher = new UserMoneyWatcher(item,userMoney);
    UiUtils.setTextAndWatcher(userMoney, item.getMoney()/100.0+"", userMoneyWatcher);
    userMoney.setFilters(new InputFilter[] { new CashierInputFilter() });
    userMoney.setEnabled(visibleMoney == 1);
    // The watcher is only attached while the field has focus, so programmatic setText calls don't trigger it
    userMoney.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        EditText content = (EditText)v;
        if (hasFocus) {
          content.addTextChangedListener(userMoneyWatcher);
        } else {
          content.removeTextChangedListener(userMoneyWatcher);
        }
      }
    });

    helper.getView(R.id.iv_jian).setVisibility(visibleMoney == 1 ? View.VISIBLE : View.GONE);
    helper.getView(R.id.iv_jian).setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // Minus works in steps of 100 and only when the amount is above 100, so it never reaches
        // zero; e.g. 150.0 becomes 50.0 and is stored as 5000, while 100.0 stays unchanged.
        double money = item.getMoney() / 100.0;
        if (money > 100) {
          money -= 100;
          // The item is updated here directly, since the watcher reacts only while the field has
          // focus.
          userMoney.setText(money+"");
          item.setMoney(money * 100);
         if(onDeleteItemUserListener!=null){
           onDeleteItemUserListener.onEditAmount(item);
         }
        }
      }
    });

    helper.getView(R.id.iv_jia).setVisibility(visibleMoney == 1 ? View.VISIBLE : View.GONE);
    helper.getView(R.id.iv_jia).setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {

        double money = item.getMoney() / 100.0;
        // Plus adds 100 and is refused when the result would pass 1000000, e.g. 999950.0 stays
        // unchanged.
        money += 100;
        if(money<=1000000){
          userMoney.setText(money+"");
          item.setMoney(money * 100);
          if(onDeleteItemUserListener!=null){
            onDeleteItemUserListener.onEditAmount(item);
          }
        }

      }
    });


    helper.getView(R.id.delete_user).setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        if (onDeleteItemUserListener != null) {
          onDeleteItemUserListener.onDeleteUser(item);
        }
      }
    });

  }

  /**
   * Keeps the item and field it was made for, so typing into a recycled row updates only the item
   * bound at that time.
   */
  class UserMoneyWatcher implements TextWatcher {
    DisposeUserBean item;
    EditText edtContent;
    public UserMoneyWatcher(DisposeUserBean item,EditText edtContent) {
      this.item = item;
      this.edtContent = edtContent;
    }
    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
      // Text set while the field lacks focus is ignored; a lone "." is a half-typed number and is
      // skipped rather than parsed.
      if (edtContent.hasFocus()) {
        if (editable.toString().equals(".")) {
          return;
        }
        double money;
        // Empty text stores 0; otherwise the value is scaled to hundredths, e.g. "12.5" stores
        // 1250.
        if (TextUtils.isEmpty(editable.toString())) {
          item.setMoney(0);
        } else {
          money = Double.parseDouble(editable.toString());
          item.setMoney(money * 100);
        }

        if (onDeleteItemUserListener != null) {
          onDeleteItemUserListener.onEditAmount(item);
        }
      }
    }
  }



  public void setOnDeleteItemUserListener(OnDeleteItemUserListener onDeleteItemUserListener) {
    this.onDeleteItemUserListener = onDeleteItemUserListener;
  }

  /**
   * onEditAmount fires after every amount change from the buttons or typing; onDeleteUser fires
   * when the delete button is tapped.
   */
  public interface OnDeleteItemUserListener {
    void onDeleteUser(DisposeUserBean item);

    void onEditAmount(DisposeUserBean item);
  }
}
