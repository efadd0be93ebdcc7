/*
 * Writes and reads one string under "cid" in the "com.Fx.FxTrip.shared" preferences file. This
 * file is separate from MYPlusUtil's cid file, so neither class sees the other's value. readcid
 * returns an empty string until writecid runs.
 */
package com.Fx.FxTrip;

import android.content.Context;
import android.content.SharedPreferences;

public class PlusUtil {
  private static final String SHARED_NAME = "com.Fx.FxTrip.shared";
  private static final String SHARED_KEY_CID = "cid";

  public static void writecid(Context context, String prop) {
    SharedPreferences shared = context.getSharedPreferences(SHARED_NAME, Context.MODE_APPEND);
    SharedPreferences.Editor ed = shared.edit();
    ed.putString(SHARED_KEY_CID, prop);
    ed.commit();
  }

  public static String readcid(Context context) {
    SharedPreferences shared = context.getSharedPreferences(SHARED_NAME, Context.MODE_APPEND);
    return shared.getString(SHARED_KEY_CID, "");
  }

}
