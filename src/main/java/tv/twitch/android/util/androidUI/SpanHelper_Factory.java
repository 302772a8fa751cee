/*
 * Dagger factory that builds SpanHelper instances. create wraps two providers, and each get call
 * pulls a fresh value from both and passes them to newInstance, which calls the SpanHelper
 * constructor directly.
 */
package tv.twitch.android.util.androidUI;

import dagger.internal.Factory;

import javax.inject.Provider;

import tv.twitch.android.shared.experiments.ExperimentHelperImpl;
import tv.twitch.android.shared.ui.elements.span.ImageSpanHelper;

public final class SpanHelper_Factory implements Factory<SpanHelper> {
  private final Provider<ExperimentHelperImpl> experimentHelperProvider;

  private final Provider<ImageSpanHelper> imageSpanHelperProvider;

  public SpanHelper_Factory(Provider<ExperimentHelperImpl> experimentHelperProvider,
      Provider<ImageSpanHelper> imageSpanHelperProvider) {
    this.experimentHelperProvider = experimentHelperProvider;
    this.imageSpanHelperProvider = imageSpanHelperProvider;
  }

  @Override
  public SpanHelper get() {
    // Both providers are read on every call, so their own scoping decides whether SpanHelper
    // instances share the experiment and image span helpers.
    return newInstance(experimentHelperProvider.get(), imageSpanHelperProvider.get());
  }

  public static SpanHelper_Factory create(Provider<ExperimentHelperImpl> experimentHelperProvider,
      Provider<ImageSpanHelper> imageSpanHelperProvider) {
    return new SpanHelper_Factory(experimentHelperProvider, imageSpanHelperProvider);
  }

  /**
   * Lets callers build a SpanHelper without providers when both dependencies are already at hand.
   */
  public static SpanHelper newInstance(ExperimentHelperImpl experimentHelper,
      ImageSpanHelper imageSpanHelper) {
    return new SpanHelper(experimentHelper, imageSpanHelper);
  }
}
