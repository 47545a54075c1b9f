/*
 * Robolectric tests of behaviour that needs no bus list data: launch, the menu and up arrow, the
 * town bus menu panels, the details, about and feedback screens, and how a list screen acts when
 * no JSON arrives. open and startedScreen are shared with ListScreensTest, whose searched helper
 * is used here too. Each test builds its activities through setup(), so onCreate, and any fetch it
 * starts, has run before the assertions.
 */
package com.belsarex.erodebusinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** The screens that need no bus data server: none runs during these tests. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {

	static <T extends Activity> T open(Class<T> screen) {
		// setup() runs create, start and resume, so onCreate's views and listeners exist when this
		// returns.
		return Robolectric.buildActivity(screen).setup().get();
	}

	static String startedScreen(Activity from) {
		// Each call takes one intent off the shadow's queue, so repeated calls see started screens
		// in order; it throws a NullPointerException if nothing was started.
		return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void launcherOpensHomeScreenWithAdAndNoUpArrow() {
		Context app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
		MainActivity home = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
		assertTrue(home.findViewById(R.id.home_top_adView) instanceof AdView);
		// The flag masks to 0 only when the home screen shows no up arrow.
		assertEquals(0, home.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);
	}

	@Test
	public void homeSearchRefusesEmptyPlaceAndOffline() {
		// With nothing typed, this taps Find Bus on an empty from field.
		MainActivity home = ListScreensTest.searched(MainActivity.class);
		TextView from = home.findViewById(R.id.from_ac);
		assertEquals("From Place is required!", from.getError().toString());
		assertEquals("Please enter From Place", ShadowToast.getTextOfLatestToast());

		from.setText("Solar");
		// With no active network, the search has to stop at the offline toast. No dialog at all
		// shows DownloadJSON never ran, since its onPreExecute would have opened the progress
		// dialog.
		shadowOf((ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
		home.findViewById(R.id.find_bus_btn).performClick();
		assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void menuOpensEachScreenAndRateUsOpensStore() {
		// items and screens are parallel arrays: item i must start screens[i]. Home and the
		// mofussil item both lead to MainActivity.
		int[] items = {R.id.action_home, R.id.action_moofussil_bus_info, R.id.action_town_bus_info,
				R.id.action_town_bus_details, R.id.action_location_base_bus,
				R.id.action_town_bus_numbers, R.id.action_town_bus_from_to, R.id.action_abt_city,
				R.id.action_feedback};
		Class<?>[] screens = {MainActivity.class, MainActivity.class, City_bus_info.class,
				City_bus_details.class, City_location_base_bus.class, City_bus_numbers.class,
				City_from_to.class, Abt_city.class, Feedback.class};
		Abt_city about = open(Abt_city.class);
		for (int i = 0; i < items.length; i++) {
			assertTrue(shadowOf(about).clickMenuItem(items[i]));
			assertEquals(screens[i].getName(), startedScreen(about));
		}
		// None of the items above finishes the about screen; only rate_us does, so it is checked
		// last.
		assertFalse(about.isFinishing());
		shadowOf(about).clickMenuItem(R.id.action_rate_us);
		Intent store = shadowOf(about).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=com.belsarex.erodebusinfo", store.getDataString());
		assertTrue(about.isFinishing());
	}

	@Test
	public void everyScreenOpensWithItsAdAndUpClosesIt() {
		Class<?>[] screens = {City_bus_details.class, City_from_to.class,
				City_location_base_bus.class, City_bus_numbers.class, Abt_city.class, Feedback.class};
		for (Class<?> screen : screens) {
			Common_pro opened = open(screen.asSubclass(Common_pro.class));
			assertTrue(opened.findViewById(R.id.home_top_adView) instanceof AdView);
			assertTrue(opened.onSupportNavigateUp());
			// The screen's name is the failure message, so a failure names the screen that stayed
			// open.
			assertTrue(screen.getName(), opened.isFinishing());
		}
	}

	@Test
	public void townBusMenuPanelsOpenScreensAndBackGoesHome() {
		City_bus_info menu = open(City_bus_info.class);
		// Parallel arrays again: a tap on panels[i] must start screens[i].
		int[] panels = {R.id.bus_det_part, R.id.from_to_part, R.id.loca_part, R.id.bus_num_part};
		Class<?>[] screens = {City_bus_details.class, City_from_to.class,
				City_location_base_bus.class, City_bus_numbers.class};
		for (int i = 0; i < panels.length; i++) {
			menu.findViewById(panels[i]).performClick();
			assertEquals(screens[i].getName(), startedScreen(menu));
		}
		// Back on this menu starts the home screen as well as finishing, and the up arrow below
		// does the same.
		menu.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(MainActivity.class.getName(), startedScreen(menu));
		assertTrue(menu.isFinishing());

		City_bus_info again = open(City_bus_info.class);
		again.onSupportNavigateUp();
		assertEquals(MainActivity.class.getName(), startedScreen(again));
		assertTrue(again.isFinishing());
	}

	@Test
	public void detailsShowBusAndPickImageByType() {
		// Parallel arrays: "Express" expects the setc image, the same as "SETC". After the loop,
		// details holds the last screen opened, the Express one, and the texts below are read from
		// it.
		String[] types = {"SETC", "Volvo", "UD AC", "City Bus AC", "Express"};
		int[] images = {R.drawable.setc, R.drawable.volvo, R.drawable.ac, R.drawable.city_bus,
				R.drawable.setc};
		Details_activity details = null;
		for (int i = 0; i < types.length; i++) {
			Intent bus = new Intent(RuntimeEnvironment.getApplication(), Details_activity.class)
					.putExtra("bus_from", "Solar").putExtra("bus_to", "Chennai")
					.putExtra("bus_via", "Salem").putExtra("bus_type", types[i])
					.putExtra("bus_time", "09:00 PM");
			details = Robolectric.buildActivity(Details_activity.class, bus).setup().get();
			ImageView image = details.findViewById(R.id.bus_image);
			// The type is the failure message, so a wrong image names its type.
			assertEquals(types[i], images[i], shadowOf(image.getDrawable()).getCreatedFromResId());
		}
		assertEquals("Solar", ((TextView) details.findViewById(R.id.from_txt)).getText().toString());
		assertEquals("Chennai", ((TextView) details.findViewById(R.id.to_txt)).getText().toString());
		assertEquals("Via : Salem", ((TextView) details.findViewById(R.id.bus_via_txt)).getText().toString());
		assertEquals("Type : Express", ((TextView) details.findViewById(R.id.bus_type_txt)).getText().toString());
		assertEquals("Time : 09:00 PM", ((TextView) details.findViewById(R.id.bus_time_txt)).getText().toString());
		TextView more = details.findViewById(R.id.more_bus_btn);
		assertEquals("More Buses From Solar", more.getText().toString());
		// More Buses closes the details screen rather than starting another.
		more.performClick();
		assertTrue(details.isFinishing());
	}

	@Test
	public void aboutShowsItsText() {
		Abt_city about = open(Abt_city.class);
		TextView text = about.findViewById(R.id.mat_content);
		assertEquals(about.getString(R.string.abt_city_text), text.getText().toString());
		assertNotNull(text.getTypeface());
	}

	@Test
	public void feedbackRefusesEmptyMessageAndMailsTypedOne() {
		Feedback feedback = open(Feedback.class);
		TextView message = feedback.findViewById(R.id.feedback_msg);
		feedback.findViewById(R.id.send_btn).performClick();
		assertNotNull(message.getError());
		assertEquals("Please enter your feedback", ShadowToast.getTextOfLatestToast());
		// Null proves the empty message started no mail intent.
		assertNull(shadowOf(feedback).getNextStartedActivity());

		message.setText("Please add the night bus to Bhavani");
		feedback.findViewById(R.id.send_btn).performClick();
		Intent mail = shadowOf(feedback).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals("mailto:" + feedback.getString(R.string.feedback_email), mail.getDataString());
		// The subject is app_name plus " Feedback", so app_name has to read "Erode Bus Info".
		assertEquals("Erode Bus Info Feedback", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("Please add the night bus to Bhavani", mail.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void listScreenShowsErrorWhenServerGivesNoJson() throws InterruptedException {
		City_bus_details list = open(City_bus_details.class);
		// City_bus_details fetches as soon as it opens; rows waits for the adapter, which is empty
		// after a failed fetch.
		assertEquals(0, ListScreensTest.rows(list).size());
		Dialog error = ShadowDialog.getLatestDialog();
		assertTrue(error instanceof AlertDialog && error.isShowing());
		assertEquals("Error on getting data...Please try again later",
				((TextView) error.findViewById(android.R.id.message)).getText().toString());
	}

	@Test
	public void listScreenDestroyedWhileLoadingClosesItsDialogAndShowsNoLateError() {
		// The paused executor holds each task's background work until runAll, so the first screen
		// is still loading when it is destroyed.
		PausedExecutorService background = new PausedExecutorService();
		ShadowPausedAsyncTask.overrideExecutor(background);
		ActivityController<City_bus_details> rotated = Robolectric.buildActivity(City_bus_details.class).setup();
		Dialog loading = ShadowDialog.getLatestDialog();
		rotated.destroy();
		assertFalse(loading.isShowing());

		ActivityController<City_bus_details> failed = Robolectric.buildActivity(City_bus_details.class).setup();
		// The second screen's fetch runs and posts its error runnable to the main looper; the
		// screen is destroyed before the looper idles, so the cancelled task is expected to show
		// no AlertDialog.
		background.runAll();
		failed.destroy();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);
	}
}
