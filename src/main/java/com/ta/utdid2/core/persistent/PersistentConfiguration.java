/*
 * Keeps one named set of preferences in two places, the app's SharedPreferences and a
 * MySharedPreferences file in a directory on external storage, and keeps the two in step. The
 * constructor compares stored timestamps, copies the winning side over the other in full, and may
 * stamp both sides with a fresh "t2". Writes go to editors that prepareEditors creates lazily on
 * both sides, and nothing is written until commit runs; commit also stamps "t" and opens the
 * external file if storage became mounted later. Reads use the local copy first and the external
 * one only as a fallback.
 */
package com.ta.utdid2.core.persistent;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ta.utdid2.android.utils.StringUtils;

import java.io.File;
import java.util.Iterator;
import java.util.Map;

public class PersistentConfiguration
{
  private SharedPreferences localPrefs;
  private SharedPreferences.Editor localEditor;
  /**
   * Both are set once in the constructor from the external storage state; afterwards only
   * externalWritable is read, in prepareEditors.
   */
  private boolean externalReadable;
  private boolean externalWritable;
  private MySharedPreferences externalPrefs;
  private MySharedPreferences.MyEditor externalEditor;
  private String name;
  /**
   * Directory name under the external storage root that holds the external copy.
   */
  private String externalDir;
  private Context context;
  private boolean multiProcess;
  private TransactionXMLFile transactionFile;
  /**
   * Makes the constructor compare "t2" stamps instead of "t", and stops commit from stamping "t".
   */
  private boolean preferLocal;

  public PersistentConfiguration(Context context, String externalDir, String name, boolean multiProcess, boolean preferLocal)
  {
    this.localPrefs = null;
    this.localEditor = null;
    this.externalReadable = false;
    this.externalWritable = false;
    this.externalPrefs = null;
    this.externalEditor = null;
    this.context = null;
    this.transactionFile = null;
    this.preferLocal = false;
    this.name = "";
    this.externalDir = "";
    this.multiProcess = false;
    String storageState = null;
    long localTime = 0L;
    long externalTime = 0L;
    this.multiProcess = multiProcess;
    this.preferLocal = preferLocal;
    this.name = name;
    this.externalDir = externalDir;
    this.context = context;
    if (context != null)
    {
      // Mode 0 is private to the app; a missing "t" reads as 0, so a fresh store starts with
      // localTime 0.
      this.localPrefs = context.getSharedPreferences(name, 0);
      localTime = this.localPrefs.getLong("t", 0L);
    }
    try{
    storageState = Environment.getExternalStorageState();

    // The state strings map to access: "mounted" gives read and write, "mounted_ro" gives read
    // only, and anything else or empty gives none; a thrown exception leaves both flags false.
    if (StringUtils.isEmpty(storageState))
    {
      this.externalWritable = false;
      this.externalReadable = false;
    }
    else if (storageState.equals("mounted"))
    {
      this.externalWritable = true;
      this.externalReadable = true;
    }
    else if (storageState.equals("mounted_ro"))
    {
      this.externalWritable = false;
      this.externalReadable = true;
    }
    else
    {
      this.externalWritable = false;
      this.externalReadable = false;
    }
    }catch (Exception e){
      ThrowableExtension.printStackTrace(e);
    }
    // The external copy is opened only with readable or writable storage, a context and a
    // non-empty directory name; otherwise externalPrefs stays null.
    if (((this.externalReadable) || (this.externalWritable)) && (context != null) && (!StringUtils.isEmpty(externalDir)))
    {
      this.transactionFile = openTransactionFile(externalDir);
      if (this.transactionFile != null)
      {
        try
        {
          this.externalPrefs = this.transactionFile.getMySharedPreferences(name, 0);
          externalTime = this.externalPrefs.getLong("t", 0L);
          // copy one side over the other, chosen by the stored timestamps
          try
          {
            // Without preferLocal the side with the larger "t" is the source: local 200 and
            // external 100 copy local over external, and equal stamps also copy local over
            // external.
            if (!preferLocal)
            {
              if (localTime > externalTime)
              {
                copyToExternal(this.localPrefs, this.externalPrefs);
                // Fetched again after the copy so the field holds what the transaction file
                // returns for the rewritten data.
                this.externalPrefs = this.transactionFile.getMySharedPreferences(name, 0);
              }
              else if (localTime < externalTime)
              {
                copyToLocal(this.externalPrefs, this.localPrefs);
                this.localPrefs = context.getSharedPreferences(name, 0);
              }
              else if (localTime == externalTime)
              {
                copyToExternal(this.localPrefs, this.externalPrefs);
                this.externalPrefs = this.transactionFile.getMySharedPreferences(name, 0);
              }
            }
            else
            {
              // With preferLocal, "t2" is compared instead, and when both stamps are above 0 the
              // side with the smaller stamp is the source: local 100 and external 200 copy local
              // over external. A stamp of 0 means that side was never stamped, so the other side
              // is copied onto it.
              localTime = this.localPrefs.getLong("t2", 0L);
              try
              {
                externalTime = this.externalPrefs.getLong("t2", 0L);
                try
                {
                  if ((localTime < externalTime) && (localTime > 0L))
                  {
                    copyToExternal(this.localPrefs, this.externalPrefs);
                    this.externalPrefs = this.transactionFile.getMySharedPreferences(name, 0);
                  }
                  else if ((localTime > externalTime) && (externalTime > 0L))
                  {
                    copyToLocal(this.externalPrefs, this.localPrefs);
                    this.localPrefs = context.getSharedPreferences(name, 0);
                  }
                  else if ((localTime == 0L) && (externalTime > 0L))
                  {
                    copyToLocal(this.externalPrefs, this.localPrefs);
                    this.localPrefs = context.getSharedPreferences(name, 0);
                  }
                  else if ((externalTime == 0L) && (localTime > 0L))
                  {
                    copyToExternal(this.localPrefs, this.externalPrefs);
                    this.externalPrefs = this.transactionFile.getMySharedPreferences(name, 0);
                  }
                  else if (localTime == externalTime)
                  {
                    copyToExternal(this.localPrefs, this.externalPrefs);
                    this.externalPrefs = this.transactionFile.getMySharedPreferences(name, 0);
                  }
                }
                catch (Exception e)
                {
                }
              }
              catch (Exception e)
              {
              }
            }
          }
          catch (Exception e)
          {
          }
        }
        catch (Exception e)
        {
        }
      }
      else
      {
        // No external file could be opened, so only the local stamp takes part in the check below.
        externalTime = 0L;
      }
    }
    else
    {
      externalTime = 0L;
    }
    // localTime and externalTime hold "t" values, or "t2" values once the preferLocal branch has
    // read them. Both sides get a new "t2" when the stamps differ or both are 0, but with
    // preferLocal only when both are 0, which is the first use of the store.
    if ((localTime != externalTime) || ((localTime == 0L) && (externalTime == 0L)))
    {
      long now = System.currentTimeMillis();
      if ((!this.preferLocal) || ((this.preferLocal) && (localTime == 0L) && (externalTime == 0L)))
      {
        if (this.localPrefs != null)
        {
          SharedPreferences.Editor editor = this.localPrefs.edit();
          editor.putLong("t2", now);
          editor.commit();
        }
        try
        {
          if (this.externalPrefs != null)
          {
            MySharedPreferences.MyEditor myEditor = this.externalPrefs.edit();
            myEditor.putLong("t2", now);
            myEditor.commit();
          }
        }

       catch (Exception e)
        {
        }
      }
    }
  }

