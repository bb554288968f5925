/*
 * Backs the apply form fragment. The form combines an auto-playing image banner, an apply type
 * picker, a content text box, several lists, department and job rows, and a leave section with
 * type, start date, end date and hours. findView resolves every view, created configures the
 * banner and bindEvent registers seven tappable rows with the presenter through EventHelper. The
 * presenter then reads or changes the form through the getters, the public fields and setDate;
 * nothing here decides which sections are visible.
 */
package com.dortezo.xinyu.ui.view.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dortezo.xinyu.R;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;
import com.dortezo.xinyu.util.PicassoBannerLifeLoader;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.dalsato.mvp.helper.EventHelper;

public class ApplyDelegate extends BaseAppDelegate{

    private Banner bannerLife;
    private LinearLayout ll_info;
    private RecyclerView mRecyAddFile;
    /**
     * These four fields are public and have no getters, so the presenter reaches them directly.
     */
    public RecyclerView mRecyclerView;
    public RecyclerView mRecyTicketView;
    public TextView mType;
    public EditText mEditTxt; //内容
    /**
     * This field is written only through setDate.
     */
    private TextView mDate;
    private TextView mInfoView;
    private RelativeLayout rl_type_new;
    private TextView apply_type;
    private TextView apply_type_date;
    private TextView count_edit;
    private TextView textName;
    private RelativeLayout dept_layout;
    private RelativeLayout job_layout;
    private TextView dept_name;
    private TextView job_name;
    private LinearLayout level_layout;
    private View leaveLayout;
    private RelativeLayout rl_reason;
    private TextView leave_type;
    private TextView start_date;
    private TextView end_date;
    private TextView hours;
    /**
     * This is the free-text box of the leave section, separate from mEditTxt in the main form.
     */
    private EditText leave_edit;

    @Override
    public void findView() {
        // Every field is resolved here, so all of them stay null until findView has run.
        mType = findViewById(R.id.applyType);
        mDate = findViewById(R.id.apply_date);
        mRecyclerView = findViewById(R.id.apply_recycler);
        mRecyTicketView = findViewById(R.id.apply_ticket);
        mEditTxt = findViewById(R.id.apply_edit);
        mInfoView = findViewById(R.id.tv_info);
        ll_info = findViewById(R.id.ll_info);
        rl_type_new = findViewById(R.id.rl_type_new);
        apply_type = findViewById(R.id.apply_type);
        apply_type_date = findViewById(R.id.apply_type_date);
        textName = findViewById(R.id.text1);
        dept_layout = findViewById(R.id.dept_layout);
        job_layout = findViewById(R.id.job_layout);
        dept_name = findViewById(R.id.dept_name);
        job_name = findViewById(R.id.job_name);
        level_layout = findViewById(R.id.level_layout);
        leaveLayout = findViewById(R.id.leave_layout);
        rl_reason = findViewById(R.id.rl_reason);
        mRecyAddFile = findViewById(R.id.recy_addfile);

        leave_type = findViewById(R.id.leave_type);
        start_date = findViewById(R.id.start_date);
        end_date = findViewById(R.id.end_date);
        hours = findViewById(R.id.hours);
        leave_edit = findViewById(R.id.leave_edit);

        count_edit = findViewById(R.id.count_edit);
        bannerLife = findViewById(R.id.banner_life);

    }

    @Override
    public void created() {
        super.created();
        // The banner style and indicator gravity are raw integers handed to the banner library.
        bannerLife.setBannerStyle(1);
        // The banner draws its images through PicassoBannerLifeLoader.
        bannerLife.setImageLoader(new PicassoBannerLifeLoader());
        bannerLife.setBannerAnimation(Transformer.DepthPage); //设置动画模式
        // The pages move on by themselves every 3000 ms, so each image stays three seconds.
        bannerLife.isAutoPlay(true);
        bannerLife.setDelayTime(3000);
        bannerLife.setIndicatorGravity(6);
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        // The seven clickable rows are looked up by id here instead of being kept as fields. Views
        // such as mType or dept_name only display values and are not registered.
        EventHelper.click(mPresenter,findViewById(R.id.defaultReason),findViewById(R.id.applyTypeLayout),
                findViewById(R.id.apply_recyiver),findViewById(R.id.rl_type_new),findViewById(R.id.rl_leave),
                findViewById(R.id.rl_start_date),findViewById(R.id.rl_end_date));
    }

    public Banner getBannerLife() {
        return bannerLife;
    }

    public TextView getCount_edit() {
        return count_edit;
    }

    public RecyclerView getmRecyAddFile() {
        return mRecyAddFile;
    }

    public RelativeLayout getRl_reason() {
        return rl_reason;
    }

    public View getLeaveLayout() {
        return leaveLayout;
    }

    public TextView getLeave_type() {
        return leave_type;
    }

    /**
     * The caller passes text that is already formatted; it is shown as given.
     */
    public void setDate(String date){
        mDate.setText(date);
    }

    public TextView getmInfoView() {
        return mInfoView;
    }

    public LinearLayout getLl_info() {
        return ll_info;
    }

    public RelativeLayout getRl_type_new() {
        return rl_type_new;
    }

    public TextView getApply_type() {
        return apply_type;
    }

    public TextView getApply_type_date() {
        return apply_type_date;
    }

    public TextView getTextName() {
        return textName;
    }

    public RelativeLayout getDept_layout() {
        return dept_layout;
    }

    public RelativeLayout getJob_layout() {
        return job_layout;
    }

    public TextView getDept_name() {
        return dept_name;
    }

    public TextView getJob_name() {
        return job_name;
    }

    public LinearLayout getLevel_layout() {
        return level_layout;
    }

    public TextView getStart_date() {
        return start_date;
    }

    public TextView getEnd_date() {
        return end_date;
    }

    public TextView getHours() {
        return hours;
    }

    public EditText getLeave_edit() {
        return leave_edit;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_apply;
    }
}
