/*
 * Finds the type_title, msg_title, msg_date, msg_content and msg_work text views of the
 * frame_msg_conent layout and returns each through its own getter, so one message's text can be
 * written into them. Nothing is filled in here, and every getter returns null until findView has
 * run.
 */
package com.dortezo.xinyu.ui.view.fragment;

import android.widget.TextView;

import com.dortezo.xinyu.R;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;

public class MsgConentDelegate extends BaseAppDelegate {

    private TextView type_title;
    private TextView msg_title;
    private TextView msg_date;
    private TextView msg_content;
    private TextView msg_work;

    @Override
    public void findView() {
        type_title = (TextView) findViewById(R.id.type_title);
        msg_title = (TextView) findViewById(R.id.msg_title);
        msg_date = (TextView) findViewById(R.id.msg_date);
        msg_content = (TextView) findViewById(R.id.msg_content);
        msg_work = (TextView) findViewById(R.id.msg_work);
    }

    public TextView getType_title() {
        return type_title;
    }

    public TextView getMsg_title() {
        return msg_title;
    }

    public TextView getMsg_date() {
        return msg_date;
    }

    public TextView getMsg_content() {
        return msg_content;
    }

    public TextView getMsg_work() {
        return msg_work;
    }

    @Override
    public int getLayoutId() {
        return R.layout.frame_msg_conent;
    }
}