  /**
   * Besides returning the new TransactionXMLFile, stores it in transactionFile, which commit and
   * reload use later.
   */
  private TransactionXMLFile openTransactionFile(String dirName)
  {
    File dir = getConfigFile(dirName);
    if (dir != null)
    {
      this.transactionFile = new TransactionXMLFile(dir.getAbsolutePath());
      return this.transactionFile;
    }
    return null;
  }

  /**
   * Replaces the target's content: the target is cleared first, so keys absent from the source are
   * removed, and only String, Integer, Long, Float and Boolean values are copied, while other
   * types are dropped. The copy is committed at once.
   */
  private void copyToExternal(SharedPreferences from, MySharedPreferences to)
  {
    if ((from != null) && (to != null))
    {
      MySharedPreferences.MyEditor editor = to.edit();
      if (editor != null)
      {
        editor.clear();
        Map all = from.getAll();
        Iterator iterator = all.entrySet().iterator();
        while (iterator.hasNext())
        {
          Map.Entry entry = (Map.Entry)iterator.next();
          String key = (String)entry.getKey();
          Object value = entry.getValue();
          if ((value instanceof String))
            editor.putString(key, (String)value);
          else if ((value instanceof Integer)) {
            editor.putInt(key, ((Integer)value).intValue());
          } else if ((value instanceof Long))
            editor.putLong(key, ((Long)value).longValue());
          else if ((value instanceof Float))
            editor.putFloat(key, ((Float)value).floatValue());
          else if ((value instanceof Boolean))
            editor.putBoolean(key, ((Boolean)value).booleanValue());
        }
        editor.commit();
      }
    }
  }

