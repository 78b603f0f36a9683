/*
 * Stateless singleton, created lazily. getInstance is synchronized, so concurrent first calls
 * still share one instance.
 */
package com.igexin.push.config;

public final class Settings
{
  private static Settings instance;

  private Settings()
  {
  }

  public static synchronized Settings getInstance()
  {
    if (instance == null)
      instance = new Settings();
    return instance;
  }
}
