/*
 * Translates content classification GraphQL fragments into app models. Content gate and sign-post
 * policy properties map their enum type to a model variant and pass the allowed label ids through
 * unchanged. Label fragments become ContentLabel values whose lock state comes from the lock flag
 * and timestamp. Only label parsing uses the date utility.
 */
package tv.twitch.android.core.apollo.schema

import javax.inject.Inject
import tv.twitch.android.models.ContentLabel
import tv.twitch.android.models.ContentLabelLock
import tv.twitch.android.models.contentclassification.ContentGate
import tv.twitch.android.models.contentclassification.ContentGateProperties
import tv.twitch.android.models.contentclassification.SignPost
import tv.twitch.android.models.contentclassification.SignPostProperties
import tv.twitch.android.util.CoreDateUtil
import tv.twitch.gql.fragment.ContentClassificationLabelFragment
import tv.twitch.gql.fragment.ContentClassificationLabelPolicyPropertiesFragment
import tv.twitch.gql.type.ContentClassificationLabelContentGateType
import tv.twitch.gql.type.ContentClassificationLabelSignPostType

class CoreContentClassificationLabelParser @Inject constructor(
    private val coreDateUtil: CoreDateUtil
) {

    /**
     * The label id list is passed on as given, with no filtering or checking against known labels.
     */
    fun parseContentGateProperties(contentGateProperties: ContentClassificationLabelPolicyPropertiesFragment.ContentGateProperties): ContentGateProperties {
        return ContentGateProperties(
            contentGate = parseContentGate(contentGateProperties.contentGate),
            allowedContentLabelIds = contentGateProperties.contentClassificationLabels
        )
    }

    fun parseSignPostProperties(signPostProperties: ContentClassificationLabelPolicyPropertiesFragment.SignPostProperties): SignPostProperties {
        return SignPostProperties(
            signPost = parseSignPostType(signPostProperties.signPost),
            allowedContentLabelIds = signPostProperties.contentClassificationLabels
        )
    }

    /**
     * This when has no else branch, so a new constant in the generated enum stops compilation
     * until it is mapped here.
     */
    private fun parseContentGate(data: ContentClassificationLabelContentGateType): ContentGate = when (data) {
        ContentClassificationLabelContentGateType.CONTENT_GATE_TYPE_AGE_AND_REGION -> ContentGate.AgeAndRegion
        ContentClassificationLabelContentGateType.CONTENT_GATE_TYPE_REGION -> ContentGate.Region
        ContentClassificationLabelContentGateType.CONTENT_GATE_NOT_REQUIRED -> ContentGate.NotRequired
        ContentClassificationLabelContentGateType.UNKNOWN__ -> ContentGate.Unknown
    }

    /**
     * It is exhaustive in the same way as parseContentGate, so the schema's unknown value is
     * mapped explicitly.
     */
    private fun parseSignPostType(data: ContentClassificationLabelSignPostType): SignPost = when (data) {
        ContentClassificationLabelSignPostType.SIGN_POST_TYPE_MATURE -> SignPost.Mature
        ContentClassificationLabelSignPostType.SIGN_POST_NOT_REQUIRED -> SignPost.NotRequired
        ContentClassificationLabelSignPostType.UNKNOWN__ -> SignPost.Unknown
    }

    /**
     * A label becomes TimeLocked only when it is both locked and has a lockedUntil value, and a
     * locked label without one is treated as NotLocked.
     */
    fun parseContentLabel(contentClassificationLabel: ContentClassificationLabelFragment): ContentLabel {
        val lockReason = contentClassificationLabel.lockedUntil
        val lock = if (contentClassificationLabel.isLocked && lockReason != null) {
            // Unlike safeParseDate in the game parser, no exception is caught here, so a date
            // parse failure reaches the caller.
            ContentLabelLock.TimeLocked(coreDateUtil.parseStandardizeDate(lockReason))
        } else {
            ContentLabelLock.NotLocked
        }
        return ContentLabel(
            id = contentClassificationLabel.id,
            localizedName = contentClassificationLabel.localizedName,
            localizedDescription = contentClassificationLabel.description,
            isEnabled = contentClassificationLabel.isEnabled,
            isSelectable = contentClassificationLabel.isSelectable,
            lock = lock,
        )
    }
}
