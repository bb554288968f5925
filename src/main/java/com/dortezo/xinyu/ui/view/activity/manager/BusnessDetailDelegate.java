/*
 * Shows one reported business event read-only from a BusnessDetailBean, bound to
 * activity_busness_detail. setData copies the bean's fields into text views and turns numeric
 * codes into display labels with three private lookup methods. It also swaps the panel visibility
 * and shows the detail row only when there is address detail text. Strings that are empty or null
 * are shown as "".
 */
package com.dortezo.xinyu.ui.view.activity.manager;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.example.liangmutian.mypicker.DateUtil;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.core.bean.BusnessDetailBean;
import com.dortezo.xinyu.ui.presenter.activity.manager.BusnessDetailActivity;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;
import com.dortezo.xinyu.ui.weight.TitleView;

public class BusnessDetailDelegate extends BaseAppDelegate {

    private TitleView titleView;
    private LinearLayout layoutNoral;
    private LinearLayout layoutError;
    private LinearLayout layout_detail;

    @Override
    public void findView() {
        titleView = findViewById(R.id.title_view);
        titleView.bindActivity((BusnessDetailActivity) mPresenter);
        layoutNoral = findViewById(R.id.layout_noral);
        layoutError = findViewById(R.id.layout_error);
        layout_detail = (LinearLayout) findViewById(R.id.layout_detail);
    }

    /**
     * The company name is set outside the try block, so it is still shown if a later step throws.
     */
    public void setData(BusnessDetailBean bean) {
        setText(R.id.companyName, TextUtils.isEmpty(bean.getCompanyNickname()) ? "" : bean.getCompanyNickname());
        // An exception at any step stops the remaining fields and is only printed. Because the
        // panels are swapped first, a failure can leave the shown panel partly filled.
        try {
            layoutNoral.setVisibility(View.GONE);
            layoutError.setVisibility(View.VISIBLE);
            setText(R.id.eventName, swtchEvent(bean.getType()));
            setText(R.id.eventDate, DateUtil.formatDate(bean.getOccursTime(), "yyyy-MM-dd HH:mm:ss"));
            setText(R.id.eventPlace, addressType(bean.getOccursAddressType()));
            setText(R.id.eventDetail, TextUtils.isEmpty(bean.getOccursAddressDerails()) ? "" : bean.getOccursAddressDerails());
            // The row is hidden for both a null and an empty detail string, matching the ""
            // written to eventDetail just above.
            layout_detail.setVisibility(!TextUtils.isEmpty(bean.getOccursAddressDerails()) ? View.VISIBLE : View.GONE);
            setText(R.id.eventLevel, findLevel(bean.getOccursUrgency()));
            setText(R.id.eventUpload, TextUtils.isEmpty(bean.getAddUserName()) ? "" : bean.getAddUserName());
            setText(R.id.submitDate, DateUtil.formatDate(bean.getAddTime(), "yyyy-MM-dd HH:mm:ss"));
            setText(R.id.eventDesc, !TextUtils.isEmpty(bean.getDetails()) ? bean.getDetails() : "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps the place code to a label: 1 to 包厢, 2 to 大厅, 3 to 走廊, 4 to 电梯 and 99 to 其他. Any other
     * code, such as 0 or 5, gives an empty label.
     */
    private String addressType(int type) {
        if (type == 1) {
            return "包厢";
        } else if (type == 2) {
            return "大厅";
        } else if (type == 3) {
            return "走廊";
        } else if (type == 4) {
            return "电梯";
        } else if (type == 99) {
            return "其他";
        }

        return "";
    }

    /**
     * Maps the urgency code 1 to 4 to rising urgency labels. For example, 3 gives 紧急. Any other
     * value gives "".
     */
    private String findLevel(int level) {
        if (level == 1) {
            return "一般";
        } else if (level == 2) {
            return "较紧急";
        } else if (level == 3) {
            return "紧急";
        } else if (level == 4) {
            return "特别紧急";
        }
        return "";
    }

    /**
     * The label starts as the "normal, nothing special" text, and only codes 2 to 16 replace it.
     * So 1, 0, 17 or any unknown code all show the normal label, while for example 7 shows 安全责任事故.
     */
    private String swtchEvent(int type) {
        String event = "正常，无特殊情况";
        switch (type) {
            case 2:
                event = "结伙斗殴，任意损毁，寻隙滋事";
                break;
            case 3:
                event = "扰乱公共秩序类（扬言放火，爆炸等）";
                break;
            case 4:
                event = "人生伤害类（殴打他、故意伤害）";
                break;
            case 5:
                event = "财务损失类（被盗、损坏）";
                break;
            case 6:
                event = "携带违禁物品类（管制刀具枪械等）";
                break;
            case 7:
                event = "安全责任事故";
                break;
            case 8:
                event = "非法限制人生自由类";
                break;
            case 9:
                event = "淫秽表演、播放淫秽音像、聚众淫乱卖淫嫖娼类";
                break;
            case 10:
                event = "阻碍执行公务类";
                break;
            case 11:
                event = "赌博";
                break;
            case 12:
                event = "吸食、贩卖毒品";
                break;
            case 13:
                event = "强奸、猥亵";
                break;
            case 14:
                event = "火灾消防事故类";
                break;
            case 15:
                event = "其他报警事件";
                break;
            case 16:
                event = "警察上门检查";
                break;
        }
        return event;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_busness_detail;
    }
}
