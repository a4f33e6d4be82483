/*
 * Tests MainActivity's friend list against a real SQLite database made by DbHelper. It covers what
 * start shows, adding a friend, favourites stored on pause, the menu filters, recreation and
 * upgrading an older schema. The static helpers here serve DialogUpdateTest and SendMessageTest as
 * well: they seed rows before launch, press buttons by their text, type into fields and read rows
 * as the ListView shows them. Rows are read from the list's child views, so only rows laid out on
 * screen count.
 */
package com.mirorix.busbymessaging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Stores a friend the way the app's table holds it, before the app starts. */
    static void store(SQLiteDatabase db, String name, String phone, String email) {
        ContentValues row = new ContentValues();
        row.put("name", name);
        row.put("phone", phone);
        row.put("email", email);
        // insertOrThrow makes a failed insert fail the test at once instead of returning -1.
        db.insertOrThrow("friends", null, row);
    }

    /** Stores Adam and Zoe, the pair most tests start with, and returns the open database. */
    static SQLiteDatabase storeAdamAndZoe() {
        // Opening through the app's own DbHelper creates the table with the app's schema before
        // the first insert.
        SQLiteDatabase db = openDb();
        store(db, "Adam", "111", "adam@example.com");
        store(db, "Zoe", "333", "zoe@example.com");
        return db;
    }

    static SQLiteDatabase openDb() {
        // getWritableDatabase runs the helper's create or upgrade step first when the file needs
        // it, as the app does on start.
        return new DbHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
    }

    /** Presses the button that shows this text, as a user does; its android:onClick handles it. */
    static void press(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        // Matching is case-insensitive and finds text that contains the label, so the first such
        // view in the tree is the one pressed.
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // Idling after the click runs anything the handler posted, such as a toast or a reload.
        found.get(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void type(Activity activity, int field, String text) {
        ((EditText) activity.findViewById(field)).setText(text);
    }

    /** A view of the list's row at this position, as shown. */
    static <T extends View> T inRow(Activity activity, int listId, int position, int viewId) {
        ListView list = activity.findViewById(listId);
        // getChildAt counts only rows laid out on screen, so the position is counted from the
        // first visible row, not from the adapter's start.
        return list.getChildAt(position).findViewById(viewId);
    }

    /** The names in the rows that the list shows, top to bottom. */
    static List<String> shownNames(MainActivity activity) {
        ListView list = activity.findViewById(R.id.lvFriends);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) inRow(activity, R.id.lvFriends, i, R.id.tvName)).getText().toString());
        }
        return names;
    }

    @Test
    public void startListsStoredFriendsInNameOrder() throws Exception {
        SQLiteDatabase db = openDb();
        // Zoe is stored before Adam, so the shown order can only come from sorting by name, not
        // from insertion order.
        store(db, "Zoe", "333", "zoe@example.com");
        store(db, "Adam", "111", "adam@example.com");
        db.close();

        MainActivity main = (MainActivity) Start.launch().get();

        assertEquals(Arrays.asList("Adam", "Zoe"), shownNames(main));
    }

    @Test
    public void addStoresFriendReloadsInNameOrderKeepingTicksAndClearsForm() throws Exception {
        SQLiteDatabase db = openDb();
        store(db, "Zoe", "333", "zoe@example.com");
        MainActivity main = (MainActivity) Start.launch().get();
        ((CheckBox) inRow(main, R.id.lvFriends, 0, R.id.chkFavourite)).performClick();

        // Zoe was ticked as favourite while she was alone at position 0. Adding Adam moves her to
        // position 1, and the tick must move with her.
        type(main, R.id.etName, "Adam");
        type(main, R.id.etPhone, "111");
        type(main, R.id.etEmail, "adam@example.com");
        press(main, "Add");

        assertEquals(Arrays.asList("Adam", "Zoe"), shownNames(main));
        assertTrue(((CheckBox) inRow(main, R.id.lvFriends, 1, R.id.chkFavourite)).isChecked());
        assertEquals(1, DatabaseUtils.queryNumEntries(db, "friends", "name='Adam' and phone='111' and email='adam@example.com'"));
        // The name and email fields are cleared after a successful add.
        assertEquals("", ((EditText) main.findViewById(R.id.etName)).getText().toString());
        assertEquals("", ((EditText) main.findViewById(R.id.etEmail)).getText().toString());
    }

    @Test
    public void addWithAnEmptyFieldStoresNothing() throws Exception {
        MainActivity main = (MainActivity) Start.launch().get();

        // The phone is left empty, so the add must be refused.
        type(main, R.id.etName, "Adam");
        type(main, R.id.etEmail, "adam@example.com");
        press(main, "Add");

        assertEquals("Include Name, Phone, and Email", ShadowToast.getTextOfLatestToast());
        // Counts every row, so nothing at all may have been stored.
        assertEquals(0, DatabaseUtils.queryNumEntries(openDb(), "friends"));
    }

    @Test
    public void favouriteIsStoredOnPauseAndShownAfterARestart() throws Exception {
        SQLiteDatabase db = storeAdamAndZoe();
        ActivityController<? extends Activity> controller = Start.launch();

        ((CheckBox) inRow(controller.get(), R.id.lvFriends, 1, R.id.chkFavourite)).performClick();
        // The tick is stored only when the activity pauses. Stop and destroy follow, so the next
        // launch starts from the database alone.
        controller.pause().stop().destroy();

        assertEquals(1, DatabaseUtils.queryNumEntries(db, "friends", "name='Zoe' and favourite=1"));
        assertEquals(1, DatabaseUtils.queryNumEntries(db, "friends", "favourite=0"));
        Activity again = Start.launch().get();
        // A fresh launch reads the stored flag back into the row's favourite box.
        assertTrue(((CheckBox) inRow(again, R.id.lvFriends, 1, R.id.chkFavourite)).isChecked());
    }

    @Test
    public void menuShowsFavouritesOnlyThenAllContacts() throws Exception {
        storeAdamAndZoe();
        MainActivity main = (MainActivity) Start.launch().get();

        // With no favourites the list stays as it was.
        shadowOf(main).clickMenuItem(R.id.favourites);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("Adam", "Zoe"), shownNames(main));

        ((CheckBox) inRow(main, R.id.lvFriends, 1, R.id.chkFavourite)).performClick();
        // Zoe is now a favourite, so the favourites view shows her alone.
        shadowOf(main).clickMenuItem(R.id.favourites);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("Zoe"), shownNames(main));

        // contacts brings back the full list in name order.
        shadowOf(main).clickMenuItem(R.id.contacts);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("Adam", "Zoe"), shownNames(main));
    }

    @Test
    public void recreationKeepsTypedFormAndSelections() throws Exception {
        storeAdamAndZoe();
        ActivityController<? extends Activity> controller = Start.launch();
        type(controller.get(), R.id.etName, "Bea");
        type(controller.get(), R.id.etPhone, "222");
        type(controller.get(), R.id.etEmail, "bea@example.com");
        ((CheckBox) inRow(controller.get(), R.id.lvFriends, 1, R.id.text1)).performClick();

        // recreate() saves and restores instance state. The typed form and the selection tick, in
        // the row's text1 box rather than its favourite box, must survive it.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();

        Activity main = controller.get();
        assertEquals("Bea", ((EditText) main.findViewById(R.id.etName)).getText().toString());
        assertEquals("222", ((EditText) main.findViewById(R.id.etPhone)).getText().toString());
        assertEquals("bea@example.com", ((EditText) main.findViewById(R.id.etEmail)).getText().toString());
        assertTrue(((CheckBox) inRow(main, R.id.lvFriends, 1, R.id.text1)).isChecked());
        // Adam was not ticked, so only the ticked row comes back ticked.
        assertEquals(false, ((CheckBox) inRow(main, R.id.lvFriends, 0, R.id.text1)).isChecked());
    }

    @Test
    public void olderDatabaseGetsFavouriteColumnAndKeepsItsFriends() throws Exception {
        // Builds a version-2 database by hand, with no favourite column, under the file name the
        // app opens.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(
                RuntimeEnvironment.getApplication().getDatabasePath("busbymessager.db"), null);
        old.execSQL("create table friends(_id integer primary key autoincrement, name text, phone text, email text)");
        store(old, "Adam", "111", "adam@example.com");
        // Opening a database at this older version through DbHelper must upgrade it rather than
        // create it.
        old.setVersion(2);
        old.close();

        MainActivity main = (MainActivity) Start.launch().get();

        assertEquals(Arrays.asList("Adam"), shownNames(main));
        // The upgrade adds the column without filling it, so the old row's favourite reads null
        // rather than 0.
        assertEquals(1, DatabaseUtils.queryNumEntries(openDb(), "friends", "favourite is null"));
    }
}
