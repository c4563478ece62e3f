/*
 * Top-level list of trick classes: each distinct Class value in the database becomes a row, and
 * tapping one opens BrowseTricksActivity with that value under the "clicked Class" extra. Above
 * the list, updateUI and RefreshHandler run a six-second slideshow: each call shows one drawable
 * with a fade in and out and posts message 0, whose handling calls updateUI again while
 * slideShowStatus stays true. onPause clears the flag and the queued tick; onResume sets it and
 * restarts the loop.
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

public class DifficultyActivity extends Activity {

	private final String TAG = this.getClass().getSimpleName();
	DBHelper dbhelper;
	Cursor c;
	
	/**
	 * While false, updateUI does nothing and posts no tick, which ends the slideshow loop.
	 */
	public boolean slideShowStatus;
	private ImageView imageView;
	/**
	 * Position in imgid of the image shown next; kept in 0..5 between calls.
	 */
	int i=0;
	
	int[] imgid = {R.drawable.skatepark, R.drawable.flair, R.drawable.footjam, R.drawable.wallride, R.drawable.main_image, R.drawable.gap_360};
	
	RefreshHandler refreshHandler = new RefreshHandler();
	
	class RefreshHandler extends Handler {
	     @Override
	     public void handleMessage(Message msg) {
	    	 
	    	updateUI();
	    	
	     }
	     /**
	      * Clearing a queued message 0 first means repeated calls replace the pending tick instead
	      * of stacking a second loop.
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
		 setContentView(R.layout.activity_difficulty);
		 
		 this.slideShowStatus = true;
 		 
		 imageView = (ImageView) findViewById(R.id.slideImage);
		 updateUI();		
	        
	     // Look up the AdView as a resource and load a request.
	     AdView adView = (AdView)this.findViewById(R.id.adView);
	     AdRequest adRequest = new AdRequest.Builder().build();
	     adView.loadAd(adRequest);

	     
	     String[] from = new String[] { "Class" };
			
	     dbhelper = new DBHelper(this);
	     // Runs SELECT DISTINCT Class, 1 _id FROM myTable, so each class appears once and every
	     // row has _id 1.
	     c = dbhelper.getDistinct(from[0]);

	     CustomCursorAdapter adapter = new CustomCursorAdapter(getApplicationContext(), c, from[0]);
	
	     ListView listV = (ListView)findViewById(R.id.ListView1); 
	     ViewGroup footerView = (ViewGroup) this.getLayoutInflater().inflate(R.layout.list_footer, listV, false);
	     // The false flag keeps the footer from being selected or clicked.
	     listV.addFooterView(footerView, null, false);
	     
	     listV.setAdapter(adapter);
	     
	     dbhelper.closeDB();
	     listV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	    
			public void onItemClick(final AdapterView parent, View view, final int position, final long id) 
			{
				try
				{
					Log.println(1,"ItemClick", view.toString());
					
					// Because every row shares _id 1, the class name is read from the row's text
					// view instead.
					TextView tv =  (TextView) view.findViewById(R.id.item_text);
					
					String name = tv.getText().toString();
					
					Intent i =  new Intent(getBaseContext(), BrowseTricksActivity.class);
					
					// The key, space included, must match the one BrowseTricksActivity reads.
					i.putExtra("clicked Class", name);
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
	  this.slideShowStatus = true;
	  // Restarts the loop that onPause stopped; the first call also follows the one from onCreate.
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
			 // Posted first, so the next image comes six seconds later, just as this one's
			 // fade-out ends.
			 refreshHandler.sleep(6000);
			 if(i < this.imgid.length)
			 {

				 Animation fadeIn = new AlphaAnimation(0, 1);
		      		fadeIn.setInterpolator(new DecelerateInterpolator());
		      		fadeIn.setDuration(2000);

		      		Animation fadeOut = new AlphaAnimation(1, 0);
		      		fadeOut.setInterpolator(new AccelerateInterpolator());
		      		fadeOut.setStartOffset(4000);
		      		fadeOut.setDuration(2000);

		     		AnimationSet animation = new AnimationSet(false);
		      		animation.addAnimation(fadeIn);
		      		// The new drawable is set as background before the set is attached, so it
		      		// fades in from transparent.
		      		imageView.setBackgroundResource(this.imgid[i]);
		      		animation.addAnimation(fadeOut);
		      		imageView.setAnimation(animation);
		      		
		      		i++;
		      			 

		      	}

		    	// After imgid[5] is shown, i becomes 6 and is reset here, so the next call starts
		    	// again at imgid[0].
		    	if(i == this.imgid.length)
		    	{
		    		i=0;
		    	}
		 }
	 }
 
}
