package com.getui.gs.ias.b.c;

import org.json.JSONObject;

/** Stand-in for the statistics SDK's key-fetch result, parsed from the server's JSON reply. */
public class b {
  private final JSONObject json;

  private b(JSONObject json) {
    this.json = json;
  }

  /** the result in response, or null when it holds none */
  public static b a(byte[] response) {
    try {
      JSONObject json = new JSONObject(new String(response, "UTF-8"));
      return json.has("sid") && json.has("key") ? new b(json) : null;
    } catch (Exception e) {
      return null;
    }
  }

  public String a() {
    return json.optString("sid");
  }

  public long b() {
    return json.optLong("expire");
  }

  public String c() {
    return json.optString("etype");
  }

  public String d() {
    return json.optString("key");
  }
}
