/*
 * Builds a read-only breakdown screen from four optional lists of title/content maps and an
 * integer total, all read from the launching Intent. initView reads the extras, then
 * addCommonItemLayout appends one inflated row per map to the delegate's container, and the total
 * label is filled last. The pay button passes manageId and the total divided by 100 to
 * Skip.toCashierManager with 9. When a result comes back with request code 1000 and RESULT_OK, the
 * screen finishes.
 */
package com.dortezo.xinyu.ui.presenter.activity.admin;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dortezo.xinyu.R;
import com.dortezo.xinyu.config.Skip;
import com.dortezo.xinyu.ui.presenter.BaseActivity;
import com.dortezo.xinyu.ui.view.activity.admin.AdminPayDetailDelegate;

import java.util.List;
import java.util.Map;

public class AdminPayDetailActivity extends BaseActivity<AdminPayDetailDelegate> {
    private List<Map<String, Object>> presetAmtList;
    private List<Map<String, Object>> collectAmtList;
    private List<Map<String, Object>> presetLateAmtList;
    private List<Map<String, Object>> lateDayList;
    private int manageId;
    /**
     * Kept as an int and divided by 100 only for display and for the cashier call; both extras
     * default to 0 when missing.
     */
    private int totalAmt;

    @Override
    public void created(Bundle savedInstance) {
        super.created(savedInstance);
        initView();
        setOnListener();
    }

    private void initView() {
        manageId = getIntent().getIntExtra("manageId", 0);
        totalAmt = getIntent().getIntExtra("totalAmt", 0);
        Bundle bundle = getIntent().getExtras();
        // getSerializable returns null for an absent key, so each list may be null;
        // addCommonItemLayout checks each one.
        presetAmtList = (List<Map<String, Object>>) bundle.getSerializable("presetAmtListSer");
        collectAmtList = (List<Map<String, Object>>) bundle.getSerializable("collectAmtListSer");
        presetLateAmtList = (List<Map<String, Object>>) bundle.getSerializable("presetLateAmtListSer");
        lateDayList = (List<Map<String, Object>>) bundle.getSerializable("lateDayListSer");
        addCommonItemLayout();
        // The double cast keeps the fraction: 12345 gives 123.45, while plain int division would
        // give 123.
        mView.getTotal_amount().setText("合计：" + ((double) totalAmt / 100) + "元");
    }

    private void addCommonItemLayout() {
        // Rows are appended in this fixed order (preset, collect, preset late, late day), so this
        // order is the on-screen order.
        if (null != presetAmtList) {
            collectMapList(presetAmtList);
        }
        if (null != collectAmtList) {
            collectMapList(collectAmtList);
        }
        if (null != presetLateAmtList) {
            collectMapList(presetLateAmtList);
        }
        if (null != lateDayList) {
            collectMapList(lateDayList);
        }
    }

    private void collectMapList(List<Map<String, Object>> objList) {
        for (Map<String, Object> map : objList) {
            // Each map gets its own freshly inflated row, which is added to the delegate's
            // container at the end of the loop.
            View view = getLayoutInflater().inflate(R.layout.common_item_write_layout, null);
            TextView manage_name = (TextView) view.findViewById(R.id.manage_name);
            TextView manager_amount = (TextView) view.findViewById(R.id.manager_amount);
            // String.valueOf on a missing key shows the literal text "null" instead of failing.
            Object title = map.get("title");
            Object content = map.get("content");
            manage_name.setText(String.valueOf(title));
            manager_amount.setText(String.valueOf(content));
            mView.getLayout_add().addView(view);
        }
    }

    private void setOnListener() {
        mView.getPay_speed().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The amount goes out as a decimal string, e.g. 12300 becomes "123.0" and 12345
                // becomes "123.45".
                Skip.toCashierManager(AdminPayDetailActivity.this, manageId, String.valueOf((double) totalAmt / 100), 9);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this exact pair closes the screen; a cancel or any other request code leaves it
        // open.
        if (requestCode == 1000 && resultCode == RESULT_OK) {
            finish();
        }
    }
}
