/*
 * Queued task that writes SdkConfig.idThree as text under id 3. A stored "null" makes loadConfig
 * reset the field to null.
 */
package com.igexin.push.config;

import com.igexin.push.db.DbTask;

final class SaveIdThreeTask extends DbTask
{
  final ConfigManager configManager;

  SaveIdThreeTask(ConfigManager paramConfigManager)
  {
    configManager = paramConfigManager;
  }

  @Override
  public final void execute()
  {
    ConfigManager.saveValue(database, 3, String.valueOf(SdkConfig.idThree));
  }
}
