/*
 * Robolectric tests of the app's start-up wiring. They check that the entry activity hands over to
 * PandoraEntry and stores its extras as a JSON preload, that the two client-id stores stay apart,
 * and that the WeChat entry activity and the push service are declared and start. Each test gets a
 * fresh Robolectric application, so stored values do not carry over.
 */
package com.Fx.FxTrip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.Fx.FxTrip.wxapi.WXEntryActivity;
import com.fx.xqplusplugin.MYPlusUtil;
import com.igexin.sdk.PushManager;

import io.dcloud.PandoraEntry;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
  private final Application app = RuntimeEnvironment.getApplication();

  /**
   * setup() runs create, start and resume; by then the entry activity must have started
   * PandoraEntry and be finishing. The stored preload is parsed as JSON, so a value that is not
   * JSON fails here.
   */
  private JSONObject launch(Intent intent) throws Exception {
    MyEntryActivity activity = Robolectric.buildActivity(MyEntryActivity.class, intent).setup().get();
    assertEquals(PandoraEntry.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    assertTrue(activity.isFinishing());
    return new JSONObject(MYPlusUtil.readpreload(app));
  }

  @Test
  public void launchStoresGivenExtras() throws Exception {
    JSONObject preload = launch(new Intent(app, MyEntryActivity.class).putExtra("type", "order").putExtra("url", "page/1"));
    assertEquals("order", preload.getString("type"));
    assertEquals("page/1", preload.getString("url"));
  }

  @Test
  public void launchStoresEmptyForMissingExtras() throws Exception {
    // Missing extras must be stored as empty strings rather than left out, since getString throws
    // on an absent key.
    JSONObject preload = launch(new Intent(app, MyEntryActivity.class));
    assertEquals("", preload.getString("type"));
    assertEquals("", preload.getString("url"));
  }

  @Test
  public void clientIdStoresKeepTheirOwnValues() {
    assertEquals("", PlusUtil.readcid(app));
    assertEquals("", MYPlusUtil.readcid(app));
    // Each store must keep its own value; if they shared a key, one read would return the other
    // store's write.
    PlusUtil.writecid(app, "cid-a");
    MYPlusUtil.writecid(app, "cid-b");
    assertEquals("cid-a", PlusUtil.readcid(app));
    assertEquals("cid-b", MYPlusUtil.readcid(app));
  }

  @Test
  public void wechatEntryAndPushServiceAreDeclaredAndStart() {
    Intent wechat = new Intent().setClassName(app, WXEntryActivity.class.getName());
    assertNotNull(app.getPackageManager().resolveActivity(wechat, 0));
    assertNotNull(Robolectric.buildActivity(WXEntryActivity.class, wechat).setup().get());

    // The push SDK's initialize must start this package's PushService, which must also be
    // creatable as a service.
    PushManager.getInstance().initialize(app);
    Intent push = shadowOf(app).getNextStartedService();
    assertEquals(PushService.class.getName(), push.getComponent().getClassName());
    assertNotNull(Robolectric.buildService(PushService.class, push).create().get());
  }
}
