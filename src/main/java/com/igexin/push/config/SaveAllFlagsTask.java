/*
 * Queued task, started by ConfigManager.saveAllFlags, that rewrites ids 4 to 19 and 21 to 23 from
 * the current SdkConfig fields. Each text id holds String.valueOf of its field, so a null field
 * becomes "null" and reloads as no change.
 */
package com.igexin.push.config;

import com.igexin.base.common.crypto.CryptoUtil;
import com.igexin.push.core.CoreGlobals;
import com.igexin.push.db.DbTask;

final class SaveAllFlagsTask extends DbTask
{
  final ConfigManager configManager;

  SaveAllFlagsTask(ConfigManager paramConfigManager)
  {
    configManager = paramConfigManager;
  }

  @Override
  public final void execute()
  {
    ConfigManager.saveValue(database, 4, String.valueOf(SdkConfig.idFour));
    ConfigManager.saveValue(database, 5, String.valueOf(SdkConfig.idFive));
    ConfigManager.saveValue(database, 6, String.valueOf(SdkConfig.idSix));
    ConfigManager.saveValue(database, 7, String.valueOf(SdkConfig.idSeven));
    ConfigManager.saveValue(database, 8, String.valueOf(SdkConfig.idEight));
    ConfigManager.saveValue(database, 9, String.valueOf(SdkConfig.idNine));
    ConfigManager.saveValue(database, 10, String.valueOf(SdkConfig.idTen));
    ConfigManager.saveValue(database, 11, String.valueOf(SdkConfig.idEleven));
    ConfigManager.saveValue(database, 12, String.valueOf(SdkConfig.idTwelve));
    ConfigManager.saveValue(database, 13, String.valueOf(SdkConfig.idThirteen));
    ConfigManager.saveValue(database, 14, String.valueOf(SdkConfig.idFourteen));
    ConfigManager.saveValue(database, 15, String.valueOf(SdkConfig.idFifteen));
    ConfigManager.saveValue(database, 16, String.valueOf(SdkConfig.idSixteen));
    ConfigManager.saveValue(database, 17, String.valueOf(SdkConfig.idSeventeen));
    ConfigManager.saveValue(database, 18, String.valueOf(SdkConfig.idEighteen));
    ConfigManager.saveValue(database, 19, String.valueOf(SdkConfig.idNineteen));
    // Ids 21 and 22 are encrypted with CoreGlobals.cryptoKey, matching the getBlob and decrypt
    // path in loadConfig. getBytes is called on both fields directly, so they must be non-null
    // when this task runs.
    ConfigManager.saveBytes(database, 21, CryptoUtil.encrypt(SdkConfig.idTwentyOne.getBytes(), CoreGlobals.cryptoKey));
    ConfigManager.saveBytes(database, 22, CryptoUtil.encrypt(SdkConfig.idTwentyTwo.getBytes(), CoreGlobals.cryptoKey));
    // Id 23 goes back to plain text. It sits outside the blob ids, so loadConfig reads it with
    // getString.
    ConfigManager.saveValue(database, 23, String.valueOf(SdkConfig.idTwentyThree));
  }
}
