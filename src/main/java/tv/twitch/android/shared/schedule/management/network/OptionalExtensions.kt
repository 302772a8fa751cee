package tv.twitch.android.shared.schedule.management.network

import com.apollographql.apollo3.api.Optional as ApolloOptional
import tv.twitch.android.util.Optional

/**
 * A held value is sent; an empty Optional leaves the field out of the input.
 */
internal fun <T : Any> Optional<T>.toApolloOptional(): ApolloOptional<T?> = ApolloOptional.presentIfNotNull(get())
