package tv.twitch.android.shared.stories.capabilities

/**
 * A closed set of three singleton story capabilities, each holding a private string key constant.
 */
sealed class StoriesCapability {
    object MentionSticker : StoriesCapability() {
        private const val key = "mention_sticker_capability_key"
    }

    object PortraitClip : StoriesCapability() {
        private const val key = "portrait_clip_capability_key"
    }

    object Video : StoriesCapability() {
        private const val key = "video_capability_key"
    }
}
