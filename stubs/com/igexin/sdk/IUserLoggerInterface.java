package com.igexin.sdk;

/** Stand-in for the push SDK's debug logger callback. */
public interface IUserLoggerInterface {
  void log(String s);
}
