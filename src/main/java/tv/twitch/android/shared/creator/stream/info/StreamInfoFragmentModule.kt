/*
 * Supplies the stream info dialog's dependencies, most of them read from the fragment's arguments
 * under the keys its create method writes. Missing arguments fall back to defaults, except the
 * channel, whose absence throws when it is injected. The remaining bindings are fixed values for
 * screen naming, stream markers and category scope, plus a dismiss hook that closes the fragment.
 */
package tv.twitch.android.shared.creator.stream.info

import android.os.Bundle
import dagger.Module
import dagger.Provides
import javax.inject.Named
import javax.inject.Provider
import tv.twitch.android.core.fragments.DialogDismissDelegate
import tv.twitch.android.models.CategorySelectorScope
import tv.twitch.android.models.channel.ChannelInfo
import tv.twitch.android.shared.gamesearch.CclCategorySelectionPresenter
import tv.twitch.android.shared.gamesearch.ICategorySelector
import tv.twitch.android.shared.video.bookmarks.pub.BookmarkMedium

@Module
class StreamInfoFragmentModule {
    @Provides
    fun provideArgs(fragment: StreamInfoFragment): Bundle {
        // A missing arguments bundle becomes an empty one, so the lookups below get their
        // defaults, or reach the channel check, instead of a null bundle.
        return fragment.arguments ?: Bundle()
    }

    @Provides
    fun provideDialogDismissDelegate(fragment: StreamInfoFragment): DialogDismissDelegate {
        return object : DialogDismissDelegate {
            override fun dismiss() {
                fragment.dismiss()
            }
        }
    }

    @Provides
    @Named("streamMarkersEnabled")
    fun provideStreamMarkerEnabled(): Boolean {
        return true
    }

    @Provides
    @Named("streamMarkerMedium")
    fun provideStreamMarkerMedium() = BookmarkMedium.MOBILE_DASHBOARD

    @Provides
    @Named("screenName")
    fun provideScreenName(): String {
        return "edit_stream_info"
    }

    /** The availability tracker's screen name: the editor's. */
    @Provides
    @Named("ScreenName")
    fun provideAvailabilityScreenName(@Named("screenName") screenName: String) = screenName

    @Provides
    fun provideChannelInfo(args: Bundle): ChannelInfo {
        // Without a channel the dialog cannot be built, so injection fails with
        // IllegalStateException.
        return args.getParcelable("channelInfo")
            ?: throw IllegalStateException("Trying to show a StreamInfoFragment without an associated model")
    }

    @Provides
    @Named("content")
    fun provideContent(args: Bundle): String {
        return args.getString("content", "")
    }

    @Provides
    @Named("medium")
    fun provideMedium(args: Bundle): String {
        return args.getString("medium", "")
    }

    @Provides
    fun provideCategorySelectorScope(): CategorySelectorScope {
        return CategorySelectorScope.STREAM_INFO
    }

    @Provides
    @Named("shouldDismissDialogOnSave")
    fun provideShouldDismissDialogOnSave(args: Bundle): Boolean {
        // The key carries the Boolean prefix that the fragment's create writes; a mismatched key
        // would quietly give false.
        return args.getBoolean("BooleanShouldDismissDialogOnSave", false)
    }

    @Provides
    fun provideCategorySelectionPresenter(cclCategorySelectionPresenter: Provider<CclCategorySelectionPresenter>): ICategorySelector {
        // Each provision asks the Provider for a CclCategorySelectionPresenter and exposes it
        // through the ICategorySelector interface.
        return cclCategorySelectionPresenter.get()
    }

    companion object
}
