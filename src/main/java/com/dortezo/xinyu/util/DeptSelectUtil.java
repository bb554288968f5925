/*
 * Drives a popup that lets the user drill down through a department tree, with a horizontal
 * breadcrumb list of titles above a vertical list of departments. initPopAddressView must run
 * first because it builds the popup and both adapters and wires the click handlers. Clicks update
 * the shared departmentId, cusDeptName, cusPosition and titleBeans, then call onSelectTitle with
 * the department whose children should be shown. Those children are fed back through updateData,
 * which either refills the list or rolls back the breadcrumb when nothing comes back. Confirming
 * reports the current name and id through onSelectItem.
 */
package com.dortezo.xinyu.util;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.core.bean.DeptBean;
import com.dortezo.xinyu.core.bean.HorTitleBean;
import com.dortezo.xinyu.ui.adapter.DeptPopViewAdapter;
import com.dortezo.xinyu.ui.adapter.HorTitleAdapter;
import com.dortezo.xinyu.view.TestPopupWindow;
import com.dalsato.mvp.presenter.AppManager;
import com.dalsato.mvp.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 部门选择
 */
public class DeptSelectUtil {

    private DeptPopViewAdapter pickerAdapter;
    private HorTitleAdapter titleAdapter;
    private String departmentId;
    private TestPopupWindow popupWindow;
    private RecyclerView mRecyTitle;
    private RecyclerView mRvList;
    /**
     * Breadcrumb trail: the entry at index i carries position i, because entries are appended with
     * the incremented cusPosition and truncated back to it.
     */
    private final List<HorTitleBean> titleBeans = new ArrayList<>();
    private Context mContext;//上下文
    /**
     * Rows shown in the department list; rebuilt from scratch on every non-empty updateData.
     */
    private final List<DeptBean> beanListAdd=new ArrayList<>();
    private String cusDeptName;//选中的部门名称
    /**
     * Index of the last breadcrumb entry, starting at 0 for the seeded root entry.
     */
    private int cusPosition=0;
    private OnSelectItemClickListener onSelectItemClickListener;

    /**
     * localDepartId must parse as an int, since every drill-down click compares against
     * Integer.parseInt(localDepartId).
     */
    public void initPopAddressView(final String localDepartId,String localDeptName){
        departmentId=localDepartId;
        mContext= AppManager.getAppManager().currentActivity();
        popupWindow=new TestPopupWindow(mContext);
        popupWindow.setAnimationStyle(R.style.animTranslate);//添加动画
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);//点击空白处取消弹窗
        mRecyTitle = popupWindow.getmRecyTitle();
        mRvList = popupWindow.getmRvList();

        pickerAdapter = new DeptPopViewAdapter(R.layout.dept_item_layout);
        mRvList.setAdapter(pickerAdapter);
        mRvList.setLayoutManager(new LinearLayoutManager(mContext));
        pickerAdapter.bindToRecyclerView(mRvList);

        titleAdapter = new HorTitleAdapter(R.layout.hor_title_layout);
        mRecyTitle.setAdapter(titleAdapter);
        LinearLayoutManager manager=new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyTitle.setLayoutManager(manager);

        //选择标题的控制
        if(!TextUtils.isEmpty(departmentId)){
            // Seeds the trail with the starting department at position 0, matching cusPosition;
            // with an empty id the trail starts empty.
            titleBeans.add(new HorTitleBean(Integer.parseInt(departmentId), localDeptName, 0));
            titleAdapter.setSelectData(cusPosition,titleBeans);
        }

