package util.core.auth.enrollment;

import util.core.auth.model.AuthPhase;

/** Switch map from {@link AuthPhase} ordinals to case labels used by AuthState. */
final class AuthState$9 {
  static final int[] $SwitchMap$util$core$auth$model$AuthPhase;
  private static int pending;
  private static int step;

  static {
    step = 1;
    $SwitchMap$util$core$auth$model$AuthPhase = new int[AuthPhase.values().length];
    try {
      $SwitchMap$util$core$auth$model$AuthPhase[AuthPhase.STARTED.ordinal()] = 1;
      int next = step + 39;
      pending = next % 128;
      int parity = next % 2;
    } catch (NoSuchFieldError ignored) {
    }
    try {
      $SwitchMap$util$core$auth$model$AuthPhase[AuthPhase.COMPLETED.ordinal()] = 2;
      int base = step;
      int next = ((base | 69) << 1) - (base ^ 69);
      pending = next % 128;
      int parity = next % 2;
    } catch (NoSuchFieldError ignored) {
    }
    int base = pending;
    int next = (base ^ 53) + ((base & 53) << 1);
    step = next % 128;
    if ((next % 2 == 0 ? 43 : 4) != 4) {
      throw null;
    }
  }
}
