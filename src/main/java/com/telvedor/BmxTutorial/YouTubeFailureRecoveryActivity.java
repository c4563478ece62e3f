/*
 * Subclasses supply the player through getYouTubePlayerProvider. A failed initialize comes back to
 * onInitializationFailure, which either opens a recovery dialog tied to RECOVERY_DIALOG_REQUEST or
 * shows a toast. A result under that code makes onActivityResult call initialize again, with this
 * activity as the listener.
 */
package com.telvedor.BmxTutorial;

import android.content.Intent;
import android.widget.Toast;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;

/**
 * Base of the screens with a YouTube player: shows why the player could not initialize, and
 * initializes it again once the user has recovered from the error.
 */
public abstract class YouTubeFailureRecoveryActivity extends YouTubeBaseActivity
    implements YouTubePlayer.OnInitializedListener {

  /**
   * Request code that links the dialog's started activity to the retry in onActivityResult;
   * results under any other code are ignored.
   */
  static final int RECOVERY_DIALOG_REQUEST = 1;

  @Override
  public void onInitializationFailure(YouTubePlayer.Provider provider,
      YouTubeInitializationResult errorReason) {
    if (errorReason.isUserRecoverableError()) {
      errorReason.getErrorDialog(this, RECOVERY_DIALOG_REQUEST).show();
    } else {
      Toast.makeText(this, "Could not start the YouTube player: " + errorReason,
          Toast.LENGTH_LONG).show();
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // The recovery dialog's action has returned: try the player again.
    if (requestCode == RECOVERY_DIALOG_REQUEST) {
      // The result code is not checked, so even a cancelled recovery retries; a new failure comes
      // back through onInitializationFailure.
      getYouTubePlayerProvider().initialize(DeveloperKey.DEVELOPER_KEY, this);
    }
  }

  protected abstract YouTubePlayer.Provider getYouTubePlayerProvider();
}
