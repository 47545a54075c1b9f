/*
 * Presents a menu of four tappable panels, each starting one of the town bus screens: the full bus
 * list, the from-to search, the location based search or the bus number search. Leaving by the up
 * arrow or the back key explicitly starts MainActivity and finishes this screen, instead of only
 * popping back.
 */
package com.belsarex.erodebusinfo;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

public class City_bus_info extends Common_pro implements View.OnClickListener {
	LinearLayout from_to_part, loca_part, bus_num_part, bus_det_part;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.city_bus_info);
		
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		
		code_for_ad();
		
		bus_det_part = (LinearLayout) findViewById(R.id.bus_det_part);
		from_to_part = (LinearLayout) findViewById(R.id.from_to_part);
		loca_part = (LinearLayout) findViewById(R.id.loca_part);
		bus_num_part = (LinearLayout) findViewById(R.id.bus_num_part);
		
		// The application context only supplies the package for the explicit intent; startActivity
		// is called on this activity, so the new screen opens above this menu, which stays
		// underneath.
		bus_det_part.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent mainIntent = new Intent(getApplicationContext(),City_bus_details.class);
				  
				//Intent is used to switch from one activity to another.

				startActivity(mainIntent);
			}
		});
		
		from_to_part.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent mainIntent = new Intent(getApplicationContext(),City_from_to.class);
				  
				//Intent is used to switch from one activity to another.

				startActivity(mainIntent);
			}
		});
		
		loca_part.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent mainIntent = new Intent(getApplicationContext(),City_location_base_bus.class);
				  
				//Intent is used to switch from one activity to another.

				startActivity(mainIntent);
			}
		});
		
		bus_num_part.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent mainIntent = new Intent(getApplicationContext(),City_bus_numbers.class);
				  
				//Intent is used to switch from one activity to another.

				startActivity(mainIntent);
			}
		});

	}


	@Override
	public void onClick(View v) {
		
	}
	
	/**
	 * Unlike the other town bus screens, up navigation here starts MainActivity before finishing,
	 * so the user lands there even if it is not directly below this screen.
	 */
	public boolean onSupportNavigateUp() {
		startActivity(new Intent(City_bus_info.this, MainActivity.class));
		finish();
		return true;
	}
	
	/**
	 * For the back key this starts MainActivity and finishes; every key, back included, returns
	 * false, so the event is reported as not consumed.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event){
	  
	  if(keyCode==KeyEvent.KEYCODE_BACK){
	      
		  startActivity(new Intent(City_bus_info.this, MainActivity.class));
	     	   
	     	   finish();
	  }
		
		return false;
	}

}
