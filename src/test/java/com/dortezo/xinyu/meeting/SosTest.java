/*
 * Walks the bracelet SOS screens. Steps.connected puts a seeded bracelet in reach through the
 * xinyu.bracelet property, binds it by scan and opens its device screen. The test then goes from
 * the device to the call records and taps the first row to open its detail. From the records it
 * opens contacts, and from contacts the add-contact screen. Each step asserts the class of the
 * screen that opened.
 */
package com.dortezo.xinyu.meeting;

import android.app.Activity;

import com.dortezo.xinyu.Backend;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.ui.presenter.activity.me.watch.AddContactActivity;
import com.dortezo.xinyu.ui.presenter.activity.me.watch.SosContactsActivity;
import com.dortezo.xinyu.ui.presenter.activity.me.watch.SosDetailActivity;
import com.dortezo.xinyu.ui.presenter.activity.me.watch.SosRecordActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static com.dortezo.xinyu.meeting.Steps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 59: bracelet SOS, open from the connected bracelet: the call records, a record's detail, the contacts and adding one (local rows only). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class SosTest {

    /**
     * Clears the property that connected set, so a later test starts with no bracelet in reach;
     * JUnit runs this even when the test fails.
     */
    @After
    public void outOfReach() {
        System.clearProperty("xinyu.bracelet");
    }

    @Test
    public void recordsOpenDetailAndContactsAddOne() throws Exception {
        Activity device = connected("13800000002", "AABBCCDDEEFF", "1234", "WAND-01手环");
        tap(device.findViewById(R.id.rl_sos));
        Activity records = Backend.next(device);
        assertEquals(SosRecordActivity.class, records.getClass());
        android.support.v7.widget.RecyclerView rows = records.findViewById(R.id.recy_sos_record);
        // Two records are expected, and child 0 must already be laid out for the tap on it to open
        // a detail.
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
        // Only the result code and finishing are checked; no stored contact is asserted.
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        assertTrue(add.isFinishing());
    }
}
