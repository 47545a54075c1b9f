/*
 * Starts the stub bus server as a separate java process before any test and waits up to 30 seconds
 * for port 8080; it is stopped after the last test. The helpers drive a screen as a user would:
 * searched types and taps, rows waits for the fetch and reads each row's texts, tapFirstRow and
 * extras read the details intent. Each test compares these texts with the rows the server is
 * expected to return.
 */
package com.belsarex.erodebusinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.io.IOException;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The list screens against the bus data server of stubs/server, started here as the README starts it. */
@RunWith(RobolectricTestRunner.class)
public class ListScreensTest {

	/**
	 * Shared by all tests; created in startServer and ended in stopServer.
	 */
	static Process server;

	@BeforeClass
	public static void startServer() throws Exception {
		// Runs the source file with the same JDK that runs the tests; the relative path needs the
		// project root as the working directory, and the server's output is discarded.
		server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
				"stubs/server/BusServer.java").redirectErrorStream(true)
				.redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
		// Up to 150 tries, 200 ms apart (about 30 s). The first connect that succeeds means the
		// server is listening, and try-with-resources closes that probe socket.
		for (int i = 0; i < 150; i++) {
			try (Socket up = new Socket("localhost", 8080)) {
				return;
			} catch (IOException notYet) {
				Thread.sleep(200);
			}
		}
		fail("the bus server did not start");
	}

	@AfterClass
	public static void stopServer() throws InterruptedException {
		server.destroy();
		// Waits for the process to end so that port 8080 is free before the run goes on.
		server.waitFor();
	}

	/** Waits for the screen's fetch to end, then reads each row's texts. */
	static List<String> rows(Activity screen) throws InterruptedException {
		ListView list = screen.findViewById(R.id.listview);
		// Polls up to 300 × 50 ms (about 15 s). Idling the main looper runs the task's
		// onPostExecute, which sets the adapter. If no adapter ever arrives, getAdapter() below is
		// null and throws.
		for (int i = 0; i < 300 && list.getAdapter() == null; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		List<String> rows = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// A null convertView makes the adapter build a new row view for each index.
			View row = list.getAdapter().getView(i, null, list);
			StringBuilder text = new StringBuilder();
			for (int id : new int[] {R.id.b_from, R.id.b_to, R.id.b_via, R.id.b_type, R.id.b_time}) {
				// Joins the five texts in id order with " | ", with no separator before the first
				// text, because the builder is still empty then.
				text.append(text.length() == 0 ? "" : " | ").append(((TextView) row.findViewById(id)).getText());
			}
			rows.add(text.toString());
		}
		return rows;
	}

	/** Opens the screen, types into its fields as a person would and taps Find Bus. */
	static <T extends Activity> T searched(Class<T> screen, String... typed) {
		T opened = AppTest.open(screen);
		// typed[0] goes into from_ac and typed[1] into to_ac; a third value would index past
		// fields.
		int[] fields = {R.id.from_ac, R.id.to_ac};
		for (int i = 0; i < typed.length; i++) {
			((TextView) opened.findViewById(fields[i])).setText(typed[i]);
		}
		opened.findViewById(R.id.find_bus_btn).performClick();
		return opened;
	}

	/** Taps the first row of the screen's list and returns what it starts. */
	static Intent tapFirstRow(Activity screen) {
		ListView list = screen.findViewById(R.id.listview);
		// Clicks a newly built view of row 0, whose click listener is expected to start the
		// details screen.
		list.getAdapter().getView(0, null, list).performClick();
		return shadowOf(screen).getNextStartedActivity();
	}

	@Test
	public void townBusDetailsListsEveryTownBus() throws InterruptedException {
		assertEquals(Arrays.asList(
				"Central Bus Stand | Perundurai | Via :  Thindal | Type :  City Bus | Time : 06:00 AM",
				"Central Bus Stand | Chithode | Via :  Railway Station | Type :  City Bus | Time : 07:15 AM",
				"Solar | Central Bus Stand | Via :  Kollampalayam | Type :  City Bus | Time : 08:30 AM",
				"Central Bus Stand | Solar | Via :  Kollampalayam | Type :  City Bus | Time : 05:45 PM",
				"Railway Station | Bhavani | Via :  Chithode | Type :  City Bus | Time : 09:10 AM"),
				rows(AppTest.open(City_bus_details.class)));
	}

	@Test
	public void townBusesBetweenTwoPlaces() throws InterruptedException {
		// The lower-case "central bus stand" still matches because the stub server compares places
		// ignoring case.
		assertEquals(Arrays.asList(
				"Central Bus Stand | Solar | Via :  Kollampalayam | Type :  City Bus | Time : 05:45 PM"),
				rows(searched(City_from_to.class, "central bus stand", "Solar")));
	}

	@Test
	public void townBusesFromAPlaceAndTappedRowOpensDetails() throws InterruptedException {
		City_location_base_bus screen = searched(City_location_base_bus.class, "Railway Station");
		assertEquals(Arrays.asList(
				"Railway Station | Bhavani | Via :  Chithode | Type :  City Bus | Time : 09:10 AM"),
				rows(screen));
		Intent details = tapFirstRow(screen);
		assertEquals(Details_activity.class.getName(), details.getComponent().getClassName());
		// extras joins the five details extras with single spaces, in from, to, via, type, time
		// order.
		assertEquals("Railway Station Bhavani Chithode City Bus 09:10 AM", extras(details));
	}

	@Test
	public void townBusesByNumber() throws InterruptedException {
		assertEquals(Arrays.asList(
				"Solar | Central Bus Stand | Via :  Kollampalayam | Type :  City Bus | Time : 08:30 AM",
				"Central Bus Stand | Solar | Via :  Kollampalayam | Type :  City Bus | Time : 05:45 PM"),
				rows(searched(City_bus_numbers.class, "12 A")));
	}

	@Test
	public void mofussilBusesFromAPlaceAndTappedRowOpensDetails() throws InterruptedException {
		MainActivity home = searched(MainActivity.class, "Perundurai");
		assertEquals(Arrays.asList(
				"Perundurai | Bangalore |  -  Hosur | Type :  Volvo | Time : 10:30 PM",
				"Perundurai | Bangalore |  -  Mettur | Type :  Airavat | Time : 11:00 PM"),
				rows(home));
		assertEquals("Perundurai Bangalore Hosur Volvo 10:30 PM", extras(tapFirstRow(home)));
	}

	static String extras(Intent details) {
		// String.join writes a missing extra as "null", so an absent extra shows up in the
		// compared text.
		return String.join(" ", details.getStringExtra("bus_from"), details.getStringExtra("bus_to"),
				details.getStringExtra("bus_via"), details.getStringExtra("bus_type"),
				details.getStringExtra("bus_time"));
	}

	@Test
	public void emptyFieldsAreRefusedWithoutFetching() {
		City_from_to fromTo = searched(City_from_to.class);
		TextView from = fromTo.findViewById(R.id.from_ac), to = fromTo.findViewById(R.id.to_ac);
		assertEquals("From Place is required!", from.getError().toString());
		assertEquals("Please enter From Place", ShadowToast.getTextOfLatestToast());
		from.setText("Solar");
		fromTo.findViewById(R.id.find_bus_btn).performClick();
		assertEquals("To Place is required!", to.getError().toString());
		assertEquals("Please enter To Place", ShadowToast.getTextOfLatestToast());

		City_location_base_bus place = searched(City_location_base_bus.class);
		assertEquals("From Place is required!", ((TextView) place.findViewById(R.id.from_ac)).getError().toString());
		City_bus_numbers number = searched(City_bus_numbers.class);
		assertEquals("Bus Number is required!", ((TextView) number.findViewById(R.id.from_ac)).getError().toString());
		// No dialog shows that none of the refused searches started a fetch.
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void pathTheServerDoesNotServeGivesNoJson() {
		// The stub server answers an unknown path with 404, which getJSONfromURL turns into null.
		assertNull(JSONfunctions.getJSONfromURL("http://localhost:8080/no_such_list"));
	}
}
