package com.mirorix.busbymessaging;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

/**
 * Edits one Friend passed in under FRIEND_DETAILS_KEY. It returns RESULT_OK with the edited record
 * on update, 2 with the record on delete, and RESULT_CANCELED with no data on cancel.
 */
public class Dialog_update extends Activity
{
	private Friend friend;

	public void onClickCancel(final View v)
	{
		Log.d("Dialog_update", "onClickCancel()");
		setResult(RESULT_CANCELED);
		finish();
		
	} // end onClickCancel
	
	public void onClickDelete(View v)
	{
		Log.d("Dialog_update", "onClickDelete()");

		// return entire friend record to the caller for deletion
		Intent myIntent = new Intent();
		// Result code 2 means delete. It differs from RESULT_OK (-1) and RESULT_CANCELED (0), so
		// the caller must test for 2 explicitly.
		myIntent.putExtra("FRIEND_DETAILS_KEY", friend);

		// set result code - delete
		setResult(2, myIntent);

		// return control to calling activity
		finish();

	} // end onClickDelete
	
	public void onClickUpdate(final View v)
	{
		Log.d("Dialog_update", "onClickUpdate()");
		EditText etName = findViewById(R.id.etUpdateDlgName);
		EditText etPhone = findViewById(R.id.etUpdateDlgPhone);
		EditText etEmail = findViewById(R.id.etUpdateDlgEmail);

		// must include all 3: name, phone, email
		if (etName.getText().toString().length () == 0 ||
		etPhone.getText().toString().length () == 0 ||
		etEmail.getText().toString().length () == 0)
		{
			// No result is set and the activity stays open. Only length 0 counts as empty, so a
			// field holding just a space passes.
			Toast.makeText(this, "Include Name, Phone, and Email", Toast.LENGTH_SHORT).show ();
		}
		else
		{
			// return updated friend record to the caller for commit
			friend.setName(etName.getText().toString());
			friend.setPhone(etPhone.getText().toString());
			friend.setEmail(etEmail.getText().toString());

			Intent myIntent = new Intent();
			myIntent.putExtra("FRIEND_DETAILS_KEY", friend);

			// set result code - success
			setResult(RESULT_OK, myIntent);

			// return control to calling activity
			finish();

		} // end if - all 3 included

	} // end onClickUpdate
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dialog_update);

		// name, phone, email
		EditText etName = findViewById(R.id.etUpdateDlgName);
		EditText etPhone = findViewById(R.id.etUpdateDlgPhone);
		EditText etEmail = findViewById(R.id.etUpdateDlgEmail);

		// get friend info parcelable from the calling intent
		// init/populate friend member var in this activity
		Intent myIntent = getIntent();
		// The extra must be present: if it is missing, friend is null and the log line below
		// throws.
		friend = myIntent.getParcelableExtra("FRIEND_DETAILS_KEY");
		Log.d("Dialog_update", "onCreate() ID: " + friend.getFriendId() + " Name: " + friend.getName() +
		" Phone: " + friend.getPhone() + " Email: " + friend.getEmail());

		// set text from the friend ref
		etName.setText(friend.getName());
		etPhone.setText(friend.getPhone());
		etEmail.setText(friend.getEmail());

	} // end onCreate()

}   // end Dialog_update
