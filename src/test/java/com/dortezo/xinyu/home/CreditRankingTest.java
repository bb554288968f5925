/*
 * Logs users in by phone and opens the home tiles 信用分 and 月度排行 at a pinned phone screen size, then
 * checks both screens against the backend's fixtures. The credit tests wait for the update-date
 * text: a fixed date for a user with records, and today's date for user 3. The ranking tests read
 * the ranking adapter's model list through rows(), not the laid-out views.
 */
package com.dortezo.xinyu.home;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dortezo.xinyu.Backend;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.core.bean.MonthRankModel;
import com.dortezo.xinyu.ui.presenter.activity.RankingListActivity;
import com.dortezo.xinyu.ui.presenter.activity.change.MyCreditScoreActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.List;

import static com.dortezo.xinyu.home.Ui.awaitText;
import static com.dortezo.xinyu.home.Ui.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 9: my credit score from my records, and the monthly ranking of my company. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class CreditRankingTest {

    @Test
    public void creditScoreAddsMyRecordsToTheBaseAndShowsItsLevel() throws Exception {
        Activity credit = Backend.tile(Backend.logIn("13800000002"), "信用分");
        assertEquals(MyCreditScoreActivity.class, credit.getClass());
        // The date is awaited because the score loads asynchronously after the screen opens.
        awaitText(credit, "2024-06-01更新");
        assertEquals(4, ((RecyclerView) credit.findViewById(R.id.recy_rule)).getAdapter().getItemCount());
        // The level description is read from the latest dialog, the one this tap raises.
        tap(credit.findViewById(R.id.credit_view));
        TextView desc = ShadowDialog.getLatestDialog().findViewById(R.id.credit_desc);
        assertTrue(desc.getText().toString().contains("信用良好"));
    }

    @Test
    public void creditScoreWithoutRecordsIsUpdatedToday() throws Exception {
        Activity credit = Backend.tile(Backend.logIn("13800000003"), "信用分");
        // LocalDate.toString gives yyyy-MM-dd, the same form as the fixed date in the test above.
        awaitText(credit, LocalDate.now() + "更新");
    }

    @Test
    public void rankingTileListsMyCompanyThisMonthByDaysThenTickets() throws Exception {
        Activity ranking = Backend.tile(Backend.logIn("13800000002"), "月度排行");
        assertEquals(RankingListActivity.class, ranking.getClass());
        // Waits until three models have arrived; the order is 阿伟, then 小梅, then a third row ranked
        // 3.
        Backend.await(() -> rows(ranking).size() == 3);
        assertEquals("阿伟", rows(ranking).get(0).getNickname());
        assertEquals("小梅", rows(ranking).get(1).getNickname());
        assertEquals(3, rows(ranking).get(2).getRank());
    }

    @Test
    public void rankingOfAnotherCompanyLeavesOthersOut() throws Exception {
        Activity ranking = Backend.tile(Backend.logIn("13800000111"), "月度排行");
        // One adapter item while getData() is empty means that item is not a ranking row, so users
        // of other companies are left out.
        Backend.await(() -> ((RecyclerView) ranking.findViewById(R.id.recy_rank)).getAdapter().getItemCount() == 1);
        assertTrue(rows(ranking).isEmpty());
    }

    @SuppressWarnings("unchecked")
    private static List<MonthRankModel> rows(Activity ranking) {
        // Unchecked cast to the quick adapter so its getData() list of models can be read
        // directly.
        return ((BaseQuickAdapter<MonthRankModel, ?>) ((RecyclerView) ranking.findViewById(R.id.recy_rank)).getAdapter()).getData();
    }
}
