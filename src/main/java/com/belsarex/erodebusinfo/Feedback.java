/*
 * Collects a typed message and passes it to an email app through an ACTION_SENDTO mailto intent,
 * with the app name plus " Feedback" as its subject. An empty message gets a field error and a
 * toast, and nothing is started. The up arrow closes the screen.
 */
package com.belsarex.erodebusinfo;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

/**
 * Lets the user write a message and send it by email to the address in feedback_email.
 */
public class Feedback extends Common_pro {

	EditText feedback_msg;
	Button send_btn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feedback);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		code_for_ad();

		feedback_msg = (EditText) findViewById(R.id.feedback_msg);
		send_btn = (Button) findViewById(R.id.send_btn);
		send_btn.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				String msg = feedback_msg.getText().toString();
				// Only an empty string is refused; a message of just spaces has a length above
				// zero and is sent as typed.
				if (msg.length() == 0) {
					feedback_msg.setError("Message is required!");
					Toast.makeText(getApplicationContext(),
							"Please enter your feedback", Toast.LENGTH_LONG).show();
				} else {
					Intent in = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"
							+ getString(R.string.feedback_email)));
					in.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name) + " Feedback");
					in.putExtra(Intent.EXTRA_TEXT, msg);
					startActivity(in);
				}
			}
		});
	}

	@Override
	public boolean onSupportNavigateUp() {
		// Closes this screen instead of starting a parent screen.
		finish();
		return true;
	}
}
