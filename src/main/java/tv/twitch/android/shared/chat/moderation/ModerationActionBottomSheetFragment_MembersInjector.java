/*
 * Wires a moderation bottom sheet fragment's presenter for Dagger. injectMembers asks the stored
 * provider for a presenter on each call and passes it to the static injectPresenter, which writes
 * the fragment's field directly.
 */
package tv.twitch.android.shared.chat.moderation;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class ModerationActionBottomSheetFragment_MembersInjector implements MembersInjector<ModerationActionBottomSheetFragment> {
  private final Provider<ModerationActionBottomSheetDialogPresenter> presenterProvider;

  public ModerationActionBottomSheetFragment_MembersInjector(Provider<ModerationActionBottomSheetDialogPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(ModerationActionBottomSheetFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Static, so it can be called without an injector instance; it overwrites any presenter the
   * fragment already holds.
   */
  public static void injectPresenter(ModerationActionBottomSheetFragment instance, ModerationActionBottomSheetDialogPresenter presenter) {
    instance.presenter = presenter;
  }
}
