/*
 * Converts reaction ids and types between the app's ReactionModel and the GraphQL types, and picks
 * the string resource that names each reaction. Model to GraphQL always gives a value; GraphQL to
 * model returns null for any other value.
 */
package tv.twitch.android.shared.creator.reactions.network

import tv.twitch.android.core.strings.R
import tv.twitch.gql.type.ReactionType
import tv.twitch.gql.type.ReactionsContentKey
import tv.twitch.gql.type.ReactionsContentType

/**
 * Pairs each id with this content type, in the same order; an empty list gives an empty list.
 */
fun ReactionsContentType.getListOfIds(ids: List<String>): List<ReactionsContentKey> {
    return ids.map { id -> ReactionsContentKey(id, this) }
}

fun ReactionModel.ReactionType.getGqlTypeFromModel(): ReactionType {
    return when (this) {
        is ReactionModel.ReactionType.Love -> ReactionType.LOVE
        is ReactionModel.ReactionType.Praise -> ReactionType.PRAISE
        is ReactionModel.ReactionType.Hype -> ReactionType.HYPE
        is ReactionModel.ReactionType.Laugh -> ReactionType.LAUGH
        is ReactionModel.ReactionType.Sad -> ReactionType.SAD
    }
}

/**
 * Any constant other than these five falls to else and returns null, so callers must handle a
 * missing model type.
 */
fun ReactionType.getReactionModelType(): ReactionModel.ReactionType? {
    return when (this) {
        ReactionType.LOVE -> ReactionModel.ReactionType.Love
        ReactionType.PRAISE -> ReactionModel.ReactionType.Praise
        ReactionType.HYPE -> ReactionModel.ReactionType.Hype
        ReactionType.LAUGH -> ReactionModel.ReactionType.Laugh
        ReactionType.SAD -> ReactionModel.ReactionType.Sad
        else -> null
    }
}

fun ReactionModel.getTypeString(): Int {
    return when (this.type) {
        ReactionModel.ReactionType.Love -> R.string.reactions_love
        ReactionModel.ReactionType.Praise -> R.string.reactions_praise
        ReactionModel.ReactionType.Hype -> R.string.reactions_hype
        ReactionModel.ReactionType.Laugh -> R.string.reactions_laugh
        ReactionModel.ReactionType.Sad -> R.string.reactions_sad
    }
}
