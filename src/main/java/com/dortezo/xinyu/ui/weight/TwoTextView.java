/*
 * Lays out two text views and an optional type icon from layout_two_text, filled from the
 * constructor arguments. The texts can be changed afterwards through chainable setters.
 */
package com.dortezo.xinyu.ui.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortezo.xinyu.R;

/**
 * 左右两段文字，可带类型图标
 */
public class TwoTextView extends LinearLayout {

    /**
     * Empty defaults, so instances built from XML show blank text, since those constructors never
     * read the attributes.
     */
    private String str1 = "", str2 = "";
    private int type;//1: 购买图标   3: 发送图标   其他不显示图标
    private ImageView mTypeView;
    private TextView textView2;
    private TextView textView1;

    /**
     * The attributes are ignored here, so type stays 0 and the icon ends up hidden.
     */
    public TwoTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        intoViews(context, attrs);

    }

    public TwoTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        intoViews(context, attrs);

    }

    /**
     * The fields are assigned before intoViews because it reads str1, str2 and type to fill the
     * views.
     */
    public TwoTextView(Context context, String str1, int type, String str2) {
        super(context);

        this.str1 = str1;
        this.str2 = str2;
        this.type = type;
        intoViews(context, null);
    }

    private void intoViews(Context context, AttributeSet attrs) {
        // The views are looked up on root because root is not yet attached, and it is added to
        // this layout only at the end.
        View root = inflate(getContext(), R.layout.layout_two_text, null);
        textView1 = (TextView) root.findViewById(R.id.text1);
        textView2 = (TextView) root.findViewById(R.id.text2);
        mTypeView = (ImageView) root.findViewById(R.id.type);

        textView1.setText(str1);
        textView2.setText(str2);
        // The icon starts visible and only type 1 or 3 keeps it that way. For example, type 2
        // falls through to GONE.
        mTypeView.setVisibility(View.VISIBLE);
        if (type == 1) {
            mTypeView.setImageResource(R.mipmap.icon_buy);
        } else if (type == 3) {
            mTypeView.setImageResource(R.mipmap.icon_send);
        } else {
            mTypeView.setVisibility(View.GONE);
        }
        addView(root);

    }

    /**
     * Returns this so calls can chain, e.g. view.setLeftText("a").setRightText("b").
     */
    public TwoTextView setRightText(String str) {
        textView2.setText(str);
        return this;
    }

    public TwoTextView setLeftText(String str) {
        textView1.setText(str);
        return this;
    }
}
