package com.mirorix.busbymessaging;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Keeps the friends list both in memory and in the "friends" table. onPause writes the in-memory
 * favourite flags back to the table.
 */
public class MainActivity extends android.support.v7.app.e {
    ArrayList friends;
    private ArrayList favouriteFriends;
    private EditText nameInput;
    private EditText phoneInput;
    private EditText emailInput;
    private FriendsArrayAdapter adapter;
    private SQLiteDatabase db;
    private DbHelper dbHelper;
    private ListView listView;
    private AdView adView;
    // Set up a HashMap to keep track of which friends have been selected
    static HashMap checkedFriends = new HashMap();

    /**
     * Inserts one row. On success the friend gets the row ID and an unchecked entry in
     * checkedFriends, which FriendsArrayAdapter needs when it draws the row. On failure a toast is
     * shown and false is returned.
     */
    private boolean insertFriend(Friend aFriend) {
        boolean success = true;
        ContentValues newFriend = new ContentValues();
        newFriend.put("name", aFriend.getName());
        newFriend.put("phone", aFriend.getPhone());
        newFriend.put("email", aFriend.getEmail());
        newFriend.put("favourite", aFriend.isFlag());

        // insert reports failure by returning -1 rather than throwing.
        Long newId = db.insert("friends", null, newFriend);
        if (newId == -1) {
            success = false;
            Toast.makeText(this, "Failed to insert friend", Toast.LENGTH_SHORT).show();
        } else {
            // The insert was successful, copy the db generated ID into the friends object
            aFriend.setFriendId(newId);
            Log.d("MainActivity", "Inserted ID " + aFriend.getFriendId() + " " + aFriend.toString() + " into the db");
            // Set up the HashMap entry
            checkedFriends.put(aFriend.getFriendId(), false);
        }


        return success;
    }

    /**
     * Rewrites all four columns of the row whose _id matches the friend's ID. Success means
     * exactly one row changed.
     */
    private boolean updateFriend(Friend aFriend) {
        boolean success = true;

        ContentValues newValues = new ContentValues();
        newValues.put("name", aFriend.getName());
        newValues.put("phone", aFriend.getPhone());
        newValues.put("email", aFriend.getEmail());
        newValues.put("favourite", aFriend.isFlag());

        String where = "_ID=" + aFriend.getFriendId();

        if (db.update("friends", newValues, where, null) != 1) {
            success = false;
            Log.e("MainActivity", "updateFriendDb failed to update " + aFriend.toString());
        } else {
            Log.d("MainActivity", "updateFriends ID " + aFriend.getFriendId() + " " + aFriend.toString());
        }
        return success;
    }

    /**
     * Deletes by ID and succeeds only when exactly one row went. The friend's entry in
     * checkedFriends is left in place.
     */
    private boolean deleteFriend(Friend deleteTarget) {
        boolean success = true;
        String where = "_ID=" + deleteTarget.getFriendId();
        if (db.delete("friends", where, null) != 1) {
            success = false;
            Log.e("MainActivity", "deleteFriend() failed to delete " + deleteTarget.toString());
        }
        return success;
    }

