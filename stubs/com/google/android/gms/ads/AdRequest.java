/*
 * Stand-in for Google Mobile Ads' AdRequest (no reachable registry serves it): an empty request
 * that AdView takes. No ad service is asked.
 */
package com.google.android.gms.ads;

public class AdRequest {

  public static class Builder {
    public AdRequest build() {
      return new AdRequest();
    }
  }
}
