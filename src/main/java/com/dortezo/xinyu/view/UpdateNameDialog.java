package com.dortezo.xinyu.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.InputType;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalsato.mvp.util.ToastUtils;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.util.DisPlayUtils;
import com.dortezo.xinyu.util.EmojiUtil;

/**
 * Text input dialog: title, one input line, 取消 / 确定. Confirm refuses empty text and emoji, then
 * closes and hands on the trimmed text. Opens as "修改昵称"; the set*Title methods switch it to the
 * other uses (and clear the input).
 */
public class UpdateNameDialog extends Dialog {
    protected final Context mContext;
    protected final LinearLayout mBody;
    private final TextView mTitleView;
    protected final EditText mInput;
    private OnUpdateListener onUpdateListener;

    public UpdateNameDialog(Context context) {
        this(context, "修改昵称", "请输入昵称");
    }

    protected UpdateNameDialog(Context context, String title, String hint) {
        super(context, R.style.my_dialog_style);
        mContext = context;
        int pad = DisPlayUtils.dip2px(16);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(DisPlayUtils.dip2px(8));
        root.setBackground(bg);

        mBody = new LinearLayout(context);
        mBody.setOrientation(LinearLayout.VERTICAL);
        mBody.setPadding(pad, pad, pad, pad);
        mTitleView = text(context, title, 17, "#333333");
        mTitleView.setTypeface(Typeface.DEFAULT_BOLD);
        mBody.addView(mTitleView);
        mInput = new EditText(context);
        mInput.setSingleLine(true);
        mInput.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        mInput.setHint(hint);
        LinearLayout.LayoutParams inputLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        inputLp.topMargin = pad;
        mBody.addView(mInput, inputLp);
        root.addView(mBody);

        View line = new View(context);
        line.setBackgroundColor(Color.parseColor("#EEEEEE"));
        root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        LinearLayout buttons = new LinearLayout(context);
        TextView cancel = text(context, "取消", 16, "#999999");
        TextView confirm = text(context, "确定", 16, "#2F80ED");
        int height = DisPlayUtils.dip2px(48);
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, height, 1));
        buttons.addView(confirm, new LinearLayout.LayoutParams(0, height, 1));
        root.addView(buttons);
        setContentView(root, new ViewGroup.LayoutParams(DisPlayUtils.getWidthPx() * 4 / 5, ViewGroup.LayoutParams.WRAP_CONTENT));

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = mInput.getText().toString().trim();
                if (TextUtils.isEmpty(text)) {
                    ToastUtils.showToast(mContext, mInput.getHint().toString());
                } else if (EmojiUtil.getEmojiUtil().isEmoji(text)) {
                    ToastUtils.showToast(mContext, "不允许输入表情");
                } else if (onInput(text)) {
                    dismiss();
                }
            }
        });
    }

    protected static TextView text(Context context, String text, int sp, String color) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        tv.setTextColor(Color.parseColor(color));
        return tv;
    }

    /**
     * Called with the checked text; true closes the dialog.
     */
    protected boolean onInput(String text) {
        if (onUpdateListener != null) onUpdateListener.onConfirm(text);
        return true;
    }

    protected void setTitle(String title, String hint, int inputType) {
        mTitleView.setText(title);
        mInput.setHint(hint);
        mInput.setInputType(inputType);
        mInput.setText("");
    }

    public void setDefaultName(String name) {
        mInput.setText(name);
        mInput.setSelection(mInput.getText().length());
    }

    /** Manual entry of a write-off code (QR scan screen). */
    public void setUpdateTitle() {
        setTitle("输入核销码", "请输入核销码", InputType.TYPE_CLASS_TEXT);
    }

    /** A message to send to the bracelet. */
    public void setmTitle() {
        setTitle("消息通知", "请输入消息内容", InputType.TYPE_CLASS_TEXT);
    }

    /** A custom number of minutes (attendance statistics). */
    public void setSignMiuteTitle() {
        setTitle("自定义分钟", "请输入分钟数", InputType.TYPE_CLASS_NUMBER);
    }

    public void setOnUpdateListener(OnUpdateListener onUpdateListener) {
        this.onUpdateListener = onUpdateListener;
    }

    public interface OnUpdateListener {
        void onConfirm(String name);
    }
}