    /**
     * Built from the in-memory list, so favourites ticked but not yet saved are included. With no
     * favourites the list view keeps its current adapter.
     */
    private void showFavourites() {


        favouriteFriends = new ArrayList();
        for (int i = 0; i < friends.size(); i++) {
            if (((Friend) friends.get(i)).isFlag())  {
                favouriteFriends.add(friends.get(i));
                Log.d("MainActivity","Favourite friend added "+((Friend) friends.get(i)).getName()+ " id "+
                        ((Friend) friends.get(i)).getFriendId());
            }
        }

        if (favouriteFriends.size() != 0) {
            adapter = new FriendsArrayAdapter(this, this, R.layout.friends_list, favouriteFriends);
            listView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }

    private void showAllFriends() {


        // friends array list already has all the contacts from the database
        adapter = new FriendsArrayAdapter(this, this, R.layout.friends_list, friends);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * Reloads every row sorted by name. The list is cleared in place rather than replaced, so an
     * adapter already bound to it shows the new rows after notify.
     */
    private void loadFriends() {
        Cursor result = db.query("friends", new String[]{"_id", "name", "phone", "email", "favourite"}, null, null, null, null, "name ASC");
        friends.clear();
        // An empty table leaves the list empty. The adapter is still refreshed so that deleted
        // rows disappear.
        if (result.getCount() == 0) {
            Log.d("MainActivity", "loadDB() cursor.getCount() == 0. There are no rows, just just refresh listview");
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            result.close();
        } else {
            // Move the rows; columns are read in the order of the query projection
            result.moveToFirst();
            while (!result.isAfterLast()) {
                Friend friend = new Friend();
                friend.setFriendId(result.getLong(0));
                friend.setName(result.getString(1));
                friend.setPhone(result.getString(2));
                friend.setEmail(result.getString(3));
                // favourite is stored as an integer, and any nonzero value reads as a favourite.
                if (result.getInt(4) == 0) {
                    friend.setFlag(false);
                } else {
                    friend.setFlag(true);
                }

                friends.add(friend);
                result.moveToNext();
            }
            result.close();

            // Only notify the adapter if it is not null, otherwise the app will crash
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
        // The favourites view holds the old friends, so it is built again from the reloaded ones.
        if (adapter != null && adapter.friends == favouriteFriends) {
            showAllFriends();
            showFavourites();
        }
    }

    /**
     * Writes each friend's current fields back to their row. It stops at the first row that does
     * not update exactly once and returns false, so later friends stay unwritten. An empty list
     * returns true.
     */
    private boolean updateAllFriends() {
        boolean success = false;
        ContentValues newValues = new ContentValues();

        for (int i = 0; i < friends.size(); i++) {
            // The same ContentValues is reused, and all four keys are overwritten on each pass.
            newValues.put("name", ((Friend) friends.get(i)).getName());
            newValues.put("phone", ((Friend) friends.get(i)).getPhone());
            newValues.put("email", ((Friend) friends.get(i)).getEmail());
            newValues.put("favourite", ((Friend) friends.get(i)).isFlag());

            String where = "_ID=" + ((Friend) friends.get(i)).getFriendId();

            if (db.update("friends", newValues, where, null) != 1) {
                success = false;
                Log.e("MainActivity", "updateAllFriends failed to update " + ((Friend) friends.get(i)).getName());
                return success;
            } else {
                Log.d("MainActivity", "updateAllFriends success to update " + ((Friend) friends.get(i)).getName() + " is favourite " + ((Friend) friends.get(i)).isFlag());
            }
        }
        success = true;
        return success;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent newIntent) {
        Log.d("MainActivity", "onActivityResult() requestCode: " + requestCode + " resultCode: " + resultCode);

        // Request code 1 is the one FriendLongClickListener uses to open Dialog_update.
        if (requestCode == 1) {
            // Upon returning from Dialog_update, write the returned friend to the database and reload the list
            if (resultCode == RESULT_OK) {
                // The extra key must match the one the dialog returns the friend under.
                Friend updatedTarget = newIntent.getParcelableExtra("FRIEND_DETAILS_KEY");
                Log.d("MainActivity", "onActivityResult RESULT_OK ID " + updatedTarget.getFriendId() + " " + updatedTarget.toString() + " returned from dialogbox");
                updateFriend(updatedTarget);
                // Reloading after the write makes the list show the stored values in name order.
                loadFriends();
            } else if (resultCode == 2) {
                // Result code 2 means the friend is to be deleted
                Friend deleteTarget = newIntent.getParcelableExtra("FRIEND_DETAILS_KEY");
                Log.d("MainActivity", "onActivityResult RESULT_DELETE ID " + deleteTarget.getFriendId() + " " + deleteTarget.toString() + " returned from dialogbox");
                deleteFriend(deleteTarget);
                loadFriends();
            } else if (resultCode == RESULT_CANCELED) {
                // On cancel the database is left untouched.
                Log.d("MainActivity", "onActivityResult RESULT_CANCELLED returned from dialogbox");
            }
        }
    }

    /**
     * Name, phone and email must all be non-empty, or nothing is inserted. New friends start as
     * non-favourite. The form is cleared only after a successful insert, so a failed one can be
     * retried.
     */
    public void onClickAddFriend(View v) {
        if (nameInput.getText().toString().length() == 0 || phoneInput.getText().toString().length() == 0 || emailInput.getText().toString().length() == 0) {
            Toast.makeText(this, "Include Name, Phone, and Email", Toast.LENGTH_SHORT).show();
            return;
        }

        // Create a new friend to be inserted into the database. Use a constructor that doesn't take an ID as it is auto generated
        // by the database
        Friend newFriend = new Friend(nameInput.getText().toString(), phoneInput.getText().toString(), emailInput.getText().toString(), false);
        Log.d("MainActivity", "Name: " + newFriend.getName() + " Phone: " + newFriend.getPhone() + " Email: " + newFriend.getEmail());

        // Insert the new friend into the database   and set the ID based on the newly created autogenerated SQlite database row id.
        if (insertFriend(newFriend)) {
            // Store the favourites ticked so far, as the reload reads them from the table.
            updateAllFriends();
            loadFriends();
            nameInput.setText("");
            phoneInput.setText("");
            emailInput.setText("");
            nameInput.requestFocus();
        }
    }

    /**
     * Collects, in list order, the friends whose checkedFriends entry is true. Friends with no
     * entry are skipped. SendMessage is opened only when at least one friend is selected.
     */
    public void onClickCreateMessage(View v) {
        int selectedFriendsCount = 0;
        // Create an array to hold the friend details
        ArrayList selectedFriendsList = new ArrayList(selectedFriendsCount);

        for (int i = 0; i < friends.size(); i++) {
            // Test if the HashMap Entry is not empty
            if (checkedFriends.get(((Friend) friends.get(i)).getFriendId()) != null) {
                // Test if the value of the Hashmap enty is true
                if ((Boolean) checkedFriends.get(((Friend) friends.get(i)).getFriendId())) {
                    // Inserting at index selectedFriendsCount appends to the end of the list.
                    selectedFriendsList.add(selectedFriendsCount, friends.get(i));
                    Log.d("MainActivity", "onClickCreateMessage() " + selectedFriendsList.get(selectedFriendsCount).toString());
                    selectedFriendsCount++;
                }
            }
        }

        if (selectedFriendsCount == 0) {
            // Display a Toast message saying there are no selected friends
            Toast.makeText(this, "Select friends first", Toast.LENGTH_SHORT).show();
        } else {
            Intent goToMessageActivity = new Intent(this, SendMessage.class);
            goToMessageActivity.putExtra("FRIEND_SEND_SELECTION_KEY", selectedFriendsList);
            startActivity(goToMessageActivity);
        }
    }

    /**
     * Order matters here. The friends list must exist before loadFriends fills it, and it must be
     * filled before the selection map is seeded from it. The adapter is still null here, so
     * loadFriends skips notify.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        friends = new ArrayList();

        dbHelper = new DbHelper(this);
        db = dbHelper.getWritableDatabase();
        loadFriends();

        listView = findViewById(R.id.lvFriends);
        nameInput = findViewById(R.id.etName);
        phoneInput = findViewById(R.id.etPhone);
        emailInput = findViewById(R.id.etEmail);

        // A fresh start resets every selection to unchecked. On recreation the static
        // checkedFriends keeps its earlier selections, and only the form text is restored.
        if (savedInstanceState == null) {
            Log.d("MainActivity", "savedInstanceState == null");
            // Write the entries all as false as none of the contacts should be checked onCreate.
            for (int i = 0; i < friends.size(); i++) {
                checkedFriends.put(((Friend) friends.get(i)).getFriendId(), false);
            }
        } else {
            Log.d("MainActivity", "savedInstanceState != null");
            // Reload the entered data to show the contents
            emailInput.setText(savedInstanceState.get("SAVE_EMAIL_KEY").toString());
            nameInput.setText(savedInstanceState.get("SAVE_NAME_KEY").toString());
            phoneInput.setText(savedInstanceState.get("SAVE_PHONE_KEY").toString());
        }

        // listView must already be found before the adapter is set on it.
        showAllFriends();
        Log.d("MainActivity", "onCreate() friendsList.size() = " + friends.size());
        listView.setOnItemLongClickListener(new FriendLongClickListener(this));

        // Initiate Ad View
        adView = this.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Any database call made through this activity after this point fails.
        db.close();
        Log.d("MainActivity", "onDestroy() db.close()");
        adView.a();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        boolean result = false;
        // action_settings opens the quick start guide.
        if (id == R.id.action_settings) {
            Intent aboutIntent = new Intent(this, quickstartguide.class);
            startActivity(aboutIntent);
            result = true;
        } else if (id == R.id.favourites) {
            showFavourites();
            result = true;
        } else if (id == R.id.contacts) {
            showAllFriends();
            result = true;
        }   else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d("MainActivity", "onPause()");
        adView.b();
        // Update the friends database to keep it consistent. This way if the user presses back the app will be properly updated.
        if (updateAllFriends()) {
            Log.d("MainActivity", "All friends updated");
        }

    }

    @Override
    public void onRestart() {
        super.onRestart();
        Log.d("MainActivity", "onRestart()");
        }

    @Override
    public void onResume() {
        super.onResume();
        Log.d("MainActivity", "onResume()");
        adView.c();
        }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {

        // Only the form text is saved here. Selections live in the static checkedFriends map.
        Log.d("MainActivity", "onSavedInstanceState() friendsList.size() = " + friends.size());
        // Save form entries as part of the instance state
        savedInstanceState.putString("SAVE_NAME_KEY", nameInput.getText().toString());
        savedInstanceState.putString("SAVE_EMAIL_KEY", emailInput.getText().toString());
        savedInstanceState.putString("SAVE_PHONE_KEY", phoneInput.getText().toString());
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.d("MainActivity", "onStart()");
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.d("MainActivity", "onStop");
        }

}
