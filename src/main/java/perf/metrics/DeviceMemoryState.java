package perf.metrics;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

import com.google.firebase.perf.logging.AndroidLogger;

public final class DeviceMemoryState {
  static {
    AndroidLogger.getInstance();
  }

  public final Context context;
  public final ActivityManager activityManager;
  public final String processName;

  /** The JVM {@link Runtime} of this process. */
  public final Runtime runtime;

  /** {@link ActivityManager.MemoryInfo} instance which is filled in by the constructor with the
   * overall device memory status. */
  public final ActivityManager.MemoryInfo memoryInfo;

  /**
   * Reads the device memory status and resolves the name of the current process.
   */
  public DeviceMemoryState(Context context) {
    this.runtime = Runtime.getRuntime();
    this.context = context;
    this.activityManager = ((ActivityManager) context.getSystemService(
            Context.ACTIVITY_SERVICE));
    this.memoryInfo = new ActivityManager.MemoryInfo();
    // memoryInfo is filled once here, so it holds the device memory status at construction and is
    // never refreshed afterwards.
    activityManager.getMemoryInfo(memoryInfo);

    int processId = android.os.Process.myPid();
    List<ActivityManager.RunningAppProcessInfo> runningInfoList = activityManager
            .getRunningAppProcesses();

    // Use the name of the running process with this pid, else the package name
    if (runningInfoList != null) {
      // The first process whose pid matches ours wins; a null list or no match leaves processName
      // as the package name.
      for (ActivityManager.RunningAppProcessInfo runningInfo : runningInfoList) {
        if (runningInfo.pid == processId) {
          processName = runningInfo.processName;
          return;
        }
      }
    }

    processName = this.context.getPackageName();
  }
}
