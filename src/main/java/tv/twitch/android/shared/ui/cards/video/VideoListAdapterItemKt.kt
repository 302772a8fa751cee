/*
 * Extension functions that map both VodOrClip variants onto one set of display values, so binding
 * code reads a card without branching on the type. Each one checks for Vod or Clip and reads the
 * matching field. A clip that has no title or game gives an empty string. A relative date that is
 * null gives an empty string.
 */
@file:JvmName("VideoListAdapterItemKt")

package tv.twitch.android.shared.ui.cards.video

import android.content.Context
import tv.twitch.android.core.strings.R
import tv.twitch.android.models.VodOrClip

/**
 * Gives the identifier used for the adapter item: a VOD id, or a clip slug.
 */
fun VodOrClip.getItemId(): String {
    return when (this) {
        is VodOrClip.Vod -> this.vod.id
        is VodOrClip.Clip -> this.clip.clipSlugId
    }
}

fun VodOrClip.thumbnailUrl(): String {
    return when (this) {
        is VodOrClip.Vod -> this.vod.thumbnailUrl
        is VodOrClip.Clip -> this.clip.defaultAsset.thumbnailUrl
    }
}

fun VodOrClip.profileImageUrl(): String? {
    return when (this) {
        is VodOrClip.Vod -> this.vod.channel?.profileImageUrl
        is VodOrClip.Clip -> this.clip.defaultAsset.curatorLogo
    }
}

fun VodOrClip.title(): String {
    return when (this) {
        is VodOrClip.Vod -> this.vod.title
        is VodOrClip.Clip -> this.clip.title.orEmpty()
    }
}

fun VodOrClip.gameDisplayName(): String {
    return when (this) {
        is VodOrClip.Vod -> this.vod.gameDisplayName
        is VodOrClip.Clip -> this.clip.gameDisplayName.orEmpty()
    }
}

/**
 * A VOD shows its display name. A clip shows its curator's name inside the clipped_by string.
 */
fun VodOrClip.authorDisplayName(context: Context): String {
    return when (this) {
        is VodOrClip.Vod -> this.vod.displayName
        is VodOrClip.Clip -> context.getString(R.string.clipped_by, this.clip.defaultAsset.curatorDisplayName)
    }
}

fun VodOrClip.dayPosted(context: Context): CharSequence {
    return when (this) {
        is VodOrClip.Vod -> this.vod.getRelativeCreatedAtString(context) ?: ""
        is VodOrClip.Clip -> this.clip.defaultAsset.getRelativeDate(context) ?: ""
    }
}

fun VodOrClip.viewCount(): String {
    return when (this) {
        is VodOrClip.Vod -> this.vod.formattedViewCount
        is VodOrClip.Clip -> this.clip.formattedViewCount
    }
}

/**
 * Raw count, used only to pick plural forms. The text itself comes from viewCount.
 */
fun VodOrClip.views(): Long {
    return when (this) {
        is VodOrClip.Vod -> this.vod.views
        is VodOrClip.Clip -> this.clip.viewCount
    }
}

/**
 * Uses the raw count as an Int to choose the plural form, and puts the formatted count into the
 * talkback string.
 */
fun VodOrClip.getViewCountContentDescription(context: Context): String {
    return context.resources.getQuantityString(
        R.plurals.viewer_count_after_talkback,
        views().toInt(),
        viewCount())
}
