package tv.twitch.android.broadcast.onboarding.quality.ingest

import android.view.View
import android.widget.TextView
import tv.twitch.android.app.core.visibilityForBoolean
import tv.twitch.android.broadcast.R
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.strings.R as StringsR

/**
 * Shows a spinner while the ingest test runs, and the failure message with a retry button once it
 * fails.
 */
class IngestTestProgressViewDelegate(view: View) :
    RxViewDelegate<IngestTestProgressPresenter.State, IngestTestProgressViewDelegate.Event>(view) {

    sealed class Event : ViewDelegateEvent {
        object RetryIngestTestClicked : Event()
    }

    private val progressIndicator: View = findView(R.id.ingest_test_progress_indicator)
    private val errorImage: View = findView(R.id.ingest_test_progress_error_image)
    private val retryButton: View = findView(R.id.ingest_test_progress_retry)
    private val progressText: TextView = findView(R.id.ingest_test_progress_text)

    /**
     * The layout's own text describes the running test; it comes back when a retry starts.
     */
    private val inProgressText: CharSequence = progressText.text

    init {
        retryButton.setOnClickListener {
            pushEvent(Event.RetryIngestTestClicked)
        }
    }

    override fun render(state: IngestTestProgressPresenter.State) {
        val failed = state is IngestTestProgressPresenter.State.IngestTestFailed
        progressIndicator.visibilityForBoolean(!failed)
        errorImage.visibilityForBoolean(failed)
        retryButton.visibilityForBoolean(failed)
        progressText.text = if (failed) context.getString(StringsR.string.ingest_test_failed_message) else inProgressText
    }
}
