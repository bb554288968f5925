/*
 * Screen for creating a room reservation. The user picks a time period from a wheel dialog that a
 * server request fills, a room and an optional owner from other screens via activity results, and
 * up to nine photos that are uploaded one at a time. mPicData holds the uploaded URLs plus at most
 * one "" placeholder, kept last, which the three-column grid draws as the add tile. Tapping that
 * tile first checks camera and storage permissions, then opens the camera/gallery dialog, whose
 * result arrives in onReturnImageUri. Submit validates the fields, strips the placeholder and
 * sends everything in one request, closing the screen on success.
 */
package com.dortezo.xinyu.ui.presenter.activity.box;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.config.PermissionPageManagement;
import com.dortezo.xinyu.config.Skip;
import com.dortezo.xinyu.core.bean.BaseBean;
import com.dortezo.xinyu.core.bean.FileBean;
import com.dortezo.xinyu.core.bean.PeriodsBean;
import com.dortezo.xinyu.core.bean.UserSession;
import com.dortezo.xinyu.core.http.HttpMap;
import com.dortezo.xinyu.core.http.SubscriberInterface;
import com.dortezo.xinyu.ui.adapter.base.RecyclerAdapter;
import com.dortezo.xinyu.ui.adapter.base.RecyclerViewHolder;
import com.dortezo.xinyu.ui.dialog.CommonTitleMessageBtnDialog;
import com.dortezo.xinyu.ui.dialog.LimitDescHintDialog;
import com.dortezo.xinyu.ui.dialog.PhotoSelectDialog;
import com.dortezo.xinyu.ui.dialog.WheelViewDialog;
import com.dortezo.xinyu.ui.presenter.BaseActivity;
import com.dortezo.xinyu.ui.view.activity.box.AddBoxOrderDelegate;
import com.dortezo.xinyu.util.DisPlayUtils;
import com.dortezo.xinyu.util.EmojiUtil;
import com.dortezo.xinyu.util.FastClickUtils;
import com.dortezo.xinyu.util.ListToStringUtil;
import com.dalsato.mvp.util.core.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class AddBoxOrderActivity extends BaseActivity<AddBoxOrderDelegate> implements View.OnClickListener {

    private RecyclerAdapter<String, RecyclerView.ViewHolder> mAdapter;
    /**
     * Photo URLs in display order, followed by the "" add-tile placeholder whenever there are
     * fewer than MAX_PIC_COUNT entries. check() and the click handlers rely on that layout.
     */
    private final List<String> mPicData = new ArrayList<>();
    private static final int REQUEST_CAMERA_STATE = 100; //摄像头请求码
    /**
     * Caps photos at nine. With 8 URLs plus the placeholder, one more upload gives 9 URLs and no
     * placeholder is re-added.
     */
    private static final int MAX_PIC_COUNT = 9;
    private PhotoSelectDialog mDialog;
    private RelativeLayout.LayoutParams mParam;
    private WheelViewDialog dialog;
    /**
     * Wheel labels, index-aligned with periodsBeanList so a wheel position maps back to its
     * period.
     */
    private final List<String> stringList = new ArrayList<>();
    /**
     * Set only by a wheel selection. It gates both the room picker and submission.
     */
    private String periodId;
    private List<PeriodsBean> periodsBeanList;
    /**
     * Filled from the room picker's result (request 11, result 112).
     */
    private String roomId;
    /**
     * Filled from the owner picker's result (request 110, result 123). It is sent as is, even if
     * never chosen.
     */
    private String belongUserId;
    private LimitDescHintDialog limitDescHintDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Seeds the placeholder so the grid starts with a single add tile.
        mPicData.add("");
        setPicAdapter();
        mDialog = new PhotoSelectDialog(mContext, new PhotoSelectDialog.DialogListener() {
            @Override
            public void todo1() {
                doCamera();
            }

            @Override
            public void todo2() {
                doGallery();
            }

            @Override
            public void cancel() {

            }
        });
        // Three tiles per row share the screen width minus 78dp. If 78dp is 234px on a 1080px
        // screen, each tile is (1080-234)/3 = 282px square.
        int width = (DisPlayUtils.getWidthPx() - DisPlayUtils.dip2px(78.f)) / 3;
        mParam = new RelativeLayout.LayoutParams(width, width);
        int a = DisPlayUtils.dip2px(15.f);
        mParam.setMargins(a, 0, 0, a);
    }
    private List<String> mPermissionList = new ArrayList<>();

    private final String[] permissions = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };
    /**
     * Returns true only when all three permissions are already granted. Otherwise it shows the
     * explanation dialog, requests the whole array (not just the missing ones) and returns false,
     * so the caller stops and onRequestPermissionsResult continues the flow.
     */
    private boolean requestPermiss() {
        mPermissionList.clear();
        for (int i = 0; i < permissions.length; i++) {
            if (ContextCompat.checkSelfPermission(this, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(permissions[i]);
            }
        }
        if (mPermissionList.size() > 0) {
            limitDescHintDialog = new LimitDescHintDialog(this, "悦享想使用您的相机、相册是为了向您提供拍照或访问本地图片以进行后续的上传");
            limitDescHintDialog.show();
            ActivityCompat.requestPermissions(this, permissions, REQUEST_CAMERA_STATE);
            return false;
        } else {
            // 权限已有
            return true;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.belonger:
                // Request code 110 is matched in onActivityResult together with result code 123.
                Skip.toBelonger(this, 110, 0);
                break;
            case R.id.next:
                if (check()) submit();
                break;
            case R.id.selectBox:
                // The room picker receives periodId, so a period must be chosen first. Its result
                // comes back under request code 11.
                if (StringUtils.isBlank(periodId)) {
                    alert("请先选择使用时间");
                    return;
                }
                Skip.toSelectBox(this, periodId, 11);
                break;
            case R.id.timeLayout:
                // stringList stays empty until getData succeeds with at least one period.
                if (stringList == null || stringList.size() == 0) {
                    alert("请配置时间内容");
                } else {
                    dialog.show();
                }
                break;
        }
    }

    /**
     * Checks stop at the first failure and show its message. A size below 2 means only the
     * placeholder is present, so no photo has been uploaded yet. The note is optional; the emoji
     * check runs only when it is non-empty.
     */
    private boolean check() {
        if (StringUtils.isBlank(periodId)) {
            alert("请选择使用时间");
            return false;
        }
        if (StringUtils.isBlank(roomId)) {
            alert("请选择包厢");
            return false;
        }
        if (mPicData == null || mPicData.size() < 2) {
            alert("请上传照片");
            return false;
        }
        if(!TextUtils.isEmpty(mView.getNote())) {
            if (EmojiUtil.getEmojiUtil().isEmoji(mView.getNote())) {
                alert("不允许输入表情");
                return false;
            }
        }
        return true;
    }

    @Override
    public void created(Bundle savedInstance) {
        super.created(savedInstance);
        // The dialog must exist before getData runs, because its success callback calls
        // dialog.setData and setListener.
        dialog = new WheelViewDialog(this);
        getData();
    }

    private void submit() {
        // Returns early whenever FastClickUtils.isFastClick() is false, which limits repeated
        // submits.
        if (!FastClickUtils.isFastClick()) return;
        List<String> list = new ArrayList<>();
        // A copy is used so that removing the placeholder does not change the grid's own list.
        // remove("") drops the first match only, and at nine photos there is nothing to drop.
        list.addAll(mPicData);
        if (list.size() != 0) list.remove("");
        retrofitHelper.showSubscribe(this, service.newAddRoomReserve(
                HttpMap.addRoomReserves(
                        UserSession.getCompanyId(),
                        mView.getName(),
                        mView.getPhone(),
                        periodId,
                        roomId,
                        mView.getNum(),
                        mView.getNote(),
                        ListToStringUtil.ListToString(list),
                        "",
                        belongUserId
                )
        ), new SubscriberInterface<String>() {
            @Override
            public void onNext(String result) {
                // The button is disabled on the UI thread before the screen closes, so a late tap
                // cannot resubmit.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mView.getBtn_next().setClickable(false);
                        mView.getBtn_next().setFocusable(false);
                    }
                });
                alert("提交成功");
                finish();
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                alert(throwable.getMessage());
            }
        }, new TypeToken<BaseBean<String>>() {
        }.getType());
    }


    private void getData() {
        // Fetches the company's periods; the success callback rebuilds the labels and rebinds the
        // wheel listener.
        retrofitHelper.subscribe(this, service.listCompanyPeriods(
                HttpMap.roomPeriods(UserSession.getCompanyId(), "")), new SubscriberInterface<List<PeriodsBean>>() {
            @Override
            public void onNext(List<PeriodsBean> list) {
                stringList.clear();
                periodsBeanList = list;
                for (int i = 0; i < list.size(); i++) {
                    // A period named "Lunch" running from 11:00 to 14:00 becomes "Lunch
                    // 11:00~14:00".
                    stringList.add(i, list.get(i).getName() + "  " + list.get(i).getStartTime() + "~" + list.get(i).getEndTime());
                }
                dialog.setData(stringList);
                dialog.setListener(new WheelViewDialog.DialogListener() {
                    @Override
                    public void todo1(int position) {
                        // The wheel position indexes periodsBeanList directly, which works because
                        // both lists are built in the same order. Appending "" turns the id into a
                        // String.
                        periodId = periodsBeanList.get(position).getId() + "";
                        mView.getTime().setText(stringList.get(position));
                    }
                });
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                alert(throwable.getMessage());
            }
        }, new TypeToken<BaseBean<List<PeriodsBean>>>() {
        }.getType());

    }

    private void setPicAdapter() {
        (mAdapter = new RecyclerAdapter<String, RecyclerView.ViewHolder>(R.layout.item_pic, mPicData) {
            @Override
            protected void onBindData(RecyclerViewHolder viewHolder, final int position, String item) {
                RelativeLayout mlayout = (RelativeLayout) viewHolder.findViewById(R.id.pic_layout);
                mlayout.setLayoutParams(mParam);
                ImageView mImg = (ImageView) viewHolder.findViewById(R.id.pic_img);
                ImageView cImg = (ImageView) viewHolder.findViewById(R.id.img_close);
                // The placeholder shows the add icon with no close button, so it cannot be removed
                // through the close handler.
                if ("".equals(item)) {
                    cImg.setVisibility(View.GONE);
                    mImg.setImageResource(R.mipmap.add_file);
                } else {
                    cImg.setVisibility(View.VISIBLE);
                    Picasso.with(AddBoxOrderActivity.this)
                            .load(item)
                            .into(mImg);
                }
                cImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is the one captured when the tile was bound. The size guard
                        // keeps at least one entry in the list.
                        if (mPicData.size() > 1) {
                            // When the list is full (nine URLs, no placeholder), the placeholder
                            // is appended before removing so the add tile returns. For example,
                            // closing index 3 gives 8 URLs plus "".
                            if (!(mPicData.contains("")) && mPicData.size() == MAX_PIC_COUNT) {
                                mPicData.add("");
                            }
                            mPicData.remove(position);
                            mAdapter.upDate(mPicData);
                        }
                    }
                });
            }
        }).setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Permissions are checked on any tile tap, before testing whether the tapped tile
                // is the add tile.
                if (!requestPermiss()) {
                    return;
                }
                // Only the last tile, when it is the placeholder, opens the photo dialog.
                if (!mPicData.contains("") || position != mPicData.size() - 1)
                    return;
                mDialog.show();
            }
        });
        mView.mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        mView.mRecyclerView.setNestedScrollingEnabled(false);
        mView.mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onReturnImageUri(String uri) {
        super.onReturnImageUri(uri);
        if (!"".equals(uri)) {
            uri = uri.replace("file://", "");
            retrofitHelper.subscribe(this, service.upLoadPic(HttpMap.uploadFile(uri)), new SubscriberInterface<FileBean>() {
                @Override
                public void onNext(FileBean s) {
                    // The URL replaces the placeholder at the end, and a placeholder is re-added
                    // only while there are fewer than nine entries. For example, 3 URLs plus ""
                    // becomes 4 URLs plus "".
                    mPicData.remove("");
                    mPicData.add(s.getUrl());
                    if (mPicData.size() < MAX_PIC_COUNT) mPicData.add("");
                    mAdapter.upDate(mPicData);
                }

                @Override
                public void onError(Throwable throwable) {
                    super.onError(throwable);
                    alert(throwable.getMessage());
                }
            }, new TypeToken<BaseBean<FileBean>>() {
            }.getType());

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, final int[] grantResults) {
        if (REQUEST_CAMERA_STATE == requestCode) {
            // The explanation dialog shown by requestPermiss is closed once the system answers.
            if (limitDescHintDialog!=null){
                limitDescHintDialog.dismiss();
            }
            boolean hasPermissionDismiss = false;
            for (int i = 0; i < grantResults.length; i++) {
                // Any single denial sends the user to the settings prompt.
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    hasPermissionDismiss = true;
                }
            }
            if (hasPermissionDismiss) {
                gotoSetting();
            } else {
                // After a full grant the photo dialog opens directly, without checking which tile
                // was tapped, as long as an add slot still exists.
                if (mPicData.contains("")) {
                    mDialog.show();
                }
            }
        }
    }

    /**
     * The dialog's right button opens the app's permission settings through
     * PermissionPageManagement.
     */
    private void gotoSetting() {
        new CommonTitleMessageBtnDialog(this).setText("温馨提示", "您缺少相机及存储权限，请打开设置-权限,打开所需权限")
                .setToRightListener(new CommonTitleMessageBtnDialog.toRightListener() {
                    @Override
                    public void toDo() {
                        PermissionPageManagement.goToSetting(AddBoxOrderActivity.this);
                    }
                }).show();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each request/result code pair matches one picker: 11/112 returns room_id and room_name,
        // and 110/123 returns addName and addUserId.
        if (requestCode == 11 && resultCode == 112) {
            roomId = data.getStringExtra("room_id");
            mView.getRoomName().setText(data.getStringExtra("room_name"));
        }else if(requestCode == 110 && resultCode == 123){
            mView.getBelongName().setText(data.getStringExtra("addName"));
            belongUserId = data.getStringExtra("addUserId");
        }
    }
}
