/*
 * Displays the user's QR code image, choosing one of two server requests by the session's city
 * code. When the code matches CITY_CODE, the hint is shown and a richer response supplies a date,
 * the image address and an attendance number. Otherwise the server returns only an image URL. Both
 * paths load the image through Picasso with the same default drawable as placeholder and error
 * image, and the refresh button re-runs whichever path matches.
 */
package com.dortezo.xinyu.ui.presenter.activity.me;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.core.bean.BaseBean;
import com.dortezo.xinyu.core.bean.UserCodeModel;
import com.dortezo.xinyu.core.bean.UserSession;
import com.dortezo.xinyu.core.http.HttpMap;
import com.dortezo.xinyu.core.http.SubscriberInterface;
import com.dortezo.xinyu.ui.presenter.BaseActivity;
import com.dortezo.xinyu.ui.view.activity.me.QRCodeDelegate;
import com.dalsato.mvp.util.DateUtils;

import java.lang.reflect.Type;

public class QRCodeActivity extends BaseActivity<QRCodeDelegate> implements View.OnClickListener {

    /**
     * Sent as the request parameter for both plain QR code requests; being final, it is never
     * reassigned.
     */
    private final String code = "";

    /**
     * City code compared with UserSession.getCityCode() at creation and on each refresh tap.
     */
    private final String CITY_CODE = "430100";

    @Override
    public void created(Bundle savedInstance) {
        super.created(savedInstance);
        // The hint view is made visible only on the matching branch and is never hidden again
        // here.
        if (UserSession.getCityCode().equals(CITY_CODE)) {
            mView.getCode_hint().setVisibility(View.VISIBLE);
            //长沙 获取二维码及考勤编号
            getCsCode();
        } else {
            getCode();
        }
    }

    /**
     * 长沙获取二维码及考勤编号
     */
    private void getCsCode() {
        retrofitHelper.subscribe(this, service.getCsQrcode(HttpMap.noParameter()), new SubscriberInterface<UserCodeModel>() {
            @Override
            public void onNext(UserCodeModel userCodeModel) {
                mView.getCode_date().setText("日期：" + DateUtils.formatDate(userCodeModel.getDate(), DateUtils.formatData));
                Picasso.with(mContext).load(userCodeModel.getAddress()).placeholder(R.mipmap.qrcode_default).error(R.mipmap.qrcode_default).into(mView.getCode());
                // An empty attendance number means there is no clock-in yet, so an explanatory
                // message replaces the number.
                if (TextUtils.isEmpty(userCodeModel.getNumber())) {
                    mView.getCode_desc().setText("未上班考勤，无法生成考勤编号");
                } else {
                    mView.getCode_desc().setText("考勤编号：" + userCodeModel.getNumber());
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                alert(e.getMessage());
            }
        }, new TypeToken<BaseBean<UserCodeModel>>() {
        }.getType());
    }

    private void getCode() {
        Type type1 = new TypeToken<BaseBean<String>>() {
        }.getType();
        retrofitHelper.subscribe(this, service.getQrcode(HttpMap.getQrCode(code)), new SubscriberInterface<String>() {
            @Override
            public void onNext(String depBeans) {
                // Unlike getRefreshCode, this loads the result without checking it for emptiness.
                Picasso.with(mContext).load(depBeans).placeholder(R.mipmap.qrcode_default).error(R.mipmap.qrcode_default).into(mView.getCode());
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                alert(e.getMessage());
            }
        }, type1);
    }

    private void getRefreshCode() {
        Type type1 = new TypeToken<BaseBean<String>>() {
        }.getType();
        retrofitHelper.subscribe(this, service.getRefreshQrcode(HttpMap.getQrCode(code)), new SubscriberInterface<String>() {
            @Override
            public void onNext(String depBeans) {
                // An empty refresh result is ignored, which leaves the current image in place.
                if (!TextUtils.isEmpty(depBeans)) {
                    Picasso.with(mContext).load(depBeans).placeholder(R.mipmap.qrcode_default).error(R.mipmap.qrcode_default).into(mView.getCode());
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                alert(e.getMessage());
            }
        }, type1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //刷新
            case R.id.code:
                // Tapping the image itself always uses the plain request, whatever the city code.
                getCode();
                break;
            //刷新
            case R.id.refresh_code:
                // The refresh button applies the city check again, so it matches the request
                // chosen at creation.
                if (UserSession.getCityCode().equals(CITY_CODE)) {
                    //长沙 获取二维码及考勤编号
                    getCsCode();
                } else {
                    getRefreshCode();
                }
                break;
        }
    }
}