  /**
   * Mirror of copyToExternal, from the external file into SharedPreferences, with the same
   * clearing and the same five value types.
   */
  private void copyToLocal(MySharedPreferences from, SharedPreferences to)
  {
    if ((from != null) && (to != null))
    {
      SharedPreferences.Editor editor = to.edit();
      if (editor != null)
      {
        editor.clear();
        Map all = from.getAll();
        Iterator iterator = all.entrySet().iterator();
        while (iterator.hasNext())
        {
          Map.Entry entry = (Map.Entry)iterator.next();
          String key = (String)entry.getKey();
          Object value = entry.getValue();
          if ((value instanceof String))
            editor.putString(key, (String)value);
          else if ((value instanceof Integer)) {
            editor.putInt(key, ((Integer)value).intValue());
          } else if ((value instanceof Long))
            editor.putLong(key, ((Long)value).longValue());
          else if ((value instanceof Float))
            editor.putFloat(key, ((Float)value).floatValue());
          else if ((value instanceof Boolean))
            editor.putBoolean(key, ((Boolean)value).booleanValue());
        }
        editor.commit();
      }
    }
  }

  /**
   * Runs before every read and in prepareEditors; when checkFile reports false it calls commit,
   * which writes any staged edits. Returns false also when there is no external copy.
   */
  private boolean checkFileAndCommit()
  {
    if (this.externalPrefs != null)
    {
      boolean fileValid = this.externalPrefs.checkFile();
      if (!fileValid)
        commit();
      return fileValid;
    }
    return false;
  }

  private File getConfigFile(String dirName)
  {
    // Builds <external storage root>/<dirName> and creates it if it is missing; the File is
    // returned whether or not mkdirs succeeds.
    File storageDir = Environment.getExternalStorageDirectory();
    if (storageDir != null)
    {
      String path = String.format("%s%s%s", new Object[] { storageDir.getAbsolutePath(), File.separator, dirName });
      File dir = new File(path);
      if ((dir != null) && (!dir.exists()))
        dir.mkdirs();
      return dir;
    }
    return null;
  }

  /**
   * Each editor is created once and then reused for all later puts, clears and commits; the
   * external one is created here only if storage was writable at construction.
   */
  private void prepareEditors()
  {
    if ((this.localEditor == null) && (this.localPrefs != null))
      this.localEditor = this.localPrefs.edit();
    if ((this.externalWritable) && (this.externalEditor == null) && (this.externalPrefs != null))
      this.externalEditor = this.externalPrefs.edit();
    checkFileAndCommit();
  }

  /**
   * Stages the clear without writing anything; the fresh "t" is put back after clearing so that
   * both sides keep a stamp once commit runs.
   */
  public void clear()
  {
    prepareEditors();
    long now = System.currentTimeMillis();
    if (this.localEditor != null)
    {
      this.localEditor.clear();
      this.localEditor.putLong("t", now);
    }
    if (this.externalEditor != null)
    {
      this.externalEditor.clear();
      this.externalEditor.putLong("t", now);
    }
  }

  public boolean commit()
  {
    long now = System.currentTimeMillis();
    boolean success = true;
    if (this.localEditor != null)
    {
      // The local "t" moves to the commit time only without preferLocal, and that stamp is what
      // the constructor compares next time.
      if ((!this.preferLocal) && (this.localPrefs != null))
        this.localEditor.putLong("t", now);
      success = this.localEditor.commit();
    }
    if ((this.localPrefs != null) && (this.context != null))
      this.localPrefs = this.context.getSharedPreferences(this.name, 0);
    String storageState = null;

    try{
    storageState = Environment.getExternalStorageState();
    }catch (Exception e){
      ThrowableExtension.printStackTrace(e);
    }
    if (!StringUtils.isEmpty(storageState))
    {
      // When storage is mounted but no external copy was opened, it is opened now and synced: the
      // local data just committed is copied over it, or with preferLocal the external data
      // replaces the local copy. An external editor is then created for later writes.
      if (storageState.equals("mounted"))
        if (this.externalPrefs == null)
        {
          TransactionXMLFile file = openTransactionFile(this.externalDir);
          if (file != null)
          {
            this.externalPrefs = file.getMySharedPreferences(this.name, 0);
            if (!this.preferLocal)
              copyToExternal(this.localPrefs, this.externalPrefs);
            else
              copyToLocal(this.externalPrefs, this.localPrefs);
            this.externalEditor = this.externalPrefs.edit();
          }
        }
        else if ((this.externalEditor != null) && (!this.externalEditor.commit()))
          success = false;
      // The external prefs are fetched again when storage is mounted, or when it is read-only and
      // a copy is already open, so reads see the file's current content.
      if ((storageState.equals("mounted")) || ((storageState.equals("mounted_ro")) && (this.externalPrefs != null)))
        try
        {
          if (this.transactionFile != null)
            this.externalPrefs = this.transactionFile.getMySharedPreferences(this.name, 0);
        }
        catch (Exception e)
        {
        }
    }
    return success;
  }

