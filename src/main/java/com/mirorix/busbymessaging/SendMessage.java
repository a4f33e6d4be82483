/*
 * Lets the user send one message to the friends chosen in MainActivity, either by SMS or by email.
 * onCreate reads the selected friends from the intent and lists them through SendMessageAdapter.
 * The send button then joins their phone numbers or email addresses with ';' and hands the text to
 * another app through an intent. Nothing is sent when neither radio button is checked.
 */
package com.mirorix.busbymessaging;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Toast;

import java.util.ArrayList;

public class SendMessage extends android.support.v7.app.e {

    private ArrayList selectedFriends;
    private EditText messageInput;

    /**
     * Looks up the input views on every click, so it reads whatever the user has typed at that
     * moment.
     */
    public void onClickSendMessage(View v) {
        messageInput = findViewById(R.id.etMessage);
        RadioButton smsButton = findViewById(R.id.rbSMS);
        RadioButton emailButton = findViewById(R.id.rbEmail);

        if (smsButton.isChecked()) {
            // Collate all the mobile phone numbers
            String tempPhoneList = "";
            for (int i = 0; i < selectedFriends.size(); i++) {
                // For example, phones 0412 and 0413 build "0412;0413;".
                tempPhoneList += ((Friend) selectedFriends.get(i)).getPhone() + ";";
            }
            // This turns "0412;0413;" into "0412;0413". An empty list would give substring(0, -1)
            // and throw. MainActivity only starts this screen when at least one friend is
            // selected.
            final String phoneList = tempPhoneList.substring(0, tempPhoneList.length() - 1);    // removes the superfluous ';' delimter

            Intent smsI = new Intent(Intent.ACTION_VIEW);
            // An sms: URI with ACTION_VIEW opens a messaging app with the recipients filled in;
            // the sms_body extra pre-fills the text.
            smsI.setData(Uri.parse("sms:" + phoneList));
            smsI.putExtra("sms_body", messageInput.getText().toString());
            Log.d("SendMessage", "Send SMS: " + phoneList);

            try {
                // The user still presses send in the messaging app, so this catch only covers
                // failing to start one.
                startActivity(smsI);
            } catch (Exception ex) {
                Toast.makeText(getApplicationContext(), "Failed to send SMS: " + ex.getMessage(), Toast.LENGTH_SHORT).show();
            }

        } else if (emailButton.isChecked()) {
            String tempEmailList = "";
            EditText subject = findViewById(R.id.etSubject);

            for (int i = 0; i < selectedFriends.size(); i++) {
                tempEmailList += ((Friend) selectedFriends.get(i)).getEmail() + ";";
            }
            final String emailList = tempEmailList.substring(0, tempEmailList.length() - 1);

            // Uri.fromParts encodes the joined addresses as the mailto part, and ACTION_SENDTO
            // limits the choice to apps that handle mailto.
            Intent emailI = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", emailList, null));
            emailI.putExtra(Intent.EXTRA_SUBJECT, subject.getText().toString());
            emailI.putExtra(Intent.EXTRA_TEXT, messageInput.getText().toString());
            Log.d("SendMessage", "Send Email: " + emailList);

            // resolveActivity returns null when no installed app accepts the intent, so the
            // chooser is shown only when it has at least one entry.
            if (emailI.resolveActivity(getPackageManager()) == null) {
                Toast.makeText(getApplicationContext(), "Configure your email client", Toast.LENGTH_SHORT).show();
            } else {
                try {
                    // Explicitly call a chooser Intent to permit the user to choose a preferred activity
                    startActivity(Intent.createChooser(emailI, "Available email clients"));
                } catch (Exception ex) {
                    Toast.makeText(getApplicationContext(), "Failed to send Email: " + ex.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_message);

        // The selected friends are passed in by MainActivity
        Intent sendingIntent = getIntent();
        // The list arrives as Parcelables, so Friend must be Parcelable for MainActivity's
        // putExtra to carry it.
        selectedFriends = sendingIntent.getParcelableArrayListExtra("FRIEND_SEND_SELECTION_KEY");
        ListView listView = findViewById(R.id.lvSendFriends);

        SendMessageAdapter adapter = new SendMessageAdapter(this, this, R.layout.friend_sendmsg_list, selectedFriends);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.send_message, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        boolean result = false;
        if (id == R.id.action_settings) {
            Intent aboutIntent = new Intent(this, quickstartguide.class);
            startActivity(aboutIntent);
            result = true;
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }
}
