/*
 * Fetches sensor readings for a fixed site as JSON and shows the first reading as a number and as
 * one of four background images. showMoisture requests site 4 through getEndyValues, which copies
 * nine integer values into fields, then picks the image by thresholds on the first value.
 * setDisplay wraps this and swallows every exception. It runs when the view is created, on each
 * touch-down and, once setTimerStart is called, on every timer tick.
 */
package kr.co.Quamelor.Moist_Bud;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutionException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint({ "ValidFragment", "Instantiatable" })
public class StateActivity extends Fragment implements View.OnTouchListener {
	
	// Base query address; getEndyValues appends the site id in decimal.
	private String urlValues = "http://sensor-host.example/Moisture/SensorValue.aspx?Query=";
	
	private int id = 0;
	private int endi1Val = 0;
	private int endi2Val= 0;
	private int endi3Val= 0;
	private int endi4Val= 0;
	private int endi5Val= 0;
	private int endi6Val= 0;
	private int endi7Val= 0;
	private int endi8Val= 0;
	private int endi9Val= 0;

	private View sView = null;
	
	JSONArray endyInfo = null;
	JSONArray endyVal = null;
	boolean bTimerusing = false;
	
	Timer mTimer;
	
	// Timer threads cannot touch views, so each tick hands setDisplay to the UI thread.
	TimerTask mTask = new TimerTask() {
		public void run() {
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					setDisplay();
				}
			});
		}
	};

	public void setTimerStart() {
		// First run is immediate, then every 10 s. A TimerTask can be scheduled only once, so
		// after a stop this instance cannot restart.
		mTimer = new Timer();
		mTimer.scheduleAtFixedRate(mTask, 0, 10000);
		bTimerusing = true;
    }
	
	public void setTimerStop() {
		mTimer.cancel();
		bTimerusing = false;
    }
	
	public void setDisplay() {
		try {
			showMoisture();
		} catch (ExecutionException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}	
	}
	
	Context mContext;
	
	public StateActivity () {}
	
	public StateActivity (Context context) {
		mContext = context;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		sView = inflater.inflate(R.layout.activity_tab1, null);
		
		sView.setOnTouchListener(new View.OnTouchListener() {
		    @Override
		    public boolean onTouch(View v, MotionEvent event) {
		        if (event.getAction() == MotionEvent.ACTION_DOWN) setDisplay();
		        // Returning true consumes the down event so the view keeps receiving the rest of
		        // the gesture.
		        return true;
		    }
		});
		
		setDisplay();
		
		return sView;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}
	
	public void showMoisture() throws ExecutionException, Exception {
		id = 4;
		getEndyValues(id);
		
		// Thresholds are strict: 35 gives moist_much, 25 moist_best, 15 moist_good, while exactly
		// 10 or below gives moist_thirsty.
		if (endi1Val > 30) { sView.setBackgroundResource(R.drawable.moist_much); }
		else if (endi1Val > 20) { sView.setBackgroundResource(R.drawable.moist_best); }
		else if (endi1Val > 10) { sView.setBackgroundResource(R.drawable.moist_good); }
		else { sView.setBackgroundResource(R.drawable.moist_thirsty); }
		
		TextView textview = sView.findViewById(R.id.textViewValue);
		textview.setText(Integer.toString(endi1Val));
	}
	
	private void getEndyValues(int siteId) throws Exception, ExecutionException {
		
		JSONObject objJson = null;
		
		String strUrl = urlValues + Integer.toString(siteId);
		
		String strJson = new JSONParser().execute(strUrl).get();
		
		// If parsing fails, objJson stays null and getJSONArray throws a NullPointerException,
		// which escapes the JSONException catch and ends in setDisplay's general handler.
		try { objJson = new JSONObject(strJson); }
		catch(JSONException e) { Log.e("JSON Parser", "Error parsing data "+ e.toString()); }
		
		//endy sensor values
		try
		{
			endyVal = objJson.getJSONArray("Values");
			
			if(endyVal.length() > 0){  
				// Each element overwrites all nine fields, so only the last one counts: with
				// Value1 of 5 then 25 the display shows 25. An empty array leaves the previous
				// values in place.
				for(int i = 0; i < endyVal.length(); i++)
				{
					JSONObject c = endyVal.getJSONObject(i);
					this.endi1Val = c.getInt("Value1");
					this.endi2Val = c.getInt("Value2");
					this.endi3Val = c.getInt("Value3");
					this.endi4Val = c.getInt("Value4");
					this.endi5Val = c.getInt("Value5");
					this.endi6Val = c.getInt("Value6");
					this.endi7Val = c.getInt("Value7");
					this.endi8Val = c.getInt("Value8");
					this.endi9Val = c.getInt("Value9");
				}
			}
		}catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onDestroyView() {
		// mTimer exists only after setTimerStart, so the flag keeps cancel from being called on a
		// null timer.
		if (bTimerusing) setTimerStop();
		super.onDestroyView();
	}
	
}
