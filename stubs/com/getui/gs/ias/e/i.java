package com.getui.gs.ias.e;

import android.util.Log;

/** Stand-in for the statistics SDK's log. */
public class i {
  private static final String TAG = "GsSdk";

  public static void a(Throwable e) {
    Log.w(TAG, e);
  }

  public static void b(String s) {
    Log.d(TAG, s);
  }
}
