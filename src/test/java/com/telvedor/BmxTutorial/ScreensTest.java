/*
 * Drives the real activities through Start's launcher and tap helpers with frames paused, and
 * checks what each screen lists, shows and leaves open. The checks cover the class list, the
 * tricks of a tapped class, a trick's description and cued video, fullscreen on rotation,
 * player-failure recovery and slideshow timing. The helpers read rows, text and the slide's
 * drawable resource from the live views. idle moves the main looper's clock, which is the only
 * thing that moves time here.
 */
package com.telvedor.BmxTutorial;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayerView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowCloseGuard;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The app's screens as the phone joins them: launch, tap a row, follow the started intent. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

  @Before
  public void framesWaitForTheClock() {
    // Each test starts paused, so slideshow animations cannot advance time between the explicit
    // idle calls.
    ShadowChoreographer.setPaused(true);
  }

  /**
   * Launcher, then the Advanced class, then its Flair trick: the TrickActivity that several tests
   * share.
   */
  private static ActivityController<? extends Activity> flair() throws Exception {
    return Start.tap(Start.tap(Start.launcher(), "Advanced"), "Flair");
  }

  private static List<String> rows(Activity activity) {
    ListView list = activity.findViewById(R.id.ListView1);
    List<String> rows = new ArrayList<>();
    // Only laid-out children are read, so off-screen rows are missing; children without item_text,
    // such as the footer, are skipped.
    for (int n = 0; n < list.getChildCount(); n++) {
      TextView row = list.getChildAt(n).findViewById(R.id.item_text);
      if (row != null) {
        rows.add(row.getText().toString());
      }
    }
    return rows;
  }

  private static String text(Activity activity, int id) {
    return ((TextView) activity.findViewById(id)).getText().toString();
  }

  private static void idle(int seconds) {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
  }

  /** What the screen's code opened and has not closed, such as cursors and connections. */
  private static List<String> leftOpen(Class<? extends Activity> screen) {
    List<String> open = new ArrayList<>();
    // An error counts for the screen when any frame of its stack, the place the resource was
    // opened, lies in that class.
    for (Throwable guard : ShadowCloseGuard.getErrors()) {
      for (StackTraceElement call : guard.getStackTrace()) {
        if (call.getClassName().equals(screen.getName())) {
          open.add(guard.getMessage());
          break;
        }
      }
    }
    return open;
  }

  private static int slide(Activity activity) {
    ImageView slide = activity.findViewById(R.id.slideImage);
    // The background's resource id tells which imgid drawable the slideshow last set.
    return shadowOf(slide.getBackground()).getCreatedFromResId();
  }

  @Test
  public void launchingTheAppListsTheDistinctClassesOfTheAssetDatabase() throws Exception {
    assertEquals(asList("Beginner", "Intermediate", "Advanced"), rows(Start.launcher().get()));
  }

  @Test
  public void tappingAClassListsOnlyItsTricksAndTheFooterIsNotTappable() throws Exception {
    Activity tricks = Start.tap(Start.launcher(), "Advanced").get();
    assertTrue(tricks instanceof BrowseTricksActivity);
    assertEquals("Advanced", tricks.getIntent().getStringExtra("clicked Class"));
    assertEquals(asList("Tailwhip", "Flair", "360"), rows(tricks));
    ListView list = tricks.findViewById(R.id.ListView1);
    // The last adapter position is the footer, which the adapter must report as disabled.
    assertFalse(list.getAdapter().isEnabled(list.getCount() - 1));
  }

  @Test
  public void tappingATrickShowsItsDescriptionAndCuesItsVideo() throws Exception {
    Activity trick = flair().get();
    assertEquals("Flair", trick.getIntent().getStringExtra("trickName"));
    assertEquals("A backflip with a 180 turn on a quarter pipe, landing back down the ramp.",
        text(trick, R.id.DescriptionView));
    assertEquals("video sampleVid07", text(trick, R.id.youtube_view));
    // An empty list means no close-guard report traces back to TrickActivity.
    assertEquals(asList(), leftOpen(TrickActivity.class));
  }

  @Test
  public void aTrickThatNoRowNamesLeavesTheDescriptionEmpty() {
    // Built straight from an intent, not by a tap, so it can name a trick that is absent from the
    // table.
    Activity trick = Robolectric.buildActivity(TrickActivity.class,
        new Intent().putExtra("trickName", "No such trick")).setup().get();
    assertEquals("", text(trick, R.id.DescriptionView));
  }

  @Test
  public void turningTheDeviceMakesThePlayerFullscreenAndBack() throws Exception {
    ActivityController<? extends Activity> screen = flair();
    Activity trick = screen.get();
    // The same params object is checked after each turn, so the activity must change it in place
    // rather than set new params.
    ViewGroup.LayoutParams player = trick.findViewById(R.id.youtube_view).getLayoutParams();

    RuntimeEnvironment.setQualifiers("+land");
    screen.configurationChange();
    // configurationChange keeps the instance only when the activity handles the change itself;
    // otherwise Robolectric would recreate it.
    assertSame(trick, screen.get());
    assertEquals(View.GONE, trick.findViewById(R.id.Scroll).getVisibility());
    assertEquals(View.GONE, trick.findViewById(R.id.adView).getVisibility());
    assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, player.height);
    assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, trick.getRequestedOrientation());

    RuntimeEnvironment.setQualifiers("+port");
    screen.configurationChange();
    assertEquals(View.VISIBLE, trick.findViewById(R.id.Scroll).getVisibility());
    assertEquals(View.VISIBLE, trick.findViewById(R.id.adView).getVisibility());
    // 200 dp in pixels, truncated by the cast; at density 2 that is 400.
    assertEquals((int) (200 * trick.getResources().getDisplayMetrics().density), player.height);
    assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT, trick.getRequestedOrientation());
  }

  @Test
  public void aPlayerFailureIsShownAndARecoveryRetriesThePlayer() throws Exception {
    TrickActivity trick = (TrickActivity) flair().get();
    YouTubePlayerView player = trick.findViewById(R.id.youtube_view);

    // INTERNAL_ERROR is not recoverable, so a toast with its name appears and no dialog does.
    trick.onInitializationFailure(player, YouTubeInitializationResult.INTERNAL_ERROR);
    assertTrue(ShadowToast.getTextOfLatestToast().contains("INTERNAL_ERROR"));
    assertNull(ShadowDialog.getLatestDialog());

    // Clearing the text shows whether a later initialize cued the video again.
    player.setText("");
    trick.onInitializationFailure(player, YouTubeInitializationResult.SERVICE_MISSING);
    assertTrue(ShadowDialog.getLatestDialog().isShowing());
    // A different request code must not retry, so the text stays empty.
    trick.onActivityResult(YouTubeFailureRecoveryActivity.RECOVERY_DIALOG_REQUEST + 1, 0, null);
    assertEquals("", player.getText().toString());
    trick.onActivityResult(YouTubeFailureRecoveryActivity.RECOVERY_DIALOG_REQUEST, 0, null);
    assertEquals("video sampleVid07", player.getText().toString());
  }

  @Test
  public void slideshowsTurnEverySixSecondsStopWhenLeftAndStartAgainOnResume() throws Exception {
    ActivityController<? extends Activity> difficulty = Start.launcher();
    DifficultyActivity classes = (DifficultyActivity) difficulty.get();
    // onCreate showed imgid[0] and onResume imgid[1]; then one more every 6 s, wrapping.
    for (int n = 1; n <= 7; n++, idle(6)) {
      // The modulus implies six images: n = 6 shows imgid[0], and n = 7 shows imgid[1] again.
      assertEquals(classes.imgid[n % 6], slide(classes));
    }
    ActivityController<? extends Activity> list = Start.tap(difficulty, "Advanced");
    BrowseTricksActivity tricks = (BrowseTricksActivity) list.get();
    // The class screen's controller is not paused here, so its unchanged slide shows that the tap
    // itself stopped its slideshow.
    int shown = slide(classes);
    for (int n = 1; n <= 7; n++, idle(6)) {
      assertEquals(tricks.imgid[n % 6], slide(tricks));
      assertEquals(shown, slide(classes));
    }
    difficulty.pause().resume();
    // Resuming shows the next image at once, and the later idle shows it keeps turning.
    assertNotEquals(shown, slide(classes));
    idle(6);
    assertNotEquals(shown, slide(classes));

    // Back or home pauses a list without a tap.
    difficulty.pause();
    // Nothing is tapped here, so pause alone must stop both slideshows.
    list.pause();
    shown = slide(classes);
    int shownTricks = slide(tricks);
    // Twelve seconds would be two turns if either slideshow were still running.
    idle(12);
    assertEquals(shown, slide(classes));
    assertEquals(shownTricks, slide(tricks));
  }
}
