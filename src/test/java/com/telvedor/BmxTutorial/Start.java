/*
 * Runs as a Robolectric test only to drive the screens by hand. Each step builds the next activity
 * from the intent the previous one started, idles the main looper so posted work runs, then dumps
 * the visible text and a native-graphics screenshot. ScreensTest reuses launcher, launch and tap
 * as static helpers. step numbers the saved images in the order they are taken.
 */
package com.telvedor.BmxTutorial;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.util.ReflectionHelpers;

/**
 * Start example, not a test: does the phone's part. It launches the manifest's MAIN/LAUNCHER
 * activity, then for each comma-separated word of -Dtap taps the list row with that text and
 * launches the activity the tap started, or turns the device for "landscape" and "portrait".
 * After each step it prints what the screen shows and saves it as target/screen-N.png.
 * mvn -q test -Dtest=Start -Dtap="Advanced,Flair,landscape"
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

  private int step = 0;

  @Test
  public void start() throws Exception {
    // Frames wait for the clock, so the slideshow's 6 s fades don't run the clock on forever.
    ShadowChoreographer.setPaused(true);
    ActivityController<? extends Activity> screen = launcher();
    show(screen.get(), "start");
    // Without -Dtap the empty default splits into one empty word, which is skipped, so only the
    // start screen is shown.
    for (String word : System.getProperty("tap", "").split(",")) {
      word = word.trim();
      if (word.isEmpty()) {
        continue;
      } else if (word.equals("landscape") || word.equals("portrait")) {
        // A leading + changes only the orientation qualifier; configurationChange then applies it
        // to the current activity.
        RuntimeEnvironment.setQualifiers(word.equals("landscape") ? "+land" : "+port");
        screen.configurationChange();
      } else {
        // The earlier screen is left running; only the returned controller moves on.
        screen = tap(screen, word);
      }
      show(screen.get(), word);
    }
  }

  /** Launches the manifest's MAIN/LAUNCHER activity. */
  static ActivityController<? extends Activity> launcher() throws Exception {
    Context app = RuntimeEnvironment.getApplication();
    return launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
  }

  static ActivityController<? extends Activity> launch(Intent intent) throws Exception {
    // The intent must name an explicit component, whose class is loaded by name to build that
    // activity.
    Class<? extends Activity> type =
        Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
    // setup runs create, start, postCreate, resume and visible, so lists are laid out before rows
    // are looked up.
    ActivityController<? extends Activity> screen = Robolectric.buildActivity(type, intent).setup();
    // A short idle runs what the lifecycle posted for now without reaching the 6 s slide turn.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    return screen;
  }

  /** Taps the row with that text and launches the activity that the tap started. */
  static ActivityController<? extends Activity> tap(
      ActivityController<? extends Activity> screen, String text) throws Exception {
    ListView list = screen.get().findViewById(R.id.ListView1);
    // Only laid-out rows are searched, so a row scrolled off screen ends in the exception below.
    for (int n = 0; n < list.getChildCount(); n++) {
      TextView row = list.getChildAt(n).findViewById(R.id.item_text);
      if (row != null && row.getText().toString().equals(text)) {
        // The position comes from the list, not from n, because child n is not position n once the
        // list has scrolled.
        int position = list.getPositionForView(row);
        list.performItemClick(list.getChildAt(n), position, list.getItemIdAtPosition(position));
        // The click must have started an activity; its intent is taken and launched as the next
        // screen.
        return launch(shadowOf(screen.get()).getNextStartedActivity());
      }
    }
    throw new IllegalArgumentException("No row \"" + text + "\" on this screen");
  }

  private void show(Activity activity, String title) throws Exception {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // the slide has faded in
    System.out.println("== " + title + ": " + activity.getClass().getSimpleName());
    View root = activity.getWindow().getDecorView();
    print(root);
    // The size comes from the laid-out decor view, so setup must have measured it first.
    Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
    // Nothing draws frames here, so the slide's fade is drawn at the clock's time.
    ReflectionHelpers.setField(ReflectionHelpers.getField(root, "mAttachInfo"), "mDrawingTime",
        SystemClock.uptimeMillis());
    root.draw(new Canvas(bitmap));
    // step++ gives screen-0 to the launch screen and counts up from there.
    String file = "target/screen-" + step++ + ".png";
    try (FileOutputStream out = new FileOutputStream(file)) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    System.out.println("   (saved " + file + ")");
  }

  private static void print(View view) {
    // Views that are not visible are skipped along with all their children, as they are not on
    // screen.
    if (view.getVisibility() != View.VISIBLE) {
      return;
    }
    if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
      System.out.println("   " + ((TextView) view).getText());
    }
    if (view instanceof ViewGroup) {
      for (int n = 0; n < ((ViewGroup) view).getChildCount(); n++) {
        print(((ViewGroup) view).getChildAt(n));
      }
    }
  }
}
