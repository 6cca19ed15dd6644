/*
 * Shows the device's own phone number in an editable note field and answers the Save button with a
 * fixed "Setup message" dialog. The number is read from the telephony service through mContext, so
 * the fragment needs the Context constructor. The static showAlert builds the dialog with a single
 * button that closes it.
 */
package kr.co.Quamelor.Moist_Bud;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

@SuppressLint({ "ValidFragment", "Instantiatable" })
public class SetupActivity extends Fragment {
	// Set only by the one-argument constructor; the no-argument constructor leaves it null, and
	// onCreateView then fails when it asks it for the telephony service.
	Context mContext;
	public SetupActivity () {}
	
	public SetupActivity (Context context) {
		mContext = context;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View sview = inflater.inflate(R.layout.activity_tab3, null);
		TelephonyManager manager = (TelephonyManager)mContext.getSystemService(Context.TELEPHONY_SERVICE);
		 
		String phoneNumber = manager.getLine1Number();
		TextView textView = sview.findViewById(R.id.editTextnote);
		textView.setText(phoneNumber);
		
		Button btnSave = sview.findViewById(R.id.buttonSave);
		btnSave.setOnClickListener(new View.OnClickListener() {
		        public void onClick(View v) {
		        	// The dialog is built on the hosting activity from getActivity() rather than
		        	// on mContext.
		        	showAlert("Setup message", getActivity());
		   }
		});

		return sview;
	}
	
	public static void showAlert(String message, Context con){
	    AlertDialog.Builder dialog = new AlertDialog.Builder(con);
	    dialog.setMessage(message);
	    dialog.setPositiveButton(" OK ", new DialogInterface.OnClickListener(){
	         @Override
	         public void onClick(DialogInterface dialog, int id) {
	             dialog.dismiss();
	          }
	    });
	    dialog.show();
	}
}
