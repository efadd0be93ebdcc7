package com.getui.gs.ias.c.a.a;

/** Stand-in for the statistics SDK's store of the exchanged key; it keeps the values in memory. */
public class d {
  private static final d INSTANCE = new d();
  long expire;
  String key;
  String sid;
  String etype;

  public static d d() {
    return INSTANCE;
  }

  public void a(long expire) {
    this.expire = expire;
  }

  public void a(String key) {
    this.key = key;
  }

  public void b(String sid) {
    this.sid = sid;
  }

  public void c(String etype) {
    this.etype = etype;
  }
}
