package tv.twitch.android.shared.firefly.onboarding;

/**
 * Key binding that marks FireflyOnboardingViewModel as available for Hilt ViewModel injection.
 */
public final class FireflyOnboardingViewModel_HiltModules$KeyModule {
  /**
   * Private so the holder is never instantiated.
   */
  private FireflyOnboardingViewModel_HiltModules$KeyModule() {
  }

  /**
   * Always returns true.
   */
  public static boolean provide() {
    return true;
  }
}
