/*
 * Builds Crashlytics ProcessDetails records for Android processes. getRunningProcesses asks
 * ActivityManager for running processes, keeps those sharing the app's uid, and flags the one
 * named like the application's default process. currentProcess picks the entry with this process's
 * pid from that list, falling back to a record built from a version-dependent name lookup.
 * buildProcessInfo is the shared builder; nothing is cached.
 */
package crashreport

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Process
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport.Session.Event.Application.ProcessDetails

internal object ProcessInfo {

  /**
   * Always produces a non-default process record.
   */
  fun createProcessInfo(name: String, id: Int, importance: Int): ProcessDetails {
    return buildProcessInfo(
      name = name,
      id = id,
      importance = importance,
      isDefaultProcess = false
    )
  }

  fun buildProcessInfo(
    name: String,
    id: Int = 0,
    importance: Int = 0,
    isDefaultProcess: Boolean = false
  ): ProcessDetails {
    return ProcessDetails.builder()
      .setProcessName(name)
      .setPid(id)
      .setImportance(importance)
      .setDefaultProcess(isDefaultProcess)
      .build()
  }

  fun getRunningProcesses(context: Context): List<ProcessDetails> {
    val uid = context.applicationInfo.uid
    val defaultProcessName = context.applicationInfo.processName
    // A missing service yields null, which orEmpty turns into an empty list; null entries are
    // dropped, and the uid filter keeps only this app's processes.
    return (context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager)
      ?.runningAppProcesses
      .orEmpty()
      .filterNotNull()
      .filter { processInfo -> processInfo.uid == uid }
      .map { processInfo ->
        ProcessDetails.builder()
          .setProcessName(processInfo.processName)
          .setPid(processInfo.pid)
          .setImportance(processInfo.importance)
          .setDefaultProcess(processInfo.processName == defaultProcessName)
          .build()
      }
  }

  fun currentProcess(context: Context): ProcessDetails {
    val pid = Process.myPid()
    // Falls back when the pid is not listed, for example when the list came back empty; that
    // record has importance 0 and is not flagged as default.
    return getRunningProcesses(context).firstOrNull { it.pid == pid }
      ?: buildProcessInfo(name = currentProcessName(), id = pid)
  }

  /**
   * API 33 and up uses Process.myProcessName, 28 to 32 uses Application.getProcessName with null
   * mapped to "", and older versions return "".
   */
  private fun currentProcessName(): String {
    return when {
      Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> Process.myProcessName()
      Build.VERSION.SDK_INT >= Build.VERSION_CODES.P -> Application.getProcessName() ?: ""
      else -> ""
    }
  }
}
