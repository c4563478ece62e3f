/*
 * Stand-in for Google Mobile Ads' AdView (no reachable registry serves it): a banner-sized grey
 * box that can be inflated from a layout. loadAd takes the request and shows no ad, only a label.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {

  public AdView(Context context, AttributeSet attrs) {
    super(context, attrs);
    float density = context.getResources().getDisplayMetrics().density;
    setMinimumWidth((int) (320 * density));
    setMinimumHeight((int) (50 * density));
    setGravity(Gravity.CENTER);
    setBackgroundColor(Color.LTGRAY);
    setTextColor(Color.BLACK);
  }

  /**
   * Only sets a label; the real AdView fetches and shows an ad.
   */
  public void loadAd(AdRequest request) {
    setText("ad banner (stand-in)");
  }
}