  /**
   * The external copy is used only when there are no local prefs, which happens when the context
   * was null; the result is null when neither copy exists.
   */
  public Map getAll()
  {
    checkFileAndCommit();
    if (this.localPrefs != null)
      return this.localPrefs.getAll();
    if (this.externalPrefs != null)
      return this.externalPrefs.getAll();
    return null;
  }

  public boolean getBoolean(String key)
  {
    checkFileAndCommit();
    if (this.localPrefs != null)
      return this.localPrefs.getBoolean(key, false);
    if (this.externalPrefs != null)
      return this.externalPrefs.getBoolean(key, false);
    return false;
  }

  public float getFloat(String key)
  {
    checkFileAndCommit();
    if (this.localPrefs != null)
      return this.localPrefs.getFloat(key, 0.0F);
    if (this.externalPrefs != null)
      return this.externalPrefs.getFloat(key, 0.0F);
    return 0.0F;
  }

  public int getInt(String key)
  {
    checkFileAndCommit();
    if (this.localPrefs != null)
      return this.localPrefs.getInt(key, 0);
    if (this.externalPrefs != null)
      return this.externalPrefs.getInt(key, 0);
    return 0;
  }

  public long getLong(String key)
  {
    checkFileAndCommit();
    if (this.localPrefs != null)
      return this.localPrefs.getLong(key, 0L);
    if (this.externalPrefs != null)
      return this.externalPrefs.getLong(key, 0L);
    return 0L;
  }

  public String getString(String key)
  {
    checkFileAndCommit();
    if (this.localPrefs != null)
    {
      // Unlike the other getters, an empty or missing local string also falls through to the
      // external copy; the result is "" when neither copy has a value.
      String localValue = this.localPrefs.getString(key, "");
      if (!StringUtils.isEmpty(localValue))
        return localValue;
    }
    if (this.externalPrefs != null)
    {
      String externalValue = this.externalPrefs.getString(key, "");
      return externalValue;
    }
    return "";
  }

  public void putBoolean(String key, boolean value)
  {
    // Empty keys and "t", the timestamp the store manages itself, are ignored. The value is only
    // staged in both editors until commit runs.
    if ((StringUtils.isEmpty(key)) || (key.equals("t")))
      return;
    prepareEditors();
    if (this.localEditor != null)
      this.localEditor.putBoolean(key, value);
    if (this.externalEditor != null)
      this.externalEditor.putBoolean(key, value);
  }

  public void putFloat(String key, float value)
  {
    if ((StringUtils.isEmpty(key)) || (key.equals("t")))
      return;
    prepareEditors();
    if (this.localEditor != null)
      this.localEditor.putFloat(key, value);
    if (this.externalEditor != null)
      this.externalEditor.putFloat(key, value);
  }

  public void putInt(String key, int value)
  {
    if ((StringUtils.isEmpty(key)) || (key.equals("t")))
      return;
    prepareEditors();
    if (this.localEditor != null)
      this.localEditor.putInt(key, value);
    if (this.externalEditor != null)
      this.externalEditor.putInt(key, value);
  }

  public void putLong(String key, long value)
  {
    if ((StringUtils.isEmpty(key)) || (key.equals("t")))
      return;
    prepareEditors();
    if (this.localEditor != null)
      this.localEditor.putLong(key, value);
    if (this.externalEditor != null)
      this.externalEditor.putLong(key, value);
  }

  public void putString(String key, String value)
  {
    if ((StringUtils.isEmpty(key)) || (key.equals("t")))
      return;
    prepareEditors();
    if (this.localEditor != null)
      this.localEditor.putString(key, value);
    if (this.externalEditor != null)
      this.externalEditor.putString(key, value);
  }

  public void reload()
  {
    // Re-reads both copies without writing anything; edits staged in the editors are left as they
    // are.
    if ((this.localPrefs != null) && (this.context != null))
      this.localPrefs = this.context.getSharedPreferences(this.name, 0);
    String storageState = null;

    try{
    storageState = Environment.getExternalStorageState();
    }catch (Exception e){
      ThrowableExtension.printStackTrace(e);
    }
    if (!StringUtils.isEmpty(storageState))
      if ((storageState.equals("mounted")) || ((storageState.equals("mounted_ro")) && (this.externalPrefs != null)))
        try
        {
          if (this.transactionFile != null)
            this.externalPrefs = this.transactionFile.getMySharedPreferences(this.name, 0);
        }
        catch (Exception e)
        {
        }
  }

  public void remove(String key)
  {
    // Same key guard as the put methods; the removal is staged until commit runs.
    if ((StringUtils.isEmpty(key)) || (key.equals("t")))
      return;
    prepareEditors();
    if (this.localEditor != null)
      this.localEditor.remove(key);
    if (this.externalEditor != null)
      this.externalEditor.remove(key);
  }
}
