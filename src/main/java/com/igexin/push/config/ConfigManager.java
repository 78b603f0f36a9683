package com.igexin.push.config;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.igexin.base.common.crypto.CryptoUtil;
import com.igexin.base.common.task.TaskManager;
import com.igexin.push.core.CoreGlobals;
import com.igexin.push.core.handler.ConfigParser;
import com.igexin.push.core.model.ConfigFile;
import com.igexin.push.core.storage.SettingsStore;
import com.igexin.push.core.storage.TableHandler;

import java.io.File;
import java.util.Iterator;

import org.json.JSONObject;

public final class ConfigManager implements TableHandler
{
  /**
   * Shared instance, created on the first getInstance call and passed as the owner to every task
   * this class queues.
   */
  private static ConfigManager instance;

  public static ConfigManager getInstance()
  {
    if (instance == null)
      instance = new ConfigManager();
    return instance;
  }

  /**
   * Writes one blob row, and callers pass bytes they have already encrypted. SQLite's replace
   * overwrites an earlier row only when the new row clashes with a unique constraint, such as a
   * key on id, so each id keeps one value.
   */
  static void saveBytes(SQLiteDatabase paramSQLiteDatabase, int paramInt, byte[] paramArrayOfByte)
  {
    ContentValues localContentValues = new ContentValues();
    localContentValues.put("id", Integer.valueOf(paramInt));
    localContentValues.put("value", paramArrayOfByte);
    paramSQLiteDatabase.replace("config", null, localContentValues);
  }

  /**
   * Text counterpart of saveBytes. Callers pass String.valueOf of a field, so a null field is
   * stored as the four-letter text "null", which loadConfig checks for.
   */
  static void saveValue(SQLiteDatabase paramSQLiteDatabase, int paramInt, String paramString)
  {
    ContentValues localContentValues = new ContentValues();
    localContentValues.put("id", Integer.valueOf(paramInt));
    localContentValues.put("value", paramString);
    paramSQLiteDatabase.replace("config", null, localContentValues);
  }

