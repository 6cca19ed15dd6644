/*
 * Robolectric tests that drive MainActivity against the local sensor stub, started once on the
 * port in the http.proxyPort property. Each test writes reading lines to target/readings.txt,
 * which the stub rereads on every request. It then clicks tabs or touches the state view and
 * checks the shown value and the resource its background was made from.
 */
package kr.co.Quamelor.Moist_Bud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import stubs.SensorServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	
	/**
	 * Shared by every test and overwritten by setReadings; the path is relative to the working
	 * directory, and Files.write fails if target does not exist.
	 */
	static File readings = new File("target/readings.txt");
	MainActivity main;
	
	@BeforeClass
	public static void startSensorServer() throws Exception {
		// Started once for the whole class and never stopped here.
		SensorServer.main(new String[] { System.getProperty("http.proxyPort"), readings.getPath() });
	}
	
	/**
	 * Readings go in before setupActivity, because the state tab opened in onCreate already shows
	 * a value when setup returns.
	 */
	void start(String... lines) throws Exception {
		setReadings(lines);
		main = Robolectric.setupActivity(MainActivity.class);
	}
	
	static void setReadings(String... lines) throws Exception {
		// Lines are joined by newlines with none at the end.
		Files.write(readings.toPath(), String.join("\n", lines).getBytes());
	}
	
	/**
	 * A site 4 line with Value1 set and the other eight values zero: site4(25) gives "4 25 0 0 0 0
	 * 0 0 0 0".
	 */
	static String site4(Object value1) {
		return "4 " + value1 + " 0 0 0 0 0 0 0 0";
	}
	
	View stateTab() {
		// The state tab's root is reached as the parent of its value text, which is null once
		// another tab is shown.
		return (View)main.findViewById(R.id.textViewValue).getParent();
	}
	
	void touch(int action) {
		// A touch at (0,0) with zero times and no meta state; only the action varies between
		// calls.
		stateTab().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, 0, 0));
	}
	
	String value() {
		return ((TextView)main.findViewById(R.id.textViewValue)).getText().toString();
	}
	
	void assertShown(String value, int background) {
		assertEquals(value, value());
		// Robolectric records which resource id a drawable was inflated from, so the band is
		// checked by resource rather than by pixels.
		assertEquals("background for " + value, background, shadowOf(stateTab().getBackground()).getCreatedFromResId());
	}
	
	@Test
	public void startsOnStateTabAndSwitchesBack() throws Exception {
		start(site4(5));
		assertShown("5", R.drawable.moist_thirsty);
		main.findViewById(R.id.tabView).performClick();
		assertNull(main.findViewById(R.id.textViewValue));
		setReadings(site4(6));
		// The click builds a new state fragment, which reads again and shows 6.
		main.findViewById(R.id.tabState).performClick();
		assertShown("6", R.drawable.moist_thirsty);
		main.findViewById(R.id.tabSetup).performClick();
		// Recreating on the setup tab and idling asserts nothing; the test only requires that
		// neither step throws.
		main.recreate();
		shadowOf(Looper.getMainLooper()).idle();
	}
	
	@Test
	public void showsLastSite4ReadingInItsBand() throws Exception {
		// The site 3 line must be ignored, and of the two site 4 readings the later one, 25, is
		// shown.
		start(site4(12), "3 40 0 0 0 0 0 0 0 0", site4(25));
		assertShown("25", R.drawable.moist_best);
		
		// Each pair straddles a band edge: 31 is much but 30 best, 21 best but 20 good, 11 good
		// but 10 thirsty.
		int[] values = { 31, 30, 21, 20, 11, 10 };
		int[] bands = { R.drawable.moist_much, R.drawable.moist_best, R.drawable.moist_best,
				R.drawable.moist_good, R.drawable.moist_good, R.drawable.moist_thirsty };
		for (int i = 0; i < values.length; i++) {
			setReadings(site4(values[i]));
			main.findViewById(R.id.tabState).performClick();
			assertShown(Integer.toString(values[i]), bands[i]);
		}
	}
	
	@Test
	public void touchDownReadsAgain() throws Exception {
		start(site4(5));
		setReadings(site4(35));
		// ACTION_UP must not start a read, so 5 stays.
		touch(MotionEvent.ACTION_UP);
		assertShown("5", R.drawable.moist_thirsty);
		touch(MotionEvent.ACTION_DOWN);
		assertShown("35", R.drawable.moist_much);
	}
	
	@Test
	public void timerReadsWhileTabIsShown() throws Exception {
		start(site4(5));
		// The click replaces the state fragment, so a new timer starts.
		main.findViewById(R.id.tabState).performClick();
		setReadings(site4(15));
		// the timer's first read is immediate, posted from its thread to the UI thread
		for (int i = 0; i < 100 && !value().equals("15"); i++) {
			// Polls up to 100 times, 50 ms apart (about 5 s), idling the main looper each round so
			// the posted update can run.
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertShown("15", R.drawable.moist_good);
	}
	
	@Test
	public void keepsDisplayOnBadAnswer() throws Exception {
		start(site4(25));
		// "wet" and "}" each make the stub's Value1 invalid JSON; both times the display must keep
		// 25.
		for (String answer : new String[] { site4("wet"), site4("}") }) {
			setReadings(answer);
			touch(MotionEvent.ACTION_DOWN);
			assertShown("25", R.drawable.moist_best);
		}
	}
	
	@Test
	public void setupShowsPhoneNumberAndSaveAlert() throws Exception {
		start(site4(5));
		// Set before the click that creates the setup tab, so that tab can show the number.
		shadowOf((TelephonyManager)main.getSystemService(Context.TELEPHONY_SERVICE)).setLine1Number("01012345678");
		main.findViewById(R.id.tabSetup).performClick();
		assertEquals("01012345678", ((TextView)main.findViewById(R.id.editTextnote)).getText().toString());
		
		main.findViewById(R.id.buttonSave).performClick();
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Setup message", shadowOf(alert).getMessage().toString());
		alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idling lets the dismissal run before isShowing is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(alert.isShowing());
	}
	
	@Test
	public void viewAlternatesPicturesUntilStopped() throws Exception {
		start(site4(5));
		main.findViewById(R.id.tabView).performClick();
		ImageView camview = main.findViewById(R.id.imageCamview);
		// After the first 2 s photopicker1 is shown, then photopicker0; after leaving the tab
		// photopicker0 stays, because switching stops the alternation.
		int[] shown = { R.drawable.photopicker1, R.drawable.photopicker0, R.drawable.photopicker0 };
		for (int i = 0; i < shown.length; i++) {
			if (i == 2) main.findViewById(R.id.tabSetup).performClick();
			// Moves the main looper's clock 2 s ahead, so delayed callbacks that fall due in that
			// time run.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
			assertEquals(shown[i], shadowOf(camview.getDrawable()).getCreatedFromResId());
		}
	}
}
