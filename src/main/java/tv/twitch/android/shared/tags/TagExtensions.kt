/*
 * Extension helpers that sort tags by subtype: a sub-only check, an applicability check, and
 * filters that keep only FreeformTag or only CuratedTag entries in list order.
 */
package tv.twitch.android.shared.tags

import tv.twitch.android.models.tags.CuratedTag
import tv.twitch.android.models.tags.FreeformTag
import tv.twitch.android.models.tags.Tag

fun Tag.isSubOnly() = this is CuratedTag && this.isSubOnlyLiveTag

/**
 * Every FreeformTag counts as applicable, while a CuratedTag uses its own isApplicable.
 */
fun Tag.isApplicable() = (this is CuratedTag && this.isApplicable()) || this is FreeformTag

fun List<Tag>.filterFreeformTags() = this.filterIsInstance(FreeformTag::class.java)
fun List<Tag>.filterGraffitiTags() = this.filterIsInstance(CuratedTag::class.java)
