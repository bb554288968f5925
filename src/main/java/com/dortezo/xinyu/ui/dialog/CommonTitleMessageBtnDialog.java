/*
 * Wraps a BaseDialog built on one inflated layout. Several setter variants choose which title,
 * message, reason, two-column, icon and button views are shown and what they say; show() and
 * dismiss() then control the dialog. Each setter changes only the views it names, so visibility
 * set by an earlier call stays until another setter changes it: a hidden cancel button, the
 * two-column row, the help link or the icon. Clicks on cancel and ok run toLeftListener or
 * toRightListener and close the dialog, while the help link opens a web page and leaves it open.
 */
package com.dortezo.xinyu.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortezo.xinyu.R;
import com.dortezo.xinyu.config.GlobalConfig;
import com.dortezo.xinyu.config.Skip;

public class CommonTitleMessageBtnDialog implements View.OnClickListener {
    private final TextView mTvTitle;
    private final TextView mTvMessage;
    private final TextView mBtnOk;
    private final TextView mBtnCancle;
    private final TextView mReason;
    private final TextView mHelp;
    private final TextView mMessage;
    private final ImageView icon;
    private final TextView mTvLeft;
    private final TextView mTvRight;
    /**
     * Built in the constructor with the builder defaults, so an outside touch doesn't cancel it
     * until setDismissStuts changes that.
     */
    private final BaseDialog mBaseDialog;
    private final Context mContext;
    private final LinearLayout mLlTwo;
    private final View viewLine;
    private final LinearLayout layoutBtn;
    private toRightListener toRightListener;
    private toLeftListener toLeftListener;

    public CommonTitleMessageBtnDialog(Context context) {
        mContext = context;
        View inflate = LayoutInflater.from(context).inflate(R.layout.common_dialog_title_messge_btn, null);
        mBaseDialog = new BaseDialog.Build(context)
                .setView(inflate)
                .build();

        mTvTitle = inflate.findViewById(R.id.tv_title);
        mTvMessage = inflate.findViewById(R.id.tv_message);
        mBtnCancle = inflate.findViewById(R.id.btn_cancel);
        mBtnOk = inflate.findViewById(R.id.btn_ok);
        mLlTwo = inflate.findViewById(R.id.rl_two);
        mTvLeft = inflate.findViewById(R.id.tv_left);
        mTvRight = inflate.findViewById(R.id.tv_right);

        mReason = inflate.findViewById(R.id.tv_reason);
        mHelp = inflate.findViewById(R.id.look_help);
        // The reason line starts hidden; only the five-argument setText shows it.
        mReason.setVisibility(View.GONE);
        icon = inflate.findViewById(R.id.icon);
        viewLine = inflate.findViewById(R.id.view_line);
        layoutBtn = inflate.findViewById(R.id.layout_btn);
        mMessage = inflate.findViewById(R.id.message);

        mBtnOk.setOnClickListener(this);
        mBtnCancle.setOnClickListener(this);
        mHelp.setOnClickListener(this);
        // Both buttons start with the same neutral text color; setBtnColor and several setters
        // recolor them afterwards.
        mBtnCancle.setTextColor(Color.parseColor("#2c2c2c"));
        mBtnOk.setTextColor(Color.parseColor("#2c2c2c"));
    }

    /**
     * Gives cancel and ok the alternate pair of colors; a later setter that sets the ok color
     * overrides it.
     */
    public CommonTitleMessageBtnDialog setBtnColor() {
        mBtnCancle.setTextColor(Color.parseColor("#ADADAD"));
        mBtnOk.setTextColor(Color.parseColor("#3D71FF"));
        return this;
    }

