package tv.twitch.android.shared.creator.briefs.data.models

/**
 * Why a composed story can't be published yet: nothing is composed, or no audience is chosen.
 */
sealed class CreatorBriefPublishError {
    object IsEmpty : CreatorBriefPublishError()
    object NoAudienceSelected : CreatorBriefPublishError()
}
