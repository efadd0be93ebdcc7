/*
 * Declares an Activity with no code beyond what Activity provides.
 */
package com.Fx.FxTrip.wxapi;

import android.app.Activity;

public class WXEntryActivity extends Activity {
}
