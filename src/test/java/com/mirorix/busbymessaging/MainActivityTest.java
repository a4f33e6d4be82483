package com.mirorix.busbymessaging;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
        db.insertOrThrow("friends", null, row);
    }

    /** The names in the rows that the list shows, top to bottom. */
    static List<String> shownNames(MainActivity activity) {
        ListView list = activity.findViewById(R.id.lvFriends);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.tvName)).getText().toString());
        }
        return names;
    }

    @Test
    public void startListsStoredFriendsInNameOrder() throws Exception {
        SQLiteDatabase db = new DbHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
        store(db, "Zoe", "333", "zoe@example.com");
        store(db, "Adam", "111", "adam@example.com");
        db.close();

        MainActivity main = (MainActivity) Start.launch().get();

        assertEquals(Arrays.asList("Adam", "Zoe"), shownNames(main));
    }
}
