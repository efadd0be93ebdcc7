/*
 * Loads the hook class that assets/dcloud_uniplugins.json names and calls it as the hosted runtime
 * would. It then checks the hook's logged steps, that the hook starts the push service, and that
 * it initializes the statistics SDK for the app's package.
 */
package com.fx.xqplusplugin;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import io.dcloud.feature.uniapp.UniAppHookProxy;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.stream.Collectors;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MYHookProxyTest {

  /**
   * Does not clear the log, so it returns every line logged under tag since the test began.
   */
  private static List<String> logs(String tag) {
    return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
  }

  @Test
  public void runtimeRunsTheRegisteredHook() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    String plugins = new String(app.getAssets().open("dcloud_uniplugins.json").readAllBytes(), StandardCharsets.UTF_8);
    String hooksClass = new JSONObject(plugins).getJSONArray("nativePlugins").getJSONObject(0).getString("hooksClass");
    UniAppHookProxy hook = (UniAppHookProxy) Class.forName(hooksClass).getDeclaredConstructor().newInstance();

    hook.onCreate(app);
    hook.onSubProcessCreate(app);

    // The push SDK's start message is expected under the MYHookProxy tag, so the hook must give
    // that SDK a debug logger writing there.
    assertEquals(List.of("onCreate---------", "initialize, starting com.Fx.FxTrip.PushService",
        "GsManager---------", "onSubProcessCreate---------"), logs("MYHookProxy"));
    assertEquals(List.of("init for com.Fx.FxTrip"), logs("GsSdk"));
  }
}
