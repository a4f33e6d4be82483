/*
 * Drives the edit dialog that a long press on a friend row opens, through the full request and
 * result round trip. Each test launches MainActivity over the stored Adam and Zoe and long-presses
 * a row. It builds Dialog_update from a parcelled copy of the intent MainActivity started, then
 * types into fields or presses buttons. Finally it hands the dialog's result back to MainActivity
 * and checks both the shown list and the friends table. Copying both intents through a Parcel
 * means only what survives a process boundary reaches either side.
 */
package com.mirorix.busbymessaging;

import static com.mirorix.busbymessaging.MainActivityTest.inRow;
import static com.mirorix.busbymessaging.MainActivityTest.press;
import static com.mirorix.busbymessaging.MainActivityTest.shownNames;
import static com.mirorix.busbymessaging.MainActivityTest.storeAdamAndZoe;
import static com.mirorix.busbymessaging.MainActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.os.Parcel;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class DialogUpdateTest {
    /**
     * The test's own connection to the database; it counts rows after the app has written them.
     */
    private SQLiteDatabase db;
    private MainActivity main;
    /**
     * The intent the last longPress started. handBack passes this same intent so receiveResult can
     * match it to its request code.
     */
    private Intent started;

    @Before
    public void launchWithTwoFriends() throws Exception {
        // Rows are stored before launch, so MainActivity's first load already shows them.
        db = storeAdamAndZoe();
        main = (MainActivity) Start.launch().get();
    }

    /** A copy of the intent as the system hands it across processes: through a Parcel. */
    static Intent parcelled(Intent intent) {
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        // Rewinds to the start so createFromParcel reads back what writeToParcel just wrote.
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        // Once the copy is built, the parcel goes back to the pool and must not be used again.
        parcel.recycle();
        // Extras are unparcelled only when first read, and any app class among them, such as
        // Friend, needs the app's class loader to be found.
        copy.setExtrasClassLoader(Friend.class.getClassLoader());
        return copy;
    }

    /** Long-presses the shown row as the list does and opens the dialog that the press asked for. */
    private Activity longPress(int position) {
        ListView list = main.findViewById(R.id.lvFriends);
        // Calls the listener MainActivity installed, passing the shown child at that position and
        // the position again as the id.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(position), position, position);
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        // MainActivity must request the dialog with code 1, and only a recorded request lets the
        // result be returned later.
        assertEquals(1, request.requestCode);
        started = request.intent;
        assertEquals(Dialog_update.class.getName(), started.getComponent().getClassName());
        // setup() takes the dialog through create, start and resume, as the system would on
        // opening it.
        return Robolectric.buildActivity(Dialog_update.class, parcelled(started)).setup().get();
    }

    /** Hands what the dialog returned back to MainActivity, as the host does. */
    private void handBack(Activity dialog) {
        // The system returns a result only once the dialog finishes, so the button handler must
        // have called finish().
        assertTrue(dialog.isFinishing());
        shadowOf(main).receiveResult(started, shadowOf(dialog).getResultCode(),
                shadowOf(dialog).getResultIntent() == null ? null : parcelled(shadowOf(dialog).getResultIntent()));
        // Lets any work queued by MainActivity's result handling finish before the list is read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String field(Activity dialog, int id) {
        return ((EditText) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void updateWritesChangesAndReloadsInNameOrder() throws Exception {
        // Position 1 is Zoe, since the list is in name order.
        Activity dialog = longPress(1);
        assertEquals("Zoe", field(dialog, R.id.etUpdateDlgName));
        assertEquals("333", field(dialog, R.id.etUpdateDlgPhone));
        assertEquals("zoe@example.com", field(dialog, R.id.etUpdateDlgEmail));

        type(dialog, R.id.etUpdateDlgName, "Abe");
        type(dialog, R.id.etUpdateDlgPhone, "444");
        press(dialog, "Update");
        handBack(dialog);

        // Renaming Zoe to Abe moves her to the top, which shows the list was reloaded and sorted
        // again rather than edited in place.
        assertEquals(Arrays.asList("Abe", "Adam"), shownNames(main));
        // The email was not typed, so this proves the update kept it while writing the new name
        // and phone to the same row.
        assertEquals(1, DatabaseUtils.queryNumEntries(db, "friends", "name='Abe' and phone='444' and email='zoe@example.com'"));
    }

    @Test
    public void updateWithAnEmptyFieldKeepsTheDialogOpen() throws Exception {
        Activity dialog = longPress(0);
        // Only the phone is emptied; any one empty field must stop the update.
        type(dialog, R.id.etUpdateDlgPhone, "");
        press(dialog, "Update");

        assertEquals("Include Name, Phone, and Email", ShadowToast.getTextOfLatestToast());
        // The dialog stays open, so there is no result to hand back.
        assertFalse(dialog.isFinishing());
    }

    @Test
    public void deleteRemovesTheRowAndReloads() throws Exception {
        Activity dialog = longPress(0);
        press(dialog, "Delete");
        handBack(dialog);

        assertEquals(Arrays.asList("Zoe"), shownNames(main));
        assertEquals(0, DatabaseUtils.queryNumEntries(db, "friends", "name='Adam'"));
    }

    @Test
    public void cancelChangesNothing() throws Exception {
        Activity dialog = longPress(0);
        type(dialog, R.id.etUpdateDlgName, "Bob");
        press(dialog, "Cancel");
        handBack(dialog);

        // Cancel returns RESULT_CANCELED, and the typed name Bob must reach neither the table nor
        // the list.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(dialog).getResultCode());
        assertEquals(Arrays.asList("Adam", "Zoe"), shownNames(main));
        assertEquals(2, DatabaseUtils.queryNumEntries(db, "friends", "name in ('Adam', 'Zoe')"));
    }

    @Test
    public void editInFavouritesOpensTheFriendShownAndShowsTheChange() throws Exception {
        ((CheckBox) inRow(main, R.id.lvFriends, 1, R.id.chkFavourite)).performClick();
        shadowOf(main).clickMenuItem(R.id.favourites);
        shadowOf(Looper.getMainLooper()).idle();

        // With only Zoe marked as favourite, the favourites view shows her at position 0, so the
        // dialog must open the friend in the shown row, not in that place of the full list.
        Activity dialog = longPress(0);
        assertEquals("Zoe", field(dialog, R.id.etUpdateDlgName));
        type(dialog, R.id.etUpdateDlgName, "Zed");
        press(dialog, "Update");
        handBack(dialog);

        // After the update the list stays on favourites and shows only the renamed Zed.
        assertEquals(Arrays.asList("Zed"), shownNames(main));
    }

    @Test
    public void updateKeepsTheFavourite() throws Exception {
        ((CheckBox) inRow(main, R.id.lvFriends, 1, R.id.chkFavourite)).performClick();
        Activity dialog = longPress(1);
        type(dialog, R.id.etUpdateDlgPhone, "444");
        press(dialog, "Update");
        handBack(dialog);

        // The favourite ticked before the edit must be stored as 1 after the update and still be
        // ticked in the reloaded list.
        assertEquals(1, DatabaseUtils.queryNumEntries(db, "friends", "name='Zoe' and phone='444' and favourite=1"));
        assertTrue(((CheckBox) inRow(main, R.id.lvFriends, 1, R.id.chkFavourite)).isChecked());
    }
}
