/*
 * Builds and caches one Glide Key per package name, with the installed versionCode as its value.
 * getSignature checks a shared concurrent map, and on a miss it builds an ObjectKey from
 * getPackageInfo and versionOf through createSignature. When package info cannot be read, a random
 * UUID string is used instead.
 */
package app.cache.key;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import com.bumptech.glide.load.Key;

public abstract class AppVersionSignature {
  /**
   * Maps each package name to its Key. Only get and putIfAbsent touch it, so a package keeps its
   * first stored Key for the life of the process.
   */
  private static final ConcurrentMap instances = new ConcurrentHashMap();

      private static PackageInfo getPackageInfo(Context context) {
        try {
          PackageInfo result = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
          return result;
        } catch (PackageManager.NameNotFoundException e) {
          // A failed lookup is logged and returned as null, which versionOf turns into the
          // fallback value.
          Log.e("AppVersionSignature", "Cannot resolve info for" + context.getPackageName(), e);
          return null;
        }
      }

      private static String versionOf(PackageInfo packageInfo) {
        // A versionCode of 42 gives "42". Without package info, each call produces a different
        // UUID, but getSignature stores only the first one.
        return packageInfo != null ? String.valueOf(packageInfo.versionCode) : UUID.randomUUID().toString();
      }

      public static Key getSignature(Context context) {
        String packageName = context.getPackageName();
        ConcurrentMap instances = AppVersionSignature.instances;
        // Two threads can both miss and both build a key. putIfAbsent keeps whichever was stored
        // first, and the other thread adopts it, so every caller gets the same Key object.
        Key result = (Key)instances.get(packageName);
        if (result == null) {
          result = createSignature(context);
          Key existing = (Key)instances.putIfAbsent(packageName, result);
          result = existing != null ? existing : result;
        }

        return result;
      }

      private static Key createSignature(Context context) {
        PackageInfo packageInfo = getPackageInfo(context);
        String version = versionOf(packageInfo);
        ObjectKey result = new ObjectKey(version);
        return result;
      
      }
    }
