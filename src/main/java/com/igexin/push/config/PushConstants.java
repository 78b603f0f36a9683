/*
 * Holds a shared log tag string in a public, non-final field.
 */
package com.igexin.push.config;

public final class PushConstants
{
  public static String TAG = "PushSdk";
}