  @Override
  public final void loadConfig(SQLiteDatabase paramSQLiteDatabase)
  {
    Cursor localCursor = null;
    try
    {
      // Rows arrive in ascending id order. If one row throws, the rows with larger ids stay unread
      // and their SdkConfig fields keep their current values.
      localCursor = paramSQLiteDatabase.rawQuery("select id, value from config order by id", null);
      if (localCursor != null)
      {
        while (localCursor.moveToNext())
        {
          int i = localCursor.getInt(0);
          String str;
          byte[] localObject2;
          // ids 20, 21, 22 and 24 are stored as encrypted blobs, the rest as text
          if ((i != 20) && (i != 21) && (i != 22) && (i != 24))
          {
            str = localCursor.getString(1);
            localObject2 = null;
          }
          else
          {
            localObject2 = localCursor.getBlob(1);
            str = null;
          }
          // For ids 1, 2 and 3, the text "null" resets the field to null. The other text ids leave
          // the field unchanged in that case. For example, the row (4, "true") sets idFour to
          // true, while (4, "null") keeps whatever idFour held. Boolean.valueOf maps any text
          // except a case-insensitive "true" to false. Non-numeric text for an Integer or Long id
          // throws NumberFormatException, which ends the loop.
          switch (i)
          {
          default:
            break;
          case 1:
            SdkConfig.idOne = str.equals("null") ? null : Integer.valueOf(str);
            break;
          case 2:
            SdkConfig.idTwo = str.equals("null") ? null : Integer.valueOf(str);
            break;
          case 3:
            SdkConfig.idThree = str.equals("null") ? null : Long.valueOf(str);
            break;
          case 4:
            if (!str.equals("null"))
              SdkConfig.idFour = Boolean.valueOf(str);
            break;
          case 5:
            if (!str.equals("null"))
              SdkConfig.idFive = Boolean.valueOf(str);
            break;
          case 6:
            if (!str.equals("null"))
              SdkConfig.idSix = Boolean.valueOf(str);
            break;
          case 7:
            if (!str.equals("null"))
              SdkConfig.idSeven = Boolean.valueOf(str);
            break;
          case 8:
            if (!str.equals("null"))
              SdkConfig.idEight = Boolean.valueOf(str);
            break;
          case 9:
            if (!str.equals("null"))
              SdkConfig.idNine = Boolean.valueOf(str);
            break;
          case 10:
            if (!str.equals("null"))
              SdkConfig.idTen = Boolean.valueOf(str);
            break;
          case 11:
            if (!str.equals("null"))
              SdkConfig.idEleven = Boolean.valueOf(str);
            break;
          case 12:
            if (!str.equals("null"))
              SdkConfig.idTwelve = Long.valueOf(str);
            break;
          case 13:
            if (!str.equals("null"))
              SdkConfig.idThirteen = Boolean.valueOf(str);
            break;
          case 14:
            if (!str.equals("null"))
              SdkConfig.idFourteen = Boolean.valueOf(str);
            break;
          case 15:
            if (!str.equals("null"))
              SdkConfig.idFifteen = str.equals("null") ? null : Integer.valueOf(str);
            break;
          case 16:
            if (!str.equals("null"))
              SdkConfig.idSixteen = str.equals("null") ? null : Integer.valueOf(str);
            break;
          case 17:
            if (!str.equals("null"))
              SdkConfig.idSeventeen = Boolean.valueOf(str);
            break;
          case 18:
            if (!str.equals("null"))
              SdkConfig.idEighteen = Boolean.valueOf(str);
            break;
          case 19:
            if (!str.equals("null"))
              SdkConfig.idNineteen = Boolean.valueOf(str);
            break;
          case 20:
            if (localObject2 != null)
            {
              // The decrypted bytes become text in the platform default charset, which matches the
              // getBytes call used when saving. The parsed object supplies the getFiles map that
              // the version check below walks.
              String str2 = new String(CryptoUtil.decrypt(localObject2, CoreGlobals.cryptoKey));
              ConfigParser.getInstance();
              SdkConfig.jsonConfig = ConfigParser.parse(new JSONObject(str2));
            }
            break;
          case 21:
            if (localObject2 != null)
            {
              // Ids 21 and 22 are stored as the decrypted text itself, with no further parsing.
              String str1 = new String(CryptoUtil.decrypt(localObject2, CoreGlobals.cryptoKey));
              SdkConfig.idTwentyOne = str1;
            }
            break;
          case 22:
            if (localObject2 != null)
            {
              String str3 = new String(CryptoUtil.decrypt(localObject2, CoreGlobals.cryptoKey));
              SdkConfig.idTwentyTwo = str3;
            }
            break;
          case 23:
            if (!str.equals("null"))
              SdkConfig.idTwentyThree = Boolean.valueOf(str);
            break;
          case 24:
            if (localObject2 != null)
            {
              try
              {
                byte[] arrayOfByte = CryptoUtil.decrypt(localObject2, CoreGlobals.cryptoKey);
                SettingsParser.parse(new String(arrayOfByte));
              }
              catch (Exception localException2)
              {
                // a broken setting does not stop loading the other rows
              }
            }
            break;
          }
        }
      }
    }
    catch (Exception localException1)
    {
      // reading stops at the first row that fails
    }
    finally
    {
      if (localCursor != null)
        localCursor.close();
    }
    if (!"2.6.0.0".equals(CoreGlobals.storedVersion))
    {
      if (SdkConfig.jsonConfig != null)
      {
        // Deletes each file named in the JSON config from CoreGlobals.fileDir before the object is
        // dropped. Files that do not exist are skipped.
        if (SdkConfig.jsonConfig.getFiles().size() > 0)
        {
          Iterator localIterator = SdkConfig.jsonConfig.getFiles().keySet().iterator();
          while (localIterator.hasNext())
          {
            ConfigFile localConfigFile = (ConfigFile)SdkConfig.jsonConfig.getFiles().get(localIterator.next());
            String str5 = CoreGlobals.fileDir + "/" + localConfigFile.getFileName();
            File localFile = new File(str5);
            if (localFile.exists())
              localFile.delete();
          }
        }
        // The config is cleared in memory here, and the queued task removes the id 20 row. Doing
        // both means a later load finds no old JSON config to restore.
        SdkConfig.jsonConfig = null;
        TaskManager.getInstance().addTask(new DeleteJsonConfigTask(this), true, false);
      }
      // Runs whether or not a JSON config was present, and resets the stored timestamp to 0 along
      // with the version.
      SettingsStore.getInstance().saveVersion("2.6.0.0");
      SettingsStore.getInstance().saveTimestamp(0L);
    }
  }

