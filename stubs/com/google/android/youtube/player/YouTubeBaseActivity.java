/*
 * Stand-in for the YouTube Android Player API's YouTubeBaseActivity (no reachable registry serves
 * it): the activity that hosts a YouTubePlayerView. The stand-in player needs nothing from it.
 */
package com.google.android.youtube.player;

import android.app.Activity;

/**
 * Empty here; the real one forwards lifecycle calls to its player views.
 */
public class YouTubeBaseActivity extends Activity {
}
