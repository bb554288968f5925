/*
 * SOS contacts screen view: it finds the title bar, an info text, the contact list and an
 * add-contact text, then binds the title bar to the SosContactsActivity presenter. It also fills
 * the info text with a fixed notice that has one colored stretch. The list and add-contact view
 * are handed out by getters, and no adapter or layout manager is set on the list here.
 */
package com.dortezo.xinyu.ui.view.activity.me.watch;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.dortezo.xinyu.R;
import com.dortezo.xinyu.ui.presenter.activity.me.watch.SosContactsActivity;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;
import com.dortezo.xinyu.ui.weight.TitleView;

public class SosContactsDelegate extends BaseAppDelegate {
    private TitleView title_view;
    private TextView tv_info;
    private RecyclerView recy_contact;
    private TextView add_contact_view;
    @Override
    public void findView() {
        title_view=(TitleView) findViewById(R.id.title_view);
        tv_info=(TextView) findViewById(R.id.tv_info);
        recy_contact=(RecyclerView) findViewById(R.id.recy_contact);
        add_contact_view=(TextView) findViewById(R.id.add_contact_view);
        title_view.bindActivity((SosContactsActivity) mPresenter);
        setDiffentColor();
    }

    private void setDiffentColor() {
        SpannableString string =new SpannableString("设置后仅在您使用手环触发SOS呼救的情况下会主动发 短信通知紧急联系人.");
        // Span runs from index 8 up to but not including 17, covering the nine characters
        // 手环触发SOS呼救 in color #F33B3B. Changing the text means recounting these offsets, since an
        // end past the string length makes setSpan throw IndexOutOfBoundsException.
        string.setSpan(new ForegroundColorSpan(Color.parseColor("#F33B3B")),8,17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_info.setText(string);
    }

    public TextView getAdd_contact_view() {
        return add_contact_view;
    }

    public RecyclerView getRecy_contact() {
        return recy_contact;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_sos_contacts;
    }
}
