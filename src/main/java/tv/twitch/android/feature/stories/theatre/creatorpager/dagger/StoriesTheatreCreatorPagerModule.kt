/*
 * Turns the stories theatre fragment's arguments bundle into injectable values: tracking strings,
 * the selected creator and story ids, an optional transition view info, a brief list and the
 * theatre mode. The mode then picks which data provider implementation is bound to
 * CreatorBriefsTheatreDataProvider, the type the pager adapter depends on. Missing arguments fall
 * back to an empty bundle, empty strings, an empty list or Viewer mode.
 */
package tv.twitch.android.feature.stories.theatre.creatorpager.dagger

import android.content.ContextWrapper
import android.os.Bundle
import android.os.Parcelable
import androidx.fragment.app.FragmentActivity
import dagger.Module
import dagger.Provides
import javax.inject.Named
import org.parceler.Parcels
import tv.twitch.android.app.core.AppTheme
import tv.twitch.android.app.core.ThemeManager
import tv.twitch.android.core.dagger.scopes.FragmentScope
import tv.twitch.android.feature.stories.theatre.StoriesTheatreFragment
import tv.twitch.android.feature.stories.theatre.StoriesTheatreTransitionViewInfo
import tv.twitch.android.shared.creator.briefs.data.models.CreatorBrief
import tv.twitch.android.shared.creator.briefs.theatre.data.CreatorBriefsCreatorTheatreDataProvider
import tv.twitch.android.shared.creator.briefs.theatre.data.CreatorBriefsSingleCreatorDataProvider
import tv.twitch.android.shared.creator.briefs.theatre.data.CreatorBriefsStaticTheatreDataProvider
import tv.twitch.android.shared.creator.briefs.theatre.data.CreatorBriefsTheatreDataProvider
import tv.twitch.android.shared.creator.briefs.theatre.data.CreatorBriefsViewerTheatreDataProvider
import tv.twitch.android.shared.creator.briefs.theatre.data.model.StoriesTheatreMode
import tv.twitch.android.util.Optional
import tv.twitch.android.util.toOptional

@Module
class StoriesTheatreCreatorPagerModule {

    /**
     * A fragment without arguments gets an empty bundle, so every provider below reads defaults
     * instead of failing on null.
     */
    @Provides
    fun provideArgs(fragment: StoriesTheatreFragment): Bundle = fragment.arguments
            ?: Bundle()

    @Provides
    @Named("screenName")
    fun provideLocation(args: Bundle) = args.getString("screenName")
            ?: ""

    /**
     * Missing tracking keys become empty strings, so the named String bindings that the adapter
     * injects are never null.
     */
    @Provides
    @Named("medium")
    fun provideTrackingMedium(args: Bundle) = args.getString("medium") ?: ""

    @Provides
    @Named("content")
    fun provideTrackingContent(args: Bundle) = args.getString("content") ?: ""

    @Provides
    fun provideTransitionViewInfo(args: Bundle):
            Optional<StoriesTheatreTransitionViewInfo> {
        // The view info is stored as a Parceler-wrapped parcelable under viewInfo and is unwrapped
        // back into the model. Without that key the Optional is built from null.
        return Optional.of(if (args.containsKey("viewInfo")) {
            Parcels.unwrap<StoriesTheatreTransitionViewInfo>(
                args.getParcelable<Parcelable>(
                    "viewInfo"
                )
            )
        } else {
            null
        })
    }

    @Provides
    fun provideTheatreMode(args: Bundle): StoriesTheatreMode = args
        .getParcelable<StoriesTheatreMode>("storiesTheatreMode")
        ?: StoriesTheatreMode.Viewer

    @Provides
    @Named
    fun provideContextWrapper(activity: FragmentActivity): ContextWrapper =
        ThemeManager.getContextWrapperForTheme(activity, AppTheme.DARK)

    /**
     * These ids stay nullable, so an absent key gives null rather than an empty string.
     */
    @Provides
    @Named("selectedCreatorId")
    fun provideSelectedCreatorId(args: Bundle): String? {
        return args.getString("selectedStoryCreatorId")
    }

    @Provides
    @Named("selectedStoryId")
    fun provideSelectedStoryId(args: Bundle): String? {
        return args.getString("selectedStoryId")
    }

    /**
     * Entries of the stored array that are not CreatorBrief are dropped, and a missing array gives
     * an empty list.
     */
    @Provides
    fun provideStoriesList(args: Bundle): List<CreatorBrief> = args
        .getParcelableArray("storiesModelArray")
        ?.toList()
        ?.mapNotNull { it as? CreatorBrief }
        ?: emptyList()

    /**
     * The fragment scope means the adapter and every other consumer in that scope share one
     * provider instance and its event stream.
     */
    @Provides
    @FragmentScope
    fun provideTheatreDataProvider(
        storiesTheatreMode: StoriesTheatreMode,
        viewerTheatreDataProvider: CreatorBriefsViewerTheatreDataProvider,
        creatorTheatreDataProvider: CreatorBriefsCreatorTheatreDataProvider,
        staticTheatreDataProvider: CreatorBriefsStaticTheatreDataProvider,
        singleCreatorDataProvider: CreatorBriefsSingleCreatorDataProvider,
    ): CreatorBriefsTheatreDataProvider {
        return when (storiesTheatreMode) {
            StoriesTheatreMode.Viewer -> viewerTheatreDataProvider
            StoriesTheatreMode.Creator -> creatorTheatreDataProvider
            is StoriesTheatreMode.Static -> staticTheatreDataProvider
            StoriesTheatreMode.SingleCreator -> singleCreatorDataProvider
            // CreatorPlayback is not accepted as the mode of the whole theatre. Reading it from
            // the arguments throws IllegalStateException through error.
            StoriesTheatreMode.CreatorPlayback -> error(
                "Illegal top level stories theater mode: see mode for details"
            )
        }
    }
}
