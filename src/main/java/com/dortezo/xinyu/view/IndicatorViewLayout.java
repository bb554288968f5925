/*
 * Builds a horizontal row of small dot images used as page indicators. addViewLayout replaces any
 * existing dots with pageRoot new ones; the first dot uses the blue circle drawable and the rest
 * use the gray one. The same ImageViews are kept in indicatorImages, which getIndicatorImages
 * exposes so callers can swap drawables when the selected page changes.
 */
package com.dortezo.xinyu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.dortezo.xinyu.R;

import java.util.ArrayList;
import java.util.List;

public class IndicatorViewLayout extends LinearLayout {

    /**
     * Holds the dots in the same order as the child views, so index i here is child i.
     */
    private final List<ImageView> indicatorImages = new ArrayList<>();

    public IndicatorViewLayout(Context context) {
        super(context);
    }

    public IndicatorViewLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public IndicatorViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public void addViewLayout(Context mContext, int pageRoot){
        try {
            // Clearing both the list and the children keeps them in step when this is called again
            // with a new count.
            indicatorImages.clear();
            removeAllViews();
            // A pageRoot of zero or less adds nothing and leaves the row empty.
            for (int i = 0; i < pageRoot; i++) {
                ImageView imageview = new ImageView(mContext);
                imageview.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Each dot is 6 dp square with 5 dp on each side, so the centres of neighbouring
                // dots are 16 dp apart.
                LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(DensityUtil.dp2px(6.0F), DensityUtil.dp2px(6.0F));
                mParams.leftMargin = DensityUtil.dp2px(5.0F);
                mParams.rightMargin = DensityUtil.dp2px(5.0F);
                if (i == 0) {
                    imageview.setImageDrawable(mContext.getResources().getDrawable(R.drawable.bule_circle_bg));
                } else {
                    imageview.setImageDrawable(mContext.getResources().getDrawable(R.drawable.gray_circle_bg));
                }
                indicatorImages.add(imageview);
                addView(imageview, mParams);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the field itself, so changes made through it alter this layout's list.
     */
    public List<ImageView> getIndicatorImages(){
        return indicatorImages;
    }

}
