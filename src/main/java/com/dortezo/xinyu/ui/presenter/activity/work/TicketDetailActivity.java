/*
 * Shows one ticket's details fetched from the server and links to the owner's other tickets, an
 * expiry screen, a QR code dialog and home. created registers a receiver for two broadcast
 * actions, reads the launch extras, and configures the title bar and look-more views before it
 * attaches the listeners that use them. Each onResume reloads the ticket. That response fills
 * nickName, queryUserId and sourType, which the click handlers read later, and decides whether a
 * QR dialog exists. onNewIntent only swaps the id, time range and department before the next
 * reload, and onDestroy unregisters the receiver.
 */
package com.dortezo.xinyu.ui.presenter.activity.work;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import com.google.gson.reflect.TypeToken;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.config.BrocastConstant;
import com.dortezo.xinyu.config.Skip;
import com.dortezo.xinyu.core.bean.BaseBean;
import com.dortezo.xinyu.core.bean.TicketDetailBean;
import com.dortezo.xinyu.core.http.HttpMap;
import com.dortezo.xinyu.core.http.SubscriberInterface;
import com.dortezo.xinyu.ui.dialog.CommonTitleMessageBtnDialog;
import com.dortezo.xinyu.ui.presenter.BaseActivity;
import com.dortezo.xinyu.ui.view.activity.work.TicketDetailDelegate;
import com.dortezo.xinyu.ui.weight.FixedPopupWindow;
import com.dortezo.xinyu.view.QrcodeDialog;

import java.lang.reflect.Type;

public class TicketDetailActivity extends BaseActivity<TicketDetailDelegate> {
    /**
     * Set when no department is given; after every load it makes the delegate call
     * setLookMoreVisable.
     */
    private boolean isVisable = false;

    private int ticketId, index;

    private String startTime, endTime, departId, tag;

    private QrcodeDialog qrcodeDialog;

    private String nickName, queryUserId;

    /**
     * True when a department id was passed; it goes to the delegate's setData with each loaded
     * ticket.
     */
    private boolean isVisableStatus = false;

    private FixedPopupWindow popupWindow;

    private int sourType;

    private TextView expire_ticket;

