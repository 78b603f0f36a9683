/*
 * Queued task that writes SdkConfig.idFifteen as text under id 15. If the field is null,
 * loadConfig later keeps the field's current value.
 */
package com.igexin.push.config;

import com.igexin.push.db.DbTask;

final class SaveIdFifteenTask extends DbTask
{
  final ConfigManager configManager;

  SaveIdFifteenTask(ConfigManager paramConfigManager)
  {
    configManager = paramConfigManager;
  }

  @Override
  public final void execute()
  {
    ConfigManager.saveValue(database, 15, String.valueOf(SdkConfig.idFifteen));
  }
}
