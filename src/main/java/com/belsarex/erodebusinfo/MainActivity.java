/*
 * Home screen search: the typed place goes into a query on the mofussil_bus_url resource, and
 * DownloadJSON fetches and parses the reply off the UI thread. The task writes into fields of the
 * activity: arraylist, jsonobject and jsonarray. onPostExecute then hands arraylist to a new
 * ListViewAdapter. The progress dialog opens in onPreExecute and is closed either by onPostExecute
 * or by onDestroy, which also cancels the task. Each Find Bus tap starts a new task.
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
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Home screen: the mofussil (intercity) buses leaving from the place typed into from_ac.
 */
public class MainActivity extends Common_pro {

	ProgressDialog mProgressDialog;
	/**
	 * Null until the first search; onDestroy uses it to cancel the task most recently started.
	 */
	AsyncTask<Void, Void, Void> downloadJSON;
	JSONObject jsonobject;
	JSONArray jsonarray;
	ListView listview;
	ListViewAdapter adapter;
	ArrayList<HashMap<String, String>> arraylist;
	private AutoCompleteTextView from_ac;
	Button find_bus_btn;
	/**
	 * Written on the UI thread before execute() and read by doInBackground.
	 */
	String get_from_value;

	/**
	 * Row map keys, read by ListViewAdapter and ListViewAdapter_city_bus.
	 */
	static String B_FROM = "b_from";
	static String B_TO = "b_to";
	static String B_VIA = "b_via";
	static String B_TYPE = "b_type";
	static String B_TIME = "b_time";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		code_for_ad();

		find_bus_btn = (Button) findViewById(R.id.find_bus_btn);
		from_ac = (AutoCompleteTextView) findViewById(R.id.from_ac);
		from_ac.setAdapter(new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, getResources()
						.getStringArray(R.array.erode_place_list)));

		Typeface face = Typeface.createFromAsset(getAssets(), "Candarab.ttf");
		from_ac.setTypeface(face);
		find_bus_btn.setTypeface(face);

		find_bus_btn.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				if (from_ac.getText().toString().length() == 0) {
					from_ac.setError("From Place is required!");
					Toast.makeText(getApplicationContext(),
							"Please enter From Place", Toast.LENGTH_LONG).show();
				} else if (!FileUtility.isOnline(MainActivity.this)) {
					Toast.makeText(getApplicationContext(),
							"No internet connection", Toast.LENGTH_LONG).show();
				} else {
					// Only spaces are encoded, so "Central Bus Stand" is sent as
					// "Central%20Bus%20Stand".
					get_from_value = from_ac.getText().toString().replaceAll(" ", "%20");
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
			downloadJSON.cancel(false);
			// Cannot be null here: execute() runs onPreExecute on this thread, which creates the
			// dialog, before it returns.
			mProgressDialog.dismiss();
		}
		super.onDestroy();
	}

	// Download JSON file AsyncTask
	private class DownloadJSON extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mProgressDialog = new ProgressDialog(MainActivity.this);
			mProgressDialog.setTitle("Bus List");
			mProgressDialog.setMessage("Loading...");
			mProgressDialog.setCanceledOnTouchOutside(false);
			mProgressDialog.show();
		}

		@Override
		protected Void doInBackground(Void... params) {
			// A fresh list on each run, so only this search's rows are shown; when the fetch
			// fails, it stays empty and an empty list is shown.
			arraylist = new ArrayList<HashMap<String, String>>();
			jsonobject = JSONfunctions.getJSONfromURL(getResources()
					.getString(R.string.mofussil_bus_url) + "?b_from=" + get_from_value);

			if (jsonobject == null) {
				// The dialog must be built on the UI thread, not in this background method.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// The runnable can run after onDestroy has cancelled the task; this check
						// keeps it from opening a dialog on a destroyed screen.
						if (isCancelled()) return;
						AlertDialog alert = new AlertDialog.Builder(MainActivity.this)
								.setMessage("Error on getting data...Please try again later")
								.setCancelable(false)
								.setPositiveButton("OK", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int id) {
										dialog.cancel();
									}
								}).create();
						alert.setTitle("Error");
						alert.show();
					}
				});
			} else {
				try {
					// Throws if "bus_list" or a row field is missing; rows added before the
					// exception stay in arraylist, and the rest are dropped.
					jsonarray = jsonobject.getJSONArray("bus_list");
					for (int i = 0; i < jsonarray.length(); i++) {
						HashMap<String, String> map = new HashMap<String, String>();
						// Reuses jsonobject for each row, so after the loop it no longer holds the
						// whole response.
						jsonobject = jsonarray.getJSONObject(i);
						map.put(B_FROM, jsonobject.getString("bus_from"));
						map.put(B_TO, jsonobject.getString("bus_to"));
						map.put(B_VIA, jsonobject.getString("bus_via"));
						map.put(B_TYPE, jsonobject.getString("bus_type"));
						map.put(B_TIME, jsonobject.getString("bus_time"));
						arraylist.add(map);
					}
				} catch (JSONException e) {
					Log.e("Error", e.getMessage());
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void args) {
			// AsyncTask calls this on the UI thread only if the task was not cancelled; after
			// cancel(false), onDestroy closes the dialog instead.
			listview = (ListView) findViewById(R.id.listview);
			adapter = new ListViewAdapter(MainActivity.this, arraylist);
			listview.setAdapter(adapter);
			mProgressDialog.dismiss();
		}
	}
}
