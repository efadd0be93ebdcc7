/*
 * Keeps two independent strings in separate SharedPreferences files: a cid in "com.Fx.FxTrip.cid"
 * and preload text in "com.Fx.FxTrip.preload". Each write uses commit, so the value is stored when
 * the call returns. Each read returns an empty string if nothing was stored. MyEntryActivity
 * writes the preload JSON, and every write replaces the earlier value rather than merging with it.
 */
package com.fx.xqplusplugin;

import android.content.Context;
import android.content.SharedPreferences;

public class MYPlusUtil {
  private static final String SHARED_NAME_CID = "com.Fx.FxTrip.cid";
  private static final String SHARED_NAME_PRELOAD = "com.Fx.FxTrip.preload";
  private static final String SHARED_KEY_CID = "cid";
  private static final String SHARED_KEY_PRELOAD = "preload";

  public static void writecid(Context context, String prop) {
    SharedPreferences shared = context.getSharedPreferences(SHARED_NAME_CID, Context.MODE_APPEND);
    SharedPreferences.Editor ed = shared.edit();
    ed.putString(SHARED_KEY_CID, prop);
    ed.commit();
  }

  public static String readcid(Context context) {
    SharedPreferences shared = context.getSharedPreferences(SHARED_NAME_CID, Context.MODE_APPEND);
    return shared.getString(SHARED_KEY_CID, "");
  }

  public static void writepreload(Context context, String prop) {
    SharedPreferences shared = context.getSharedPreferences(SHARED_NAME_PRELOAD, Context.MODE_APPEND);
    SharedPreferences.Editor ed = shared.edit();
    ed.putString(SHARED_KEY_PRELOAD, prop);
    ed.commit();
  }

  public static String readpreload(Context context) {
    SharedPreferences shared = context.getSharedPreferences(SHARED_NAME_PRELOAD, Context.MODE_APPEND);
    return shared.getString(SHARED_KEY_PRELOAD, "");
  }

}
