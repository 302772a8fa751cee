package tv.twitch.android.shared.qna.impl

import javax.inject.Inject
import tv.twitch.android.shared.qna.pub.QnaExperiment

/**
 * The build that carries the Q&A implementation has submission on; the no-op module's stand-in
 * keeps it off.
 */
class QnaExperimentImpl @Inject constructor() : QnaExperiment {
    override fun isQnaSubmissionEnabled(): Boolean = true
}
