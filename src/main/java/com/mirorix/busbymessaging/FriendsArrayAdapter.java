/*
 * Builds each row of MainActivity's list from a Friend in the list given at construction, which
 * holds either all friends or only the favourites. A row's views are looked up once and cached in
 * a ViewHolder tag, so recycled rows skip the lookups. Each bind fills the texts, sets the
 * favourite box from the friend's flag and the select box from MainActivity.checkedFriends, then
 * attaches listeners for that friend.
 */
package com.mirorix.busbymessaging;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

class FriendsArrayAdapter extends ArrayAdapter {
    final MainActivity activity;
    private int layoutResId;
    /**
     * The same list object passed to the ArrayAdapter. MainActivity compares it with its
     * favourites list to tell which view is on screen.
     */
    ArrayList friends;

    FriendsArrayAdapter(MainActivity activity, Context context, int layoutResId, ArrayList objects) {
        super(context, layoutResId, objects);
        this.activity = activity;
        this.layoutResId = layoutResId;
        this.friends = objects;
        Log.d("MainActivity", "FriendsArrayAdapter initialized all fields");
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        ViewHolder viewHolder;

        if (row == null) {
            row = activity.getLayoutInflater().inflate(layoutResId, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.favouriteBox = row.findViewById(R.id.chkFavourite);
            Log.d("MainActivity", "Favourite: " + viewHolder.favouriteBox.isChecked());
            viewHolder.selectBox = row.findViewById(R.id.text1);
            viewHolder.nameView = row.findViewById(R.id.tvName);
            viewHolder.phoneView = row.findViewById(R.id.tvNumber);
            viewHolder.emailView = row.findViewById(R.id.tvEmail);
            row.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        Friend currentFriend = (Friend) friends.get(position);

        viewHolder.nameView.setText(currentFriend.getName());
        viewHolder.phoneView.setText(currentFriend.getPhone());
        viewHolder.emailView.setText(currentFriend.getEmail());

        // Detach the listener before setting the checked state, so that a recycled
        // convertView does not fire it just from changing the displayed data.
        viewHolder.favouriteBox.setOnCheckedChangeListener(null);
        viewHolder.favouriteBox.setChecked(viewHolder.favouriteBox.isChecked());
        viewHolder.favouriteBox.setChecked(currentFriend.isFlag());

        // A fresh listener on each bind ties the box to this row's current friend, since a
        // recycled row may have shown another one.
        viewHolder.favouriteBox.setOnCheckedChangeListener(new FavouriteCheckListener(this, currentFriend));

        viewHolder.selectBox.setOnClickListener(new SelectToggleListener(this, currentFriend));

        Log.d("MainActivity", "friend.getId(): " + currentFriend.getFriendId());
        Log.d("MainActivity", "checkedFriends.get(friend.getId()): " + MainActivity.checkedFriends.get(currentFriend.getFriendId()));
        // Keyed by the database id. insertFriend and MainActivity.onCreate put a false entry in
        // for each friend, so rows start unselected.
        viewHolder.selectBox.setChecked((boolean) MainActivity.checkedFriends.get(currentFriend.getFriendId()));
        return row;
    }

}
