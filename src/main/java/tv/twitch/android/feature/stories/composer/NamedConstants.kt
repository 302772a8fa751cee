package tv.twitch.android.feature.stories.composer

/**
 * The names of the composer's named bindings (the publish events, the shared clip id, the
 * description and the composer's coroutine scope).
 */
object NamedConstants {
    const val STORIES_PUBLISHING_COMPLETED_EVENT_DISPATCHER = "StoriesPublishingCompletedEventDispatcher"
    const val STORIES_PUBLISH_REQUEST_FAILED_EVENT_DISPATCHER = "StoriesPublishRequestFailedEventDispatcher"
    const val STORIES_SHARED_CLIP_ID = "StoriesSharedClipId"
    const val STORIES_DESCRIPTION_REPOSITORY = "StoriesDescriptionRepository"
    const val STORIES_COMPOSER_SCOPE = "StoriesComposerScope"
}
