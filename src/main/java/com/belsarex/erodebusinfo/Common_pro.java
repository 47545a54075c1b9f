/*
 * Base activity for the app's screens: it supplies the shared options menu, maps each menu item to
 * the screen it opens, and loads the banner ad. Subclasses call code_for_ad after setContentView,
 * because it looks up home_top_adView in the current layout.
 */
package com.belsarex.erodebusinfo;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

public class Common_pro extends AppCompatActivity {

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here.
		boolean handled = true;
		int id = item.getItemId();
		// Each listed item starts its screen on top of the current one and reports the click as
		// handled; the home and moofussil items both open MainActivity.
		if (id == R.id.action_home) {
			startActivity(new Intent(this, MainActivity.class));
		} else if (id == R.id.action_moofussil_bus_info) {
			startActivity(new Intent(this, MainActivity.class));
		} else if (id == R.id.action_town_bus_info) {
			startActivity(new Intent(this, City_bus_info.class));
		} else if (id == R.id.action_town_bus_details) {
			startActivity(new Intent(this, City_bus_details.class));
		} else if (id == R.id.action_location_base_bus) {
			startActivity(new Intent(this, City_location_base_bus.class));
		} else if (id == R.id.action_town_bus_numbers) {
			startActivity(new Intent(this, City_bus_numbers.class));
		} else if (id == R.id.action_town_bus_from_to) {
			startActivity(new Intent(this, City_from_to.class));
		} else if (id == R.id.action_abt_city) {
			startActivity(new Intent(this, Abt_city.class));
		} else if (id == R.id.action_feedback) {
			startActivity(new Intent(this, Feedback.class));
		} else {
			// Rate us opens the store page for this app's package and closes the current screen,
			// then falls through, like any unlisted item, to the default handling, whose result is
			// returned.
			if (id == R.id.action_rate_us) {
				Intent in = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="
						+ getPackageName()));
				startActivity(in);
				finish();
			}
			handled = super.onOptionsItemSelected(item);
		}
		return handled;
	}

	public void code_for_ad() {
		// Runs on each call, so once for every screen that shows the ad.
		MobileAds.initialize(getApplicationContext(), getString(R.string.app_id_unit));
		AdView mAdView = (AdView) findViewById(R.id.home_top_adView);
		AdRequest adRequest = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").addTestDevice("FADFE10C0DF6FBC72B40E36C1F91FFC1").build();

		mAdView.loadAd(adRequest);

	}

}
