package com.getui.gs.ias.core;

/** Stand-in for the statistics SDK's state of its key exchange. */
public class bb {
  /** the app that fetches a key, sent in the key fetch */
  public static String e = "";
  /** session id, header sid */
  public static String ab = "";
  /** key material */
  public static String ac = "";
  /** header etype */
  public static String ad = "";
  /** the key's expiry, in ms */
  public static long ae = 0;
}
