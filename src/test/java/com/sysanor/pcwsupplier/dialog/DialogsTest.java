/*
 * Shows each of the app's dialogs on a freshly set-up activity, clicks its views through the main
 * looper, and checks which listener ran and whether the dialog was closed first. Recorder's
 * listeners log the button code they got and whether the dialog was still showing. CopyHost stands
 * in for an activity implementing CopyListener, so the copy dialog's call to its host can be
 * counted.
 */
package com.sysanor.pcwsupplier.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.widget.EditText;
import android.widget.TextView;

import com.sysanor.pcwsupplier.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Clicks go through the ButterKnife binders; each dialog is shown first, as the app does. */
@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

    /** Records "name:which" and whether the dialog was already closed when called. */
    static class Recorder {
        /**
         * Entries are kept in call order, so one list can be compared with the expected sequence.
         */
        final List<String> calls = new ArrayList<>();

        DialogInterface.OnClickListener listener(final String name) {
            return new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // DialogInterface passes -1 for the positive button and -2 for the negative,
                    // which is what the expected strings encode.
                    calls.add(name + ":" + which + (((Dialog) dialog).isShowing() ? ":open" : ":closed"));
                }
            };
        }
    }

    public static class CopyHost extends AppCompatActivity implements CopyListener {
        /**
         * Counts onCopy calls made by the copy dialog.
         */
        int copies;

        @Override
        public void onCopy() {
            copies++;
        }
    }

    /**
     * Each call builds a new activity, so no dialog shares a window or state with another.
     */
    private static AppCompatActivity activity() {
        return Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    private static void click(Dialog dialog, int id) {
        // Idling first attaches the shown views, so ButterKnife's debouncer can post its re-enable
        // (run by the second idle); on a detached view it would never run and block later clicks.
        shadowOf(Looper.getMainLooper()).idle();
        dialog.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void remindButtonsDismissThenCallTheirListener() {
        Recorder r = new Recorder();
        // A new dialog for each button, because either click closes the dialog.
        for (int id : new int[]{R.id.ok, R.id.close}) {
            RemindDialog dialog = new RemindDialog(activity());
            dialog.setOkButton("编辑", r.listener("ok"));
            dialog.setCloseButton("删除", r.listener("close"));
            dialog.setTitle("请选择删除或编辑商品");
            assertEquals("请选择删除或编辑商品", ((TextView) dialog.findViewById(R.id.msg)).getText().toString());
            dialog.show();
            click(dialog, id);
            assertFalse(dialog.isShowing());
        }
        // Both listeners run after dismissal: ok as -1, close as -2.
        assertEquals("[ok:-1:closed, close:-2:closed]", r.calls.toString());
    }

    @Test
    public void sortButtonsDismissThenCallTheirListener() {
        Recorder r = new Recorder();
        for (int id : new int[]{R.id.ok, R.id.close}) {
            SortDialog dialog = new SortDialog(activity(), "钢材");
            dialog.setOkButton("确认", r.listener("ok"));
            dialog.setCloseButton("取消", r.listener("close"));
            dialog.show();
            // getName returns the name given in the constructor before any edit.
            assertEquals("钢材", dialog.getName());
            click(dialog, id);
            assertFalse(dialog.isShowing());
        }
        assertEquals("[ok:-1:closed, close:-2:closed]", r.calls.toString());
    }

    @Test
    public void sortOkWithBlankNameOnlyToasts() {
        Recorder r = new Recorder();
        SortDialog dialog = new SortDialog(activity(), "钢材");
        dialog.setOkButton("确认", r.listener("ok"));
        dialog.show();
        ((EditText) dialog.findViewById(R.id.ed_name)).setText("  ");
        click(dialog, R.id.ok);
        // A blank name keeps the dialog open and reaches no listener.
        assertTrue(dialog.isShowing());
        assertTrue(r.calls.isEmpty());
        assertEquals("请输入分类名称", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.ed_name)).setText("");
        // An empty name gives null, not an empty string.
        assertNull(dialog.getName());
    }

    @Test
    public void registerAndBottomDialogsAreBuiltOnTheirActivity() {
        AppCompatActivity activity = activity();
        // The anonymous subclass is built and shown like the app's own dialogs.
        RegisterDialog register = new RegisterDialog(activity) {
        };
        register.show();
        // phone() starts a dial intent on the owning activity.
        register.phone();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-555-0100", dial.getDataString());

        BottomDialog bottom = new BottomDialog(activity) {
        };
        bottom.show();
        // goods accepts a null view here and closes the sheet.
        bottom.goods(null);
        assertFalse(bottom.isShowing());
    }

    @Test
    public void storeDialogRoutesEachEntryToItsListener() {
        Recorder r = new Recorder();
        for (int id : new int[]{R.id.type_manage, R.id.store_preview}) {
            StoreDialog dialog = new StoreDialog(activity());
            // Empty labels are enough here, since only the routing is checked.
            dialog.setLabels("", "");
            dialog.setTypeListener(r.listener("type"));
            dialog.setPreviewListener(r.listener("preview"));
            dialog.show();
            click(dialog, id);
            assertFalse(dialog.isShowing());
        }
        // Both entries pass -1 to their own listener after dismissal.
        assertEquals("[type:-1:closed, preview:-1:closed]", r.calls.toString());
    }

    @Test
    public void userPhotoDialogRoutesEachButtonToItsListener() {
        Recorder r = new Recorder();
        for (int id : new int[]{R.id.shoot, R.id.from_photo, R.id.cancel}) {
            // Shooting and album each have a listener, while cancel has none.
            UserPhotoDialog dialog = new UserPhotoDialog(activity(), r.listener("shoot"), r.listener("album"));
            dialog.show();
            click(dialog, id);
            assertFalse(dialog.isShowing());
        }
        // Cancel adds nothing; the two listeners get 1 while the dialog is still open, so the
        // dialog closes only afterwards.
        assertEquals("[shoot:1:open, album:1:open]", r.calls.toString());
    }

    @Test
    public void copyDialogCallsTheHostsOnCopy() {
        CopyHost host = Robolectric.buildActivity(CopyHost.class).setup().get();
        TextView anchor = new TextView(host);
        host.setContentView(anchor);
        // The anchor sits in the host's content, so the dialog opens over a view that is attached.
        CopyDialog dialog = new CopyDialog(host, R.style.copy_dialog, anchor);
        dialog.show();
        click(dialog, R.id.copy);
        // The copy button calls the host's onCopy exactly once and closes the dialog.
        assertEquals(1, host.copies);
        assertFalse(dialog.isShowing());
    }
}
