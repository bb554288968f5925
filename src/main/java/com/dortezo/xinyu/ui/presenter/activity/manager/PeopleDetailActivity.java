/*
 * Shows one company member's details and lets the viewer edit them: nickname, attendance rule,
 * level, user group, ticket rules, avatar, account status, safety-report flag and leaving the
 * company. On creation it reads userCompanyId from the intent and starts four independent
 * requests. The member detail fills the delegate view and menuList, which gates the editing
 * actions. The attendance-rule, level and ticket-rule lists feed the picker dialogs. Each dialog
 * listener wired in addListener calls one request method keyed by userCompanyId, and a successful
 * write either patches a single text view or calls requestDetail again so the screen reloads from
 * the server.
 */
package com.dortezo.xinyu.ui.presenter.activity.manager;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.config.Skip;
import com.dortezo.xinyu.core.bean.BaseBean;
import com.dortezo.xinyu.core.bean.LevelNameBean;
import com.dortezo.xinyu.core.bean.PeopleDetailBean;
import com.dortezo.xinyu.core.bean.SignRuleBean;
import com.dortezo.xinyu.core.bean.TicketRuleBean;
import com.dortezo.xinyu.core.bean.UserGroupBean;
import com.dortezo.xinyu.core.bean.UserSession;
import com.dortezo.xinyu.core.http.HttpMap;
import com.dortezo.xinyu.core.http.SubscriberInterface;
import com.dortezo.xinyu.ui.adapter.DetailImgAdapter;
import com.dortezo.xinyu.ui.dialog.CommonTitleMessageBtnDialog;
import com.dortezo.xinyu.ui.dialog.PhotoSelectDialog;
import com.dortezo.xinyu.ui.dialog.WheelViewDialog;
import com.dortezo.xinyu.ui.presenter.BaseActivity;
import com.dortezo.xinyu.ui.view.activity.manager.PeopleDetailDelegate;
import com.dortezo.xinyu.util.CashierInputFilter;
import com.dortezo.xinyu.util.CircleTransform;
import com.dortezo.xinyu.util.Utils;
import com.dortezo.xinyu.view.HeadViewDialog;
import com.dortezo.xinyu.view.ProhibitDialog;
import com.dortezo.xinyu.view.QuitCompanyDialog;
import com.dortezo.xinyu.view.RefuseDialog;
import com.dortezo.xinyu.view.StopCardDialog;
import com.dortezo.xinyu.view.TicketRuleDialog;
import com.dortezo.xinyu.view.UpdateNameDialog;
import com.dalsato.mvp.util.core.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 人员详情
 */
public class PeopleDetailActivity extends BaseActivity<PeopleDetailDelegate> implements View.OnClickListener {

    /**
     * userCompanyId keys every request and defaults to 0 when the intent lacks it; joinDay is
     * handed straight to showDayStatus; isPopup comes from the detail and, together with
     * isSafePersion, decides whether enabling a member offers the safety-report prompt.
     */
    private int userCompanyId, joinDay, isPopup;
    private UpdateNameDialog nameDialog;
    /**
     * dialog picks the attendance rule from typeList, levelDialog the level from levelList and
     * groupDialog the group from groupList; each picker returns a position that indexes the bean
     * list built in the same order.
     */
    private WheelViewDialog dialog, levelDialog, groupDialog;
    private ProhibitDialog prohibitDialog;
    private TicketRuleDialog ruleDialog;
    private StopCardDialog stopCardDialog;
    private QuitCompanyDialog quitCompanyDialog;
    private PhotoSelectDialog photoDialog;
    /**
     * typeList, levelList and groupList hold display strings whose indexes match ruleBeans,
     * levelBeans and userGroupBeanList, so a picker position can be looked up directly in the
     * matching bean list.
     */
    private final List<String> typeList = new ArrayList<>();
    private final List<String> levelList = new ArrayList<>();
    private final List<String> groupList = new ArrayList<>();
    private List<LevelNameBean> levelBeans;
    /**
     * headUrl is the avatar opened by the head_view click; peopleId is the member id used by the
     * avatar upload and is set only once a detail response arrives; disable holds the status code
     * string from the detail, or the code the stop-card and refuse listeners store just before
     * their request.
     */
    private String headUrl, peopleId, nickName, disable, userId, safeFileUrl, writeVideoUrl;
    /**
     * isSafe is 0 or 1 and is flipped locally before the safety-report request; when
     * isBlocBlacklist is 1, enabling first fetches the risk list; blackSize is the size of the
     * last risk list shown.
     */
    private int isSafe, isBlocBlacklist, blackSize;
    /**
     * menuList holds the feature keys returned with the detail, such as staff_edit or user_quit;
     * while it is null, each menu-gated click in onClick returns without doing anything.
     */
    private List<String> menuList;
    private DetailImgAdapter detailImgAdapter;
    private RefuseDialog refuseDialog;
    private List<SignRuleBean> ruleBeans;
    private List<UserGroupBean> userGroupBeanList;
    /**
     * ticketList is the member's current ticket bindings and ticketRuleBeanList is every available
     * ticket rule; they arrive from separate requests, so whichever response comes second hands
     * both to ruleDialog.
     */
    private List<PeopleDetailBean.TicketListBean> ticketList;
    private List<TicketRuleBean> ticketRuleBeanList;
    /**
     * Set to true only when menuList contains safe_code; it gates the safety-report prompt shown
     * after a successful enable.
     */
    private boolean isSafePersion;

