/*
 * Runs a.a against a loopback StatisticsServer. It checks the first key fetch, recovery from an
 * ended session, moving past an unreachable server, and the result when no server answers. bb is
 * static, so setUp resets its expiry to make every test start with a key fetch.
 */
package com.getui.gs.ias.b.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import com.getui.gs.ias.core.bb;

import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StatisticsServer;

@RunWith(RobolectricTestRunner.class)
public class StatisticsUploadTest {
  private static final String NAME = "gs.as.https";
  private StatisticsServer server;

  @Before
  public void setUp() throws Exception {
    // A 60 s key lifetime outlasts each test, so only endSessions causes a 401.
    server = new StatisticsServer(60_000);
    bb.ae = 0; // no key yet
  }

  @After
  public void tearDown() {
    server.stop();
  }

  private static void servers(String... urls) {
    System.setProperty("gtc.server." + NAME, String.join(",", urls));
  }

  /**
   * The port is freed when the socket closes, so a connection to it is expected to be refused.
   */
  private static String closedPort() throws Exception {
    try (ServerSocket socket = new ServerSocket(0)) {
      return "http://127.0.0.1:" + socket.getLocalPort();
    }
  }

  private static String upload(String data) throws Exception {
    byte[] reply = a.a("%s/stat/upload", NAME, data);
    return reply == null ? null : new String(reply, StandardCharsets.UTF_8);
  }

  @Test
  public void firstUploadFetchesKeyThenSendsEncrypted() throws Exception {
    servers(server.url());
    // received is the payload's byte count, 11 here; record 0 is the key-fetch body.
    assertEquals("{\"code\":0,\"received\":11}", upload("{\"event\":1}"));
    assertEquals(2, server.records.size());
    assertEquals("{\"event\":1}", server.records.get(1));
  }

  @Test
  public void rejectedSessionFetchesNewKeyAndRetries() throws Exception {
    servers(server.url());
    upload("first");
    String sid = bb.ab;
    // bb.ae is still in the future, so the client keeps its sid and learns that the session ended
    // only from the 401.
    server.endSessions();
    assertEquals("{\"code\":0,\"received\":6}", upload("second"));
    assertNotEquals(sid, bb.ab);
    server.endSessions();
    // A second recovery shows that keyExchanged was cleared after the first.
    assertEquals("{\"code\":0,\"received\":5}", upload("third"));
  }

  @Test
  public void unreachableServerLeadsToNext() throws Exception {
    servers(closedPort(), server.url());
    // The first key fetch fails on the closed port and changes nothing. The upload's IOException
    // then switches servers, the stale sid draws a 401, and the key exchange reaches the live
    // server.
    assertEquals("{\"code\":0,\"received\":4}", upload("next"));
  }

  @Test
  public void noReachableServerGivesNull() throws Exception {
    servers(closedPort(), closedPort());
    assertNull(upload("lost"));
  }
}