    public CommonTitleMessageBtnDialog setText(String title, CharSequence message) {
        // An empty or null title hides the title view; the text is still set with the same value.
        mTvTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        mTvTitle.setText(title);
        mTvMessage.setText(message);
        mTvMessage.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * line1 is converted with Html.fromHtml, so markup such as <b> is rendered rather than shown
     * literally. Cancel's visibility is left as it was.
     */
    public CommonTitleMessageBtnDialog setHtmlText(String title, CharSequence line1, String leftText, String rightText) {
        mTvTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        mTvTitle.setText(title);
        mTvMessage.setText(Html.fromHtml(line1.toString()));
        mBtnCancle.setText(leftText);
        mBtnOk.setText(rightText);
        mReason.setVisibility(View.GONE);
        return this;
    }

    public CommonTitleMessageBtnDialog setTwoHtmlText(String title, CharSequence line1, CharSequence line2, String leftText, String rightText) {
        mTvTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        mTvTitle.setText(title);
        // Hides the single message and shows the rl_two row. line1 goes to the left side as given;
        // only line2 is parsed as HTML.
        mTvMessage.setVisibility(View.GONE);
        mLlTwo.setVisibility(View.VISIBLE);
        mTvLeft.setText(line1);
        mTvRight.setText(Html.fromHtml(line2.toString()));
        mBtnCancle.setText(leftText);
        mBtnOk.setText(rightText);
        mReason.setVisibility(View.GONE);
        return this;
    }

    /**
     * Four-argument variant that always shows the cancel button, whereas setTextCancel hides it
     * when left is empty.
     */
    public CommonTitleMessageBtnDialog setText(String title, CharSequence message, String left, String right) {
        mTvTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        mTvTitle.setText(title);
        mTvMessage.setText(message);
        mTvMessage.setVisibility(View.VISIBLE);
        mBtnCancle.setVisibility(View.VISIBLE);
        mBtnCancle.setText(left);
        mBtnOk.setText(right);
        mReason.setVisibility(View.GONE);
        return this;
    }

    public CommonTitleMessageBtnDialog setTextCancel(String title, CharSequence message, String left, String right) {
        mTvTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        mTvTitle.setText(title);
        mTvMessage.setText(message);
        mTvMessage.setVisibility(View.VISIBLE);
        mBtnCancle.setText(left);
        // An empty or null left label hides cancel, giving a single-button dialog.
        mBtnCancle.setVisibility(TextUtils.isEmpty(left) ? View.GONE : View.VISIBLE);
        mBtnOk.setText(right);
        mReason.setVisibility(View.GONE);
        return this;
    }

    public CommonTitleMessageBtnDialog setTextHelp(String title, CharSequence message, String left, String right) {
        mTvTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        mTvTitle.setText(title);
        mTvMessage.setText(message);
        mTvMessage.setVisibility(View.VISIBLE);
        mBtnCancle.setVisibility(View.VISIBLE);
        mBtnCancle.setText(left);
        mBtnOk.setText(right);
        mReason.setVisibility(View.GONE);
        // Also shows the help link, whose click opens the help page without closing the dialog.
        mHelp.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * Uses the separate message view instead of tv_message. A type of 1 hides cancel; any other
     * value shows it.
     */
    public CommonTitleMessageBtnDialog setTextOther(String title, CharSequence message, String left, String right, int type) {
        mTvTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        mTvTitle.setText(title);
        mMessage.setText(message);
        mTvMessage.setVisibility(View.GONE);
        mMessage.setVisibility(View.VISIBLE);
        mBtnCancle.setVisibility((type == 1) ? View.GONE : View.VISIBLE);
        mBtnCancle.setText(left);
        mBtnOk.setText(right);
        mBtnOk.setTextColor(Color.parseColor("#3D71FF"));
        mReason.setVisibility(View.GONE);
        return this;
    }

    /**
     * 显示提示信息及原因
     */
    public CommonTitleMessageBtnDialog setText(String title, CharSequence line1, CharSequence line2, String left, String right) {
        // Like the four-argument setText, but also shows line2 in the reason view; cancel's
        // visibility is not touched.
        mTvTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        mTvTitle.setText(title);
        mTvMessage.setText(line1);
        mTvMessage.setVisibility(View.VISIBLE);
        mBtnCancle.setText(left);
        mBtnOk.setText(right);
        mReason.setText(line2);
        mReason.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * Single-button variant: hides cancel and recolors ok.
     */
    public CommonTitleMessageBtnDialog setText(String title, CharSequence line1, String right) {
        mTvTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        mTvTitle.setText(title);
        mTvMessage.setText(line1);
        mTvMessage.setVisibility(View.VISIBLE);
        mBtnCancle.setVisibility(View.GONE);
        mBtnOk.setText(right);
        mBtnOk.setTextColor(Color.parseColor("#3D71FF"));
        mReason.setVisibility(View.GONE);
        return this;
    }

    /**
     * 带 icon 的通用dialog
     *
     * @param msg      信息说明
     * @param iconRes  icon
     * @param left     左侧按钮
     * @param right    右侧按钮
     * @param line     线条
     * @param btnState 底部操作栏
     */
    public CommonTitleMessageBtnDialog setIconDialog(String msg, int iconRes, String left, String right, boolean line, boolean btnState) {
        // Hides the title and shows the icon. Message, ok and cancel are each shown only when
        // their text is nonempty; line toggles the divider and btnState toggles the whole button
        // bar.
        mTvTitle.setVisibility(View.GONE);
        icon.setVisibility(View.VISIBLE);
        icon.setImageResource(iconRes);
        if (TextUtils.isEmpty(msg)) {
            mTvMessage.setVisibility(View.GONE);
        } else {
            mTvMessage.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(right)) {
            mBtnOk.setVisibility(View.GONE);
        } else {
            mBtnOk.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(left)) {
            mBtnCancle.setVisibility(View.GONE);
        } else {
            mBtnCancle.setVisibility(View.VISIBLE);
        }
        viewLine.setVisibility(line ? View.VISIBLE : View.GONE);
        layoutBtn.setVisibility(btnState ? View.VISIBLE : View.GONE);
        mTvMessage.setText(msg);
        mBtnCancle.setText(left);
        mBtnOk.setText(right);
        mBtnOk.setTextColor(Color.parseColor("#2c2c2c"));
        mReason.setVisibility(View.GONE);
        return this;
    }

    /**
     * Shows the title and both buttons with no message, so an empty title leaves only the buttons
     * visible.
     */
    public CommonTitleMessageBtnDialog setEmptyMessage(String title, String left, String right) {
        mTvTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        mTvMessage.setVisibility(View.GONE);

        mTvTitle.setText(title);
        mBtnCancle.setText(left);
        mBtnCancle.setVisibility(View.VISIBLE);
        mBtnOk.setText(right);
        mBtnOk.setTextColor(Color.parseColor("#3D71FF"));
        mReason.setVisibility(View.GONE);

        return this;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The left listener runs first; the dialog closes even when no listener is set.
            case R.id.btn_cancel:
                if (toLeftListener != null) {
                    toLeftListener.toDo();
                }
                dismiss();
                break;
            case R.id.btn_ok:
                if (toRightListener != null) {
                    toRightListener.toDo();
                }
                dismiss();
                break;
            // Opens the help page through Skip.toWeb; the dialog stays open.
            case R.id.look_help:
                //帮助中心
                Skip.toWeb(mContext, GlobalConfig.safeReportUrl);
                break;
        }
    }

    public void show() {
        // A dialog that is already showing is dismissed and shown again; any exception is printed
        // rather than passed to the caller.
        try {
            if (mBaseDialog != null && mBaseDialog.isShowing()) {
                mBaseDialog.dismiss();
            }
            if (mBaseDialog != null && !mBaseDialog.isShowing()) {
                mBaseDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void dismiss() {
        if (mBaseDialog != null && mBaseDialog.isShowing()) {
            mBaseDialog.dismiss();
        }
    }

    /**
     * status sets back-key cancel and outside-touch cancel together.
     */
    public CommonTitleMessageBtnDialog setDismissStuts(boolean status) {
        mBaseDialog.setCancelable(status);
        mBaseDialog.setCanceledOnTouchOutside(status);
        return this;
    }

    public CommonTitleMessageBtnDialog setToRightListener(CommonTitleMessageBtnDialog.toRightListener listener) {
        this.toRightListener = listener;
        return this;
    }

    public CommonTitleMessageBtnDialog setToLeftListener(CommonTitleMessageBtnDialog.toLeftListener listener) {
        this.toLeftListener = listener;
        return this;
    }


    public interface toRightListener {
        void toDo();
    }

    public interface toLeftListener {
        void toDo();
    }

}
