package com.mirorix.busbymessaging;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

/**
 * A long press opens Dialog_update for that friend with request code 1.
 * MainActivity.onActivityResult handles the result.
 */
class FriendLongClickListener implements AdapterView.OnItemLongClickListener {
    final MainActivity activity;

    FriendLongClickListener(MainActivity anActivity) {
        this.activity = anActivity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

        Intent dialogIntent = new Intent(activity, Dialog_update.class);
        // The friend shown at position, whether the list shows all friends or the favourites only.
        Friend contact = (Friend) parent.getItemAtPosition(position);
        Log.d("MainActivity", "onItemLongClick() pos: " + position + " id " + contact.getFriendId() + " " + contact.toString());
        dialogIntent.putExtra("FRIEND_DETAILS_KEY", contact);
        // Call the dialog_update activity and request a result
        activity.startActivityForResult(dialogIntent, 1);

        // Returning true consumes the long press, so no normal item click follows it.
        return true;
    }
}