    @Override
    public void created(Bundle savedInstance) {
        super.created(savedInstance);
        Utils.transparencyBar(this);
        // Extras are read before initView and addListener so dialogs and listeners exist before
        // any response can arrive; the four requests below run concurrently and may complete in
        // any order.
        userCompanyId = getIntent().getIntExtra("userCompanyId", 0);
        joinDay = getIntent().getIntExtra("joinDay", 0);
        initView();
        addListener();
        requestDetail();
        requestSignRule();
        requestLevelData();
        requestTicketRules();
    }

    /**
     * Creates every dialog up front so that addListener can attach callbacks to them; the photo
     * dialog checks runtime permissions, and when one is missing it requests them with code 100
     * instead of opening the camera or gallery.
     */
    private void initView() {
        nameDialog = new UpdateNameDialog(this);
        dialog = new WheelViewDialog(this);
        levelDialog = new WheelViewDialog(this);
        groupDialog = new WheelViewDialog(this);
        prohibitDialog = new ProhibitDialog(this);
        ruleDialog = new TicketRuleDialog(this);
        stopCardDialog = new StopCardDialog(this);
        refuseDialog = new RefuseDialog(this);
        quitCompanyDialog = new QuitCompanyDialog(this);
        photoDialog = new PhotoSelectDialog(this, new PhotoSelectDialog.DialogListener() {
            @Override
            public void todo1() {
                // The camera path needs CAMERA plus both storage permissions, all already granted,
                // before doCamera is called.
                if (ContextCompat.checkSelfPermission(PeopleDetailActivity.this, Manifest.permission.CAMERA)
                        == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(PeopleDetailActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(PeopleDetailActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED) {
                    doCamera();
                } else {
                    ActivityCompat.requestPermissions(PeopleDetailActivity.this,
                            new String[]{Manifest.permission.CAMERA,
                                    Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE,},
                            100);
                }
            }

            @Override
            public void todo2() {
                // The gallery path needs only the two storage permissions.
                if (ContextCompat.checkSelfPermission(PeopleDetailActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(PeopleDetailActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED) {
                    doGallery();
                } else {
                    ActivityCompat.requestPermissions(PeopleDetailActivity.this,
                            new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE,},
                            100);
                }
            }

            @Override
            public void cancel() {
            }
        });

        // This adapter shows the safety-file images that picImageRemto splits out of safeFileUrl.
        detailImgAdapter = new DetailImgAdapter(R.layout.detail_img_apply);
        mView.getRecy_safe_img().setAdapter(detailImgAdapter);
    }

    @Override
    public void onReturnImageUri(String uri) {
        super.onReturnImageUri(uri);
        // An empty uri is ignored; any other value is uploaded as this member's new avatar.
        if (!TextUtils.isEmpty(uri)) {
            uploadPicture(uri);
        }
    }

    /**
     * Connects each dialog's confirm callback to its request method; pickers pass a position that
     * is looked up in the bean list whose order matches the strings given to that picker.
     */
    private void addListener() {
        nameDialog.setOnUpdateListener(new UpdateNameDialog.OnUpdateListener() {
            @Override
            public void onConfirm(String name) {
                requestNickName(name);
            }
        });

        dialog.setListener(new WheelViewDialog.DialogListener() {
            @Override
            public void todo1(int position) {
                // The position maps into ruleBeans because setRuleData built typeList by iterating
                // ruleBeans in order; the shown text at that position is written to the rule view
                // on success.
                String attendanceId = ruleBeans.get(position).getId() + "";
                requestBindRules(attendanceId, typeList.get(position));
            }
        });

        levelDialog.setListener(new WheelViewDialog.DialogListener() {
            @Override
            public void todo1(int position) {
                // Position 0 is the 无 entry with id 0 that setLevelData inserts, so choosing it
                // sends level id 0.
                String id = levelBeans.get(position).getId() + "";
                requestBindLevels(id, levelBeans.get(position).getName());
            }
        });

        groupDialog.setListener(new WheelViewDialog.DialogListener() {
            @Override
            public void todo1(int position) {
                // Position 0 is the 无 entry with id 0 that requestGroupData prepends, so choosing
                // it sends group id 0.
                String id = userGroupBeanList.get(position).getId() + "";
                requestBindGroup(id, userGroupBeanList.get(position).getName());
            }
        });

        ruleDialog.setOnTicketRulesListener(new TicketRuleDialog.OnTicketRulesListener() {
            @Override
            public void onRulesClick(String name, String ticketId) {
                // The chosen rule name is shown at once, before the bind request answers, and
                // stays shown even if that request fails.
                mView.getmRuleName().setText(name);
                requestBindTicketRule(ticketId);
            }
        });

        prohibitDialog.setOnProhibitResonListener(new ProhibitDialog.OnProhibitResonListener() {
            @Override
            public void onConfirm(String name) {
                // Sends code 1 without touching the disable field, so requestUserStatus branches
                // on whatever code the field already holds.
                requestUserStatus("1", name);
            }
        });

        stopCardDialog.setOnUpdateListener(new StopCardDialog.OnUpdateListener() {
            @Override
            public void onConfirm(String name) {
                // The field is set before the request because requestUserStatus reads this field,
                // not its parameter, to choose between reloading and closing.
                disable = "3";
                requestUserStatus(disable, name);
            }
        });

        refuseDialog.setOnRefuseEventListener(new RefuseDialog.OnRefuseEventListener() {
            @Override
            public void onRefuseClick(String name) {
                // With the field at 4, a successful request returns RESULT_OK and closes this
                // screen.
                disable = "4";
                requestUserStatus(disable, name);
            }
        });

        quitCompanyDialog.setOnQuitEventListener(new QuitCompanyDialog.OnQuitEventListener() {
            @Override
            public void onQuitClick(String name) {
                requestQuit(name);
            }
        });

        detailImgAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping a safety-file thumbnail opens that image URL in a HeadViewDialog.
                List<String> imgList = adapter.getData();
                if (imgList.size() != 0 && imgList != null) {
                    HeadViewDialog headViewDialog = new HeadViewDialog(PeopleDetailActivity.this, imgList.get(position));
                    headViewDialog.show();
                }
            }
        });
    }

