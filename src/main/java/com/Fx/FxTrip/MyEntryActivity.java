/*
 * Copies the launching intent's "type" and "url" extras into a JSON object and saves its text with
 * MYPlusUtil.writepreload. It then starts PandoraEntry and closes itself. A missing extra is
 * stored as an empty string, so a plain launch saves {"type":"","url":""}.
 */
package com.Fx.FxTrip;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.fx.xqplusplugin.MYPlusUtil;

import io.dcloud.PandoraEntry;

import org.json.JSONException;
import org.json.JSONObject;

public class MyEntryActivity extends Activity {
  private static final String TAG = "MyEntryActivity";

  @Override
  public void onCreate(Bundle savedInstanceState) {
    Log.e(TAG, "in MyEntryActivity");
    super.onCreate(savedInstanceState);


    Intent intent = getIntent();
    JSONObject json = new JSONObject();
    try {
      if (intent.hasExtra("type")) {
        String type = intent.getStringExtra("type");
        Log.e(TAG, type);
        json.put("type",type);
      }else{
        json.put("type","");
      }
      if (intent.hasExtra("url")) {
        String url = intent.getStringExtra("url");
        Log.e(TAG, url);
        json.put("url",url);
      }else{
        json.put("url","");
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }

    // writepreload commits synchronously, so the value is stored before PandoraEntry starts.
    MYPlusUtil.writepreload(this, json.toString());
    startActivity(new Intent(this, PandoraEntry.class));
    finish();
  }
}
