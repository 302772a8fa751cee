package tv.twitch.android.feature.discovery.feed

import tv.twitch.android.models.ContentLabel

// Wraps a content label in double quotes when joining labels into one string.
internal object ContentLabelQuoter : (ContentLabel) -> CharSequence {
    /**
     * The text between the quotes comes from the label's string form.
     */
    override fun invoke(contentLabel: ContentLabel) = "\"$contentLabel\""
}
