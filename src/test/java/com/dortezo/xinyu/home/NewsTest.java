package com.dortezo.xinyu.home;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;

import com.dortezo.xinyu.Backend;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.server.Store;
import com.dortezo.xinyu.ui.presenter.activity.change.NewsWebActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static com.dortezo.xinyu.home.Ui.toastAfter;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 7: read a news article from the home page at phone size; leaving it records the reading. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class NewsTest {
    private final Store store = Backend.start().store();

    @Test
    public void newsFromHomeShowsTheArticleAndLeavingCountsTheRead() throws Exception {
        Activity news = Backend.tile(Backend.logIn("13800000002"), "文娱场所安全经营新规发布");
        assertEquals(NewsWebActivity.class, news.getClass());
        WebView web = news.findViewById(R.id.new_text);
        Backend.await(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("场所须落实安全报备"));
        int before = reads();
        news.onBackPressed();
        Backend.await(news::isFinishing);
        assertEquals(before + 1, reads());
    }

    /** The help row shows each article's picture as served, not the app's grey default; tapping one opens its text. */
    @Test
    public void helpTilesShowTheirPicturesAndOpenTheArticle() throws Exception {
        Activity home = Backend.logIn("13800000002");
        home.findViewById(R.id.home_page).performClick();
        RecyclerView help = home.findViewById(R.id.recy_help);
        Backend.await(() -> help.getChildCount() == 2);
        for (int k = 0; k < 2; k++) Backend.awaitPicture(help.getChildAt(k).findViewById(R.id.theme_img), R.mipmap.default_ge_img);
        help.getChildAt(0).performClick();
        WebView web = Backend.next(home).findViewById(R.id.new_text);
        Backend.await(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("进入工作台，点击考勤打卡"));
    }

    /** An article withdrawn after the list was shown is reported when it is opened. */
    @Test
    public void aWithdrawnArticleIsReported() throws Exception {
        JsonObject article = store.find("articles", "id", "3");
        int at = store.table("articles").indexOf(article);
        try {
            Activity home = Backend.logIn("13800000002");
            Backend.tapTile(home, "文娱场所安全经营新规发布");
            store.table("articles").remove(article);
            assertEquals("文章不存在", toastAfter(() -> Backend.next(home)));
        } finally {
            store.table("articles").add(at, article);
        }
    }

    private int reads() {
        int n = 0;
        for (JsonObject h : store.where("hits", "outerId", "3")) if (Store.s(h, "hitsType").equals("3")) n++;
        return n;
    }
}
