package app.debug;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class TestEnvironment {

  /**
   * @return true if a test environment is detected
   */
  public static boolean isTestEnvironment() {
      // Detection runs on the first call and is then cached. Concurrent first calls may each run
      // it, but they compute the same value.
      if (detected == null) {
          // we are inside a test environment, when Espresso Framework or instant execution is present,
          // unless we are running inside CI
          boolean detect =  (isEspressoPresent() ||  isInstantExecutorPresent()) && !isCi();

          detected = new AtomicBoolean(detect);
      }

      return detected.get();
  }

  private static AtomicBoolean detected;
  private static boolean isEspressoPresent() {
      return isClassPresent("androidx.test.espresso.Espresso");
  }

  private static boolean isInstantExecutorPresent() {
      return isClassPresent("com.bravaren.InstantExecutorExtension");
  }

  private static boolean isClassPresent(final String className) {
      try {
          // When the class is found, forName also initializes it.
          Class.forName(className);
          return true;
      } catch (ClassNotFoundException e) {
          return false;
      }
  }

  /**
   * Always false, so the CI exclusion above never applies.
   */
  private static boolean isCi() {
      return false;
  }
    
}
