/*
 * Decides once, at construction, whether data collection is enabled. A value stored in the
 * suffix-specific preferences file takes priority, then the manifest meta-data flag, and otherwise
 * the default of true. On Android N and later the preferences are read through a device-protected
 * storage context, which is also kept as appContext.
 */
package firebase.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import compat.StorageCompat;

public final class DataCollectionState {

  public final boolean dataCollectionEnabled;

  public final Context appContext;

  public DataCollectionState(Context context, String suffix) {

    // Device-protected storage can be read before the user unlocks the device, so the flag is
    // available early.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

      context = StorageCompat.createDeviceProtectedStorageContext(context);
    }
    this.appContext = context;
    SharedPreferences preferences =
        context.getSharedPreferences(
            "com.google.firebase.common.prefs:" + suffix, Context.MODE_PRIVATE);

    // A stored value overrides the manifest; the default given to getBoolean is never used because
    // the key is known to exist.
    if (preferences.contains("firebase_data_collection_default_enabled")) {
      dataCollectionEnabled = preferences.getBoolean("firebase_data_collection_default_enabled", true);
    } else {

      boolean defValue = true;
      try {
        PackageManager pm = context.getPackageManager();
        if (pm != null) {
          ApplicationInfo applicationInfo =
              pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
          if (applicationInfo != null
              && applicationInfo.metaData != null
              && applicationInfo.metaData.containsKey("firebase_data_collection_default_enabled")) {

            // Reached only when the meta-data holds the key; a missing package, missing meta-data
            // or absent key leaves the value true.
            defValue = applicationInfo.metaData.getBoolean("firebase_data_collection_default_enabled");
          }
        }

      } catch (PackageManager.NameNotFoundException e) {
        // Collection stays enabled when the package cannot be found.
      }
      dataCollectionEnabled = defValue;
    }
  }
}