  /**
   * Queues the write instead of doing it here. The task covers ids 4 to 19 and 21 to 23, but not
   * ids 1 to 3, 20 or 24.
   */
  public final void saveAllFlags()
  {
    TaskManager.getInstance().addTask(new SaveAllFlagsTask(this), false, true);
  }

  /**
   * Writes ids 1 to 19 directly to the given database on the caller's thread. The encrypted ids
   * 20, 21, 22 and 24 and the text id 23 are left as they are.
   */
  @Override
  public final void saveConfig(SQLiteDatabase paramSQLiteDatabase)
  {
    saveValue(paramSQLiteDatabase, 1, String.valueOf(SdkConfig.idOne));
    saveValue(paramSQLiteDatabase, 2, String.valueOf(SdkConfig.idTwo));
    saveValue(paramSQLiteDatabase, 3, String.valueOf(SdkConfig.idThree));
    saveValue(paramSQLiteDatabase, 4, String.valueOf(SdkConfig.idFour));
    saveValue(paramSQLiteDatabase, 5, String.valueOf(SdkConfig.idFive));
    saveValue(paramSQLiteDatabase, 6, String.valueOf(SdkConfig.idSix));
    saveValue(paramSQLiteDatabase, 7, String.valueOf(SdkConfig.idSeven));
    saveValue(paramSQLiteDatabase, 8, String.valueOf(SdkConfig.idEight));
    saveValue(paramSQLiteDatabase, 9, String.valueOf(SdkConfig.idNine));
    saveValue(paramSQLiteDatabase, 10, String.valueOf(SdkConfig.idTen));
    saveValue(paramSQLiteDatabase, 11, String.valueOf(SdkConfig.idEleven));
    saveValue(paramSQLiteDatabase, 12, String.valueOf(SdkConfig.idTwelve));
    saveValue(paramSQLiteDatabase, 13, String.valueOf(SdkConfig.idThirteen));
    saveValue(paramSQLiteDatabase, 14, String.valueOf(SdkConfig.idFourteen));
    saveValue(paramSQLiteDatabase, 15, String.valueOf(SdkConfig.idFifteen));
    saveValue(paramSQLiteDatabase, 16, String.valueOf(SdkConfig.idSixteen));
    saveValue(paramSQLiteDatabase, 17, String.valueOf(SdkConfig.idSeventeen));
    saveValue(paramSQLiteDatabase, 18, String.valueOf(SdkConfig.idEighteen));
    saveValue(paramSQLiteDatabase, 19, String.valueOf(SdkConfig.idNineteen));
  }

  /**
   * Queues a write of id 15 alone, so the other rows are not rewritten.
   */
  public final void saveIdFifteen()
  {
    TaskManager.getInstance().addTask(new SaveIdFifteenTask(this), false, true);
  }

  /**
   * Queues a write of id 16 alone.
   */
  public final void saveIdSixteen()
  {
    TaskManager.getInstance().addTask(new SaveIdSixteenTask(this), false, true);
  }

  /**
   * Queues a write of id 3 alone.
   */
  public final void saveIdThree()
  {
    TaskManager.getInstance().addTask(new SaveIdThreeTask(this), false, true);
  }

  /**
   * Queues one task that writes ids 1 and 2 together.
   */
  public final void saveIdsOneTwo()
  {
    TaskManager.getInstance().addTask(new SaveIdsOneTwoTask(this), false, true);
  }

  /**
   * Queues an encrypted write of id 20. The task checks jsonConfig when it runs, not when it is
   * queued.
   */
  public final void saveJsonConfig()
  {
    TaskManager.getInstance().addTask(new SaveJsonConfigTask(this), true, false);
  }

  /**
   * Queues an encrypted write of the given text under id 24, which loadConfig later passes to
   * SettingsParser.
   */
  public final void saveSetting(String paramString)
  {
    TaskManager.getInstance().addTask(new SaveSettingTask(this, paramString), true, false);
  }
}
