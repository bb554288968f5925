/*
 * Shows the signed-in user's profile and routes its buttons to related screens. The profile is
 * fetched on every onResume and drawn into the view, then also written to shared preferences and
 * UserSession. The inspection status sets both an icon and the flag passed to the check-report
 * screen. For the avatar, granted permissions start the camera or gallery at once; otherwise the
 * choice is remembered, an explanation is shown and code 100 is requested, and
 * onRequestPermissionsResult resumes the choice or offers settings.
 */
package com.dortezo.xinyu.ui.presenter.activity.me;

import android.Manifest;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.config.PermissionPageManagement;
import com.dortezo.xinyu.config.Skip;
import com.dortezo.xinyu.core.bean.BaseBean;
import com.dortezo.xinyu.core.bean.LoginBean;
import com.dortezo.xinyu.core.bean.UserSession;
import com.dortezo.xinyu.core.http.HttpMap;
import com.dortezo.xinyu.core.http.SubscriberInterface;
import com.dortezo.xinyu.ui.dialog.CommonTitleMessageBtnDialog;
import com.dortezo.xinyu.ui.dialog.LimitDescHintDialog;
import com.dortezo.xinyu.ui.dialog.PhotoSelectDialog;
import com.dortezo.xinyu.ui.presenter.BaseActivity;
import com.dortezo.xinyu.ui.view.activity.me.UserInfoDelegate;
import com.dortezo.xinyu.util.CashierInputFilter;
import com.dortezo.xinyu.util.CircleTransform;
import com.dortezo.xinyu.util.SharePreUtils;

import java.lang.reflect.Type;

/**
 * 个人信息
 */
