/*
 * Shows an about screen whose text view uses a font loaded from the app's assets; the up arrow
 * closes the screen.
 */
package com.belsarex.erodebusinfo;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

public class Abt_city extends Common_pro implements View.OnClickListener{

	TextView mat_content; 

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.abt_city);
		
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		
		code_for_ad();	
		mat_content = (TextView) findViewById(R.id.mat_content);

		Typeface face = Typeface.createFromAsset(getAssets(), "Candarab.ttf");

		mat_content.setTypeface(face);

	}


	@Override
	public void onClick(View v) {

	}

	/**
	 * Finishing returns to the screen below in the back stack, and returning true marks up
	 * navigation as handled.
	 */
	@Override
	public boolean onSupportNavigateUp() {
		finish();
		return true;
	}

}
