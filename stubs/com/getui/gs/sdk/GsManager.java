package com.getui.gs.sdk;

import android.content.Context;

import com.getui.gs.ias.core.bb;
import com.getui.gs.ias.e.i;

/** Stand-in for the statistics SDK's entry: init names the app whose key fetches follow. */
public class GsManager {
  private static final GsManager INSTANCE = new GsManager();

  public static GsManager getInstance() {
    return INSTANCE;
  }

  public void init(Context context) {
    bb.e = context.getPackageName();
    i.b("init for " + bb.e);
  }
}
