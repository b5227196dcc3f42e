/*
 * Runs the message screens as a user would: one type's list with paging and read marking, the
 * notification switches, and the home tab's unread counts. Each test logs in its own account, so
 * what one test saves on the server is not seen by another. Rows are filled asynchronously, so
 * every check on a list first waits for its condition before reading the RecyclerView.
 */
package com.raltarex.motor.message;

import android.content.Intent;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.raltarex.motor.account.AccountScreens;
import com.raltarex.motor.base.utils.LoginManager;
import com.raltarex.motor.entity.msg.MessageBean;
import com.raltarex.motor.message.activity.MessageListActivity;
import com.raltarex.motor.message.activity.MessageSetActivity;
import com.raltarex.motor.message.adapter.MessageListAdapter;
import com.raltarex.motor.message.fragment.MessageHomeFragment;
import com.raltarex.motor.message.view.MessageListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The messages: the tab's unread counts, one type's list, and the notification switches. */
@RunWith(RobolectricTestRunner.class)
public class MessageJobsTest extends AccountScreens {

    static MessageListActivity openList(String type) {
        // The list's type comes from the type_key extra. Each call builds a fresh screen that
        // loads its rows again.
        return Robolectric.buildActivity(MessageListActivity.class, new Intent().putExtra("type_key", type)).setup().get();
    }

    @Test
    public void aTypesMessagesArePagedAndATappedOneIsRead() throws Exception {
        // the seeded owner: a welcome and a bound vehicle (sysNotice), and the vehicle's fault (faultNotice)
        logIn("owner@example.com");
        MessageListActivity list = openList("sysNotice");
        MessageListView view = (MessageListView) list.getBaseIovView();
        RecyclerView rows = list.findViewById(R.id.rv_list_content);
        await(() -> rows.getChildCount() == 2);
        assertEquals("Notifications", ((TextView) list.findViewById(R.id.tv_list_base_title)).getText().toString());
        // Before any tap, the first row's unread marker is visible.
        assertEquals(View.VISIBLE, rows.getChildAt(0).findViewById(R.id.view_message_list_item_unread).getVisibility());

        // the next page is empty: the two rows stay
        view.onLoadMore(null);
        // The item count is read only after view.page reaches 3, so the load-more call has run its
        // course and cannot still add rows.
        await(() -> view.page == 3);
        assertEquals(2, rows.getAdapter().getItemCount());

        tap(rows.getChildAt(0));
        // Tapping a row marks it read. The fresh screen then shows this through readStatus, not
        // through the old screen's rows.
        MessageListActivity again = openList("sysNotice");
        RecyclerView reread = again.findViewById(R.id.rv_list_content);
        await(() -> reread.getChildCount() == 2);
        MessageListAdapter adapter = (MessageListAdapter) reread.getAdapter();
        await(() -> {
            // The item may not be loaded yet, hence the null check. Only the tapped first message
            // becomes read; the second stays unread.
            MessageBean first = adapter.getItem(0);
            return first != null && first.isReadStatus() && !adapter.getItem(1).isReadStatus();
        });

        MessageListActivity faults = openList("faultNotice");
        RecyclerView faultRows = faults.findViewById(R.id.rv_list_content);
        // Another type lists its own messages, here the vehicle's fault.
        await(() -> findText(faultRows, "Vehicle fault") != null);
    }

    @Test
    public void aSwitchIsSavedOnTheServerAndShownBack() throws Exception {
        logIn("switches@example.com");
        MessageSetActivity set = Robolectric.buildActivity(MessageSetActivity.class, new Intent()).setup().get();
        Switch fault = set.findViewById(R.id.switch_message_set_receive_fault);
        // The fault switch loads as on before it is tapped, so the tap turns it off.
        await(fault::isChecked);
        tap(fault);
        // A new screen reads the switches back: the system switch is still on and the fault switch
        // is now off, so the tap changed only its own switch.
        MessageSetActivity again = Robolectric.buildActivity(MessageSetActivity.class, new Intent()).setup().get();
        Switch system = again.findViewById(R.id.switch_message_set_receive_system);
        await(system::isChecked);
        assertFalse(((Switch) again.findViewById(R.id.switch_message_set_receive_fault)).isChecked());
    }

    @Test
    public void theTabCountsUnreadMessagesClearsThemAndForgetsThemOnLogout() throws Exception {
        // A bare AppCompatActivity hosts the fragment, so only the tab's own code runs.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        MessageHomeFragment tab = new MessageHomeFragment();
        // commitNow attaches the fragment at once, so getView is not null on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        RecyclerView rows = tab.getView().findViewById(R.id.rv_list_content);
        await(() -> findText(rows, "Notifications") != null);

        // logged out, the tab loaded nothing; the login brings the new user's welcome message
        logIn("tab@example.com");
        await(() -> findText(rows, "Welcome") != null);
        TextView count = rows.getChildAt(0).findViewById(R.id.tv_message_home_item_count);
        // The new user has exactly one unread message, the welcome.
        assertEquals("1", count.getText().toString());

        tap(tab.getView().findViewById(R.id.iv_message_home_clear));
        // Clearing asks first; the dialog's right button confirms it.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_right_dialog_common));
        // A cleared count is hidden rather than shown as 0.
        await(() -> rows.getChildAt(0).findViewById(R.id.tv_message_home_item_count).getVisibility() == View.GONE);

        LoginManager.getInstance().logout();
        await(() -> findText(rows, "Welcome") == null);
        // After logout the user's message rows go, but the type rows stay.
        assertTrue(findText(rows, "Notifications") != null);
    }
}
