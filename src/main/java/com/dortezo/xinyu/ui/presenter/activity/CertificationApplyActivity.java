/*
 * Collects an identity-verification application: name, ID number, sex, reason and three photos (ID
 * front, ID back and portrait). Each photo tap sets type and starts a capture activity that writes
 * to a fixed file. onActivityResult uploads that file, stores the returned server string in the
 * matching pic field and previews the local file. Submit checks every field in order and, when all
 * are present, posts them and moves to the result screen with "success". type is the only link
 * between a tap and its later result, so it must be set before each startActivityForResult.
 */
package com.dortezo.xinyu.ui.presenter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.gamerole.orcameralib.CameraActivity;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.config.Skip;
import com.dortezo.xinyu.core.bean.BaseBean;
import com.dortezo.xinyu.core.http.HttpMap;
import com.dortezo.xinyu.core.http.SubscriberInterface;
import com.dortezo.xinyu.ui.dialog.WheelViewDialog;
import com.dortezo.xinyu.ui.presenter.BaseActivity;
import com.dortezo.xinyu.ui.view.activity.CertificationApplyDelegate;
import com.dortezo.xinyu.util.EmojiUtil;
import com.dortezo.xinyu.util.FastClickUtils;
import com.dalsato.mvp.util.core.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CertificationApplyActivity extends BaseActivity<CertificationApplyDelegate> implements View.OnClickListener {
    private File frontFile;//身份证正面图片
    private File backFile;//身份证反面图片
    private File file;//人像照图片
    /**
     * The index in this list is the sexId sent to the server: 0 for the first entry, 1 for the
     * second.
     */
    private final List<String> listSex = new ArrayList<>();
    private WheelViewDialog sexDialog;
    /**
     * Defaults to 0, matching the first list entry, even if the dialog is never opened.
     */
    private int sexId = 0;
    /**
     * Records which capture is pending (1 front, 2 back, 3 portrait); onActivityResult reads this
     * instead of the request code.
     */
    private int type = 1;
    /**
     * Server strings returned by the uploads; each stays null until its upload succeeds, and
     * submit requires all three.
     */
    private String idCardFrontPic;
    private String idCardBackPic;
    private String facePic;
    private String reson;

    @Override
    public void created(Bundle savedInstance) {
        super.created(savedInstance);
        reson = getIntent().getStringExtra("reson");
        // Without a reason extra, a generic reason text is shown.
        mView.getReson_view().setText(TextUtils.isEmpty(reson) ? "审核不通过原因：其他原因" : "审核不通过原因：" + reson);
        file = FileUtils.getFilePath();
        frontFile = FileUtils.getFileAuthCardPath("frontCardFile");
        backFile = FileUtils.getFileAuthCardPath("backCardFile");
        initView();
        setListener();
    }

    private void initView(){
        sexDialog = new WheelViewDialog(this);
        // Order matters, because the dialog position is used both as the label index and as sexId.
        listSex.add("女");
        listSex.add("男");
        sexDialog.setData(listSex);
    }

    private void setListener(){
        sexDialog.setListener(new WheelViewDialog.DialogListener() {
            @Override
            public void todo1(int position) {
                sexId = position;
                mView.getSex_view().setText(listSex.get(position));
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled capture is ignored, leaving any earlier upload for that slot in place.
        if(resultCode == RESULT_OK){
            String path = "";
            if(type == 3){
                // Only the portrait is rotation-corrected before upload; the ID images are
                // uploaded as the camera activity wrote them.
                FileUtils.amendRotatePhoto(file.getAbsolutePath(), this, true);
                path = file.getAbsolutePath().replace("file://", "");
            }else {
                path = (type == 1 ? frontFile : backFile).getAbsolutePath().replace("file://", "");
            }
            // Captured so the reply fills the slot it was started for, even if type changes before
            // it returns.
            final int uploadType = type;
            retrofitHelper.subscribe(this, service.upLoadCheck(HttpMap.uploadCheck(path, uploadType)), new SubscriberInterface<String>() {
                @Override
                public void onNext(String s) {
                    // An empty reply changes nothing, so that slot still counts as missing at
                    // submit.
                    if(uploadType == 1 && !TextUtils.isEmpty(s)){
                        //重新赋值路径
                        idCardFrontPic = s;
                        mView.getTv_face().setVisibility(View.GONE);
                        mView.getIv_face().setVisibility(View.VISIBLE);
                        // NO_CACHE is needed because every retake reuses the same file path, so a
                        // memory-cached bitmap for that URI would show the old photo.
                        Picasso.with(CertificationApplyActivity.this)
                                .load("file://" + frontFile.getAbsolutePath())
                                .memoryPolicy(MemoryPolicy.NO_CACHE)
                                .into(mView.getIv_face());
                    }else if(uploadType == 2 && !TextUtils.isEmpty(s)){
                        idCardBackPic = s;
                        mView.getTv_side().setVisibility(View.GONE);
                        mView.getIv_side().setVisibility(View.VISIBLE);
                        Picasso.with(CertificationApplyActivity.this)
                                .load("file://" + backFile.getAbsolutePath())
                                .memoryPolicy(MemoryPolicy.NO_CACHE)
                                .into(mView.getIv_side());
                    }else if(uploadType == 3 && !TextUtils.isEmpty(s)){
                        facePic = s;
                        mView.getTv_photo().setVisibility(View.GONE);
                        mView.getIv_photo().setVisibility(View.VISIBLE);
                        Picasso.with(CertificationApplyActivity.this)
                                .load("file://" + file.getAbsolutePath())
                                .memoryPolicy(MemoryPolicy.NO_CACHE)
                                .into(mView.getIv_photo());
                    }
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    alert(e.getMessage());
                }
            }, new TypeToken<BaseBean<String>>(){}.getType());
        }
    }

    private void requestApply(){
        // The ID number is trimmed before sending, while the name and reason are sent as typed.
        retrofitHelper.subscribe(this, service.submitApply(HttpMap.putSumitApply(mView.getEt_name().getText().toString(), mView.getEt_card().getText().toString().trim(),
                 sexId, idCardFrontPic, idCardBackPic, facePic, mView.getEt_reson().getText().toString())),
                new SubscriberInterface<String>() {
                    @Override
                    public void onNext(String s) {
                        // Finishing after the navigation removes the form from the back stack.
                        Skip.toCerfitionResult(CertificationApplyActivity.this, "success", reson);
                        finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        alert(e.getMessage());
                    }
                }, new TypeToken<BaseBean<String>>(){}.getType());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.take_face:
                type = 1;
                Intent intent = new Intent(this, CameraActivity.class);
                intent.putExtra("outputFilePath", frontFile.getAbsolutePath());
                intent.putExtra("contentType", "IDCardFront");
                // The request codes differ, but onActivityResult relies on type, not on them.
                startActivityForResult(intent, 101);
                break;
            case R.id.take_side:
                type = 2;
                Intent intent2 = new Intent(this, CameraActivity.class);
                intent2.putExtra("outputFilePath", backFile.getAbsolutePath());
                intent2.putExtra("contentType", "IDCardBack");
                startActivityForResult(intent2, 102);
                break;
            case R.id.take_photo:
                type = 3;
                startActivityForResult(new Intent(this, PreCaramActivity.class), 103);
                break;
            case R.id.layout_sex:
                sexDialog.show();
                break;
            case R.id.submit_apply:
                // Checks run in this order and stop at the first failure, so a missing name is
                // reported even when photos are missing too.
                if(TextUtils.isEmpty(mView.getEt_name().getText().toString().trim())){
                    alert("请输入姓名");
                    return;
                }else if(TextUtils.isEmpty(mView.getEt_card().getText().toString().trim())){
                    alert("请输入身份证号");
                    return;
                }else if(TextUtils.isEmpty(mView.getEt_reson().getText().toString().trim())){
                    alert("请输入申请原因");
                    return;
                }else if(EmojiUtil.getEmojiUtil().isEmoji(mView.getEt_reson().getText().toString())){
                    alert("不允许输入表情");
                    return;
                }else if(TextUtils.isEmpty(idCardFrontPic)){
                    alert("请上传证件人像面");
                    return;
                }else if(TextUtils.isEmpty(idCardBackPic)){
                    alert("请上传证件国徽面");
                    return;
                }else if(TextUtils.isEmpty(facePic)){
                    alert("请上传本人正面照");
                    return;
                }
                // The request is sent only when isFastClick returns true; otherwise the tap is
                // dropped without a message.
                if(!FastClickUtils.isFastClick()){
                    return;
                }
                requestApply();
                break;
        }
    }
}
