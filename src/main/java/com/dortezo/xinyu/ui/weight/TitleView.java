/*
 * Builds a title bar by inflating a layout with a centred title, left image, right image, right
 * text, search icon and divider, configured from the TitleBar XML attributes. The two-argument
 * constructor reads the attributes into fields, then buildTitleBar caches the child views, applies
 * colours and texts, and picks which children show from a Style constant. The left image finishes
 * the bound activity when tapped. setDisplayName and setOnClickListener reapply a style at runtime
 * and route clicks from the right image and right text to one caller listener. Methods that use
 * the cached view fields need buildTitleBar to have run, which only the two-argument constructor
 * does.
 */
package com.dortezo.xinyu.ui.weight;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dortezo.xinyu.R;

/**
 * 标题栏
 */
public class TitleView extends FrameLayout {
    private int backgroundColor;
    private int leftSrcId;
    /**
     * Divider flag read from XML: 0 (the default) shows the divider and any other value hides it.
     */
    private int isDivideVisible;
    private int centerTextColor;
    private int rightTextColor;
    /**
     * One of the Style values; it selects the visibility pattern and is stored as the tag on the
     * left image and on the right controls.
     */
    private int mStyle;
    private String mDisplayName;
    private String mRightText;
    /**
     * Activity closed by the default left-image click; while null, that click does nothing.
     */
    private Activity mBindActivity;
    /**
     * Child views cached by buildTitleBar; they stay null if the view was created through another
     * constructor.
     */
    ImageView mIvLeft;
    ImageView search;
    RelativeLayout normal;
    TextView titlecenter;
    ImageView titlerightimg;
    TextView titlerighttext;
    View divideViwe;

