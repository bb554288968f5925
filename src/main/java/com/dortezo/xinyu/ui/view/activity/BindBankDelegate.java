/*
 * Screen for binding a bank card. findView looks up the card number, phone and code inputs, binds
 * the title bar, and fills in the user name and a masked certificate number from UserSession.
 * bindEvent sends clicks on the get-code and next views to the presenter, which reads the inputs
 * through the getters.
 */
package com.dortezo.xinyu.ui.view.activity;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.dortezo.xinyu.R;
import com.dortezo.xinyu.core.bean.UserSession;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;
import com.dortezo.xinyu.ui.weight.TitleView;
import com.dortezo.xinyu.util.UiUtils;
import com.dalsato.mvp.helper.EventHelper;

public class BindBankDelegate extends BaseAppDelegate {

    private TitleView title_view;
    private TextView getCode;
    private EditText bankCode;
    private EditText tel;
    private EditText vCode;

    @Override
    public void findView() {
        getCode = (TextView) findViewById(R.id.getCode);
        bankCode = (EditText) findViewById(R.id.bankCode);
        tel = (EditText) findViewById(R.id.tel);
        vCode = (EditText) findViewById(R.id.vCode);
        title_view = (TitleView) findViewById(R.id.title_view);
        title_view.bindActivity((Activity)mPresenter);
        // Name and certificate number are read once, when the views are found, so later changes to
        // UserSession do not show on this screen.
        setText(R.id.name, UserSession.getUserName());
        // An 18-character number shows its first 4 and last 4 characters with ten stars between;
        // a shorter one keeps its first 4 and last 4 and stars the rest.
        setText(R.id.idCode, UserSession.getCertNum().length()<18?UiUtils.mask(UserSession.getCertNum(),4,4):UserSession.getCertNum().substring(0, 4)+"**********"+UserSession.getCertNum().substring(14, 18));
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        // Both views are looked up again by id rather than taken from fields. R.id.next has no
        // field or getter, so this click registration is the only place this class handles it.
        EventHelper.click(mPresenter,findViewById(R.id.getCode),findViewById(R.id.next));
    }

    public TextView getGetCode() {
        return getCode;
    }

    public EditText getBankCode() {
        return bankCode;
    }

    public EditText getTel() {
        return tel;
    }

    public EditText getvCode() {
        return vCode;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_bind_bank;
    }
}
