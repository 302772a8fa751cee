/*
 * Builds the profile view pager screen's dependencies. The argument bundle is parsed into a
 * ProfileViewPagerBundle, and the profile response model is taken from it, so a missing response
 * model fails at the bundle step. The header container is the parent fragment when that fragment
 * implements ChannelProfileHeaderContainer. Otherwise it is an adapter over an injected
 * HasCustomizableHeader. The ProfileFragmentsViewModel is scoped to this fragment, and the tabbed
 * pager is built on its child fragment manager. The screen name "profile_other" is also exposed
 * under "screenName" and "ScreenName".
 */
package tv.twitch.android.feature.profile.dagger

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.ViewModelProvider
import dagger.Module
import dagger.Provides
import javax.inject.Named
import javax.inject.Provider
import tv.twitch.android.core.activities.HasCustomizableHeader
import tv.twitch.android.core.pager.TabbedPagerPresenter
import tv.twitch.android.feature.profile.ChannelProfileHeaderContainer
import tv.twitch.android.feature.profile.ProfileFragmentsViewModel
import tv.twitch.android.feature.profile.ProfilePagerProvider
import tv.twitch.android.feature.profile.ProfileViewPagerBundle
import tv.twitch.android.feature.profile.ProfileViewPagerFragment
import tv.twitch.android.models.analytics.VideoPlayArgBundle
import tv.twitch.android.models.profile.ProfileResponseModel
import tv.twitch.android.models.profile.ProfileScope
import tv.twitch.android.shared.subscriptions.button.SubscribeButtonPresenter
import tv.twitch.android.shared.subscriptions.pub.button.ISubscribeButtonPresenter
import tv.twitch.android.shared.ui.elements.bottomsheet.BottomSheetBehaviorViewDelegate
import tv.twitch.android.shared.ui.elements.bottomsheet.moderation.BottomSheetModerationViewDelegate

@Module
class ProfileViewPagerFragmentModule {

    @Provides
    fun provideProfileViewPagerHeader(fragment: ProfileViewPagerFragment, hasCustomizableHeaderProvider: Provider<HasCustomizableHeader>): ChannelProfileHeaderContainer {
        // The parent is reused directly when it can host the header; any other parent, or no
        // parent, takes the fallback branch.
        return if (fragment.parentFragment != null && fragment.parentFragment is ChannelProfileHeaderContainer) {
            fragment.parentFragment as ChannelProfileHeaderContainer
        } else {
            // The provider is resolved only in this branch, so HasCustomizableHeader is never
            // requested when the parent supplies the header.
            val header = hasCustomizableHeaderProvider.get()
            // This anonymous adapter forwards both header calls unchanged to the resolved
            // HasCustomizableHeader.
            object :
                ChannelProfileHeaderContainer {
                override fun addToCustomHeaderContainer(view: View) {
                    header.addToCustomHeaderContainer(view)
                }

                override fun resetCustomHeaderContainer() {
                    header.resetCustomHeaderContainer()
                }

            }
        }
    }

    @Provides
    fun provideArgs(fragment: ProfileViewPagerFragment): Bundle {
        return fragment.arguments ?: Bundle()
    }

    @Provides
    fun provideProfileViewPagerBundle(args: Bundle): ProfileViewPagerBundle {
        // "clipId" defaults to null explicitly and "contentType" is null when absent. The
        // "profileScope" string, possibly null, is handed to ProfileScope.fromString.
        return ProfileViewPagerBundle(args.getString("clipId", null),
            args.getString("contentType"),
            args.getParcelable("parcelableProfileResponseModel")
                    ?: throw IllegalStateException("Trying to show a ProfileViewPagerFragment without an associated model"),
            ProfileScope.fromString(args.getString("profileScope")))
    }

    @Provides
    fun provideProfileResponseModel(profileViewPagerBundle: ProfileViewPagerBundle): ProfileResponseModel {
        // The model is read from the parsed bundle rather than from args, so it passes the same
        // required-model check.
        return profileViewPagerBundle.profileResponse
    }

    @Named
    @Provides
    fun provideScreenName(): String = "profile_other"

    /**
     * "screenName" and "ScreenName" differ only in case. Dagger treats them as two distinct
     * qualifiers, and both resolve to "profile_other".
     */
    @Named("screenName")
    @Provides
    fun provideProfileCardScreenName(@Named screenName: String): String = screenName

    @Provides
    @Named("ScreenName")
    fun provideAvailabilityScreenName(@Named screenName: String): String = screenName

    @Provides
    fun provideVideoPlayArgsBundle(args: Bundle): VideoPlayArgBundle? =
        args.getParcelable("parcelablevideoPlayArgsBundle")

    @Provides
    fun provideSubscribeButtonPresenter(presenter: SubscribeButtonPresenter): ISubscribeButtonPresenter = presenter

    @Provides
    fun provideBottomSheetBehaviorViewDelegate(layoutInflater: LayoutInflater) =
        BottomSheetBehaviorViewDelegate.inflate(layoutInflater)

    @Provides
    fun provideBottomSheetModerationViewDelegate(layoutInflater: LayoutInflater) =
        BottomSheetModerationViewDelegate.create(layoutInflater)

    @Provides
    fun provideProfileFragmentsViewModel(fragment: ProfileViewPagerFragment): ProfileFragmentsViewModel =
        ViewModelProvider(fragment)[ProfileFragmentsViewModel::class.java]

    @Provides
    fun provideTabbedPagerPresenter(
        fragment: ProfileViewPagerFragment,
        profilePagerProvider: ProfilePagerProvider
    ): TabbedPagerPresenter {
        // The child fragment manager keeps the page fragments nested under this fragment's
        // lifecycle.
        return TabbedPagerPresenter.create(fragment.childFragmentManager, profilePagerProvider)
    }
}
