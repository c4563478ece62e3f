/*
 * Lists the tricks of one class, chosen on the previous screen, above a cross-fading slideshow.
 * onCreate reads the class from the intent, queries trick names through DBHelper and binds them to
 * the list, and tapping a row opens TrickActivity with that name. The slideshow is a loop:
 * updateUI shows one image and posts message 0, and RefreshHandler answers that message by calling
 * updateUI again while slideShowStatus is true.
 */
package com.telvedor.BmxTutorial;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class BrowseTricksActivity extends Activity {
	
	public String clickedClass;	
	/**
	 * Gates the slideshow loop: while false, updateUI neither shows an image nor posts the next
	 * tick, so the chain ends.
	 */
	public boolean slideShowStatus;

	private String TAG = this.getClass().getSimpleName();
	
	DBHelper dbhelper;
	Cursor c;
	
	private ImageView imageView;
	/**
	 * Index into imgid of the next image; updateUI keeps it within 0..5 between calls.
	 */
	int i=0;
	
	int[] imgid = {R.drawable.wallride, R.drawable.gap_360, R.drawable.footjam, R.drawable.skatepark, R.drawable.main_image, R.drawable.flair};
	
	RefreshHandler refreshHandler = new RefreshHandler();
	
	/**
	 * Created during construction on the main thread, so its messages, and each updateUI they
	 * trigger, run on the UI thread.
	 */
	class RefreshHandler extends Handler {
	     @Override
	     public void handleMessage(Message msg) {
	    	 
	    	updateUI();
	    	
	     }
	     /**
	      * Removing any pending message 0 before posting keeps at most one tick queued, even when
	      * onCreate and onResume both call updateUI.
	      */
	     public void sleep(long delayMillis) {
	    	 this.removeMessages(0);     
	    	 sendMessageDelayed(obtainMessage(0), delayMillis);    
	    }
	}

	
	@Override
	public void onCreate(Bundle savedInstanceState) {	
		
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.browse_tricks);	
		
		this.slideShowStatus = true;
		
		imageView = (ImageView) findViewById(R.id.slideImage);
		
		updateUI();
		
		// Look up the AdView as a resource and load a request.
		AdView adView = (AdView)this.findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
			
		clickedClass = getIntent().getExtras().getString("clicked Class").toString();
		Log.d(TAG,"Clicked Class " + clickedClass);
		
		String[] from = new String[] { "Trick_Name" };
		
		String fromWere = "Class";
		
		dbhelper = new DBHelper(this);
		// Runs SELECT Trick_Name, 1 _id FROM myTable WHERE Class=?, so each row carries a constant
		// _id beside the name.
		c = dbhelper.getData(from[0], fromWere, clickedClass);
		
		CustomCursorAdapter adapter = new CustomCursorAdapter(getApplicationContext(), c, from[0]);

		ListView listV = (ListView)findViewById(R.id.ListView1); 
		ViewGroup footerView = (ViewGroup) this.getLayoutInflater().inflate(R.layout.list_footer, listV, false);
		listV.addFooterView(footerView, null, false);
		
		listV.setAdapter(adapter);	
		dbhelper.closeDB();
		listV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(final AdapterView parent, View view, final int position, final long id) 
			{
				try
				{
					Log.println(1,"ItemClick", view.toString());

					// The name is read from the row's text view rather than from position or id,
					// since every row's _id is 1.
					TextView tv =  (TextView) view.findViewById(R.id.item_text);
					
					String name = tv.getText().toString();
					Intent i =  new Intent(getBaseContext(), TrickActivity.class);
					
					i.putExtra("trickName", name);
					
					startActivity(i);
					slideShowStatus = false;
					
				}
				catch(Exception e)
				{
					Log.println(1,"item-click-event", e.getMessage());
				}
			}});      
		        
	}
	
	 @Override
	 public void onResume() {
	  super.onResume();
	  
	  Log.d(TAG,"Status changed on Resume");
	  slideShowStatus = true;
	  updateUI();
	  
	 }

	 @Override
	 public void onPause() {
	  super.onPause();
	  
	  // Leaving the screen stops the loop and drops its pending tick. onResume starts it again.
	  slideShowStatus = false;
	  refreshHandler.removeMessages(0);
	 }
	
	 @Override
	 public void onDestroy() {
	  super.onDestroy();
	  // The list's cursor stays in use until the screen is gone.
	  c.close();
	 }
	
	public void updateUI()
	{
		if(this.slideShowStatus == true)
		{
			// The next tick is posted six seconds out, the full length of the fade set built
			// below.
			refreshHandler.sleep(6000);
			if(i < this.imgid.length)
	    	{
	      		Animation fadeIn = new AlphaAnimation(0, 1);
	      		fadeIn.setInterpolator(new DecelerateInterpolator());
	      		fadeIn.setDuration(2000);

	      		Animation fadeOut = new AlphaAnimation(1, 0);
	      		fadeOut.setInterpolator(new AccelerateInterpolator());
	      		// Fade-in covers 0 to 2 s, the image holds until 4 s, and fade-out covers 4 to 6
	      		// s, ending as the next tick arrives.
	      		fadeOut.setStartOffset(4000);
	      		fadeOut.setDuration(2000);

	     		AnimationSet animation = new AnimationSet(false);
	      		animation.addAnimation(fadeIn);
	      		imageView.setBackgroundResource(this.imgid[i]);
	      		animation.addAnimation(fadeOut);
	      		imageView.setAnimation(animation);
	      		
	      		i++;
	      			 

	      	}

	    	// Wraps after the last image: showing imgid[5] makes i 6, which resets it to 0.
	    	if(i == this.imgid.length)
	    	{
	    		i=0;
	    	}
		}
	}
}
