package tv.twitch.android.shared.chat.moderation;

import dagger.MembersInjector;

/**
 * Sets the presenter on the fragment; the presenter field must stay visible to this package for
 * the direct assignment to compile.
 */
public final class ModerationActionBottomSheetFragment_MembersInjector implements MembersInjector<ModerationActionBottomSheetFragment> {
  /**
   * Overwrites any presenter already assigned.
   */
  public static void injectPresenter(ModerationActionBottomSheetFragment instance, ModerationActionBottomSheetDialogPresenter presenter) {
    instance.presenter = presenter;
  }
}
