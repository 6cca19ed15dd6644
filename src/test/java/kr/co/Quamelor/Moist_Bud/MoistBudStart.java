/*
 * Asserts nothing. It starts the activity, then prints the state value and background, the setup
 * tab's phone number, and the view tab's picture after 2 s, visiting the tabs in that order.
 */
package kr.co.Quamelor.Moist_Bud;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

// The README's start: prints what each tab shows. Its name keeps it out of the plain test run.
@RunWith(RobolectricTestRunner.class)
public class MoistBudStart {
	
	MainActivity main;
	
	String name(Drawable drawable) {
		// A drawable is named by the resource entry it was created from, such as moist_thirsty; a
		// null drawable prints "nothing".
		return drawable == null ? "nothing" : main.getResources().getResourceEntryName(shadowOf(drawable).getCreatedFromResId());
	}
	
	@Test
	public void start() {
		main = Robolectric.setupActivity(MainActivity.class);
		TextView value = main.findViewById(R.id.textViewValue);
		System.out.println("State: " + value.getText() + " on " + name(((View)value.getParent()).getBackground()));
		
		main.findViewById(R.id.tabSetup).performClick();
		System.out.println("Setup: phone number '" + ((TextView)main.findViewById(R.id.editTextnote)).getText() + "'");
		
		main.findViewById(R.id.tabView).performClick();
		// Lets 2 s of main-looper time pass, so the view tab's first picture change has run before
		// it is printed.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		System.out.println("View after 2 s: " + name(((ImageView)main.findViewById(R.id.imageCamview)).getDrawable()));
	}
}