    /**
     * Uploads the image together with peopleId, which requestDetail sets; the response is the new
     * avatar URL, which replaces headUrl and is loaded into the head view through CircleTransform
     * with the default head icon as placeholder.
     */
    private void uploadPicture(String img) {
        retrofitHelper.subscribe(this, service.companyUploadHead(HttpMap.uploadFileHead(img, peopleId)),
                new SubscriberInterface<String>() {
                    @Override
                    public void onNext(String s) {
                        if (!TextUtils.isEmpty(s)) {
                            headUrl = s;
                            Picasso.with(PeopleDetailActivity.this).load(Uri.parse(s)).transform(new CircleTransform())
                                    .placeholder(R.drawable.icon_head).into(mView.getmHeadView());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        alert(e.getMessage());
                    }
                }, new TypeToken<BaseBean<String>>() {
                }.getType());
    }

    //人员详情
    private void requestDetail() {
        retrofitHelper.subscribe(this, true, service.peopleDetailList(HttpMap.peopleDetailData(userCompanyId + "")),
                new SubscriberInterface<PeopleDetailBean>() {
                    @Override
                    public void onNext(PeopleDetailBean bean) {
                        // All cached state is taken from the response first. The menu-gated views
                        // are then toggled: upload-head for work_avatar_upload, stop-card for
                        // pause_card but only while the status code is 0, the safety entry for
                        // safe_code, and quit for user_quit. When menuList is null these views
                        // keep their previous visibility.
                        menuList = bean.getMenuList();
                        peopleId = bean.getId() + "";
                        userId = bean.getUserId();
                        disable = bean.getDisabled();
                        isBlocBlacklist = bean.getIsBlocBlacklist();
                        if (menuList != null) {
                            if (menuList.contains("work_avatar_upload")) {
                                mView.getmUploadHead().setVisibility(View.VISIBLE);
                            } else {
                                mView.getmUploadHead().setVisibility(View.GONE);
                            }
                            if (menuList.contains("pause_card") && disable.equals("0")) {
                                mView.getmStopCar().setVisibility(View.VISIBLE);
                            } else {
                                mView.getmStopCar().setVisibility(View.GONE);
                            }
                            if (menuList.contains("safe_code")) {
                                isSafePersion = true;
                                mView.getmEntry().setVisibility(View.VISIBLE);
                            } else {
                                isSafePersion = false;
                                mView.getmEntry().setVisibility(View.GONE);
                            }
                            mView.getmQuitView().setVisibility(menuList.contains("user_quit") ? View.VISIBLE : View.GONE);
                        }

                        nickName = bean.getNickname();
                        isSafe = bean.getIsSafe();
                        isPopup = bean.getIsPopup();
                        // isSafe 0 labels the entry 开启报备; any other value labels it 取消报备.
                        mView.getmEntry().setText(isSafe == 0 ? "开启报备" : "取消报备");
                        safeFileUrl = bean.getSafeFileUrl();
                        writeVideoUrl = bean.getWriteVideoUrl();
                        // Must run after safeFileUrl is assigned above, because picImageRemto
                        // reads that field.
                        picImageRemto();
                        mView.getmSafeFileStatus().setText(!TextUtils.isEmpty(bean.getSafeFileUrl()) ? "已上传" : "未上传");
                        mView.getmWriteVideoStatus().setText(TextUtils.isEmpty(bean.getWriteVideoUrl()) ? "未上传" : "已上传");
                        mView.setData(bean);
                        mView.showDayStatus(joinDay);
                        mView.getmLoadFace().setText(bean.isAttendanceFace() ? "已录入" : "待录入");
                        ticketList = bean.getTicketList();
                        // If the ticket rules already arrived, the dialog gets the fresh bindings
                        // now; otherwise requestTicketRules supplies them when it returns.
                        if (ticketRuleBeanList != null && ticketRuleBeanList.size() != 0) {
                            ruleDialog.setTicketRuleBeanList(ticketRuleBeanList, ticketList);
                        }
                        if (ticketList != null && ticketList.size() != 0) {
                            // Joins the ticket names with commas and cuts the trailing one, e.g.
                            // names A and B build A,B, and display A,B; a null or empty list
                            // leaves the rule name view unchanged.
                            StringBuffer stringBuffer = new StringBuffer();
                            for (PeopleDetailBean.TicketListBean ticketListBean : ticketList) {
                                stringBuffer.append(ticketListBean.getTicketName()).append(",");
                            }
                            mView.getmRuleName().setText(stringBuffer.toString().substring(0, stringBuffer.toString().length() - 1));
                        }

                        // A blank avatar leaves headUrl and the head view as they were, so
                        // head_view does nothing if no avatar was ever set.
                        if (!StringUtils.isBlank(bean.getAvatar())) {
                            headUrl = bean.getAvatar();
                            Picasso.with(PeopleDetailActivity.this).load(bean.getAvatar()).transform(new CircleTransform())
                                    .placeholder(R.drawable.icon_head).into(mView.getmHeadView());
                        }

                        // Only status 1 or 3 with a non-empty reason shows a reason dialog;
                        // because requestDetail also runs after edits and status changes, the
                        // dialog can appear again on each reload.
                        if (bean.getDisabled().equals("1") && !TextUtils.isEmpty(bean.getDisabledReason())) {
                            showDialog().setText("禁用原因", bean.getDisabledReason(), "确定").setToRightListener(null).show();
                        } else if (bean.getDisabled().equals("3") && !TextUtils.isEmpty(bean.getDisabledReason())) {
                            showDialog().setText("停卡原因", bean.getDisabledReason(), "确定").setToRightListener(null).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        alert(e.getMessage());
                    }
                }, new TypeToken<BaseBean<PeopleDetailBean>>() {
                }.getType());
    }

    /**
     * Splits the comma-separated safeFileUrl into one image per entry, e.g. u1,u2 gives two
     * thumbnails; when the field is empty the adapter keeps whatever data it already had.
     */
    private void picImageRemto() {
        List<String> imgList = new ArrayList<>();
        if (!TextUtils.isEmpty(safeFileUrl)) {
            String[] split = safeFileUrl.split(",");
            imgList.clear();
            for (String bean : split) {
                imgList.add(bean);
            }
            detailImgAdapter.setNewData(imgList);
        }
    }

    /**
     * On success only the group name view is patched; the detail is not reloaded.
     */
    private void requestBindGroup(String id, final String groupName) {
        retrofitHelper.subscribe(this, service.bindGroup(HttpMap.bindGroupData(userCompanyId + "", id)),
                new SubscriberInterface<String>() {
                    @Override
                    public void onNext(String s) {
                        alert("修改成功！");
                        mView.getGroupName().setText(groupName);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        alert(e.getMessage());
                    }
                }, new TypeToken<BaseBean<String>>() {
                }.getType()
        );
    }

    //修改昵称
    private void requestNickName(final String oldName) {
        retrofitHelper.subscribe(this, service.changeNickName(HttpMap.changeNickData(userCompanyId + "", oldName)),
                new SubscriberInterface<String>() {
                    @Override
                    public void onNext(String s) {
                        mView.getmNickNameView().setText(oldName);
                        UserSession.setNickName(oldName);
                        alert("修改成功");
                        requestDetail();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        alert(e.getMessage());
                    }
                }, new TypeToken<BaseBean<String>>() {
                }.getType());
    }

    //获取考勤规则
    private void requestSignRule() {
        // The rules are kept in ruleBeans and turned into picker text by setRuleData; until they
        // arrive, typeList is empty and the attendance click asks for rules to be configured.
        retrofitHelper.subscribe(this, false, service.getRuleList(HttpMap.noParameter()),
                new SubscriberInterface<List<SignRuleBean>>() {
                    @Override
                    public void onNext(final List<SignRuleBean> signRuleBeans) {
                        ruleBeans = signRuleBeans;
                        setRuleData();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        alert(e.getMessage());
                    }
                }, new TypeToken<BaseBean<List<SignRuleBean>>>() {
                }.getType());
    }

    //人员详情-考勤规则-绑定
    private void requestBindRules(String attendanceId, final String name) {
        // Success only replaces the rule view text with the picked entry, with no alert and no
        // reload.
        retrofitHelper.subscribe(this, service.bindRuleResult(HttpMap.bindRuleData(userCompanyId + "", attendanceId)),
                new SubscriberInterface<String>() {
                    @Override
                    public void onNext(String s) {
                        mView.getmRuleView().setText(name);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        alert(e.getMessage());
                    }
                }, new TypeToken<BaseBean<String>>() {
                }.getType());
    }

    //获取票券规则
    private void requestTicketRules() {
        // A null or empty response leaves ticketRuleBeanList unset and ruleDialog without rules;
        // the ticketList passed here is still null if the detail has not returned, in which case
        // requestDetail passes it later.
        retrofitHelper.subscribe(this, false, service.getTicketRuleList(HttpMap.noParameter()),
                new SubscriberInterface<List<TicketRuleBean>>() {
                    @Override
                    public void onNext(List<TicketRuleBean> ticketRuleBeans) {
                        if (ticketRuleBeans != null && ticketRuleBeans.size() != 0) {
                            ticketRuleBeanList = ticketRuleBeans;
                            ruleDialog.setTicketRuleBeanList(ticketRuleBeans, ticketList);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        alert(e.getMessage());
                    }
                }, new TypeToken<BaseBean<List<TicketRuleBean>>>() {
                }.getType());
    }

    //绑定票劵关联用户
    private void requestBindTicketRule(String ticketId) {
        // Success only alerts; the dialog listener already showed the new rule name.
        retrofitHelper.subscribe(this, service.bindTicketResult(HttpMap.bindTicketRuleData(userCompanyId + "", ticketId)),
                new SubscriberInterface<String>() {
                    @Override
                    public void onNext(String s) {
                        alert("绑定成功");
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        alert(e.getMessage());
                    }
                }, new TypeToken<BaseBean<String>>() {
                }.getType());
    }

    //人员详情-级别-绑定
    private void requestBindLevels(String levelId, final String names) {
        // Success alerts and patches the level name view with the picked name; no reload.
        retrofitHelper.subscribe(this, service.bindLevelResult(HttpMap.bindLevelData(userCompanyId + "", levelId)),
                new SubscriberInterface<String>() {
                    @Override
                    public void onNext(String s) {
                        alert("修改成功！");
                        mView.getmLevelNameView().setText(names);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        alert(e.getMessage());
                    }
                }, new TypeToken<BaseBean<String>>() {
                }.getType()
        );
    }

    //启用、禁用、停卡、拒绝员工
    private void requestUserStatus(final String disable, String reason) {
        // Two status values are in play. The parameter is what is sent and decides the safety
        // prompt, while PeopleDetailActivity.this.disable decides between closing and reloading.
        // For example, refusing sets the field to 4, so success sets RESULT_OK and finishes.
        // Stopping the card sets it to 3, which hides the stop-card button before the reload.
        retrofitHelper.subscribe(this, service.updateUserStatus(HttpMap.enableUserData(userCompanyId + "", disable, reason)),
                new SubscriberInterface<String>() {
                    @Override
                    public void onNext(String s) {
                        alert("操作成功");
                        if (PeopleDetailActivity.this.disable.equals("4")) {
                            setResult(Activity.RESULT_OK);
                            finish();
                        } else {
                            mView.getmStopCar().setVisibility(PeopleDetailActivity.this.disable.equals("3") ? View.GONE : View.VISIBLE);
                            requestDetail();
                        }
                        // After an enable request (code 0) succeeds, showPeopleSafe may offer
                        // adding the member to the safety report.
                        if (disable.equals("0")) {
                            showPeopleSafe();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        alert(e.getMessage());
                        // Reloads on failure too, so the view returns to the server's current
                        // status.
                        requestDetail();
                    }
                }, new TypeToken<BaseBean<String>>() {
                }.getType()
        );
    }

    //获取风险信息
    private void requestBlackList() {
        // Called only when enabling a member whose isBlocBlacklist is 1; the returned risk
        // messages go to showBlackList.
        retrofitHelper.subscribe(this, service.getBlocBlackList(HttpMap.putBlocBlack(String.valueOf(userCompanyId))),
                new SubscriberInterface<List<String>>() {
                    @Override
                    public void onNext(List<String> blackLists) {
                        showBlackList(blackLists);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        alert(e.getMessage());
                    }
                }, new TypeToken<BaseBean<List<String>>>() {
                }.getType());
    }

    //获取用户组列表
    private void requestGroupData() {
        retrofitHelper.subscribe(this, false, service.getGroupList(HttpMap.noParameter()),
                new SubscriberInterface<List<UserGroupBean>>() {
                    @Override
                    public void onNext(List<UserGroupBean> groupBeans) {
                        // groupList is cleared first. An empty response alerts 暂无数据 and leaves it
                        // empty, so the next attend_group click fetches again. A non-empty
                        // response is cached, and later clicks just reopen the picker.
                        groupList.clear();
                        if (groupBeans.isEmpty()) {
                            alert("暂无数据！");
                            return;
                        }
                        userGroupBeanList = groupBeans;
                        // Prepends 无 with id 0 to the response list, so position 0 sends group id
                        // 0 and every position lines up with groupList.
                        userGroupBeanList.add(0, new UserGroupBean(0, "无"));
                        for (UserGroupBean levelbean : userGroupBeanList) {
                            groupList.add(levelbean.getName());
                        }
                        groupDialog.setData(groupList);
                        groupDialog.show();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        alert(e.getMessage());
                    }
                }, new TypeToken<BaseBean<List<UserGroupBean>>>() {
                }.getType());
    }

    /**
     * An empty list only alerts. Otherwise the enable confirmation is shown first, followed by one
     * risk dialog per message, created from the last index down to index 0.
     */
    private void showBlackList(List<String> blackList) {
        blackSize = blackList.size();
        if (blackSize == 0) {
            alert("暂无数据！");
            return;
        } else {
            showPeopleStatus();
        }

        for (int i = (blackList.size() - 1); i >= 0; i--) {
            final int position = i;
            new CommonTitleMessageBtnDialog(this).setTextOther("风险提示", blackList.get(position), "取消", "我已知晓", 1).setToRightListener(new CommonTitleMessageBtnDialog.toRightListener() {
                @Override
                public void toDo() {
                    // Only acknowledging the dialog for the last message clears isBlocBlacklist
                    // locally. For example, with three messages blackSize is 3 and only position 2
                    // resets it. The next enable click then skips the risk fetch until a reload
                    // sets the flag again.
                    if ((blackSize - 1) == position) {
                        isBlocBlacklist = 0;
                    }
                }
            }).show();
        }
    }

    private void showPeopleStatus() {
        // Confirming sends status code 0 with an empty reason.
        showDialog().setEmptyMessage("是否启用该人员？", "取消", "确定").setToRightListener(new CommonTitleMessageBtnDialog.toRightListener() {
            @Override
            public void toDo() {
                requestUserStatus("0", "");
            }
        }).show();
    }

    //显示是否选择安全报备
    private void showPeopleSafe() {
        // Prompts only when the detail set isPopup to 1 and menuList granted safe_code; confirming
        // toggles isSafe through requestUpdateSafeReport.
        if (isPopup == 1 && isSafePersion) {
            showDialog().setText("温馨提示", "是否将该用户添加至安全报备用户列表？", "取消", "确定").setToRightListener(new CommonTitleMessageBtnDialog.toRightListener() {
                @Override
                public void toDo() {
                    requestUpdateSafeReport();
                }
            }).show();
        }
    }

    //获取级别名称列表
    private void requestLevelData() {
        // The levels go to levelBeans, and setLevelData builds the picker from them; the level
        // click is not blocked while this request is pending.
        retrofitHelper.subscribe(this, false, service.getLevelNameList(HttpMap.noParameter()),
                new SubscriberInterface<List<LevelNameBean>>() {
                    @Override
                    public void onNext(final List<LevelNameBean> levelNameBeans) {
                        levelBeans = levelNameBeans;
                        setLevelData();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        alert(e.getMessage());
                    }
                }, new TypeToken<BaseBean<List<LevelNameBean>>>() {
                }.getType());
    }

    //设置安全报备
    private void requestUpdateSafeReport() {
        // Flips isSafe before sending so the request carries the new value, e.g. 0 becomes 1.
        // onError flips it back to 0, and onNext reloads the detail, which reassigns isSafe from
        // the server.
        isSafe = isSafe == 0 ? 1 : 0;
        retrofitHelper.subscribe(this, service.updateSafeReport(HttpMap.putSafeStatus(userCompanyId, isSafe)),
                new SubscriberInterface<String>() {
                    @Override
                    public void onNext(String s) {
                        alert(s);
                        requestDetail();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        isSafe = isSafe == 0 ? 1 : 0;
                        alert(e.getMessage());
                    }
                }, new TypeToken<BaseBean<String>>() {
                }.getType()
        );
    }

    //退出公司
    private void requestQuit(String reason) {
        retrofitHelper.subscribe(this, service.quitCompany(HttpMap.putQuitCompany(String.valueOf(userCompanyId), reason)),
                new SubscriberInterface<String>() {
                    @Override
                    public void onNext(String s) {
                        // The server message is alerted and the screen closes without setting a
                        // result, unlike the refuse path.
                        alert(s);
                        finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        alert(e.getMessage());
                    }
                }, new TypeToken<BaseBean<String>>() {
                }.getType()
        );
    }

    //设置考勤规则数据
    private void setRuleData() {
        // Each entry is the rule name, a carriage return, then the first five characters of the
        // late and early times. For example, 09:00:00 and 18:00:00 give 09:00~18:00, so each time
        // string needs at least five characters. Entries are appended to typeList without clearing
        // it first.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (SignRuleBean bean : ruleBeans) {
                    typeList.add(bean.getAttendanceName() + "\r" + bean.getOnworkLateTime().substring(0, 5) + "~" + bean.getOffworkEarlyTime().substring(0, 5));
                }
            }
        });
    }

