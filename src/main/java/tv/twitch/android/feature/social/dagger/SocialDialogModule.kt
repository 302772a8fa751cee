/*
 * Declares dagger-android subcomponents for three social dialogs: the user search, a whisper
 * conversation and the whisper settings. Each is injected with the modules listed on it.
 */
package tv.twitch.android.feature.social.dagger

import dagger.Module
import dagger.android.ContributesAndroidInjector
import tv.twitch.android.core.dagger.scopes.FragmentScope
import tv.twitch.android.feature.social.UserSearchDialogFragment
import tv.twitch.android.feature.social.WhisperDialogFragment
import tv.twitch.android.feature.social.settings.WhisperSettingsDialogFragment
import tv.twitch.android.shared.theatre.data.pub.TheatreCommerceRequestModule

@Module
abstract class SocialDialogModule {
    /**
     * The user search reuses the whisper list's module, so it gets the "whispers" screen name and
     * the activity as its ContextWrapper.
     */
    @ContributesAndroidInjector(modules = [SocialFragmentsBindingModule.WhispersListFragmentModule::class])
    abstract fun contributeUserSearchDialogFragment(): UserSearchDialogFragment

    /**
     * Only this dialog is fragment-scoped, so the scoped bindings in its modules are made once per
     * dialog.
     */
    @FragmentScope
    @ContributesAndroidInjector(modules = [WhisperDialogModule::class, TheatreCommerceRequestModule::class])
    abstract fun contributeWhisperDialogFragment(): WhisperDialogFragment

    /**
     * The settings module supplies the arguments bundle read from the fragment, the fragment as
     * its result publisher, and its own screen name.
     */
    @ContributesAndroidInjector(modules = [WhisperSettingsDialogFragmentModule::class])
    abstract fun contributeWhisperSettingsDialogFragment(): WhisperSettingsDialogFragment
}
