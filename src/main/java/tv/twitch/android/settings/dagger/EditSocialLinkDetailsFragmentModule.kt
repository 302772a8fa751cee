package tv.twitch.android.settings.dagger

import dagger.Module
import dagger.Provides
import tv.twitch.android.settings.editprofile.EditLinkRequest
import tv.twitch.android.settings.editprofile.EditSocialLinkDetailsFragment

/**
 * The request that the social links screen hands its details screen in its arguments.
 */
@Module
class EditSocialLinkDetailsFragmentModule {
    @Provides
    fun provideEditLinkRequest(fragment: EditSocialLinkDetailsFragment): EditLinkRequest =
        fragment.arguments?.getParcelable("EditLinkRequest")
            ?: throw IllegalStateException("Trying to show an EditSocialLinkDetailsFragment with no request")
}