public class UserInfoActivity extends BaseActivity<UserInfoDelegate> implements View.OnClickListener {
    /**
     * Last inspection status from the server; showInspecStatus maps 1, 2 and 3 to icons and treats
     * any other value as not uploaded.
     */
    private int inspectStatus = 1;
    private PhotoSelectDialog dialog;
    /**
     * Tip text from the profile response, forwarded to the narcotics record screen; it is null
     * until the first load completes.
     */
    private String hairDetectionTip;
    private LimitDescHintDialog limitDescHintDialog;
    /**
     * Picker action pending while permissions are requested: 1 for camera, 2 for gallery. It is
     * read back in onRequestPermissionsResult.
     */
    private int selectType;
    /**
     * Mode passed to the check-report screen; it is set by showInspecStatus after each profile
     * load.
     */
    private String falg = "main";
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.QRCode:
                Skip.toQrCode(this);
                break;
            case R.id.rl_durg_status://毒品检测记录
                Skip.toNarcoticsRecord(this, hairDetectionTip);
                break;
            case R.id.rl_check://体检报告
                Skip.toCheckReport(this, falg);
                break;
            case R.id.rl_payCode://个人码牌
                Skip.toMyPayCode(this);
                break;
            case R.id.header_layout://头像
                dialog.show();
                break;
            case R.id.nickName:
                // Hands the displayed nickname to CashierInputFilter.copyContent, then echoes it
                // in the alert.
                String result = mView.getNickName().getText().toString();
                CashierInputFilter.copyContent(this, result);
                alert("已复制艺名：" + result);
                break;
            default:
                break;
        }
    }

    @Override
    public void created(Bundle savedInstance) {
        super.created(savedInstance);
        dialog = new PhotoSelectDialog(mContext, new PhotoSelectDialog.DialogListener() {
            @Override
            public void todo1() {
                if (ContextCompat.checkSelfPermission(UserInfoActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(UserInfoActivity.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(UserInfoActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                     doCamera();
                } else {
                    // The action is remembered before requesting so the result callback can start
                    // the camera once the grant arrives.
                    selectType=1;
                    // The explanation dialog stays open while the system prompt is up and is
                    // dismissed in onRequestPermissionsResult.
                    limitDescHintDialog=new LimitDescHintDialog(UserInfoActivity.this,"钛婵想使用您的相机、相册是为了向您提供拍照或访问本地图片以进行后续的上传");
                    limitDescHintDialog.show();
                    ActivityCompat.requestPermissions(UserInfoActivity.this, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
                }
            }

            @Override
            public void todo2() {
                if (ContextCompat.checkSelfPermission(UserInfoActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(UserInfoActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    doGallery();
                } else {
                    // Same flow as the camera branch, but remembers the gallery and asks only for
                    // the two storage permissions.
                    selectType=2;
                    limitDescHintDialog=new LimitDescHintDialog(UserInfoActivity.this,"钛婵想使用您的相册是为了向您提供访问本地图片以进行后续的上传");
                    limitDescHintDialog.show();
                    ActivityCompat.requestPermissions(UserInfoActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
                }
            }

            @Override
            public void cancel() {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here rather than in created refreshes the profile each time the user returns
        // from a screen opened on this page.
        getData();
    }

    private void getData() {
        Type type1 = new TypeToken<BaseBean<LoginBean>>() {
        }.getType();
        retrofitHelper.subscribe(this, service.getUserData(HttpMap.noParameter()), new SubscriberInterface<LoginBean>() {
            @Override
            public void onNext(LoginBean depBeans) {
                mView.setData(depBeans);
                inspectStatus = depBeans.getInspectStatus();
                hairDetectionTip = depBeans.getHairDetectionTip();
                // Must follow the inspectStatus assignment above, since showInspecStatus reads
                // that field.
                showInspecStatus();

                // The stored company id is overwritten only when the response carries one, so an
                // empty value keeps the previous entry.
                if (!TextUtils.isEmpty(depBeans.getUserCompanyId())) {
                    SharePreUtils.put(UserInfoActivity.this, "userCompanyId", depBeans.getUserCompanyId());
                }
                //是否开启新版本
                SharePreUtils.put(UserInfoActivity.this, "openNewVersion", depBeans.getOpenNewVersion());
                //企业管理
                SharePreUtils.put(UserInfoActivity.this, "isEnterpriseManage", depBeans.getIsEnterpriseManage());
                //保存信息
                UserSession.login(depBeans);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                alert(e.getMessage());
            }
        }, type1);
    }

    private void showInspecStatus() {
        // Statuses 2 and 3 both set the flag to "pass" and differ only in icon. For an unknown
        // value such as 0, the icon shows not uploaded and the flag keeps whatever the previous
        // load set.
        if (inspectStatus == 1) {
            falg = "main";
            mView.getInspec_status().setImageResource(R.drawable.checking_status);
        } else if (inspectStatus == 2) {
            falg = "pass";
            mView.getInspec_status().setImageResource(R.drawable.check_pass);
        } else if (inspectStatus == 3) {
            falg = "pass";
            mView.getInspec_status().setImageResource(R.drawable.check_fail);
        } else mView.getInspec_status().setImageResource(R.drawable.check_unload);
    }

    //选取图片后上传
    @Override
    public void onReturnImageUri(String imageUri) {
        super.onReturnImageUri(imageUri);
        if (!"".equals(imageUri)) {
            String path = imageUri.replace("file://", "");
            retrofitHelper.showSubscribe(this, service.upLoad2(HttpMap.uploadFile2(path)), new SubscriberInterface<String>() {
                @Override
                public void onNext(String s) {
                    //更换头像
                    Picasso.with(mContext).load(Uri.parse(s)).transform(new CircleTransform()).into(mView.getHeader());
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    alert(e.getMessage());
                }
            }, new TypeToken<BaseBean<String>>() {
            }.getType());

        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the request code used by both picker branches is handled here.
        if (100 == requestCode) {
            boolean isSuccess = false;
            // An empty result array leaves the flag false, and the pending action does not run.
            for (int i = 0; i < grantResults.length; i++) {
                // The flag becomes true as soon as any entry is denied, e.g. {granted, denied,
                // granted}; the settings prompt is then shown instead of the picker.
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) isSuccess = true;
            }
            if (isSuccess) {
                gotoSetting();
            }else if (grantResults.length > 0) {
                if (selectType==1) {
                    doCamera();
                }else if(selectType==2){
                    doGallery();
                }
            }
            // The explanation dialog is dismissed whether the outcome was a grant or a denial.
            if (limitDescHintDialog!=null) {
                limitDescHintDialog.dismiss();
            }
        }
    }
    /**
     * Shown after a refusal; confirming opens the permission settings through
     * PermissionPageManagement so the user can grant access there.
     */
    private void gotoSetting() {
        new CommonTitleMessageBtnDialog(this).setText("温馨提示", "您缺少必要权限，请打开设置-权限,打开所需权限").setToRightListener(
                new CommonTitleMessageBtnDialog.toRightListener() {
                    @Override
                    public void toDo() {
                        PermissionPageManagement.goToSetting(UserInfoActivity.this);
                    }
                }).show();
    }
}
