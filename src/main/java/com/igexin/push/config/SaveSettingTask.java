/*
 * Queued task that carries one setting string and stores it encrypted under id 24. loadConfig
 * later decrypts that row and passes the text to SettingsParser.
 */
package com.igexin.push.config;

import com.igexin.base.common.crypto.CryptoUtil;
import com.igexin.push.core.CoreGlobals;
import com.igexin.push.db.DbTask;

final class SaveSettingTask extends DbTask
{
  final ConfigManager configManager;
  final String setting;

  SaveSettingTask(ConfigManager paramConfigManager, String paramString)
  {
    configManager = paramConfigManager;
    setting = paramString;
  }

  @Override
  public final void execute()
  {
    ConfigManager.saveBytes(database, 24, CryptoUtil.encrypt(setting.getBytes(), CoreGlobals.cryptoKey));
  }
}
