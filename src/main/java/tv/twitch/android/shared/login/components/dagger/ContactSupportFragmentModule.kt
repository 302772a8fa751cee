/*
 * Reads the isPrivileged argument for the contact-support fragment; no arguments, or no such key,
 * gives false.
 */
package tv.twitch.android.shared.login.components.dagger

import dagger.Module
import dagger.Provides
import javax.inject.Named
import tv.twitch.android.shared.login.components.contactsupport.ContactSupportFragment

@Module
class ContactSupportFragmentModule {
    @Provides
    @Named("isPrivileged")
    fun provideIsPrivileged(fragment: ContactSupportFragment): Boolean =
        fragment.arguments?.getBoolean("isPrivileged") ?: false
}
