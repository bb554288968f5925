/*
 * Shows the user's bound bank card and lets them bind or unbind one. created reads an AccountBean
 * extra to choose between the card layout and the empty view, creates a PayCodeDialog whose
 * entered password goes to unbind, and opens a popup menu from the title's right icon. onResume
 * calls getData, which stores the returned BankBean, chooses between the same two views by its
 * bank name and fills the card layout. Choosing unbind in the menu shows the dialog, and a
 * successful unbind reloads through getData. The bind button opens the bind screen.
 */
package com.dortezo.xinyu.ui.presenter.activity.bank;

import android.os.Bundle;
import android.support.v7.widget.PopupMenu;
import android.view.MenuItem;
import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.config.Skip;
import com.dortezo.xinyu.core.bean.AccountBean;
import com.dortezo.xinyu.core.bean.BankBean;
import com.dortezo.xinyu.core.bean.BaseBean;
import com.dortezo.xinyu.core.http.HttpMap;
import com.dortezo.xinyu.core.http.SubscriberInterface;
import com.dortezo.xinyu.ui.dialog.PayCodeDialog;
import com.dortezo.xinyu.ui.presenter.BaseWhiteActivity;
import com.dortezo.xinyu.ui.view.activity.bank.MyBankDelegate;
import com.dalsato.mvp.util.StringUtils;

/*
我的银行卡

 */
public class MyBankActivity extends BaseWhiteActivity<MyBankDelegate> implements View.OnClickListener{

    private PayCodeDialog dialog;
    private AccountBean bean;
    /**
     * Set only by getData; unbind needs its card id and does nothing while it is null, that is,
     * before the first response arrives.
     */
    private BankBean bankBean;

    @Override
    public void created(Bundle savedInstance) {
        super.created(savedInstance);
        bean = (AccountBean) getIntent().getSerializableExtra("bean");
        dialog = new PayCodeDialog(this, this::unbind);
        // The first choice of view comes from the intent's AccountBean; getData, called from
        // onResume, then replaces it with the server's data.
        if (StringUtils.isBlankOrNull(bean.getBankName())){
            mView.getBankLayout().setVisibility(View.GONE);
            mView.getNoData().setVisibility(View.VISIBLE);
        } else {
            mView.getBankLayout().setVisibility(View.VISIBLE);
            mView.getNoData().setVisibility(View.GONE);
        }
        mView.getTitle_view().getTitlerightimg().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupMenu(v);
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume also refreshes the card after the user returns from the bind
        // screen.
        getData();
    }

    private  void getData(){
        retrofitHelper.subscribe(this,service.userbank(HttpMap.noParameter()), new SubscriberInterface<BankBean>() {
            @Override
            public void onNext(BankBean bean) {
                bankBean = bean;
                // A blank or null bank name counts as having no card; setData runs only when there
                // is a card, so earlier details simply stay in the hidden layout.
                if (StringUtils.isBlankOrNull(bean.getBankName())){
                    mView.getBankLayout().setVisibility(View.GONE);
                    mView.getNoData().setVisibility(View.VISIBLE);
                }else {
                    mView.getBankLayout().setVisibility(View.VISIBLE);
                    mView.getNoData().setVisibility(View.GONE);
                    mView.setData(bean);
                }

            }
        }, new TypeToken<BaseBean<BankBean>>(){}.getType());
    }

    private void showPopupMenu(View view) {
        // 这里的view代表popupMenu需要依附的view
        PopupMenu popupMenu = new PopupMenu(this, view);
        // 获取布局文件
        popupMenu.getMenuInflater().inflate(R.menu.unbind_bank, popupMenu.getMenu());
        popupMenu.show();
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // 控件每一个item的点击事件
                if (item.getItemId() == R.id.unbind) {
                    dialog.show();
                }
                // Returning true marks every item click as handled, including items other than
                // unbind.
                return true;
            }
        });

        popupMenu.setOnDismissListener(new PopupMenu.OnDismissListener() {
            @Override
            public void onDismiss(PopupMenu menu) {
            }
        });
    }


    private void unbind(String payPwd){
        if (bankBean == null) {
            return;
        }
        // The card id becomes a String through +"" and is sent with the entered password; only
        // success is handled here, and it reloads the screen from whatever the server now returns.
        retrofitHelper.subscribe(this,service.unbindbank(HttpMap.unbindbank(bankBean.getUserBankId()+"",payPwd)), new SubscriberInterface<String>() {
            @Override
            public void onNext(String result) {
                getData();
            }
        }, new TypeToken<BaseBean<String>>(){}.getType());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.bind:
                Skip.bindBank(this);
                break;
        }
    }
}
