/*
 * Queued task that writes ids 1 and 2 in a single run. A null field is stored as "null", which
 * loadConfig turns back into null.
 */
package com.igexin.push.config;

import com.igexin.push.db.DbTask;

final class SaveIdsOneTwoTask extends DbTask
{
  final ConfigManager configManager;

  SaveIdsOneTwoTask(ConfigManager paramConfigManager)
  {
    configManager = paramConfigManager;
  }

  @Override
  public final void execute()
  {
    ConfigManager.saveValue(database, 1, String.valueOf(SdkConfig.idOne));
    ConfigManager.saveValue(database, 2, String.valueOf(SdkConfig.idTwo));
  }
}
