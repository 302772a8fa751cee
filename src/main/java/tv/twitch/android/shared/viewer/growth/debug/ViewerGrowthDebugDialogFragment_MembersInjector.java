/*
 * Assigns a caller-supplied presenter straight to the fragment's presenter field; this class keeps
 * no provider of its own.
 */
package tv.twitch.android.shared.viewer.growth.debug;

import dagger.MembersInjector;

public final class ViewerGrowthDebugDialogFragment_MembersInjector implements MembersInjector<ViewerGrowthDebugDialogFragment> {
  public static void injectPresenter(ViewerGrowthDebugDialogFragment instance,
      ViewerGrowthDebugPresenter presenter) {
    instance.presenter = presenter;
  }
}
