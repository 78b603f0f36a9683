/*
 * Queued task that deletes the id 20 row, which holds the encrypted JSON config, from the config
 * table through the database field inherited from DbTask.
 */
package com.igexin.push.config;

import android.database.sqlite.SQLiteDatabase;

import com.igexin.push.db.DbTask;

final class DeleteJsonConfigTask extends DbTask
{
  final ConfigManager configManager;

  DeleteJsonConfigTask(ConfigManager paramConfigManager)
  {
    configManager = paramConfigManager;
  }

  @Override
  public final void execute()
  {
    SQLiteDatabase localSQLiteDatabase = database;
    String str = String.valueOf(20);
    localSQLiteDatabase.delete("config", "id = ?", new String[] { str });
  }
}
