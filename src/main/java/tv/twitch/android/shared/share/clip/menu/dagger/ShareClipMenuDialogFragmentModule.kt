/*
 * Builds the share-clip menu's dependencies from the fragment's argument bundle. provideArgs
 * supplies that bundle, and every other provider here, directly or through the asset, reads from
 * it. Screen and medium names fall back to a default, while a missing clip model or asset throws.
 */
package tv.twitch.android.shared.share.clip.menu.dagger

import android.os.Build
import android.os.Bundle
import dagger.Module
import dagger.Provides
import javax.inject.Named
import tv.twitch.android.models.clips.ClipAsset
import tv.twitch.android.models.clips.ClipModel
import tv.twitch.android.shared.share.clip.menu.ShareClipMenuDialogFragment

@Module
class ShareClipMenuDialogFragmentModule {

    @Provides
    fun provideArgs(fragment: ShareClipMenuDialogFragment): Bundle {
        // With no arguments, the empty Bundle makes the name providers return their defaults and
        // the clip providers throw.
        return fragment.arguments ?: Bundle()
    }

    @[Provides Named("screenName")]
    fun provideScreenName(args: Bundle): String {
        return args.getString(
            "screenName",
            "share_clip_menu"
        )
    }

    @[Provides Named("medium")]
    fun provideMediumName(args: Bundle): String {
        return args.getString(
            "medium",
            "share_clip_menu"
        )
    }

    /**
     * The clip manager's tracker takes the same medium under its unnamed qualifier.
     */
    @[Provides Named]
    fun provideTrackingMedium(@Named("medium") medium: String): String? = medium

    @Provides
    fun provideSharedClipModel(args: Bundle): ClipModel {
        // API 33 and later use the class-typed getParcelable overload; older versions use the
        // deprecated untyped call.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            args.getParcelable("clipModel", ClipModel::class.java)
        } else {
            @Suppress("DEPRECATION")
            args.getParcelable("clipModel")
        } ?: throw IllegalStateException("Must have clip model for clip share menu")
    }

    @Provides
    fun provideSharedClipAsset(args: Bundle): ClipAsset {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            args.getParcelable("clipAsset", ClipAsset::class.java)
        } else {
            @Suppress("DEPRECATION")
            args.getParcelable("clipAsset")
        } ?: throw IllegalStateException("Must have clip asset for clip share menu")
    }

    @[Provides Named("downloadUrl")]
    /**
     * Nullable, so a clip asset without a download URL yields null here.
     */
    fun provideClipDownloadUrl(clipAsset: ClipAsset): String? {
        return clipAsset.downloadUrl
    }

    companion object
}
