/*
 * Builds the personal QR code screen. findView caches the code image and its three text lines.
 * created ties the title bar to the QRCodeActivity presenter and fills the name and avatar from
 * UserSession. The getters let the presenter put the code image and its date, description and hint
 * in place. Taps on the code and on the refresh control are handed to the presenter.
 */
package com.dortezo.xinyu.ui.view.activity.me;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.core.bean.UserSession;
import com.dortezo.xinyu.ui.presenter.activity.me.QRCodeActivity;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;
import com.dortezo.xinyu.ui.weight.TitleView;
import com.dortezo.xinyu.util.CircleTransform;
import com.dalsato.mvp.helper.EventHelper;

public class QRCodeDelegate  extends BaseAppDelegate {


    private ImageView code;
    private TitleView title_view;
    private TextView code_date,code_desc,code_hint;
    @Override
    public void findView() {
        code = (ImageView) findViewById(R.id.code);
        title_view = (TitleView) findViewById(R.id.title_view);
        code_date = (TextView) findViewById(R.id.code_date);
        code_desc = (TextView) findViewById(R.id.code_desc);
        code_hint = (TextView) findViewById(R.id.code_hint);
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        // The refresh control has no field; it is looked up only to register its click.
        EventHelper.click(mPresenter, code,findViewById(R.id.refresh_code));

    }

    @Override
    public void created() {
        super.created();

        // The cast requires the hosting presenter to be a QRCodeActivity, otherwise
        // ClassCastException is thrown on creation.
        title_view.bindActivity((QRCodeActivity)mPresenter);
        // Name and avatar come from the stored session rather than the presenter; an empty value
        // leaves the layout's default in place.
        if (!TextUtils.isEmpty(UserSession.getNickName())) {
            setText(R.id.name, UserSession.getNickName());
        }
        if (!TextUtils.isEmpty(UserSession.getAvatar())) {
            Picasso.with(mContext).load(UserSession.getAvatar())
                    .transform(new CircleTransform())
                    .into((ImageView) findViewById(R.id.header));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_qr_code;
    }

    public ImageView getCode() {
        return code;
    }

    public TextView getCode_date() {
        return code_date;
    }

    public TextView getCode_desc() {
        return code_desc;
    }

    public TextView getCode_hint() {
        return code_hint;
    }
}
