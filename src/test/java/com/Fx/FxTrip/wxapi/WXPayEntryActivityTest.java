/*
 * Feeds WXPayEntryActivity the pay replies that WeChat's SDK builds. It checks through the lines
 * logged under the activity's tag that success (0), user cancel (-2) and failure (-1) are each
 * reported, and that the activity finishes on the first reply.
 */
package com.Fx.FxTrip.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class WXPayEntryActivityTest {
  private final Application app = RuntimeEnvironment.getApplication();

  /** WeChat's pay reply to the app, sent as WeChat sends it */
  private Intent reply(int errCode) {
    PayResp resp = new PayResp();
    resp.errCode = errCode;
    MMessageActV2.Args args = new MMessageActV2.Args();
    args.targetPkgName = app.getPackageName();
    args.targetClassName = WXPayEntryActivity.class.getName();
    args.bundle = new Bundle();
    resp.toBundle(args.bundle);
    MMessageActV2.send(app, args);
    // Under Robolectric, send only records the activity start; the recorded intent is read back
    // from the shadow application and given the wx_token_key extra before use.
    return shadowOf(app).getNextStartedActivity().putExtra("wx_token_key", "com.tencent.mm.openapi.token");
  }

  /**
   * Clears the log after reading, so each assertion sees only the lines logged since the previous
   * call.
   */
  private static List<String> logs() {
    List<String> logs = ShadowLog.getLogsForTag("WXPayEntryActivity").stream().map(item -> item.msg).collect(Collectors.toList());
    ShadowLog.clear();
    return logs;
  }

  @Test
  public void payResultsAreReportedAndFinish() {
    ActivityController<WXPayEntryActivity> controller = Robolectric.buildActivity(WXPayEntryActivity.class, reply(0)).create();
    assertTrue(controller.get().isFinishing());
    assertEquals(List.of("onPayFinish, errCode = 0", "微信支付成功"), logs());

    // newIntent hands the later replies to the same activity instead of creating a new one.
    controller.newIntent(reply(-2));
    assertEquals(List.of("onPayFinish, errCode = -2", "用户取消支付"), logs());

    controller.newIntent(reply(-1));
    assertEquals(List.of("onPayFinish, errCode = -1", "微信支付失败, errCode：-1", "支付失败，其他异常情形"), logs());
  }
}
