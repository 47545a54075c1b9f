/*
 * Shows town buses leaving a chosen place. The user types or picks a From place, and the button
 * starts a background task that fetches a JSON list for that place and fills a list view. The
 * click handler stores the encoded place in get_from_value, which DownloadJSON reads off the UI
 * thread. doInBackground fills arraylist, and onPostExecute hands it to a ListViewAdapter_city_bus
 * and reveals the hidden results section. onDestroy cancels the most recent task and closes its
 * dialog.
 */
package com.belsarex.erodebusinfo;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class City_location_base_bus extends Common_pro implements View.OnClickListener {
	// Declare Variables
	JSONObject jsonobject;
	JSONArray jsonarray;
	ListView listview;
	ListViewAdapter_city_bus adapter;
	ProgressDialog mProgressDialog;
	/**
	 * Holds only the most recently started task; onDestroy uses it both to cancel and to tell
	 * whether a progress dialog has been created.
	 */
	AsyncTask<Void, Void, Void> downloadJSON;
	ArrayList<HashMap<String, String>> arraylist;
	private ArrayAdapter<String> adapter1;
	private AutoCompleteTextView from_ac;
	String[] get_place_list;
	TextView rw1, rw2, rw3, from_txt;
	Button find_bus_btn;
	String get_from_value;
	LinearLayout town_bus_content;

	/**
	 * Row map keys; they match the literal keys doInBackground puts, "b_from" through "b_time".
	 */
	static String B_FROM = "b_from";
	static String B_TO = "b_to";
	static String B_VIA = "b_via";
	static String B_TYPE = "b_type";
	static String B_TIME = "b_time";


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.city_location_base_bus);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		code_for_ad();
		town_bus_content = (LinearLayout) findViewById(R.id.town_bus_content);
		// Results stay hidden until a download finishes and onPostExecute shows them.
		town_bus_content.setVisibility(View.GONE);
		rw1 = (TextView) findViewById(R.id.rw1);
		rw2 = (TextView) findViewById(R.id.rw2);
		rw3 = (TextView) findViewById(R.id.rw3);
		from_txt = (TextView) findViewById(R.id.from_txt);
		find_bus_btn = (Button) findViewById(R.id.find_bus_btn);

		get_place_list = getResources().getStringArray(R.array.erode_place_list);

		// font face
		Typeface custom_font = Typeface.createFromAsset(getAssets(),
				"Candarab.ttf");
		rw1.setTypeface(custom_font);
		rw2.setTypeface(custom_font);
		rw3.setTypeface(custom_font);
		from_txt.setTypeface(custom_font);
		find_bus_btn.setTypeface(custom_font);
		String pla_list[] = getResources().getStringArray(
				R.array.erode_place_list);
		// The field suggests entries of the erode_place_list array, but it also accepts text
		// outside that list and sends it as typed.
		adapter1 = new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, pla_list);
		from_ac = (AutoCompleteTextView) findViewById(R.id.from_ac);
		from_ac.setAdapter(adapter1);
		from_ac.setTypeface(custom_font);

		find_bus_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				hideSoftKeyboard(v);
				// Only an empty field is rejected; three spaces pass and are sent as "%20%20%20".
				if (from_ac.getText().toString().length() == 0) {
					from_ac.setError("From Place is required!");
					Toast.makeText(getApplicationContext(),
							"Please enter From Place", Toast.LENGTH_LONG)
							.show();

				} else {
					get_from_value = from_ac.getText().toString();
					// Only spaces are escaped before the text goes into the query string, so "Bus
					// Stand" becomes "Bus%20Stand"; other characters reach the URL unchanged.
					get_from_value = get_from_value.replaceAll(" ", "%20");
					
					
					// execute() runs onPreExecute on this thread before it returns, so
					// mProgressDialog is already set once downloadJSON is non-null.
					downloadJSON = new DownloadJSON().execute();
				}
			}

		});
	}

	// Rotating the device destroys this screen while a list may be loading: close its progress
	// dialog and cancel the task, so that it touches none of this screen's views afterwards.
	@Override
	protected void onDestroy() {
		if (downloadJSON != null) {
			// cancel(false) lets a running doInBackground finish, but onPostExecute then does not
			// run, so the list and results section are left alone.
			downloadJSON.cancel(false);
			mProgressDialog.dismiss();
		}
		super.onDestroy();
	}

	private class DownloadJSON extends AsyncTask<Void, Void, Void> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Create a progressdialog
			mProgressDialog = new ProgressDialog(City_location_base_bus.this);
			// Set progressdialog title
			mProgressDialog.setTitle("Town Bus List");
			// Set progressdialog message
			mProgressDialog.setMessage("Loading...");
			// The dialog cannot be closed by an outside tap; only onPostExecute or onDestroy dismisses
			// it.
			mProgressDialog.setCanceledOnTouchOutside(false);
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
					.getJSONfromURL(getResources().getString(R.string.loc_base_url)
							+ "?b_from=" + get_from_value);

			// When no JSON object comes back, an error dialog is posted to the UI thread and
			// arraylist stays empty; onPostExecute still runs and shows the empty list.
			if(jsonobject == null)
			{
				runOnUiThread(new Runnable() {
                    
                    @Override
                    public void run() {
                    	// onDestroy may cancel the task before this runnable runs; in that case
                    	// the dialog is not built on a destroyed screen.
                    	if (isCancelled()) return;
                    	final AlertDialog.Builder builder = new AlertDialog.Builder(City_location_base_bus.this);
                        builder.setMessage("Error on getting data...Please try again later")
                               .setCancelable(false)
                               .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                   public void onClick(final DialogInterface dialog, final int id) {
                                       dialog.cancel();
                                   }
                               });
                        final AlertDialog alert = builder.create();
                        alert.setTitle("Error");
                        alert.show();
                    
                    }
                });
			}
			else
			{

			try {
				// Locate the array name in JSON
				jsonarray = jsonobject.getJSONArray("town_bus_list");

				for (int i = 0; i < jsonarray.length(); i++) {
					HashMap<String, String> map = new HashMap<String, String>();
					// Reuses the jsonobject field for each element, so after the loop it holds the
					// last row and no longer the whole response.
					jsonobject = jsonarray.getJSONObject(i);
					// The bus_* names from the response are stored under the b_* keys the adapter
					// reads.
					map.put("b_from", jsonobject.getString("bus_from"));
					map.put("b_to", jsonobject.getString("bus_to"));
					map.put("b_via", jsonobject.getString("bus_via"));
					map.put("b_type", jsonobject.getString("bus_type"));
					map.put("b_time", jsonobject.getString("bus_time"));

					// Set the JSON Objects into the array
					arraylist.add(map);
				}
			} catch (JSONException e) {
				// A malformed element ends the loop early; rows parsed before it stay in arraylist
				// and are shown.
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
			adapter = new ListViewAdapter_city_bus(City_location_base_bus.this, arraylist);
			// Binds the Adapter to the ListView
			listview.setAdapter(adapter);
			// Close the progressdialog
			mProgressDialog.dismiss();
			// Made visible even when the list is empty, as after a fetch that returned nothing.
			town_bus_content.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public boolean onSupportNavigateUp() {
		// Up navigation just closes this screen and returns to whatever lies below it.
		this.finish();
		return true;
	}

	private void hideSoftKeyboard(View v) {
		InputMethodManager inputMethodManager = (InputMethodManager) this
				.getSystemService(INPUT_METHOD_SERVICE);
		// Uses the clicked button's window token, which is the same window as the text field's.
		inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
	}
}
