/*
 * Opens user 2's message box and exercises its notice rows: a drug notice taking a reply, a
 * blacklist notice, a plain notice and a deletion. Each step pairs what the screen shows with the
 * notices or noticeComments row in the store. find and click walk the reply dialog's view tree to
 * reach its input by type and its send button by text.
 */
package com.dortezo.xinyu.apply;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.dortezo.xinyu.Backend;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.ui.presenter.activity.BlackListDetailActivity;
import com.dortezo.xinyu.ui.presenter.activity.msg.DrugMsgActivity;
import com.dortezo.xinyu.ui.presenter.activity.msg.NoticeDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.dortezo.xinyu.server.Store.s;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 28: the message box lists the user's notices newest first; each kind opens its detail, which marks it read. */
@RunWith(RobolectricTestRunner.class)
public class MessageTest {

    /** An anti-drug notice shows its comment thread; an answer is stored and shown after the reload, the notice once. */
    @Test
    public void drugNoticeTakesAReply() throws Exception {
        // The box holds at least three rows; opening position 2 marks notice id 2 read, so that
        // row is notice 2.
        Activity box = Ui.messages("13800000002");
        RecyclerView list = box.findViewById(R.id.recy_slide);
        View notice = Ui.row(list, 3, 2);
        assertEquals("禁毒普通通知", Ui.text(notice, R.id.notice_title));
        Activity drug = Ui.open(notice, box);
        assertTrue(drug instanceof DrugMsgActivity);
        ExpandableListView comments = drug.findViewById(R.id.comment_list);
        // One comment group before replying; the count reaching two later proves the reply was
        // reloaded into the list.
        Backend.await(() -> comments.getExpandableListAdapter().getGroupCount() == 1);
        Backend.await(() -> "1".equals(s(Ui.row("notices", "id", "2"), "isRead")));
        Ui.shown(drug, "我要回复").performClick();
        Dialog reply = ShadowDialog.getLatestDialog();
        // The first EditText met depth-first in the dialog receives the reply.
        EditText input = find(reply.getWindow().getDecorView(), EditText.class);
        input.setText("已张贴宣传海报");
        click(reply.getWindow().getDecorView(), "发送");
        Backend.await(() -> comments.getExpandableListAdapter().getGroupCount() == 2);
        assertEquals("已张贴宣传海报", s(Ui.row("noticeComments", "id", "2"), "content"));
        // After the reload the content frame still holds one child, so the notice is not added
        // twice.
        assertEquals(1, ((ViewGroup) drug.findViewById(R.id.frame_msg_conetnt)).getChildCount());
    }

    /** Deleting drops the row here and on the server; blacklist and plain notices open their own details. */
    @Test
    public void deleteAndOtherDetails() throws Exception {
        Activity box = Ui.messages("13800000002");
        RecyclerView list = box.findViewById(R.id.recy_slide);
        // With four rows, position 0 is the blacklist notice (id 4) and position 3 the fine
        // notice.
        Activity black = Ui.open(Ui.row(list, 4, 0), box);
        assertTrue(black instanceof BlackListDetailActivity);
        Backend.await(() -> "1".equals(s(Ui.row("notices", "id", "4"), "isRead")));

        Activity plain = Ui.open(Ui.row(list, 4, 3), box);
        assertTrue(plain instanceof NoticeDetailActivity);
        assertEquals("罚款通知", Ui.text(plain.getWindow().getDecorView(), R.id.notice_title));

        // Deleting position 3 must leave three rows and set deleted to 1 on notice id 1.
        Ui.row(list, 4, 3).findViewById(R.id.delete_notice).performClick();
        Backend.await(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("1", s(Ui.row("notices", "id", "1"), "deleted"));
    }

    /**
     * Depth-first search answering the first view of the type, v itself included; null when none
     * is under v.
     */
    static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T t = find(((ViewGroup) v).getChildAt(i), type);
                if (t != null) return t;
            }
        }
        return null;
    }

    /**
     * Taps every TextView under v whose text equals the given text, not only the first; no match
     * does nothing and reports nothing.
     */
    static void click(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) v.performClick();
        else if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) click(((ViewGroup) v).getChildAt(i), text);
    }
}
