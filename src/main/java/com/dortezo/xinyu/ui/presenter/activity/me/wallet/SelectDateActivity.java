/*
 * Lets the user pick either a single month or a start and end date in a hosted fragment, then
 * returns the choice to the caller. The fragment reports through the FragmentCallBack methods,
 * which fill dateStart, dateEnd and date. The title's right button validates the range and sends
 * all three values back as result extras.
 */
package com.dortezo.xinyu.ui.presenter.activity.me.wallet;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.dortezo.xinyu.R;
import com.dortezo.xinyu.ui.presenter.BaseActivity;
import com.dortezo.xinyu.ui.presenter.BaseFragment;
import com.dortezo.xinyu.ui.view.activity.me.wallet.SelectDateDelegate;
import com.dalsato.mvp.util.DateUtils;

public class SelectDateActivity extends BaseActivity<SelectDateDelegate>
        implements BaseFragment.FragmentCallBack {

    private String dateStart;//开始时间
    private String dateEnd;//结束时间
    private String date;

    @Override
    public void created(Bundle savedInstance) {
        super.created(savedInstance);
        // A restored activity gets its fragment back from the fragment manager, so adding it again
        // would stack a second copy.
        if (savedInstance == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, new MonthSelectFragment())
                    .commit();
        }
        setOnListener();
    }

    private void setOnListener() {
        mView.getTitleView().setRtvOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With nothing chosen, the current date from DateUtils becomes the result.
                if (TextUtils.isEmpty(dateStart) && TextUtils.isEmpty(date)
                        && TextUtils.isEmpty(dateEnd)) {
                    date = DateUtils.getCurrentDate3();
                }
                if (!TextUtils.isEmpty(dateStart) && !TextUtils.isEmpty(dateEnd)) {
                    // Dates are split on "-" into year, month and day and compared as numbers:
                    // year first, then month within the same year.
                    String[] split = dateStart.split("-");
                    String[] split1 = dateEnd.split("-");
                    if (Integer.parseInt(split[0]) > Integer.parseInt(split1[0])) {//开始年>结束年
                        alert("开始日期不能大于结束日期");
                        return;
                    }
                    if (Integer.parseInt(split[0]) == Integer.parseInt(split1[0])
                            && Integer.parseInt(split[1]) > Integer.parseInt(split1[1])) {//同年，开始月>结束月
                        alert("开始日期不能大于结束日期");
                        return;
                    }
                    if (Integer.parseInt(split[0]) == Integer.parseInt(split1[0])
                            && Integer.parseInt(split[2]) > Integer.parseInt(split1[2])
                            && Integer.parseInt(split[1]) >= Integer.parseInt(split1[1])) {//同年同月，开始日>结束日
                        alert("开始日期不能大于结束日期");
                        return;
                    }
                }
                // The launching intent is reused as the result, so its original extras also go
                // back to the caller.
                Intent intent = getIntent();
                intent.putExtra("dateStart", dateStart);
                intent.putExtra("dateEnd", dateEnd);
                intent.putExtra("date", date);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    public void setDateValue(int year, int month) {
        // A zero year or month clears the month choice. Otherwise the month is padded to two
        // digits, e.g. month 3 becomes "03" and 11 stays "11".
        if (year == 0 || month == 0) {
            date = "";
        } else {
            date = year + "-" + (month > 9 ? month : "0" + month);
        }
    }

    @Override
    public void setValue(String dateStarts, String dateEnds) {
        // Null or empty inputs become empty strings.
        if (!TextUtils.isEmpty(dateStarts)) {
            dateStart = dateStarts;
        } else {
            dateStart = "";
        }
        if (!TextUtils.isEmpty(dateEnds)) {
            dateEnd = dateEnds;
        } else {
            dateEnd = "";
        }
        // When only one end is given, it is copied to the other, which turns the range into a
        // single day.
        if (!TextUtils.isEmpty(dateStarts) && TextUtils.isEmpty(dateEnds)) {
            dateEnd = dateStart;
        }
        if (TextUtils.isEmpty(dateStarts) && !TextUtils.isEmpty(dateEnds)) {
            dateStart = dateEnd;
        }
    }
}
