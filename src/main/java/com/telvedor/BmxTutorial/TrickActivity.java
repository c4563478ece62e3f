/*
 * Shows one trick: its description and its YouTube video. onCreate takes the trick name from the
 * intent, reads Trick_Description and Youtube_Link for it through DBHelper, then starts the player
 * view, whose success callback cues the link and registers this activity as fullscreen listener.
 * Fullscreen changes, from the player's control or from rotation, swap the layout between a
 * full-screen landscape video and a 200 dp video shown in portrait above the text and ad.
 */
package com.telvedor.BmxTutorial;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;

public class TrickActivity extends YouTubeFailureRecoveryActivity
    implements YouTubePlayer.OnFullscreenListener {
 
  private final String TAG = "TrickActivity";
  YouTubePlayerView youTubeView;
  
  private String trickDescription;
  private String trickLink;
  
  /**
   * Before Gingerbread only fixed portrait is used; from Gingerbread on, the sensor variant allows
   * either portrait direction, and LANDSCAPE_ORIENTATION does the same for landscape.
   */
  @SuppressLint("InlinedApi")
  private static final int PORTRAIT_ORIENTATION = Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD
      ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
      : ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
  @SuppressLint("InlinedApi")
  private static final int LANDSCAPE_ORIENTATION = Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD
      ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
      : ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;

  
  /**
   * Stays null until onInitializationSuccess stores the player, so the rotation handler does
   * nothing before then.
   */
  private YouTubePlayer mPlayer = null;
  private boolean mAutoRotation = false;
  
  DBHelper dbhelper;
 
  @Override
  public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	 
	requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(R.layout.trick_description);

    // Reads the system auto-rotate setting: 1 means on, and a missing value counts as 0, off.
    mAutoRotation = Settings.System.getInt( getContentResolver(),
            Settings.System.ACCELEROMETER_ROTATION, 0 ) == 1;

    
    // Look up the AdView as a resource and load a request.
    AdView adView = (AdView)this.findViewById(R.id.adView);
    AdRequest adRequest = new AdRequest.Builder().build();
    adView.loadAd(adRequest);
    
    String trickName = getIntent().getExtras().getString("trickName");
    
    Log.d(TAG,"Pressed " + trickName);
    
    TextView trickDescriptionView = (TextView)findViewById(R.id.DescriptionView);
    
    String fromWere = "Trick_Name";
    
    dbhelper = new DBHelper(this);
    Cursor c = dbhelper.getData("Trick_Description", fromWere, trickName);

    
    if(trickDescriptionView != null)
    {		
    					
    	if(c != null)
    	{
    		Log.d(TAG, "NOT NULL");
    		if (c.moveToFirst()) 
    		{
        		// Every matching row overwrites the field, so the last row's description wins;
        		// with no rows it stays unset.
        		do 
        		{
        			this.trickDescription = c.getString(c.getColumnIndex("Trick_Description"));
        			Log.d(TAG, "Found description " + this.trickDescription);
        		} while (c.moveToNext());		        	
        	}
        	c.close();
    	}
	    

    	trickDescriptionView.setText(this.trickDescription);
    }
    else
    {
    	Log.d(TAG, "Trick description textview is null");
    }
    
    // A second query with the same Trick_Name filter fetches the video id used when the player is
    // ready.
    c = dbhelper.getData("Youtube_Link", fromWere, trickName);
    
    if(c != null)
    {
    	Log.d(TAG,"NOT NULL");
    	if(c.moveToFirst())
    	{
    		do{
    			this.trickLink = c.getString(c.getColumnIndex("Youtube_Link"));
    			Log.d(TAG, "Found youtube link " + trickLink);
    		}while(c.moveToNext());
    	}
    	c.close();
    }
    dbhelper.closeDB();
    
    youTubeView = (YouTubePlayerView) findViewById(R.id.youtube_view);
 
    // Initialization runs asynchronously and reports to this activity through
    // onInitializationSuccess.
    youTubeView.initialize(DeveloperKey.DEVELOPER_KEY, this);
  }
 
  @Override
  public void onInitializationSuccess(YouTubePlayer.Provider provider,
      YouTubePlayer player, boolean wasRestored) {
	  
    // A restored player keeps its video, so only a fresh one is given the link; cueVideo loads it
    // without starting playback.
    if (!wasRestored) {
      try
      {
    	  player.cueVideo(this.trickLink);
      }
      catch(IllegalStateException ise)
      {
    	  // Returning here skips the listener and flag setup, leaving mPlayer null.
    	  return;
      }
    }
    
    try
    {
	    mPlayer = player;
	    player.setOnFullscreenListener(this);    
	    // With auto-rotate on, the extra flag makes the player go fullscreen whenever the device
	    // is in landscape.
	    if(mAutoRotation)
	    	player.addFullscreenControlFlag(YouTubePlayer.FULLSCREEN_FLAG_CONTROL_ORIENTATION
	    			| YouTubePlayer.FULLSCREEN_FLAG_CONTROL_SYSTEM_UI
	    			| YouTubePlayer.FULLSCREEN_FLAG_ALWAYS_FULLSCREEN_IN_LANDSCAPE
	    			| YouTubePlayer.FULLSCREEN_FLAG_CUSTOM_LAYOUT);
	    else
	    	player.addFullscreenControlFlag(YouTubePlayer.FULLSCREEN_FLAG_CONTROL_ORIENTATION
	    			| YouTubePlayer.FULLSCREEN_FLAG_CONTROL_SYSTEM_UI
	    			| YouTubePlayer.FULLSCREEN_FLAG_CUSTOM_LAYOUT);
    }
    catch(IllegalStateException ise)
    { 
    	// player was released before setup finished
    }
  }
  
  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);

    // Landscape turns fullscreen on and portrait turns it off; other orientations leave it as is.
    if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE && mPlayer != null) {
      mPlayer.setFullscreen(true);
    }

    if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT && mPlayer != null) {
      mPlayer.setFullscreen(false);
    }
  }

  @Override
  public void onFullscreen(boolean isFullscreen) {
    if (isFullscreen) {
      // go full screen
      findViewById(R.id.Scroll).setVisibility(View.GONE);
      findViewById(R.id.adView).setVisibility(View.GONE);
		
  	  ViewGroup.LayoutParams videoParams = youTubeView.getLayoutParams();
  	  videoParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
  	  videoParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
  		
      setRequestedOrientation(LANDSCAPE_ORIENTATION);
      
    } else {
      // return back to normal state
      findViewById(R.id.Scroll).setVisibility(View.VISIBLE);
      findViewById(R.id.adView).setVisibility(View.VISIBLE);
		
  	  ViewGroup.LayoutParams videoParams = youTubeView.getLayoutParams();
  		
      // Normal video height of 200 dp, converted with the screen density: at density 2.0 it
      // becomes 400 px.
      int sizeInDP = 200;

      int dimensionInPx = (int) TypedValue
    		    .applyDimension(TypedValue.COMPLEX_UNIT_DIP, sizeInDP, this
    		        .getResources().getDisplayMetrics());

  	  videoParams.height = dimensionInPx;
  	  videoParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
  		
      // Returns to portrait, with the video, description and ad visible again.
      setRequestedOrientation(PORTRAIT_ORIENTATION);
    }
  }

  @Override
  protected YouTubePlayer.Provider getYouTubePlayerProvider() {
    // Returns the same view onCreate initialized, found again by its id.
    return (YouTubePlayerView) findViewById(R.id.youtube_view);
  }

  @Override
  public void onPause()
  {
	  super.onPause();
  }
  
  @Override
  public void onResume()
  {
	  super.onResume();
  }

}
