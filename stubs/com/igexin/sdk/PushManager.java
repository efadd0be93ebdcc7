package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;

/**
 * Stand-in for the push SDK's entry: initialize starts the app's declared PushService and
 * reports through the debug logger; there is no push server behind it.
 */
public class PushManager {
  private static final PushManager INSTANCE = new PushManager();
  private IUserLoggerInterface logger;

  public static PushManager getInstance() {
    return INSTANCE;
  }

  public void setDebugLogger(Context context, IUserLoggerInterface logger) {
    this.logger = logger;
  }

  public void initialize(Context context) {
    try {
      for (ServiceInfo service : context.getPackageManager()
          .getPackageInfo(context.getPackageName(), PackageManager.GET_SERVICES).services) {
        if (PushService.class.isAssignableFrom(Class.forName(service.name))) {
          context.startService(new Intent().setClassName(context, service.name));
          log("initialize, starting " + service.name);
          return;
        }
      }
      log("initialize failed, no PushService declared");
    } catch (Exception e) {
      log("initialize failed, " + e);
    }
  }

  private void log(String s) {
    if (logger != null) {
      logger.log(s);
    }
  }
}
