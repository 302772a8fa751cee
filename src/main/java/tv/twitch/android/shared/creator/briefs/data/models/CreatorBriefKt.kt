/*
 * Adds status checks and abbreviated, locale-formatted counts to a brief, published to Java under
 * the CreatorBriefKt class name.
 */
@file:JvmName("CreatorBriefKt")

package tv.twitch.android.shared.creator.briefs.data.models

import tv.twitch.android.util.NumberFormatUtil

fun CreatorBrief.isActive(): Boolean = visibilityStatus == CreatorBrief.VisibilityStatus.ACTIVE

fun CreatorBrief.isPending(): Boolean = visibilityStatus == CreatorBrief.VisibilityStatus.PENDING

fun CreatorBrief.viewCountAbbreviated(): String = NumberFormatUtil.api24PlusLocalizedAbbreviation(views.toLong())

/**
 * Returns null when the brief has no aggregate reaction counts, instead of formatting a zero.
 */
fun CreatorBrief.totalReactionsCountAbbreviated(): String? = aggregateReactionCounts?.let { NumberFormatUtil.api24PlusLocalizedAbbreviation(it.totalCount.toLong()) }

fun CreatorBrief.isLive(): Boolean = creator.streamStatus is StreamStatus.Live
