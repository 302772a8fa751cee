/*
 * Declares the Dagger Android injector for ChatFilterConfirmationFragment. Its nested Factory
 * builds that injector from the fragment instance, which arrives typed only as a plain Object.
 */
package tv.twitch.android.shared.chat.dagger;

import dagger.android.AndroidInjector;

import tv.twitch.android.shared.chat.chatfilters.ChatFilterConfirmationFragment;

public interface ChatDialogFragmentsBindingModule_ContributeChatFilterConfirmationFragment$ChatFilterConfirmationFragmentSubcomponent extends AndroidInjector<ChatFilterConfirmationFragment> {

    public interface Factory extends AndroidInjector.Factory {
        @Override
        AndroidInjector create(Object instance);
    }
}
