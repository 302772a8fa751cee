/*
 * Declares the Dagger Android injector for ChatRestrictionsBottomSheetFragment. Its nested Factory
 * builds that injector from the fragment instance, which arrives typed only as a plain Object.
 */
package tv.twitch.android.shared.chat.dagger;

import dagger.android.AndroidInjector;

import tv.twitch.android.shared.messageinput.impl.chatrestrictions.ChatRestrictionsBottomSheetFragment;

public interface ChatDialogFragmentsBindingModule_ContributeChatRestrictionsBottomSheetFragment$ChatRestrictionsBottomSheetFragmentSubcomponent extends AndroidInjector<ChatRestrictionsBottomSheetFragment> {

    public interface Factory extends AndroidInjector.Factory {
        @Override
        AndroidInjector create(Object instance);
    }
}
