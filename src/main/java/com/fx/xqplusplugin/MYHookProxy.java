/*
 * Hooks into uni-app application startup. onCreate registers a debug logger that forwards push SDK
 * lines to Log.e, initializes PushManager with the application context, and then initializes
 * GsManager. Because the logger is registered before initialize, it is already in place during
 * initialization. onSubProcessCreate only logs.
 */
package com.fx.xqplusplugin;

import android.app.Application;
import android.util.Log;

import com.getui.gs.sdk.GsManager;
import com.igexin.sdk.IUserLoggerInterface;
import com.igexin.sdk.PushManager;

import io.dcloud.feature.uniapp.UniAppHookProxy;

public class MYHookProxy implements UniAppHookProxy {
  String TAG = "MYHookProxy";

  @Override
  public void onCreate(Application application) {
    Log.e(TAG, "onCreate---------");
    //初始化个推
    PushManager.getInstance().setDebugLogger(application.getApplicationContext(), new IUserLoggerInterface() {
      @Override
      public void log(String s) {
        Log.e(TAG, s);
      }
    });
    PushManager.getInstance().initialize(application.getApplicationContext());

    //初始化个推SDK
    Log.e(TAG, "GsManager---------");
    GsManager.getInstance().init(application.getApplicationContext());
  }

  @Override
  public void onSubProcessCreate(Application application){
    Log.e(TAG, "onSubProcessCreate---------");
  }
}