    public TitleView(Context context) {
        super(context);
    }

    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With no attributes set, the defaults are the CENTER style, the title_left icon, msg_text
        // for both text colours, a white background and a shown divider. The array is handed to
        // buildTitleBar before recycle() because that method still reads from it.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.TitleBar);
        mStyle = array.getInt(R.styleable.TitleBar_barStyle, Style.CENTER);
        mDisplayName = array.getString(R.styleable.TitleBar_centerText);
        mRightText = array.getString(R.styleable.TitleBar_rightText);
        leftSrcId = array.getResourceId(R.styleable.TitleBar_leftSrc, R.mipmap.title_left);
        centerTextColor = array.getColor(R.styleable.TitleBar_textCenterColor, getResources().getColor(R.color.msg_text));
        isDivideVisible = array.getInt(R.styleable.TitleBar_divideVisible, 0);
        rightTextColor = array.getColor(R.styleable.TitleBar_textRightColor, getResources().getColor(R.color.msg_text));
        backgroundColor = array.getColor(R.styleable.TitleBar_barBackground, getResources().getColor(R.color.white));
        buildTitleBar(array);
        array.recycle();

    }

    public TitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Values are compared with == against mStyle. HOMEPAGE (6) matches no branch in either
     * visibility chain, so it keeps whatever visibility the layout declares.
     */
    public static class Style {
        public static int LEFTCENTER = 0; // 中间显示标题
        public static int ALL_RIGHT_IMG = 1; // 中间显示标题，右边显示图片按钮
        public static int ALL_RIGHT_TEXT = 2; // 中间显示标题，右边显示文字按钮
        public static int RIGHTCENTERIMG = 3; // 右边显示图片按钮 中间显示标题
        public static int RIGHTCENTERTEXT = 4; // 右边显示文字按钮 中间显示标题
        public static int CENTER = 5; // 居中显示 中间显示标题
        public static int HOMEPAGE = 6;
        public static int LEFT = 7; // 只显示右边文字按钮
        public static int LEFT_IMG_CENTER = 8; // 左边返回按钮,中间显示标题
        public static int LEFT_CETER_RIGHT_TEXT = 9; // 左边返回按钮,中间显示标题,右边显示文字
        public static int SEARCH = 10; // 左边返回按钮,中间显示标题,显示搜索按钮
    }

    // titlebar
    private void buildTitleBar(TypedArray typedArray) {
        // addView has to come before the findViewById calls, because those search this view's own
        // subtree, which is empty until the inflated bar is added.
        View titileBar = inflate(getContext(), R.layout.layout_component_titlebar, null);
        addView(titileBar);
        normal = (RelativeLayout) findViewById(R.id.title_normal);
        titlecenter = (TextView) findViewById(R.id.title_center);
        titlerightimg = (ImageView) findViewById(R.id.title_right_img);
        titlerighttext = (TextView) findViewById(R.id.title_right_text);
        mIvLeft = (ImageView) findViewById(R.id.iv_left);
        divideViwe = findViewById(R.id.divide_view);
        search = (ImageView) findViewById(R.id.search);

        // mRightText is null when the rightText attribute is absent, and then the layout's own
        // text stays.
        if (mRightText != null) {
            titlerighttext.setText(mRightText);
        }
        typedArray.getResourceId(R.styleable.TitleBar_leftBackground, 0);
        // For example, divideVisible="1" reaches the else branch and removes the divider from
        // layout with GONE.
        if (isDivideVisible == 0) {
            divideViwe.setVisibility(VISIBLE);
        } else {
            divideViwe.setVisibility(GONE);
        }
        normal.setBackgroundColor(backgroundColor);
        titlecenter.setTextColor(centerTextColor);
        titlerighttext.setTextColor(rightTextColor);
        mIvLeft.setImageResource(leftSrcId);

        // The style picks which children show. For example, SEARCH (10) shows the title, the left
        // image and the search icon, and hides both right controls. LEFTCENTER does not touch the
        // left image, so it keeps its layout visibility.
        if (mStyle == Style.LEFTCENTER) {
            titlecenter.setVisibility(VISIBLE);
            titlerightimg.setVisibility(GONE);
            titlerighttext.setVisibility(GONE);
            normal.setVisibility(VISIBLE);
        } else if (mStyle == Style.RIGHTCENTERIMG) {
            titlecenter.setVisibility(VISIBLE);
            titlerightimg.setVisibility(VISIBLE);
            titlerighttext.setVisibility(GONE);
            normal.setVisibility(VISIBLE);
            mIvLeft.setVisibility(GONE);

        } else if (mStyle == Style.RIGHTCENTERTEXT) {
            titlecenter.setVisibility(VISIBLE);
            titlerightimg.setVisibility(GONE);
            titlerighttext.setVisibility(VISIBLE);
            normal.setVisibility(VISIBLE);
            mIvLeft.setVisibility(GONE);
        } else if (mStyle == Style.CENTER) {
            titlecenter.setVisibility(VISIBLE);
            titlerightimg.setVisibility(GONE);
            titlerighttext.setVisibility(GONE);
            normal.setVisibility(VISIBLE);
            mIvLeft.setVisibility(GONE);
        } else if (mStyle == Style.ALL_RIGHT_IMG) {
            titlecenter.setVisibility(VISIBLE);
            titlerightimg.setVisibility(VISIBLE);
            titlerighttext.setVisibility(GONE);
            normal.setVisibility(VISIBLE);
            mIvLeft.setVisibility(GONE);
        } else if (mStyle == Style.ALL_RIGHT_TEXT) {
            titlecenter.setVisibility(VISIBLE);
            titlerightimg.setVisibility(GONE);
            titlerighttext.setVisibility(VISIBLE);
            normal.setVisibility(VISIBLE);
            mIvLeft.setVisibility(GONE);
        } else if (mStyle == Style.LEFT) {
            titlecenter.setVisibility(GONE);
            titlerightimg.setVisibility(GONE);
            titlerighttext.setVisibility(VISIBLE);
            normal.setVisibility(VISIBLE);
            mIvLeft.setVisibility(GONE);
        } else if (mStyle == Style.LEFT_IMG_CENTER) {
            titlecenter.setVisibility(VISIBLE);
            titlerightimg.setVisibility(GONE);
            titlerighttext.setVisibility(GONE);
            normal.setVisibility(VISIBLE);
            mIvLeft.setVisibility(VISIBLE);
        } else if (mStyle == Style.LEFT_CETER_RIGHT_TEXT) {
            titlecenter.setVisibility(VISIBLE);
            titlerightimg.setVisibility(GONE);
            titlerighttext.setVisibility(VISIBLE);
            normal.setVisibility(VISIBLE);
            mIvLeft.setVisibility(VISIBLE);
        } else if (mStyle == Style.SEARCH) {
            titlecenter.setVisibility(VISIBLE);
            titlerightimg.setVisibility(GONE);
            titlerighttext.setVisibility(GONE);
            normal.setVisibility(VISIBLE);
            mIvLeft.setVisibility(VISIBLE);
            search.setVisibility(VISIBLE);
        }
        // A missing centerText attribute leaves mDisplayName null, which the TextView shows as
        // empty text.
        titlecenter.setText(mDisplayName);
        // Stores the style as the tag so the click handler can read it back with getTag().
        mIvLeft.setTag(mStyle);
        mIvLeft.setOnClickListener(mDefOnClickListener); // 左边按钮使用默认的点击监听
    }

    /**
     * The null check covers an instance whose layout was never inflated.
     */
    public void setRightImageSearch(int resId) {
        if (search != null) {
            search.setImageResource(resId);
        }
    }

    /**
     * Expects View.VISIBLE, INVISIBLE or GONE, which are passed straight to the divider.
     */
    public void setDriverVisiable(int visiable) {
        divideViwe.setVisibility(visiable);
    }

    /**
     * Colours the inner RelativeLayout rather than this FrameLayout, the same target buildTitleBar
     * colours.
     */
    public void setBackGroundColor(int color) {
        normal.setBackgroundColor(color);
    }

    public void setTextCenterColor(int color) {
        titlecenter.setTextColor(color);
    }

    // 重新设置右边按钮的点击事件
    private void resetOnClickListener() {

        // Looks both right controls up by id instead of using the cached fields, and gives them
        // the same listener and style tag so one handler can serve both.
        ImageView titleRightImg = (ImageView) findViewById(R.id.title_right_img);
        TextView titleTextRight = (TextView) findViewById(R.id.title_right_text);
        titleRightImg.setTag(mStyle);
        titleRightImg.setOnClickListener(mOnClickListener);
        titleTextRight.setTag(mStyle);
        titleTextRight.setOnClickListener(mOnClickListener);
    }

    /**
     * Stores the title and style, repeats the visibility table against views found by id, then
     * hands clickKey to both right controls. Unlike buildTitleBar, LEFTCENTER here hides the left
     * image.
     */
    public void setDisplayName(String name, int style, OnClickListener clickKey) {
        mDisplayName = name;
        mStyle = style;

        TextView titleCenter = (TextView) findViewById(R.id.title_center);
        ImageView titleRightImg = (ImageView) findViewById(R.id.title_right_img);
        TextView titleTextRight = (TextView) findViewById(R.id.title_right_text);
        RelativeLayout titlebar = (RelativeLayout) findViewById(R.id.title_normal);

        titleCenter.setText(mDisplayName);

        if (mStyle == Style.LEFTCENTER) {
            titleCenter.setVisibility(VISIBLE);
            titleRightImg.setVisibility(GONE);
            titleTextRight.setVisibility(GONE);
            titlebar.setVisibility(VISIBLE);
            mIvLeft.setVisibility(GONE);
        } else if (mStyle == Style.RIGHTCENTERIMG) {
            titleCenter.setVisibility(VISIBLE);
            titleRightImg.setVisibility(VISIBLE);
            titleTextRight.setVisibility(GONE);
            titlebar.setVisibility(VISIBLE);
            mIvLeft.setVisibility(GONE);

        } else if (mStyle == Style.RIGHTCENTERTEXT) {
            titleCenter.setVisibility(VISIBLE);
            titleRightImg.setVisibility(GONE);
            titleTextRight.setVisibility(VISIBLE);
            titlebar.setVisibility(VISIBLE);
            mIvLeft.setVisibility(GONE);
        } else if (mStyle == Style.CENTER) {
            titleCenter.setVisibility(VISIBLE);
            titleRightImg.setVisibility(GONE);
            titleTextRight.setVisibility(GONE);
            titlebar.setVisibility(VISIBLE);
            mIvLeft.setVisibility(GONE);
        } else if (mStyle == Style.ALL_RIGHT_IMG) {
            titleCenter.setVisibility(VISIBLE);
            titleRightImg.setVisibility(VISIBLE);
            titleTextRight.setVisibility(GONE);
            titlebar.setVisibility(VISIBLE);
            mIvLeft.setVisibility(GONE);
        } else if (mStyle == Style.ALL_RIGHT_TEXT) {
            titleCenter.setVisibility(VISIBLE);
            titleRightImg.setVisibility(GONE);
            titleTextRight.setVisibility(VISIBLE);
            titlebar.setVisibility(VISIBLE);
            mIvLeft.setVisibility(GONE);
        } else if (mStyle == Style.LEFT) {
            titleCenter.setVisibility(GONE);
            titleRightImg.setVisibility(GONE);
            titleTextRight.setVisibility(VISIBLE);
            titlebar.setVisibility(VISIBLE);
            mIvLeft.setVisibility(GONE);
        } else if (mStyle == Style.LEFT_IMG_CENTER) {
            titleCenter.setVisibility(VISIBLE);
            titleRightImg.setVisibility(GONE);
            titleTextRight.setVisibility(GONE);
            titlebar.setVisibility(VISIBLE);
            mIvLeft.setVisibility(VISIBLE);
        } else if (mStyle == Style.LEFT_CETER_RIGHT_TEXT) {
            titleCenter.setVisibility(VISIBLE);
            titleRightImg.setVisibility(GONE);
            titleTextRight.setVisibility(VISIBLE);
            titlebar.setVisibility(VISIBLE);
            mIvLeft.setVisibility(VISIBLE);
        } else if (mStyle == Style.SEARCH) {
            titleCenter.setVisibility(VISIBLE);
            titleRightImg.setVisibility(GONE);
            titleTextRight.setVisibility(GONE);
            titlebar.setVisibility(VISIBLE);
            mIvLeft.setVisibility(VISIBLE);
            search.setVisibility(VISIBLE);
        }
        // The field must be assigned first, because resetOnClickListener reads mOnClickListener.
        mOnClickListener = clickKey;
        resetOnClickListener();

    }

    /**
     * super is never called, so clicks on the bar itself don't reach li. Only the right image and
     * right text receive it.
     */
    @Override
    public void setOnClickListener(OnClickListener li) {
        mOnClickListener = li;
        resetOnClickListener();
    }

    /**
     * 绑定 Activity
     */
    public void bindActivity(Activity activity) {
        this.mBindActivity = activity;
    }

    /**
     * 默认的按钮点击事件
     */
    private final OnClickListener mDefOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only the left image's id triggers the finish, and finishing depends only on whether
            // an activity has been bound.
            if (v.getId() == R.id.iv_left) {
                int style = (Integer) v.getTag();
                if (mBindActivity != null) {
                    mBindActivity.finish();
                }

            }
        }
    };
    /**
     * Shared listener for the right image and right text, set by setDisplayName or
     * setOnClickListener.
     */
    private OnClickListener mOnClickListener;

    /**
     * Makes the right text visible whatever the current style hid.
     */
    public void setRightTvText(String str) {
        TextView titleTextRight1 = (TextView) findViewById(R.id.title_right_text);
        titleTextRight1.setText(str);
        titleTextRight1.setVisibility(View.VISIBLE);
    }

    /**
     * 设置titile文本
     */
    public void setTitleText(String str) {
        TextView title_center = (TextView) findViewById(R.id.title_center);
        title_center.setText(str);
    }

    /**
     * 设置右边按钮的点击事件
     */
    public void setRtvOnClickListener(OnClickListener li) {
        // Targets the same view as setRightTextOnclickListener and resetOnClickListener, so
        // whichever of them is called last wins.
        TextView titleTextRight1 = (TextView) findViewById(R.id.title_right_text);
        titleTextRight1.setOnClickListener(li);
    }

    /**
     * 设置左边按钮的点击事件
     */
    public void setLeftOnClickListener(OnClickListener li) {
        // Replaces the default listener, so the bound activity is no longer finished on tap unless
        // li does it.
        ImageView ivLeft = (ImageView) findViewById(R.id.iv_left);
        ivLeft.setOnClickListener(li);
    }

    public void setRightTextOnclickListener(OnClickListener li) {
        if (titlerighttext != null) {
            titlerighttext.setOnClickListener(li);
        }
    }

    /**
     * A resId of 0 hides the image instead of loading it. For example, setRightImage(0) sets it to
     * GONE, while any other id loads the image and shows it.
     */
    public void setRightImage(int resId) {
        if (titlerightimg != null && resId != 0) {
            titlerightimg.setImageResource(resId);
            titlerightimg.setVisibility(View.VISIBLE);
        } else {
            if(titlerightimg == null){
                return;
            }
            titlerightimg.setVisibility(View.GONE);
        }
    }

    /**
     * Also shows the left image, even for a style that hid it.
     */
    public void setLeftImage(int resId) {
        if (mIvLeft != null) {
            mIvLeft.setImageResource(resId);

            mIvLeft.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Uses the cached field, while setRImageOnClickListener looks the same view up by id. Either
     * call overrides the listener set by resetOnClickListener.
     */
    public void setRightImageOnclickListener(OnClickListener li) {
        titlerightimg.setOnClickListener(li);
    }

    public void setRImageOnClickListener(OnClickListener li) {
        ImageView titleRightImg = (ImageView) findViewById(R.id.title_right_img);
        titleRightImg.setOnClickListener(li);
    }
    public void setRightTextVisible(boolean isVisible){
        if(isVisible){
            titlerighttext.setVisibility(VISIBLE);
        }else{
            titlerighttext.setVisibility(GONE);
        }
    }
    //是否设置显示Titile
    public void setContentVisible(boolean isVisible){
        if(isVisible){
            titlecenter.setVisibility(VISIBLE);
        }else{
            titlecenter.setVisibility(GONE);
        }
    }

    /**
     * Exposes the cached left image so callers can change it directly.
     */
    public ImageView getmIvLeft() {
        return mIvLeft;
    }

    public ImageView getTitlerightimg() {
        return titlerightimg;
    }

    public ImageView getSearch() {
        return search;
    }
}
