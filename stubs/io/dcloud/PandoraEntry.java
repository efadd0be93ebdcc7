package io.dcloud;

import android.app.Activity;

/** Stand-in for the hosted web-app runtime's entry activity: a plain Activity. */
public class PandoraEntry extends Activity {
}
