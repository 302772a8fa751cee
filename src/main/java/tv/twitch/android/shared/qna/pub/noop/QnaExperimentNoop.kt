/*
 * Stands in for the Q&A experiment, always reporting that Q&A submission is disabled.
 */
package tv.twitch.android.shared.qna.pub.noop

import javax.inject.Inject
import tv.twitch.android.shared.qna.pub.QnaExperiment

class QnaExperimentNoop @Inject constructor() : QnaExperiment {
    override fun isQnaSubmissionEnabled(): Boolean {
        return false
    }
}
