package com.dortezo.xinyu.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalsato.mvp.util.ToastUtils;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.ui.inter.OnSubmitReplyListener;
import com.dortezo.xinyu.util.DisPlayUtils;
import com.dortezo.xinyu.util.EmojiUtil;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom reply box for a notice: text plus up to 3 pictures. "图片" asks the listener to pick one
 * (the host uploads it and calls putImageData); "发送" hands on the uploaded paths joined by ",",
 * the text and the comment replied to (0 for a new answer).
 */
public class ReplyDrugDialog extends Dialog {
    private static final int MAX_IMAGES = 3;
    private final Context mContext;
    private final EditText mInput;
    private final LinearLayout mImages;
    private final List<String> imagePaths = new ArrayList<>();
    private OnSubmitReplyListener listener;
    private int fatherId;

    public ReplyDrugDialog(Context context) {
        super(context, R.style.my_dialog_style);
        mContext = context;
        int pad = DisPlayUtils.dip2px(12);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(pad, pad, pad, pad);
        mInput = new EditText(context);
        mInput.setMinLines(3);
        mInput.setGravity(Gravity.TOP);
        mInput.setBackgroundColor(Color.parseColor("#F5F5F5"));
        root.addView(mInput, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mImages = new LinearLayout(context);
        mImages.setPadding(0, pad, 0, pad);
        root.addView(mImages);
        LinearLayout bar = new LinearLayout(context);
        TextView gallery = UpdateNameDialog.text(context, "图片", 15, "#666666");
        TextView send = UpdateNameDialog.text(context, "发送", 15, "#2F80ED");
        bar.addView(gallery, new LinearLayout.LayoutParams(0, DisPlayUtils.dip2px(40), 1));
        bar.addView(send, new LinearLayout.LayoutParams(0, DisPlayUtils.dip2px(40), 1));
        root.addView(bar);
        setContentView(root);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (imagePaths.size() >= MAX_IMAGES) {
                    ToastUtils.showToast(mContext, "最多上传" + MAX_IMAGES + "张图片");
                } else if (listener != null) {
                    listener.onGallerySelect();
                }
            }
        });
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = mInput.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    ToastUtils.showToast(mContext, "请输入回复内容");
                } else if (EmojiUtil.getEmojiUtil().isEmoji(content)) {
                    ToastUtils.showToast(mContext, "不允许输入表情");
                } else {
                    dismiss();
                    if (listener != null) listener.onSubmitReply(TextUtils.join(",", imagePaths), content, fatherId);
                }
            }
        });
    }

    public void setOnSubmitReplyListener(OnSubmitReplyListener listener) {
        this.listener = listener;
    }

    /**
     * Starts a new reply to comment fatherId (0: a new answer), emptying text and pictures.
     */
    public void clearContent(int fatherId) {
        this.fatherId = fatherId;
        mInput.setText("");
        mInput.setHint(fatherId == 0 ? "写下你的回答" : "回复评论");
        imagePaths.clear();
        mImages.removeAllViews();
    }

    /**
     * Adds an uploaded picture: path as returned by the upload, shown from ossUrl + path.
     */
    public void putImageData(String path, String ossUrl) {
        if (TextUtils.isEmpty(path)) return;
        imagePaths.add(path);
        int size = DisPlayUtils.dip2px(64);
        ImageView image = new ImageView(mContext);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
        lp.rightMargin = DisPlayUtils.dip2px(8);
        mImages.addView(image, lp);
        Picasso.with(mContext).load((ossUrl == null ? "" : ossUrl) + path).error(R.mipmap.img_default).into(image);
    }
}
