package io.dcloud.feature.uniapp;

import android.app.Application;

/**
 * Stand-in for the hosted web-app runtime's start hook: the runtime creates the class named as
 * hooksClass in assets/dcloud_uniplugins.json and calls these at the app's start.
 */
public interface UniAppHookProxy {
  void onCreate(Application application);

  void onSubProcessCreate(Application application);
}
