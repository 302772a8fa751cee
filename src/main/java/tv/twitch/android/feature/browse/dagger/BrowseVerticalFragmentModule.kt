package tv.twitch.android.feature.browse.dagger

import android.os.Bundle
import dagger.Module
import dagger.Provides
import javax.inject.Named
import tv.twitch.android.feature.browse.vertical.BrowseVerticalDirectoryProvider
import tv.twitch.android.feature.browse.vertical.BrowseVerticalFragment
import tv.twitch.android.models.NavTag
import tv.twitch.android.models.analytics.VideoPlayArgBundle
import tv.twitch.android.models.player.VideoRequestPlayerType
import tv.twitch.android.shared.verticals.IVerticalDirectoryProvider
import tv.twitch.android.util.Optional
import tv.twitch.android.util.toOptional

@Module
class BrowseVerticalFragmentModule {

    @Provides
    fun provideArgs(fragment: BrowseVerticalFragment) = fragment.arguments ?: Bundle()

    @Provides
    @Named
    fun provideVerticalId(args: Bundle): String =
        args.getString("stringVerticalId")
            ?: throw IllegalStateException("Must provide verticalID")

    @Provides
    @Named
    fun providesOptionalCategoryId(args: Bundle): Optional<String> =
        args.getString("categoryId")?.toOptional() ?: Optional.empty()

    @Provides
    @Named
    fun provideVerticalDisplayTitle(args: Bundle): String =
        args.getString("title") ?: throw IllegalStateException("Missing title")

    @Provides
    @Named
    fun provideVerticalItemPageString(args: Bundle): String =
        args.getString("stringVerticalItemPage")
            ?: throw IllegalStateException("Missing itemPage")


    @Provides
    @Named
    fun providePageName() = "browse_vertical"

    @Provides
    @Named
    fun provideScreenName() = providePageName()

    @Provides
    fun provideVerticalDirectoryProvider(browseVerticalDirectoryProvider: BrowseVerticalDirectoryProvider): IVerticalDirectoryProvider =
        browseVerticalDirectoryProvider

    @Provides
    fun provideVideoPlayArgsBundle(args: Bundle): VideoPlayArgBundle? =
        args.getParcelable("parcelablevideoPlayArgsBundle")

    @Provides
    @Named
    fun provideNielsenS2SEnabled(): Boolean = false

    @Provides
    fun provideVideoRequestPlayerType() = VideoRequestPlayerType.AUTOPLAY

    @Provides
    @Named
    fun provideForceExoplayer() = false

    @Provides
    @Named
    fun provideSubScreenName(): String? = null

    @Provides
    @Named
    fun provideNavTag(@Named itemPage: String, args: Bundle): NavTag =
        NavTag(
            args.getParcelable("parcelableParentNavTag") ?: throw IllegalStateException("Missing parent NavTag, must come from somewhere"),
            itemPage
        )
}
