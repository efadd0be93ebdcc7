package com.getui.gs.ias.e;

import com.getui.gtc.server.ServerManager;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/** Stand-in for the statistics SDK's plain HTTP client; it sends no extra headers. */
public class g {

  /** POSTs body to format filled with the server that ServerManager names; the reply's body, or null */
  public static byte[] a(String format, String name, byte[] body, Map<String, String> headers) {
    try {
      HttpURLConnection conn = (HttpURLConnection) new URL(String.format(format, ServerManager.getServer(name))).openConnection();
      conn.setDoOutput(true);
      try (OutputStream out = conn.getOutputStream()) {
        out.write(body);
      }
      if (conn.getResponseCode() != 200) {
        i.b("http response code is " + conn.getResponseCode());
        return null;
      }
      return conn.getInputStream().readAllBytes();
    } catch (Exception e) {
      i.a(e);
      return null;
    }
  }
}
