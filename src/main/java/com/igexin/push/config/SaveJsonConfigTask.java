/*
 * Queued task that serializes SdkConfig.jsonConfig to JSON text through ConfigParser and encrypts
 * it with CoreGlobals.cryptoKey. It stores the result as the id 20 blob that loadConfig decrypts
 * and parses back.
 */
package com.igexin.push.config;

import com.igexin.base.common.crypto.CryptoUtil;
import com.igexin.push.core.CoreGlobals;
import com.igexin.push.core.handler.ConfigParser;
import com.igexin.push.db.DbTask;

final class SaveJsonConfigTask extends DbTask
{
  final ConfigManager configManager;

  SaveJsonConfigTask(ConfigManager paramConfigManager)
  {
    configManager = paramConfigManager;
  }

  @Override
  public final void execute()
  {
    // When the config is null nothing is written, so any earlier id 20 row stays in place.
    if (SdkConfig.jsonConfig != null)
    {
      ConfigParser.getInstance();
      String str1 = ConfigParser.toJson(SdkConfig.jsonConfig);
      ConfigManager.saveBytes(database, 20, CryptoUtil.encrypt(str1.getBytes(), CoreGlobals.cryptoKey));
    }
  }
}
