package com.getui.gtc.server;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the SDK's server list: the addresses for a name come from the setting (system
 * property) gtc.server.NAME, comma-separated base URLs tried in order.
 */
public class ServerManager {
  private static final Map<String, String> settings = new HashMap<>();
  private static final Map<String, Integer> current = new HashMap<>();

  private static List<String> servers(String name) {
    String setting = System.getProperty("gtc.server." + name, "");
    if (!setting.equals(settings.put(name, setting))) {
      current.put(name, 0);
    }
    return Arrays.asList(setting.split(","));
  }

  public static synchronized String getServer(String name) {
    return servers(name).get(current.get(name));
  }

  /** moves on from host; true when another address is left to try */
  public static synchronized boolean switchServer(String name, String host) {
    List<String> servers = servers(name);
    int next = servers.indexOf(host) + 1;
    if (next == 0 || next == servers.size()) {
      return false;
    }
    current.put(name, Math.max(current.get(name), next));
    return true;
  }

  /** keeps host, which answered, in use */
  public static synchronized void confirmServer(String name, String host) {
    current.put(name, Math.max(0, servers(name).indexOf(host)));
  }
}
