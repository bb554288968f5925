/*
 * Lets the user pick a province, city and district in turn, using three tabs over one shared list.
 * The list shows only what was last passed to setNetData, because the view never loads areas
 * itself. Instead it tells the listener, through onAreaItem, which grade and code are needed, both
 * when a tab is chosen and when an item is clicked. The adapter reads the shared selection fields
 * to highlight rows and writes them on click, clearing every lower level when a higher one
 * changes. Clicking a district then reports the three names through onSureClick.
 */
package com.dortezo.xinyu.view;

import android.content.Context;
import android.graphics.Color;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.core.bean.AreaListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description:   地址选择view
 */
public class AddressPickerView extends RelativeLayout {

    private RecyclerView mRvList;
    private AddressAdapter mAdapter;
    private TabLayout mTabLayout;


    private Context mContext;

    /**
     * The selected colour marks the row matching the current tab's choice, and every other row
     * uses the unselected grey.
     */
    private final int defaultSelectedColor = Color.parseColor("#3D71FF");
    private final int defaultUnSelectedColor = Color.parseColor("#2c2c2c");
    /**
     * Tab captions shown until a level is chosen, and put back whenever a higher level changes.
     */
    private final String defaultProvince = "省份";
    private final String defaultCity = "城市";
    private final String defaultDistrict = "区县";



    //地址数据
    private final List<AreaListBean> mYwpAddressBean = new ArrayList<>();

    /**
     * The current choice at each level, where null means not chosen yet.
     */
    private AreaListBean mSelectProvice;
    private AreaListBean mSelectCity;
    private AreaListBean mSelectDistrict;

    /**
     * Positions of the clicked rows, used only to scroll back when a tab is chosen again, and
     * reset to 0 when a higher level changes.
     */
    private int mSelectProvicePosition = 0;
    private int mSelectCityPosition = 0;
    private int mSelectDistrictPosition = 0;

    public AddressPickerView(Context context) {
        super(context);
        init(context);
    }

