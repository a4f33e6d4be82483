/*
 * Runs when a friend's row is clicked and flips that friend's tick in MainActivity.checkedFriends,
 * the static map keyed by friend id. Because the map is static, a tick outlives the row's views,
 * and SendMessageTest can also set ticks directly.
 */
package com.mirorix.busbymessaging;

import android.util.Log;
import android.view.View;

/**
 * Flips this friend's entry in MainActivity.checkedFriends. The entry must already exist, or
 * unboxing the null fails.
 */
class SelectToggleListener implements View.OnClickListener {
    final FriendsArrayAdapter adapter;
    final Friend friend;

    SelectToggleListener(FriendsArrayAdapter adapter, Friend friend) {
        this.adapter = adapter;
        this.friend = friend;
    }

    @Override
    public void onClick(View v) {
        // Check if the friend has been checked or unchecked

        if ((boolean) MainActivity.checkedFriends.get(friend.getFriendId())) {
            // The flipped value goes back under the same key, so a click never adds an entry, and
            // two clicks restore the first state.
            MainActivity.checkedFriends.put(friend.getFriendId(), false);
            Log.d("MainActivity", "Unchecked: " + friend.getName() + " getId() " + friend.getFriendId());
        } else {
            MainActivity.checkedFriends.put(friend.getFriendId(), true);
            Log.d("MainActivity", "Checked: " + friend.getName() + " getId() " + friend.getFriendId());
        }
    }
}
