/*
 * Queued task that writes SdkConfig.idSixteen as text under id 16. If the field is null,
 * loadConfig later keeps the field's current value.
 */
package com.igexin.push.config;

import com.igexin.push.db.DbTask;

final class SaveIdSixteenTask extends DbTask
{
  final ConfigManager configManager;

  SaveIdSixteenTask(ConfigManager paramConfigManager)
  {
    configManager = paramConfigManager;
  }

  @Override
  public final void execute()
  {
    ConfigManager.saveValue(database, 16, String.valueOf(SdkConfig.idSixteen));
  }
}
