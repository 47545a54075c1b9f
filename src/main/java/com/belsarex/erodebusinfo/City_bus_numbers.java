/*
 * Lets the user type a bus number, with suggestions from a string array resource, and lists the
 * town buses that a remote JSON service returns for it. Tapping the find button checks the field,
 * stores the space-encoded text in get_from_value and starts a DownloadJSON task. That task shows
 * a progress dialog, fetches and parses rows into arraylist on a background thread, then binds
 * them to the list view and reveals the results panel. The activity's fields carry this state
 * between the click, the background thread and onPostExecute, and onDestroy cancels the latest
 * task.
 */
package com.belsarex.erodebusinfo;

import android.app.Activity;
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

public class City_bus_numbers extends Common_pro implements View.OnClickListener {

	ProgressDialog mProgressDialog;
	AsyncTask<Void, Void, Void> downloadJSON;
	JSONObject jsonobject;
	JSONArray jsonarray;
	ListView listview;
	ListViewAdapter_city_bus adapter;
	ArrayList<HashMap<String, String>> arraylist;

	/**
	 * These hold the same key strings that doInBackground puts into each row map, one per JSON
	 * field.
	 */
	static String B_FROM = "b_from";
	static String B_TO = "b_to";
	static String B_VIA = "b_via";
	static String B_TYPE = "b_type";
	static String B_TIME = "b_time";

	TextView rw1, rw2, rw3, from_txt;
	private AutoCompleteTextView from_ac;
	Button find_bus_btn;
	private ArrayAdapter<String> adapter1;
	String[] get_place_list;
	String get_from_value;
	LinearLayout town_bus_content;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.city_bus_numbers);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		code_for_ad();

		town_bus_content = (LinearLayout) findViewById(R.id.town_bus_content);
		// Hidden until a download finishes; onPostExecute makes it visible.
		town_bus_content.setVisibility(View.GONE);

		// Typeface
		rw1 = (TextView) findViewById(R.id.rw1);
		rw2 = (TextView) findViewById(R.id.rw2);
		rw3 = (TextView) findViewById(R.id.rw3);
		from_txt = (TextView) findViewById(R.id.from_txt);
		find_bus_btn = (Button) findViewById(R.id.find_bus_btn);

		get_place_list = getResources()
				.getStringArray(R.array.erode_place_list);

		Typeface face = Typeface.createFromAsset(getAssets(), "Candarab.ttf");

		rw1.setTypeface(face);
		rw2.setTypeface(face);
		rw3.setTypeface(face);

		from_txt.setTypeface(face);
		find_bus_btn.setTypeface(face);

		// Suggestions for the bus number field
		String[] bus_number_list = getResources().getStringArray(
				R.array.erode_bus_number_list);

		// simple_list_item_1 renders each suggested bus number as a single line of text.
		adapter1 = new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, bus_number_list);

		// For Auto complete
		from_ac = (AutoCompleteTextView) findViewById(R.id.from_ac);
		from_ac.setAdapter(adapter1);
		from_ac.setTypeface(face);

		find_bus_btn.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// hide the soft keyboard
				hideSoftKeyboard(v);

				// An empty field stops here with an inline error and a toast; any other text, even
				// only spaces, goes on to the request.
				if (from_ac.getText().toString().length() == 0) {
					from_ac.setError("Bus Number is required!");
					Toast.makeText(getApplicationContext(),
							"Please enter From Place", Toast.LENGTH_LONG)
							.show();
				} else {
					get_from_value = from_ac.getText().toString();

					// Only spaces are encoded before the text is appended to the query, so "10 A"
					// is sent as "10%20A".
					get_from_value = get_from_value
							.replaceAll(" ", "%20");

					// The handle is kept so onDestroy can cancel this task; a later click replaces
					// it with the newer task.
					downloadJSON = new DownloadJSON().execute();
				}

			}
		});

	}

	// Rotating the device destroys this screen while a list may be loading: close its progress
	// dialog and cancel the task, so that it touches none of this screen's views afterwards.
	@Override
	protected void onDestroy() {
		// onPreExecute sets mProgressDialog inside execute(), before this handle is stored, so the
		// dialog exists whenever downloadJSON is non-null.
		if (downloadJSON != null) {
			// Passing false lets a running fetch finish instead of interrupting its thread; the
			// cancel flag still stops onPostExecute from running.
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

	private void hideSoftKeyboard(View v) {
		// Uses the window token of the tapped view; flags of 0 hide the keyboard however it was
		// shown.
		InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
		inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
	}

	// Download JSON file AsyncTask
	private class DownloadJSON extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Create a progressdialog
			mProgressDialog = new ProgressDialog(City_bus_numbers.this);

			// Set progressdialog title
			mProgressDialog.setTitle("Town Bus List");
			// Set progressdialog message
			mProgressDialog.setMessage("Loading...");
			// Touches outside the dialog do not close it.
			mProgressDialog.setCanceledOnTouchOutside(false);
			mProgressDialog.setIndeterminate(false);
			// Show progressdialog
			mProgressDialog.show();
		}

		/**
		 * Runs off the UI thread: replaces arraylist with a new list, fetches the response for
		 * get_from_value, and fills one map per element of town_bus_list. A null response is
		 * reported on the UI thread and leaves the list empty.
		 */
		@Override
		protected Void doInBackground(Void... params) {
			// Create an array
			arraylist = new ArrayList<HashMap<String, String>>();
			// Retrieve JSON Objects from the given URL address
			jsonobject = JSONfunctions.getJSONfromURL(getResources()
					.getString(R.string.bus_numbers_url)
					+ "?b_from=" + get_from_value);

			// When null JSON data
			if (jsonobject == null) {
				// Show error dialog on UI thread
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// This check runs on the UI thread when the dialog is about to appear, so
						// a task cancelled by onDestroy shows nothing on a finished screen.
						if (isCancelled()) return;
						AlertDialog.Builder builder = new AlertDialog.Builder(
								City_bus_numbers.this);
						// setCancelable(false) means only the OK button closes this dialog.
						builder.setMessage(
								"Error on getting data...Please try again later")
								.setCancelable(false)
								.setPositiveButton(
										"OK",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int id) {
												dialog.cancel();
											}
										});

						AlertDialog alert = builder.create();

						// Title for AlertDialog
						alert.setTitle("Error");
						alert.show();

					}
				});
			} else {
				// A JSONException stops the loop but keeps rows already added; if the third
				// element lacks bus_via, the list shows the first two.
				try {

					// Locate the JSON array
					jsonarray = jsonobject.getJSONArray("town_bus_list");

					for (int i = 0; i < jsonarray.length(); i++) {
						HashMap<String, String> map = new HashMap<String, String>();
						// jsonobject is reused for each row, so after the loop it holds the last
						// element, not the whole response.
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
					Log.e("Error", e.getMessage());

					e.printStackTrace();
				}
			}
			return null;
		}

		/**
		 * Runs on the UI thread unless the task was cancelled, including after a null or partly
		 * parsed response, in which case an empty or short list is shown.
		 */
		@Override
		protected void onPostExecute(Void args) {
			// Locate the listview
			listview = (ListView) findViewById(R.id.listview);
			// Pass the results into ListViewAdapter_city_bus
			adapter = new ListViewAdapter_city_bus(City_bus_numbers.this,
					arraylist);
			// Set the adapter to the ListView
			listview.setAdapter(adapter);
			// Close the progressdialog
			mProgressDialog.dismiss();

			// For content part visibility
			town_bus_content.setVisibility(View.VISIBLE);
		}
	}

}
