/*
 * Fills each row of SendMessage's list with one selected friend's name, phone and email, read from
 * the list passed to the constructor.
 */
package com.mirorix.busbymessaging;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

class SendMessageAdapter extends ArrayAdapter {
    final SendMessage activity;
    private int layoutResId;
    private ArrayList friends;
    /**
     * These three fields hold only the views of the row bound last, since every getView call
     * overwrites them.
     */
    private TextView nameView;
    private TextView emailView;
    private TextView phoneView;

    public SendMessageAdapter(SendMessage activity, Context context, int layoutResId, ArrayList objects) {
        super(context, layoutResId, objects);
        this.activity = activity;
        this.layoutResId = layoutResId;
        this.friends = objects;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;
        // A new row is inflated only when the ListView has none to recycle; otherwise its existing
        // row is reused.
        if (rowView == null) {
            rowView = activity.getLayoutInflater().inflate(layoutResId, parent, false);
        }
        // A recycled row is filled again, as it may have shown another friend.
        nameView = rowView.findViewById(R.id.tvfriend_sendmsg_listName);
        phoneView = rowView.findViewById(R.id.tvfriend_sendmsg_listPhone);
        emailView = rowView.findViewById(R.id.tvfriend_sendmsg_listEmail);

        // Position indexes the same list the ArrayAdapter was built with, so it stays within its
        // size.
        Friend currentFriend = (Friend) friends.get(position);
        nameView.setText(currentFriend.getName());
        phoneView.setText(currentFriend.getPhone());
        emailView.setText(currentFriend.getEmail());
        return rowView;
    }
}
