package com.belsarex.erodebusinfo;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists every town bus, fetched once when the screen opens. Each row is a map keyed by the B_*
 * strings below.
 */
public class City_bus_details extends Common_pro implements View.OnClickListener {

	ProgressDialog mProgressDialog;
	AsyncTask<Void, Void, Void> downloadJSON;
	JSONObject jsonobject;
	JSONArray jsonarray;
	ListView listview;
	ListViewAdapter_city_bus adapter;
	ArrayList<HashMap<String, String>> arraylist;

	/**
	 * These keys must match the keys put into each row map in doInBackground.
	 */
	static String B_FROM = "b_from";
	static String B_TO = "b_to";
	static String B_VIA = "b_via";
	static String B_TYPE = "b_type";
	static String B_TIME = "b_time";
	TextView rw1,rw2,rw3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.city_bus_details);
		
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		
		code_for_ad();

		// Typeface
		rw1 = (TextView) findViewById(R.id.rw1);
		rw2 = (TextView) findViewById(R.id.rw2);
		rw3 = (TextView) findViewById(R.id.rw3);

		Typeface face = Typeface.createFromAsset(getAssets(), "Candarab.ttf");

		rw1.setTypeface(face);
		rw2.setTypeface(face);
		rw3.setTypeface(face);

		// Runs on every onCreate, so a recreated activity fetches the list again.
		downloadJSON = new DownloadJSON().execute();
	}

	// Rotating the device destroys this screen while a list may be loading: close its progress
	// dialog and cancel the task, so that it touches none of this screen's views afterwards.
	@Override
	protected void onDestroy() {
		if (downloadJSON != null) {
			downloadJSON.cancel(false);
			mProgressDialog.dismiss();
		}
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		
		
	}

	@Override
	public boolean onSupportNavigateUp() {
		finish();
		return true;
	}
	
	
	// Download JSON file AsyncTask
	private class DownloadJSON extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Create a progressdialog
			mProgressDialog = new ProgressDialog(City_bus_details.this);
			
			// Set progressdialog title
			mProgressDialog.setTitle("Town Bus List");
			// Set progressdialog message
			mProgressDialog.setMessage("Loading...");
			mProgressDialog.setIndeterminate(false);
			// Show progressdialog
			mProgressDialog.show();
		}

		@Override
		protected Void doInBackground(Void... params) {
			// Create an array
			arraylist = new ArrayList<HashMap<String, String>>();
			// Retrieve JSON Objects from the given URL address
			jsonobject = JSONfunctions
					.getJSONfromURL(getResources().getString(R.string.town_bus_details_url));
			
			
			// When null JSON data
			if(jsonobject == null) {
				// Show error dialog on UI thread
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (isCancelled()) return;
						AlertDialog.Builder builder = new AlertDialog.Builder(City_bus_details.this);
						builder.setMessage("Error on getting data...Please try again later")
							.setCancelable(false)
							.setPositiveButton("OK", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
									dialog.cancel();
								}
							});
	
						AlertDialog alert = builder.create();
						
						// Title for AlertDialog
						alert.setTitle("Error");
						alert.show();
						
					}
				});
			}else{
				try {
					

					// Locate the JSON array
					jsonarray = jsonobject.getJSONArray("bus_list");

					for (int i = 0; i < jsonarray.length(); i++) {
						HashMap<String, String> map = new HashMap<String, String>();
						// The field is overwritten with each row, so after the loop it holds the
						// last row, not the whole response.
						jsonobject = jsonarray.getJSONObject(i);

						// Retrive JSON Objects
						map.put("b_from", jsonobject.getString("bus_from"));
						map.put("b_to", jsonobject.getString("bus_to"));
						map.put("b_via", jsonobject.getString("bus_via"));
						map.put("b_type", jsonobject.getString("bus_type"));
						map.put("b_time", jsonobject.getString("bus_time"));

						// Set the JSON Objects into the array
						arraylist.add(map);
					}
				} catch (JSONException e) {
					// Rows parsed before a failing entry stay in the list; that entry and the rest
					// are dropped.
					Log.e("Error", e.getMessage());
					
					e.printStackTrace();
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void args) {
			// Locate the listview
			listview = (ListView) findViewById(R.id.listview);
			// Pass the results into ListViewAdapter_city_bus
			adapter = new ListViewAdapter_city_bus(City_bus_details.this, arraylist);
			// Set the adapter to the ListView
			listview.setAdapter(adapter);
			// Close the progressdialog
			mProgressDialog.dismiss();
		}
	}

}
