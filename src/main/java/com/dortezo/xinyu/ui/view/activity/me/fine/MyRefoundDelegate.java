/*
 * Holds the tab row of a refund list screen: three radio buttons in a RadioGroup above a
 * ViewPager. findView caches the views, created binds the title bar to the presenter, and
 * bindEvent hands the three buttons to EventHelper.click together with the presenter. Paging, tab
 * selection and adapters are left to the presenter, which reaches the views through the getters.
 */
package com.dortezo.xinyu.ui.view.activity.me.fine;

import android.support.v4.view.ViewPager;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.dortezo.xinyu.R;
import com.dortezo.xinyu.ui.presenter.activity.me.fine.MyRefoundActivity;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;
import com.dortezo.xinyu.ui.weight.TitleView;
import com.dalsato.mvp.helper.EventHelper;

public class MyRefoundDelegate extends BaseAppDelegate {
    private RadioButton rb_unfunish, rb_funish, rb_refound;
    private ViewPager viewPager;
    private RadioGroup radioGroup;
    private TitleView titleView;
    @Override
    public void findView() {
        rb_unfunish = (RadioButton) findViewById(R.id.rb_unfunish);
        rb_funish = (RadioButton) findViewById(R.id.rb_funish);
        rb_refound = (RadioButton) findViewById(R.id.rb_refound);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        radioGroup = (RadioGroup) findViewById(R.id.radioGroup);
        titleView = (TitleView) findViewById(R.id.title_view);
    }

    @Override
    public void created() {
        super.created();
        // Depends on findView having assigned titleView first; the presenter must be a
        // MyRefoundActivity or the cast throws.
        titleView.bindActivity((MyRefoundActivity) mPresenter);
    }

    @Override
    public void bindEvent() {
        // The base wiring runs before the three tab buttons are added.
        super.bindEvent();
        EventHelper.click(mPresenter, rb_unfunish, rb_funish, rb_refound);
    }

    public RadioButton getRb_unfunish() {
        return rb_unfunish;
    }

    public RadioButton getRb_funish() {
        return rb_funish;
    }

    public RadioButton getRb_refound() {
        return rb_refound;
    }

    /**
     * No link between the pager and the radio group is made in this class; the presenter gets both
     * through these getters.
     */
    public ViewPager getViewPager() {
        return viewPager;
    }

    public RadioGroup getRadioGroup() {
        return radioGroup;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_refound;
    }
}
