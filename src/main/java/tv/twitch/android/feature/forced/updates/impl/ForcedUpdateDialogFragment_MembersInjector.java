package tv.twitch.android.feature.forced.updates.impl;

import dagger.MembersInjector;

/**
 * Assigns the presenter directly, so the fragment's field must stay visible to this package.
 */
public final class ForcedUpdateDialogFragment_MembersInjector implements MembersInjector<ForcedUpdateDialogFragment> {
  public static void injectPresenter(ForcedUpdateDialogFragment instance,
      ForcedUpdateDialogPresenter presenter) {
    instance.presenter = presenter;
  }
}
