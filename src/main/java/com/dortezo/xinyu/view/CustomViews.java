/*
 * An image view that the user can drag around the screen; when released, it slides to the nearer
 * left or right edge and reports taps to an optional OnCustomDertListener. Screen and view sizes
 * are cached in onDraw and read by onTouchEvent to keep the view on screen, so a touch before the
 * first draw clamps against zero sizes. A tap is detected by a delayed runnable posted on each
 * press rather than by the normal click path.
 */
package com.dortezo.xinyu.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.dortezo.xinyu.util.DisPlayUtils;

public class CustomViews  extends ImageView implements View.OnClickListener {
    private int screenWidth;
    private int screenHeight;
    private float width;
    private float height;
    private float touchX, touchY;
    private boolean isRelease;
    /**
     * Subtracted from the raw touch Y so the view stays under the finger below a top bar; only the
     * two-argument constructor sets it, and the other constructors leave it at 0.
     */
    int barHeight = 0;//顶部导航条高度

    public interface OnCustomDertListener{
        void onDertClick();
    }

    private CustomViews.OnCustomDertListener onCustomDertListener;

    public void setOnCustomDertListener(CustomViews.OnCustomDertListener onCustomDertListener) {
        this.onCustomDertListener = onCustomDertListener;
    }



    //按下300ms后若已松手，视为点击
    Runnable run = new Runnable() {

        @Override
        public void run() {
            // Movement is not checked here, so a drag that ends within 300 ms also counts as a
            // tap.
            if(isRelease){
                onClick(CustomViews.this);
            }
        }
    };

    public CustomViews(Context context) {
        super(context, null);
        setOnClickListener(this);
    }

    public CustomViews(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        barHeight = DisPlayUtils.dip2px(50);    //导航条高度，总高度为50dp
        setOnClickListener(this);
    }


    public CustomViews(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnClickListener(this);
    }

    /**
     * Refreshes the cached sizes on every draw; the canvas size stands in for the view's size when
     * clamping.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        screenWidth = DisPlayUtils.getWidthPx() ;
        screenHeight = DisPlayUtils.getHeightPx() ;
        width = canvas.getWidth();
        height = canvas.getHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                clearAnimation();
                // Returning true claims the gesture so MOVE and UP arrive, and blocking parent
                // interception keeps a scrolling container from taking the drag; touchX and touchY
                // are the finger's offset inside the view.
                getParent().requestDisallowInterceptTouchEvent(true);
                touchX = event.getX();
                touchY = event.getY();
                isRelease=false;
                postDelayed(run,300);
                return true;
            case MotionEvent.ACTION_MOVE:
                // The new top-left corner is the raw screen position minus the finger's offset,
                // clamped so the whole view stays on screen. With rawX 1100, touchX 40, width 100
                // and screenWidth 1080, disX is 1060, and 1060 + 100 exceeds 1080, so it becomes
                // 980.
                float disY = event.getRawY() - touchY-barHeight ;
                float disX = event.getRawX() - touchX;
                if(disX < 0){
                    disX=  0f;
                }else if(disX + width >screenWidth){
                    disX = screenWidth-width;
                }
                if(disY<0){
                    disY=  0f;
                }else if(disY + height >screenHeight){
                    disY = screenHeight-height;
                }
                setY(disY);
                setX(disX);
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                isRelease=true;
                //松手后吸附到较近的左右边缘
                if(getX()+width/2>screenWidth/2){
                    ObjectAnimator.ofFloat(this, "x", this.getX(),
                            screenWidth - width).setDuration(500).start();
                }else{
                    ObjectAnimator.ofFloat(this, "x", this.getX(),
                            0).setDuration(500).start();
                }
                touchX=0;
                touchY=0;
                return true;

        }
        // Other actions such as CANCEL go to ImageView; isRelease stays false, so the pending
        // runnable fires no tap.
        return super.onTouchEvent(event);
    }

    @Override
    public void onClick(View view) {
        if(onCustomDertListener!=null){
            onCustomDertListener.onDertClick();
        }
    }
}
