/*
 * Renders each menu group as a titled row that holds a nested horizontal RecyclerView. The nested
 * list pages through the group's child items four per page, and a row of indicator dots tracks the
 * current page. convert builds the nested adapter, PagingScrollHelper and
 * HorizontalPageLayoutManager only when the row has no manager yet, shows a different group, or
 * the fresh-load flag is set. Otherwise the grid already attached to the recycled row is kept as
 * it is.
 */
package com.dortezo.xinyu.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.core.bean.WorkMenuModel;
import com.dortezo.xinyu.view.HorizontalPageLayoutManager;
import com.dortezo.xinyu.view.IndicatorViewLayout;
import com.dortezo.xinyu.view.PagingScrollHelper;

import java.util.List;

public class HomeMenuAdapter extends BaseQuickAdapter<WorkMenuModel.MenusBean, BaseViewHolder> {
    private boolean isFreshLoad;
    public HomeMenuAdapter(int layoutResId) {
        super(layoutResId);
    }
    /**
     * The flag is only changed here, so while it is true every bind rebuilds the nested grid, even
     * for the same group.
     */
    public void setFreshLoad(boolean isRefresh){
        isFreshLoad=isRefresh;
    }

    @Override
    protected void convert(BaseViewHolder helper, WorkMenuModel.MenusBean item) {
        if (!TextUtils.isEmpty(item.getMenuName())){
            helper.setText(R.id.menu_title,item.getMenuName());
        }
         // Visibility is set on every bind, so a recycled row hides its title when the new group
         // has no name.
         helper.getView(R.id.menu_title).setVisibility(TextUtils.isEmpty(item.getMenuName())?View.GONE:View.VISIBLE);
        RecyclerView recyclerView=helper.getView(R.id.recy_home);
         // A recycled row that already has a layout manager keeps its grid unless it now shows
         // another group or a fresh load was requested.
         if (recyclerView.getLayoutManager()==null||isFreshLoad||recyclerView.getTag(R.id.recy_home)!=item){
             // The group object itself is the tag and is compared by reference, so a newly created
             // but equal group object also triggers a rebuild.
             recyclerView.setTag(R.id.recy_home, item);
             HomeFuntionAdapter funtionAdapter=new HomeFuntionAdapter(R.layout.home_funtion_layout, item.getChildList());

             PagingScrollHelper scrollHelper = new PagingScrollHelper();
             HorizontalPageLayoutManager manager = new HorizontalPageLayoutManager(1, 4);
             recyclerView.setAdapter(funtionAdapter);
             // The helper is attached before the layout manager is set, and updateLayoutManger is
             // called further down so the helper picks up the manager.
             scrollHelper.setUpRecycleView(recyclerView);
             int count=0;
             if (item.getChildList()!=null){
                 // The page count is the ceiling of size/4. For example, 9 children give 9/4 = 2
                 // plus 1 for the remainder, so 3 pages; 8 children give exactly 2; a null list
                 // gives 0.
                 int surplus=item.getChildList().size()%4;//每页4个，计算页数
                 count=item.getChildList().size()/4;
                 if (surplus!=0)
                 count+=1;
             }
             IndicatorViewLayout indicatorLayout=helper.getView(R.id.circle_layout);
             // Dots are shown only when there are two or more pages, but addViewLayout still runs
             // with the count.
             indicatorLayout.setVisibility(count>1?View.VISIBLE:View.GONE);
             indicatorLayout.addViewLayout(mContext,count);
             scrollHelper.setOnPageChangeListener(new PagingScrollHelper.onPageChangeListener() {
                 // lastPosition belongs to this listener instance, so each rebuild starts tracking
                 // again from page 0.
                 private int lastPosition=0;
                 @Override
                 public void onPageChange(int index) {
                     List<ImageView> imageViews = indicatorLayout.getIndicatorImages();
                     if (imageViews.size()==0)
                         return;
                     // The new page's dot turns blue first, then the previous dot turns gray
                     // unless it is the same page.
                     imageViews.get(index).setImageDrawable(mContext.getResources().getDrawable(R.drawable.bule_circle_bg));
                     // The bounds check covers a lastPosition beyond the current dots.
                     if (index != lastPosition && lastPosition<imageViews.size()) {
                         imageViews.get(lastPosition).setImageDrawable(mContext.getResources().getDrawable(R.drawable.gray_circle_bg));
                     }
                     lastPosition = index;
                 }
             });
             recyclerView.setLayoutManager(manager);
             scrollHelper.updateLayoutManger();
             // Starting on page 0 matches the listener's initial lastPosition of 0.
             scrollHelper.scrollToPosition(0);
             recyclerView.setHorizontalScrollBarEnabled(true);
         }

    }
}
