/*
 * Binds SaleDelegate to BaseFragment and adds no behavior of its own.
 */
package com.dortezo.xinyu.ui.presenter.fragment.home;

import com.dortezo.xinyu.ui.presenter.BaseFragment;
import com.dortezo.xinyu.ui.view.fragment.home.SaleDelegate;

public class SaleFragment extends BaseFragment<SaleDelegate> {

}
