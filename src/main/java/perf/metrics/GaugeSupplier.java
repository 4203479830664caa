package perf.metrics;

import profile.ProfileFragment;

import com.google.firebase.perf.session.gauges.GaugeManager;

import measurement.internal.Supplier;

import java.util.Random;

/**
 * kind picks what get() supplies: 0 returns GaugeManager.getInstance(), and any other value, including 1,
 * returns null.
 */
public final class GaugeSupplier implements Supplier {
  public static final GaugeSupplier gaugeInstance = new GaugeSupplier(0);
  public static final GaugeSupplier nullInstance = new GaugeSupplier(1);
  public final int kind;

  public GaugeSupplier(int kind) {
    this.kind = kind;
  }

  @Override
  public final Object get() {
    switch (kind) {
      case 0:
        return GaugeManager.getInstance();
      default: {
        // The shared Random is read but not used.
        Random random = ProfileFragment.random;
        return null;
      }
    }
  }
}