    public AddressPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AddressPickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }



    /**
     * The tabs are created in a fixed order (province 0, city 1, district 2), and both switch
     * statements rely on these indexes. addTab selects tab 0 before the listener is attached, so
     * no onAreaItem call happens at start-up.
     */
    private void init(Context context) {
        mContext = context;
        View view = inflate(context, R.layout.address_picker_view, this);


        mTabLayout = view.findViewById(R.id.tlTabLayout);
        mTabLayout.addTab(mTabLayout.newTab().setText(defaultProvince));
        mTabLayout.addTab(mTabLayout.newTab().setText(defaultCity));
        mTabLayout.addTab(mTabLayout.newTab().setText(defaultDistrict));

        mTabLayout.addOnTabSelectedListener(tabSelectedListener);

        mRvList = view.findViewById(R.id.rvList);

        mRvList.setLayoutManager(new LinearLayoutManager(context));
        mAdapter = new AddressAdapter(R.layout.item_address_text);
        mRvList.setAdapter(mAdapter);
    }

    /**
     * Replaces the visible rows with the given areas and also appends them to mYwpAddressBean,
     * which grows with every call.
     */
    public void setNetData(ArrayList<AreaListBean> listBeans){
        mAdapter.setNewData(listBeans);
        mYwpAddressBean.addAll(listBeans);
    }

    /**
     * Calls onSureClick only when all three levels are set; otherwise it shows a toast and the
     * listener is not called.
     */
    private void sure() {
        if (mSelectProvice != null && mSelectCity != null && mSelectDistrict != null) {
            if (mOnAddressPickerSureListener != null) {
                mOnAddressPickerSureListener.onSureClick(mSelectProvice.getName(), mSelectCity.getName(), mSelectDistrict.getName());
            }
        } else {
            Toast.makeText(mContext, "地址还没有选完整哦", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Asks the listener for the chosen tab's data and scrolls to the row last picked there. Tab 0
     * sends grade 1 with code "-1", tab 1 sends grade 1 with the province code, and tab 2 sends
     * grade 2 with the city code. Only onTabSelected acts, so tapping the tab already showing does
     * nothing.
     */
    TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {


            int position = tab.getPosition();
            switch (position) {
                case 0:
                    if (mOnAddressPickerSureListener != null) {
                        mOnAddressPickerSureListener.onAreaItem(1,"-1");
                    }


                    mRvList.smoothScrollToPosition(mSelectProvicePosition);
                    break;
                case 1:
                    if (mSelectProvice != null) {

                        if (mOnAddressPickerSureListener != null) {
                            mOnAddressPickerSureListener.onAreaItem(1,mSelectProvice.getCode());
                        }

                    } else {
                        // With no province chosen there is nothing valid to list, so the rows are
                        // cleared; the scroll below still runs.
                        mAdapter.setNewData(null);
                        Toast.makeText(mContext, "请您先选择省份", Toast.LENGTH_SHORT).show();
                    }
                    mRvList.smoothScrollToPosition(mSelectCityPosition);
                    break;
                case 2:
                    if (mSelectProvice != null && mSelectCity != null ) {
                        if (mOnAddressPickerSureListener != null) {
                            mOnAddressPickerSureListener.onAreaItem(2,mSelectCity.getCode());
                        }
                    } else {
                        mAdapter.setNewData(null);
                        Toast.makeText(mContext, "请您先选择省份与城市", Toast.LENGTH_SHORT).show();
                    }
                    mRvList.smoothScrollToPosition(mSelectDistrictPosition);
                    break;
            }
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
        }
    };



    class AddressAdapter extends BaseQuickAdapter<AreaListBean, BaseViewHolder> {
        public AddressAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        public void convert(final BaseViewHolder holder, final AreaListBean addressItemBean) {
            // Position and tab are captured at bind time, and the click handler uses these
            // captured values rather than reading them again.
            final int position = holder.getAdapterPosition();
            final int tabSelectPosition = mTabLayout.getSelectedTabPosition();
            TextView view = holder.getView(R.id.itemTvTitle);
            view.setText(addressItemBean.getName());
            // Rows are reset to grey first because recycled views keep their last colour. Only the
            // row whose code equals the level's selection turns blue.
            view.setTextColor(defaultUnSelectedColor);
            switch (tabSelectPosition) {
                case 0:
                    if (addressItemBean != null && mSelectProvice != null && addressItemBean.getCode().equals(mSelectProvice.getCode())) {
                        view.setTextColor(defaultSelectedColor);
                    }
                    break;
                case 1:
                    if (addressItemBean != null && mSelectCity != null && addressItemBean.getCode().equals(mSelectCity.getCode())) {
                        view.setTextColor(defaultSelectedColor);
                    }
                    break;
                case 2:
                    if (addressItemBean != null && mSelectDistrict != null && addressItemBean.getCode().equals(mSelectDistrict.getCode())) {
                        view.setTextColor(defaultSelectedColor);
                    }
                    break;
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (tabSelectPosition) {
                        case 0:
                            // Choosing a province discards the city and district, restores their
                            // captions and moves to tab 1. That tab change first sends
                            // onAreaItem(1, province code) from onTabSelected, then this handler
                            // sends the province's own grade and code, so the listener hears
                            // twice.
                            mSelectProvice = addressItemBean;
                            mSelectCity = null;
                            mSelectDistrict = null;
                            mSelectCityPosition = 0;
                            mSelectDistrictPosition = 0;
                            mTabLayout.getTabAt(1).setText(defaultCity);
                            mTabLayout.getTabAt(2).setText(defaultDistrict);
                            mTabLayout.getTabAt(0).setText(mSelectProvice.getName());
                            mTabLayout.getTabAt(1).select();
                            mSelectProvicePosition = position;
                            if (mOnAddressPickerSureListener != null) {
                                mOnAddressPickerSureListener.onAreaItem(mSelectProvice.getGrade(),mSelectProvice.getCode());
                            }

                            break;
                        case 1:
                            // Same pattern one level down: the district is cleared, tab 2 is
                            // selected, and the city's grade and code are sent after onTabSelected
                            // runs.
                            mSelectCity = addressItemBean;
                            mSelectDistrict = null;
                            mSelectDistrictPosition = 0;
                            mTabLayout.getTabAt(2).setText(defaultDistrict);
                            mTabLayout.getTabAt(1).setText(mSelectCity.getName());
                            mTabLayout.getTabAt(2).select();
                            mSelectCityPosition = position;

                            if (mOnAddressPickerSureListener != null) {
                                mOnAddressPickerSureListener.onAreaItem(mSelectCity.getGrade(),mSelectCity.getCode());
                            }
                            break;
                        case 2:
                                // The tab does not change here, so notifyDataSetChanged rebinds
                                // the rows to move the highlight before sure() reports the
                                // address.
                                mSelectDistrict = addressItemBean;
                                mTabLayout.getTabAt(2).setText(mSelectDistrict.getName());
                                notifyDataSetChanged();
                                mSelectDistrictPosition = position;

                                sure();
                            break;
                    }
                }
            });
        }
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }


    /**
     * May stay null; every call site checks for this.
     */
    private OnAddressPickerSureListener mOnAddressPickerSureListener;

    public void setOnAddressPickerSure(OnAddressPickerSureListener listener) {
        this.mOnAddressPickerSureListener = listener;
    }

    public interface OnAddressPickerSureListener {
        void onSureClick(String province, String city, String district);
        void onAreaItem(int grade,String code);//1 省份  2 城市
    }


}
