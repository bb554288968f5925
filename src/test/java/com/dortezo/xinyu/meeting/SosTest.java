package com.dortezo.xinyu.meeting;

import android.app.Activity;

import com.dortezo.xinyu.Backend;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.config.Skip;
import com.dortezo.xinyu.ui.presenter.activity.me.watch.AddContactActivity;
import com.dortezo.xinyu.ui.presenter.activity.me.watch.SosContactsActivity;
import com.dortezo.xinyu.ui.presenter.activity.me.watch.SosDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.dortezo.xinyu.meeting.Steps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 59: bracelet SOS: the call records, a record's detail, the contacts and adding one (screens with local rows only). */
@RunWith(RobolectricTestRunner.class)
public class SosTest {

    @Test
    public void recordsOpenDetailAndContactsAddOne() throws Exception {
        Activity home = Backend.logIn("13800000002");
        Skip.toSosRecord(home);
        Activity records = Backend.next(home);
        android.support.v7.widget.RecyclerView rows = records.findViewById(R.id.recy_sos_record);
        assertEquals(2, rows.getAdapter().getItemCount());
        tap(rows.getChildAt(0));
        assertEquals(SosDetailActivity.class, Backend.next(records).getClass());
        tap(records.findViewById(R.id.title_right_text));
        Activity contacts = Backend.next(records);
        assertEquals(SosContactsActivity.class, contacts.getClass());
        tap(contacts.findViewById(R.id.add_contact_view));
        Activity add = Backend.next(contacts);
        assertEquals(AddContactActivity.class, add.getClass());
        tap(add.findViewById(R.id.save_contact));
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        assertTrue(add.isFinishing());
    }
}
