/*
 * Alternates two images in an image view every two seconds while the fragment is started. onAttach
 * creates the Handler, onCreateView creates the runnable, and onStart posts it. Each run swaps the
 * picture and reposts itself, and onStop removes the pending post so the loop halts.
 */
package kr.co.Quamelor.Moist_Bud;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

@SuppressLint({ "ValidFragment", "Instantiatable" })
public class ViewActivity extends Fragment {
	
	private View vView = null;
	// When false, photopicker1 is shown next; each update flips it.
	private boolean bToggle = false;
	Context mContext;
	private Runnable m_Runnable;  
	private Handler m_Handler;
	
	public ViewActivity () {}
	
	public ViewActivity (Context context) {
		mContext = context;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		vView = inflater.inflate(R.layout.activity_tab4, null);
		
		m_Runnable = new Runnable() {  
            public void run() {  
                updateCamview();  
            }  
        };  
		
		return vView;
	}
	
	@Override  
    public void onAttach(Activity activity) {  
        super.onAttach(activity);  
        m_Handler = new Handler();  
    }  
	
	@Override
    public void onStart() {  
        super.onStart();  
        if (m_Handler != null)  
            m_Handler.postDelayed(m_Runnable, 2000);
    }  
	
	@Override  
	public void onStop() {  
	    super.onStop();  
	    // Removing the queued callback breaks the self-reposting chain; onStart restarts it after
	    // the next start.
	    if (m_Handler != null)  
	        m_Handler.removeCallbacks(m_Runnable);
	}
	
	public void updateCamview(){
		ImageView flower = vView.findViewById(R.id.imageCamview);
		
		if (!bToggle) {
			flower.setImageResource(R.drawable.photopicker1);
			bToggle = true;
		}
		else {
			flower.setImageResource(R.drawable.photopicker0);
			bToggle = false;
		}
		// Reposting here is what makes the two-second loop continue.
		if (m_Handler != null) m_Handler.postDelayed(m_Runnable, 2000);
	}
}
