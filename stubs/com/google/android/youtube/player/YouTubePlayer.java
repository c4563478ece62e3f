/*
 * Stand-in for the YouTube Android Player API's YouTubePlayer (no reachable registry serves it):
 * the player and its listener types, with the members that the app calls.
 */
package com.google.android.youtube.player;

/**
 * Only the members the app calls; the real interface also has play, loadVideo and more.
 */
public interface YouTubePlayer {

  int FULLSCREEN_FLAG_CONTROL_ORIENTATION = 1;
  int FULLSCREEN_FLAG_CONTROL_SYSTEM_UI = 2;
  int FULLSCREEN_FLAG_ALWAYS_FULLSCREEN_IN_LANDSCAPE = 4;
  int FULLSCREEN_FLAG_CUSTOM_LAYOUT = 8;

  void cueVideo(String videoId);

  void setOnFullscreenListener(OnFullscreenListener listener);

  void addFullscreenControlFlag(int flags);

  void setFullscreen(boolean fullscreen);

  interface Provider {
    void initialize(String developerKey, OnInitializedListener listener);
  }

  interface OnInitializedListener {
    void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

    void onInitializationFailure(Provider provider, YouTubeInitializationResult errorReason);
  }

  interface OnFullscreenListener {
    void onFullscreen(boolean isFullscreen);
  }
}
