/*
 * Supplies the fragment_sale layout for the sale screen; findView is empty because no views are
 * looked up.
 */
package com.dortezo.xinyu.ui.view.fragment.home;

import com.dortezo.xinyu.R;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;

public class SaleDelegate extends BaseAppDelegate {


    @Override
    public void findView() {

    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_sale;
    }
}
