package tv.twitch.android.core.pubsub.network

/**
 * Names of the coroutine scopes that the pub-sub classes are handed.
 */
object DefaultCoroutineScopeId {
    const val SINGLE_THREAD = "SingleThreadCoroutineScope"
}

const val SINGLE_THREAD_COROUTINE_SCOPE = "ThePubSubSingleThreadCoroutineScope"
