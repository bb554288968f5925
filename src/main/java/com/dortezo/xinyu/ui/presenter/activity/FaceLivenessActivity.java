/*
 * Loads the user's liveness-detection state from the server on every resume and turns it into
 * status texts, hint texts and one action button whose meaning is stored in currentStatus. A click
 * on the button first checks the detection quota, then checks permissions, then either opens the
 * cashier, starts face detection or finishes the screen. If a permission is missing, the flow
 * stops and picks up again in onRequestPermissionsResult, which calls startLiveness once every
 * permission is granted. The listener is registered once in created, while onResume refreshes the
 * fields so the button reflects any payment or detection done on another screen.
 */
package com.dortezo.xinyu.ui.presenter.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.config.PermissionPageManagement;
import com.dortezo.xinyu.config.Skip;
import com.dortezo.xinyu.core.bean.BaseBean;
import com.dortezo.xinyu.core.bean.FaceLivenessDetectionBean;
import com.dortezo.xinyu.core.http.HttpMap;
import com.dortezo.xinyu.core.http.SubscriberInterface;
import com.dortezo.xinyu.ui.dialog.CommonTitleMessageBtnDialog;
import com.dortezo.xinyu.ui.dialog.LimitDescHintDialog;
import com.dortezo.xinyu.ui.presenter.BaseActivity;
import com.dortezo.xinyu.ui.view.activity.FaceLivenessDelegate;

public class FaceLivenessActivity extends BaseActivity<FaceLivenessDelegate> {