        pickerAdapter.setOnItemListener(new DeptPopViewAdapter.onItemListener() {
            @Override
            public void onItemClick(int deptId, String s,int position) {//部门
              // A plain row click only records and highlights the choice without loading children,
              // so Confirm can report it.
              departmentId=deptId+"";
              cusDeptName=s;
              pickerAdapter.setChangeSelect(position);
            }

            @Override
            public void onSelectClick(int deptId, String s) {//选择部门
                // The starting department is prepended as a row by updateData, so drilling into
                // that row only shows the toast and skips the listener.
                if(deptId==Integer.parseInt(localDepartId)){
                    ToastUtils.showToast(mContext,"没有更多部门了");
                    return;
                }else  if(!TextUtils.isEmpty(s)&&!TextUtils.isEmpty(departmentId)){
                    departmentId=deptId+"";
                    cusDeptName=s;
                    // E.g. from the root (cusPosition 0) the new entry gets position 1 and lands
                    // at index 1.
                    cusPosition=cusPosition+1;
                    titleBeans.add(new HorTitleBean(Integer.parseInt(departmentId), cusDeptName, cusPosition));
                }
                // Also reached when the name is empty, in which case departmentId and the trail
                // are left unchanged.
                if(onSelectItemClickListener!=null){
                    onSelectItemClickListener.onSelectTitle(departmentId);
                }
            }
        });

        //标题点击选择
        titleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                HorTitleBean bean=titleBeans.get(position);
                departmentId=bean.getPartId()+"";
                cusPosition=bean.getPosition();
                cusDeptName=bean.getItemName();
                // Truncates the trail after the clicked entry, e.g. entries at positions 0,1,2 and
                // a click on index 1 leaves size 2 with cusPosition 1.
                while (( titleBeans.size()-1)>cusPosition){
                    titleBeans.remove(titleBeans.size()-1);
                }
                if(onSelectItemClickListener!=null){
                    onSelectItemClickListener.onSelectTitle(departmentId);
                }
            }
        });


        popupWindow.setOnPopWindowConfirm(new TestPopupWindow.OnPopWindowConfirm() {
            @Override
            public void OnConfirmClick() {//选择当前部门回调
                // cusDeptName stays null until a row or title is clicked or drilled into, even
                // though departmentId starts as the local id.
                if(onSelectItemClickListener!=null){
                    onSelectItemClickListener.onSelectItem(cusDeptName,departmentId);
                }
            }
        });

    }

    /**
     * 刷新数据
     * @param datas
     * @param localDepartId
     * @param localDeptName
     */
    public void updateData(List<DeptBean> datas,String localDepartId,String localDeptName){

        if(datas!=null&&datas.size()!=0){
            if(datas!=null&&datas.size()!=0){
                if(!TextUtils.isEmpty(departmentId)){
                    beanListAdd.clear();
                    // Only when showing the starting department's children is that department
                    // itself prepended as the first row.
                    if(localDepartId.equals(departmentId)){
                        beanListAdd.add(new DeptBean(Integer.parseInt(departmentId),localDeptName));
                    }
                    beanListAdd.addAll(datas);
                    pickerAdapter.setNewData(beanListAdd);
                    //标题更新
                    titleAdapter.setSelectData(cusPosition,titleBeans);
                }else {
                    // With no current department id, the last breadcrumb entry is dropped without
                    // changing cusPosition.
                    titleBeans.remove(titleBeans.size()-1);
                }
            }
        }else {
            // An empty or null result undoes the entry added by the last drill-down, e.g. position
            // 2 becomes 1 with one title removed; at position 0 nothing is removed.
            if(cusPosition>0){
                cusPosition=cusPosition-1;
                titleBeans.remove(titleBeans.size()-1);
            }
            ToastUtils.showToast(mContext,"没有更多部门了");
        }
    }

    /**
     * Null until initPopAddressView has run.
     */
    public TestPopupWindow deptPopwindow(){
        return popupWindow;
    }

    public void setOnSelectItemClickListener(OnSelectItemClickListener onSelectItemClickListener) {
        this.onSelectItemClickListener = onSelectItemClickListener;
    }

    /**
     * onSelectTitle fires after each drill-down or breadcrumb click with the new id; onSelectItem
     * fires on Confirm with the current name and id.
     */
    public interface OnSelectItemClickListener{
        void onSelectTitle(String deptId);
        void onSelectItem(String deptName,String deptId);
    }

}
