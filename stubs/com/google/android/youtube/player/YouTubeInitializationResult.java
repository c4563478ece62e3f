/*
 * Stand-in for the YouTube Android Player API's YouTubeInitializationResult (no reachable registry
 * serves it): why a player could not start. A recoverable one gives a dialog whose button starts
 * the recovery (the store page of the YouTube app) for a result with the given request code.
 */
package com.google.android.youtube.player;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Only two values here; the real enum has more, such as SUCCESS.
 */
public enum YouTubeInitializationResult {
  SERVICE_MISSING(true),
  INTERNAL_ERROR(false);

  private final boolean recoverable;

  YouTubeInitializationResult(boolean recoverable) {
    this.recoverable = recoverable;
  }

  public boolean isUserRecoverableError() {
    return recoverable;
  }

  public Dialog getErrorDialog(final Activity activity, final int requestCode) {
    return new AlertDialog.Builder(activity)
        .setMessage("The YouTube player can't start: " + this)
        .setPositiveButton("Fix", new DialogInterface.OnClickListener() {
          public void onClick(DialogInterface dialog, int which) {
            activity.startActivityForResult(new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=com.google.android.youtube")), requestCode);
          }
        })
        .create();
  }
}
