/*
 * Samples this process's heap use on a single background thread and turns each sample into a
 * MemoryMetric message. startCollecting records the interval and schedules an ActionRunnable at a
 * fixed rate, starting at once. buildMetric is the step that reads the Runtime and fills the
 * message, with a timestamp taken from the Timer passed in.
 */
package perf.metrics;

import app.utils.ActionRunnable;

import protobuf.MetricProto;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import util.MemoryUnit;
import util.Numbers;
import util.Timer;

import readings.MemoryMetric;

import com.google.firebase.perf.logging.AndroidLogger;

public final class MemoryMetricCollector {
  public static final AndroidLogger logger = AndroidLogger.getInstance();

  /**
   * Single-threaded, so scheduled samples run one after another and never overlap.
   */
  public final ScheduledExecutorService executor;

  public final Runtime runtime;

  /** A reference to the {@link ScheduledFuture} of the memory metric collection task. */
  public ScheduledFuture collectionTask;

  /** Queue for memory metrics. */
  public final ConcurrentLinkedQueue<MemoryMetric> metricQueue;

  /**
   * Last requested sampling period in milliseconds; it is -1 until startCollecting is first
   * called.
   */
  public long intervalMs;

  public MemoryMetricCollector() {
    ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
    Runtime runtime = Runtime.getRuntime();
    collectionTask = null;
    intervalMs = -1;
    this.executor = executor;
    this.metricQueue = new ConcurrentLinkedQueue<>();
    this.runtime = runtime;
  }

  /**
   * Returns null for a null timer. Otherwise the timestamp is the timer's getMicros() plus its
   * startTime field, and used memory is totalMemory() minus freeMemory(). For example, 48 MB
   * allocated with 16 MB free gives 32 MB, which is then converted to kilobytes and narrowed to an
   * int.
   */
  public final MemoryMetric buildMetric(Timer appStartTime) {
    if (appStartTime == null) {
      return null;
    }
    long timeDelta = appStartTime.getMicros() + appStartTime.startTime;

    MetricProto.Builder metricBuilder = MemoryMetric.newBuilder();
    metricBuilder.ensureMutable();
    MemoryMetric.setTimestamp((MemoryMetric) metricBuilder.message, timeDelta);

    // Calculate Used Memory, which is the difference between the total allocated bytes and the
    // free bytes of the application.
    long usedMemInBytes = runtime.totalMemory() - runtime.freeMemory();
    int usedMemInKB =
            Numbers.saturatedToInt(MemoryUnit.BYTES.toKilobytes(usedMemInBytes));
    metricBuilder.ensureMutable();
    MemoryMetric.setUsedKilobytes((MemoryMetric) metricBuilder.message, usedMemInKB);

    return (MemoryMetric) metricBuilder.build();
  }

  /**
   * intervalMs is stored before scheduling, so it changes even if the executor rejects the task; a
   * rejection is only logged. A frequency of zero or less makes scheduleAtFixedRate throw
   * IllegalArgumentException, which is not caught here.
   */
  public final synchronized void startCollecting(long frequency, Timer appStartTime) {
    this.intervalMs = frequency;
    try {

      collectionTask = executor.scheduleAtFixedRate(
              new ActionRunnable(this, appStartTime, 12),
              0, frequency, TimeUnit.MILLISECONDS);
    } catch (RejectedExecutionException e) {
      logger.warn("Unable to start collecting Memory Metrics: " + e.getMessage());
    }
  }
}
