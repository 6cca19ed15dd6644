/*
 * Shows one tab at a time. Each tab click builds a new fragment and replaces the content area with
 * it. The state tab is also shown at start, and its timer is started only after the swap.
 */
package kr.co.Quamelor.Moist_Bud;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

public class MainActivity extends FragmentActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		onTab(findViewById(R.id.tabState));
	}
	
	public void onTab(View v) {
		Fragment tab;
		// Any view other than the setup and view tabs falls through to the state tab.
		if (v.getId() == R.id.tabSetup) tab = new SetupActivity(this);
		else if (v.getId() == R.id.tabView) tab = new ViewActivity(this);
		else tab = new StateActivity(this);
		
		getSupportFragmentManager().beginTransaction().replace(R.id.tabContent, tab).commit();
		// Runs the replace now instead of later on the main looper, so the fragment is already
		// attached when setTimerStart runs.
		getSupportFragmentManager().executePendingTransactions();
		// The timer thread calls getActivity(), so it starts once the tab is attached.
		if (tab instanceof StateActivity) ((StateActivity)tab).setTimerStart();
	}
}