    //设置级别数据
    private void setLevelData() {
        // Inserts 无 with id 0 at index 0 of the response list before building levelList, so both
        // lists share indexes.
        levelBeans.add(0, new LevelNameBean(0, "无"));
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (LevelNameBean levelbean : levelBeans) {
                    levelList.add(levelbean.getName());
                }
                levelDialog.setData(levelList);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Most cases are gated on a menuList key. staff_edit gates rule, level, name, ticket rule
        // and group. staff_status gates enable and disable. entry_record, work_avatar_upload,
        // user_quit and refuse gate their own actions. Before the detail loads, menuList is null
        // and all of these return.
        switch (v.getId()) {
            case R.id.attend_rule: //考勤规则
                if (menuList != null && menuList.contains("staff_edit")) {
                    if (typeList == null || typeList.size() == 0) {
                        alert("请配置考勤规则");
                        return;
                    }
                    dialog.setData(typeList);
                    dialog.show();
                } else {
                    return;
                }
                break;
            case R.id.sale_money://员工等级
                if (menuList != null && menuList.contains("staff_edit")) {
                    if (levelDialog != null) {
                        levelDialog.show();
                    } else {
                        alert("请配置等级");
                    }
                } else {
                    return;
                }
                break;
            case R.id.change_name: //修改昵称
                if (menuList != null && menuList.contains("staff_edit")) {
                    nameDialog.show();
                    // Prefills the dialog with nickName from the last detail load.
                    nameDialog.setDefaultName(nickName);
                } else {
                    return;
                }
                break;
            case R.id.tv_status: //启用、禁用
                if (menuList != null && menuList.contains("staff_status")) {
                    // Status 0 from the view takes the enable path, and any other value opens the
                    // prohibit dialog; enabling goes through the risk list first when
                    // isBlocBlacklist is 1.
                    if (mView.getStatus().equals("0")) {
                        if (isBlocBlacklist == 1) {
                            requestBlackList();
                        } else {
                            showPeopleStatus();
                        }
                    } else {
                        prohibitDialog.show();
                    }
                } else {
                    return;
                }
                break;
            case R.id.ticket_rule:
                if (menuList != null && menuList.contains("staff_edit")) {
                    // The ticket dialog opens only once it holds rules, which happens after a
                    // non-empty requestTicketRules response.
                    if (ruleDialog.getRuleCount() != 0) {
                        ruleDialog.show();
                    } else {
                        alert("请配置规则");
                    }
                } else {
                    return;
                }
                break;
            case R.id.write_video_status: //视频内容
                if (!TextUtils.isEmpty(writeVideoUrl)) {
                    Skip.toVideoView(PeopleDetailActivity.this, writeVideoUrl);
                } else {
                    alert("暂无视频内容");
                }
                break;
            case R.id.title_left:
                finish();
                break;
            case R.id.entry_record: //出入记录
                if (menuList != null && menuList.contains("entry_record")) {
                    // Opens the entry records with an empty first argument and this member's
                    // userId.
                    Skip.toEntryRecord(PeopleDetailActivity.this, "", userId);
                } else {
                    return;
                }
                break;
            case R.id.tv_upload://上传头像
                if (menuList != null && menuList.contains("work_avatar_upload")) {
                    photoDialog.show();
                } else {
                    return;
                }
                break;
            case R.id.head_view:
                if (TextUtils.isEmpty(headUrl)) return;
                HeadViewDialog headViewDialog = new HeadViewDialog(PeopleDetailActivity.this, headUrl);
                headViewDialog.show();
                break;
            case R.id.tv_entry://安全报备
                // The prompt wording follows the current isSafe, 添加 when 0 and 删除 otherwise;
                // confirming toggles it.
                String ban = isSafe == 0 ? "添加" : "删除";
                showDialog().setText("温馨提示", "是否将该用户" + ban + "至安全报备用户列表？", "取消", "确定").setToRightListener(new CommonTitleMessageBtnDialog.toRightListener() {
                    @Override
                    public void toDo() {
                        requestUpdateSafeReport();
                    }
                }).show();
                break;
            case R.id.tv_stopCar:
                // No stop-card dialog while the disable field is already 3; this case checks no
                // menuList key, and the pause_card key only controls the button's visibility.
                if (disable.equals("3")) return;
                if (stopCardDialog != null) {
                    stopCardDialog.show();
                }
                break;
            case R.id.tv_quit:
                if (menuList != null && menuList.contains("user_quit")) {
                    quitCompanyDialog.show();
                } else {
                    return;
                }
                break;
            case R.id.tv_refuse:
                if (menuList != null && menuList.contains("refuse")) {
                    refuseDialog.show();
                } else {
                    return;
                }
                break;
            case R.id.name_view:
                String msg = mView.getNickNameCopy();
                if (TextUtils.isEmpty(msg)) {
                    return;
                }
                CashierInputFilter.copyContent(PeopleDetailActivity.this, msg);
                alert("已复制艺名：" + msg);
                break;
            case R.id.attend_group:
                if (menuList != null && menuList.contains("staff_edit")) {
                    // groupList stays empty until a non-empty group response is cached, so the
                    // first click fetches, and that fetch opens the picker itself.
                    if (groupList.isEmpty()) {
                        requestGroupData();
                    } else {
                        groupDialog.show();
                    }
                } else {
                    return;
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A RESULT_OK return for request code 1000 reloads the detail; other results are ignored.
        if (requestCode == 1000 && resultCode == Activity.RESULT_OK) {
            requestDetail();
        }
    }
}
