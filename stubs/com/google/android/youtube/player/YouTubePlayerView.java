/*
 * Stand-in for the YouTube Android Player API's YouTubePlayerView (no reachable registry serves
 * it; no video service is rebuilt): a black box whose player shows the id of the video it was cued
 * with, and tells its fullscreen listener when it is made fullscreen or not. No key is checked.
 */
package com.google.android.youtube.player;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class YouTubePlayerView extends TextView implements YouTubePlayer.Provider {

  public YouTubePlayerView(Context context, AttributeSet attrs) {
    super(context, attrs);
    setGravity(Gravity.CENTER);
    setBackgroundColor(Color.BLACK);
    setTextColor(Color.WHITE);
  }

  @Override
  public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
    // Succeeds at once and synchronously and ignores the key; the real view connects to the
    // YouTube service and reports later.
    listener.onInitializationSuccess(this, new YouTubePlayer() {
      private OnFullscreenListener fullscreenListener;

      public void cueVideo(String videoId) {
        setText("video " + videoId);
      }

      public void setOnFullscreenListener(OnFullscreenListener listener) {
        fullscreenListener = listener;
      }

      // Flags are ignored here.
      public void addFullscreenControlFlag(int flags) {
      }

      public void setFullscreen(boolean fullscreen) {
        if (fullscreenListener != null) {
          fullscreenListener.onFullscreen(fullscreen);
        }
      }
    }, false);
  }
}