    /**
     * Request code for requestPermissions; onRequestPermissionsResult ignores results carrying any
     * other code.
     */
    private static final int REQUEST_STATE = 1001;
    /**
     * Also 0, which leaves the button disabled; it is set on a failed request and when no branch
     * in putInitContent applies.
     */
    private int currentStatus;//当前的状态（1：缴费 2：认证 3：返回）
    private int payMoney;
    private int payCode;
    private int authStatus;
    private int companyPayStatus;
    private int keNoPay;
    private String businessId;
    private int checkVersion;
    /**
     * The value 1 blocks every click with detectionTimesUsedPrompt, before permissions are even
     * checked.
     */
    private int detectionTimesUsed;
    /**
     * Default text, replaced only when the server sends a non-null prompt.
     */
    private String detectionTimesUsedPrompt = "活体检测次数已使用完毕，请联系管理员";
    /**
     * The same three permissions that hasPerission checks one by one, requested together under
     * REQUEST_STATE.
     */
    String[] permissions = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };
    /**
     * Kept in a field so the permission result callback can dismiss the explanation shown during
     * the request.
     */
    private LimitDescHintDialog limitDescHintDialog;


    @Override
    public void created(Bundle savedInstance) {
        super.created(savedInstance);
        addListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Queried on each resume, so coming back from the cashier or the detection screen redraws
        // the button from fresh server data.
        requestLivenessDetail();
    }

    private void addListener() {
        mView.getSpecal_pay().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The quota check comes first, so a user with no attempts left is never asked for
                // permissions.
                if (detectionTimesUsed==1){
                    alert(detectionTimesUsedPrompt);
                    return;
                }
                if (!hasPerission()) return;
                // With keNoPay 1 only statuses 2 and 3 do anything, and a status of 0 ignores the
                // click; otherwise startLiveness handles statuses 1 to 3.
                if (keNoPay==1){
                    if (currentStatus==2){
                        toFaceLive();
                    }else if (currentStatus==3){
                        finish();
                    }
                }else {
                    startLiveness();
                }
            }
        });
    }

    /**
     * Returns true only when all three permissions are granted; otherwise it shows the explanation
     * dialog, starts the system request and returns false, so the click stops here.
     */
    private boolean hasPerission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        limitDescHintDialog = new LimitDescHintDialog(this, "鑫娱想使用您的相机及存储空间以进行后续的人脸活体检测");
        limitDescHintDialog.show();
        ActivityCompat.requestPermissions(this, permissions, REQUEST_STATE);
        return false;
    }

    private void startLiveness() {
        if (currentStatus == 1) {
            // The amount is divided by 100.0 and turned into text, so payMoney 1500 is passed as
            // "15.0".
            Skip.toCashierManager(this, payMoney / 100.0 + "", 12);
        } else if (currentStatus == 2) {
            toFaceLive();
        }else if (currentStatus==3){
            finish();
        }
    }

    private void toFaceLive() {
        // A checkVersion of 2 needs a non-empty businessId for Skip.toWangyiLive; any other value
        // goes to Skip.toFaceLivenessExp.
        if (checkVersion == 2) {
            if (TextUtils.isEmpty(businessId)) {
                alert("业务ID不能为空！");
                return;
            }
            Skip.toWangyiLive(this, businessId);
        } else {
            Skip.toFaceLivenessExp(this);
        }
    }

    private void requestLivenessDetail() {
        // Calls detectionInit with no parameters; a null bean leaves every field and view as it
        // was.
        retrofitHelper.subscribe(this, service.detectionInit(HttpMap.noParameter()), new SubscriberInterface<FaceLivenessDetectionBean>() {
            @Override
            public void onNext(FaceLivenessDetectionBean detectionBean) {
                if (detectionBean != null) {
                    putInitContent(detectionBean);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // A failed request disables the button and resets currentStatus to 0 until the
                // next resume succeeds.
                mView.getSpecal_pay().setClickable(false);
                mView.getSpecal_pay().setBackground(getResources().getDrawable(R.drawable.icon_bt_hui));
                currentStatus = 0;
                alert(e.getMessage());
            }
        }, new TypeToken<BaseBean<FaceLivenessDetectionBean>>() {
        }.getType());
    }

    /**
     * Copies the server fields, then chooses the button state: keNoPay 1 hides the pay and step
     * layouts and sets status 3 when authStatus is 2, or 2 otherwise. Any other keNoPay goes
     * through ordered branches; for example payCode 3 with authStatus 2 skips the first branch,
     * fails the second because payCode is not 1, and lands on status 3.
     */
    private void putInitContent(FaceLivenessDetectionBean detectionBean) {
        detectionTimesUsed = detectionBean.getDetectionTimesUsed();
        if (detectionBean.getDetectionTimesUsedPrompt()!=null) {
            detectionTimesUsedPrompt = detectionBean.getDetectionTimesUsedPrompt();
        }
        keNoPay = detectionBean.getKeNoPay();
        businessId = detectionBean.getBusinessId();
        checkVersion = detectionBean.getCheckVersion();
        mView.getPay_status().setText(detectionBean.getPayName());
        mView.getLive_status().setText(detectionBean.getAuthStatusName());
        payMoney = detectionBean.getPayMoney();
        authStatus = detectionBean.getAuthStatus();
        payCode = detectionBean.getPayCode();
        companyPayStatus = detectionBean.getCompanyPayStatus();
        // The same check count fills both count views.
        mView.getDect_count().setText(" " + detectionBean.getCheckNum() + "次 ");
        mView.getDect_num().setText(" " + detectionBean.getCheckNum() + "次 ");
        // The limit hint shows the company pay text only when companyPayStatus is 0.
        mView.getLimit_hint().setText(companyPayStatus == 0 ? detectionBean.getCompanyPayStatusName() : "");
        mView.getLayout_pay().setVisibility(keNoPay == 1 ? View.GONE : View.VISIBLE);
        mView.getLayout_step().setVisibility(keNoPay == 1 ? View.GONE : View.VISIBLE);
        if (keNoPay == 1) {
            mView.getSpecal_pay().setClickable(true);
            mView.getSpecal_pay().setBackground(getResources().getDrawable(R.drawable.icon_login_bt));
            mView.getSpecal_pay().setText(authStatus==2?"立即返回":"立即认证");
            currentStatus = authStatus==2?3:2;
            mView.getHint_one().setText("注意：每一轮次最多有");
            mView.getHint_two().setText("检测失败机会，超过");
            mView.getHint_three().setText("则需要开启新一轮次的认证。");
        } else {
            mView.getHint_one().setText("注意：一次缴纳费用最多");
            mView.getHint_two().setText("测试失败机会，超过");
            mView.getHint_three().setText("则需要重新缴纳费用。");
            // Order matters: a payCode of 3 allows detection before the payment branch is tried,
            // and authStatus 2 counts only when neither of the first two branches matches.
            if (payCode == 3&&authStatus!=2) {
                mView.getSpecal_pay().setClickable(true);
                mView.getSpecal_pay().setBackground(getResources().getDrawable(R.drawable.icon_login_bt));
                currentStatus = 2;
                mView.getSpecal_pay().setText("立即认证");
            } else if (payCode == 1 && companyPayStatus == 1) {
                mView.getSpecal_pay().setClickable(true);
                mView.getSpecal_pay().setBackground(getResources().getDrawable(R.drawable.icon_login_bt));
                currentStatus = 1;
                mView.getSpecal_pay().setText("立即缴费");
            }else if (authStatus==2){
                mView.getSpecal_pay().setClickable(true);
                mView.getSpecal_pay().setBackground(getResources().getDrawable(R.drawable.icon_login_bt));
                currentStatus = 3;
                mView.getSpecal_pay().setText("立即返回");
            } else {
                mView.getSpecal_pay().setClickable(false);
                mView.getSpecal_pay().setBackground(getResources().getDrawable(R.drawable.icon_bt_hui));
                currentStatus = 0;
            }
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The explanation dialog is dismissed whatever the outcome of the request.
        if (requestCode == REQUEST_STATE) {
            if (limitDescHintDialog != null) {
                limitDescHintDialog.dismiss();
            }
            // An interrupted request returns no results, so nothing is started.
            if (grantResults.length == 0) return;
            // One denied entry is enough to show the settings dialog; only when all entries are
            // granted does startLiveness run, which for statuses 2 and 3 behaves like the click
            // path.
            boolean hasDenied = false;
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    hasDenied = true;
                }
            }
            if (hasDenied) {
                showDialog().setText("提示", "您缺少必要权限，请打开设置-权限,打开所需权限？", "关闭", "确定").setToRightListener(new CommonTitleMessageBtnDialog.toRightListener() {
                    @Override
                    public void toDo() {
                        PermissionPageManagement.goToSetting(FaceLivenessActivity.this);
                    }
                }).show();
            } else {
                alert("授权成功");
                startLiveness();
            }
        }
    }
}