    /**
     * Handles the two actions from getIntentAction: a service-fee message offers the cashier
     * screen or closes this screen, and a back-home message offers a jump to home.
     */
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Stops an ordered broadcast from reaching lower-priority receivers once this screen
            // has taken it.
            abortBroadcast();
            String action = intent.getAction();
            String code = intent.getStringExtra("errmsg");
            String result = intent.getStringExtra("result");
            // The fee dialog appears only when an "errmsg" text came with the broadcast; its
            // confirm button passes the "result" extra to the cashier screen.
            if (action.equals(BrocastConstant.BROCAST_SERVICE_FREE) && !TextUtils.isEmpty(code)) {
                new CommonTitleMessageBtnDialog(TicketDetailActivity.this).
                        setText("协会服务管理费", code, "取消", "确认").
                        setToRightListener(new CommonTitleMessageBtnDialog.toRightListener() {
                            @Override
                            public void toDo() {
                                Skip.toCashierManager(TicketDetailActivity.this, result, 14);
                            }
                        }).setToLeftListener(new CommonTitleMessageBtnDialog.toLeftListener() {
                    @Override
                    public void toDo() {
                        // Cancelling closes this screen after a short delay instead of leaving the
                        // user on the ticket.
                        backActivity();
                    }
                }).show();
            } else if (action.equals(BrocastConstant.BROCAST_BACK_HOME)) {
                // Only the right button is wired here; it opens home with the "result" text shown
                // as the message.
                showDialog().setText("温馨提示", result, "取消", "返回首页").
                        setToRightListener(new CommonTitleMessageBtnDialog.toRightListener() {
                            @Override
                            public void toDo() {
                                Skip.toHome(TicketDetailActivity.this);
                            }
                        }).show();
            }
        }
    };

    /**
     * Finishes the activity 300 ms later through a Handler on the calling thread's looper, which
     * here is the main thread running the dialog callback.
     */
    private void backActivity() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                TicketDetailActivity.this.finish();
            }
        }, 300);
    }


    @Override
    public void created(Bundle savedInstance) {
        super.created(savedInstance);
        // RECEIVER_NOT_EXPORTED keeps broadcasts from other apps away from the receiver.
        ContextCompat.registerReceiver(this, receiver, getIntentAction(), ContextCompat.RECEIVER_NOT_EXPORTED);
        ticketId = getIntent().getIntExtra("id", 0);
        index = getIntent().getIntExtra("index", 0);
        startTime = getIntent().getStringExtra("startTime");
        endTime = getIntent().getStringExtra("endTime");
        departId = getIntent().getStringExtra("departId");
        tag = getIntent().getStringExtra("tag");
        isVisableStatus = !TextUtils.isEmpty(departId);
        // selectShowUi must run before setOnListener because it creates expire_ticket and the
        // popup that the listeners use; in the other order, setting the expire_ticket listener
        // would throw a NullPointerException.
        selectShowUi();
        setOnListener();
    }

    private IntentFilter getIntentAction() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BrocastConstant.BROCAST_SERVICE_FREE);
        intentFilter.addAction(BrocastConstant.BROCAST_BACK_HOME);
        return intentFilter;
    }


    private void selectShowUi() {
        // Without a department the look-more entry points are hidden; with one, the title shows a
        // back-home image.
        if (TextUtils.isEmpty(departId)) {
            mView.getLook_more().setVisibility(View.GONE);
            mView.getLook_layout().setVisibility(View.GONE);
            isVisable = true;
        } else {
            mView.getTitle_view().setRightImage(R.mipmap.back_home);
            mView.getLook_more().setVisibility(View.VISIBLE);
            isVisable = false;
        }
        // For index 2 this block replaces the right image chosen above; otherwise it clears it only
        // when no department is given. sourType is still 0 here because only getData sets it.
        if (index == 2 && sourType != 3) {
            mView.getTitle_view().setRightImage(R.mipmap.right_down_pop);
        }else if (TextUtils.isEmpty(departId)){
            mView.getTitle_view().setRightImage(0);
        }
        // The dropdown popup is inflated once and fills the screen; expire_ticket is its only
        // wired view.
        View view1 = LayoutInflater.from(this).inflate(R.layout.pop_ticket_down, null);
        expire_ticket = view1.findViewById(R.id.expire_ticket);
        popupWindow = FixedPopupWindow.getPopwindowInstance(view1,FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT);
    }


    private void setOnListener() {
        mView.getLook_more().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // nickName and queryUserId stay null until the first load succeeds, so a tap
                // before then sends nulls.
                Skip.toOwnerTicket(TicketDetailActivity.this, nickName, startTime, endTime, departId, queryUserId);
            }
        });
        mView.getLook_layout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Skip.toOwnerTicket(TicketDetailActivity.this, nickName, startTime, endTime, departId, queryUserId);
            }
        });
        mView.getTitle_view().setRightImageOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same right image opens the dropdown or goes home. Each load refreshes
                // sourType, so after a load with source type 3 the tap goes home while the image
                // set in selectShowUi stays as it was.
                if (popupWindow != null && index == 2 && sourType != 3) {
                    popupWindow.showAsDropDown(mView.getTitle_view());
                }else{
                    Skip.toHome(TicketDetailActivity.this);
                }
            }
        });
        expire_ticket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                Skip.toExpireTicket(TicketDetailActivity.this, ticketId);
            }
        });
        mView.getQRCode().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog exists only while the last loaded ticket has status 0; otherwise the
                // tap does nothing.
                if (qrcodeDialog != null) {
                    qrcodeDialog.show();
                }
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // index and tag keep the values read in created, and the title setup is not redone; the
        // onResume that follows reloads with the new id.
        startTime = intent.getStringExtra("startTime");
        endTime = intent.getStringExtra("endTime");
        departId = intent.getStringExtra("departId");
        ticketId = intent.getIntExtra("id", 0);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the ticket after returning from the cashier, expiry
        // or owner-ticket screens.
        getData();
    }

    private void getData() {
        Type type = new TypeToken<BaseBean<TicketDetailBean>>() {
        }.getType();
        // The second argument to setTicketId is 1 when no tag extra was passed and 2 otherwise.
        retrofitHelper.subscribe(this, service.ticketDetail(HttpMap.setTicketId(ticketId, TextUtils.isEmpty(tag) ? 1 : 2)), new SubscriberInterface<TicketDetailBean>() {
            @Override
            public void onNext(TicketDetailBean bean) {
                if (bean == null) {
                    return;
                }
                nickName = bean.getNickname();
                // Concatenating with "" turns the numeric user id into the string passed to the
                // owner-ticket screen.
                queryUserId = bean.getUserId() + "";
                sourType = bean.getSourceType();
                mView.setData(bean, isVisableStatus);
                if (isVisable) {
                    mView.setLookMoreVisable();
                }
                // A dialog built earlier is dropped when a later load has another status.
                if (bean.getStatus() == 0) {
                    qrcodeDialog = new QrcodeDialog(TicketDetailActivity.this, bean.getQrCodeUrl(), null);
                } else {
                    qrcodeDialog = null;
                }

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Failures are only shown as an alert; fields from an earlier load keep their
                // values.
                alert(e.getMessage());
            }
        }, type);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
    }
}
