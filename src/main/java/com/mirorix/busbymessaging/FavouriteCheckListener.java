/*
 * Keeps a friend's in-memory favourite flag in step with its row's checkbox; FriendsArrayAdapter
 * attaches one of these to each displayed row. The flag reaches the table only when MainActivity's
 * updateAllFriends writes every friend back.
 */
package com.mirorix.busbymessaging;

import android.util.Log;
import android.widget.CompoundButton;

class FavouriteCheckListener implements CompoundButton.OnCheckedChangeListener {
    final FriendsArrayAdapter adapter;
    final Friend friend;

    FavouriteCheckListener(FriendsArrayAdapter friendsArrayAdapter, Friend friend) {
        this.adapter = friendsArrayAdapter;
        this.friend = friend;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        if (isChecked) {
            friend.setFlag(true);
            Log.d("MainActivity", "onCheckChanged: " + friend.getName() + " favourite " + friend.isFlag());
        } else {
            friend.setFlag(false);
            Log.d("MainActivity", "onCheckChanged: " + friend.getName() + " favourite " + friend.isFlag());
        }
    }
}
