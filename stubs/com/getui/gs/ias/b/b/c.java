package com.getui.gs.ias.b.b;

import org.json.JSONException;
import org.json.JSONObject;

/** Stand-in for the statistics SDK's key-fetch request; toString() is the body sent. */
public class c {
  private final JSONObject json = new JSONObject();

  public void a(String app) throws JSONException {
    json.put("app", app);
  }

  @Override
  public String toString() {
    return json.toString();
  }
}
