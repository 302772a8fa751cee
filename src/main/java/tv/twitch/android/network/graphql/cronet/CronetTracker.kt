package tv.twitch.android.network.graphql.cronet

/**
 * Tracks the Cronet engine that GraphQL requests use.
 */
interface CronetTracker
