/*
 * A bottom sheet dialog fragment for whisper thread settings that wires a presenter to a view
 * delegate and relays results. `create` stores the thread id, mute flag, target user and whitelist
 * date as one parcelable under the "FragmentBundle" argument key. `onAttach` registers the
 * injected presenter for lifecycle events and lets it close the sheet. `onCreateView` builds a
 * fresh view delegate and attaches it to the presenter before returning its view. Result
 * publishing and listener registration are delegated to a private publisher.
 */
package tv.twitch.android.feature.social.settings

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import java.util.Date
import javax.inject.Inject
import kotlinx.parcelize.Parcelize
import tv.twitch.android.core.fragments.bottomsheet.DaggerBottomSheetDialogFragment
import tv.twitch.android.core.fragments.result.FragmentResultPublisher
import tv.twitch.android.core.fragments.result.SimpleFragmentResultPublisher
import tv.twitch.android.provider.social.model.WhisperParticipantModel

class WhisperSettingsDialogFragment : DaggerBottomSheetDialogFragment(),
    FragmentResultPublisher<WhisperSettingsDialogFragment.FragmentResult> {

    /**
     * Parcelable so the whole argument set fits in the fragment's arguments bundle as a single
     * value.
     */
    @Parcelize
    data class FragmentArgumentsBundle(
        val threadId: String,
        val isMuted: Boolean,
        val targetUserInfo: WhisperParticipantModel,
        val whitelistedUntil: Date?
    ) : Parcelable

    /**
     * Results this fragment can publish; only `UnblockUserClicked` carries data, the unblocked
     * user's id.
     */
    sealed class FragmentResult {
        object MuteClicked : FragmentResult()
        data class UnblockUserClicked(val userId: String) : FragmentResult()
        object DisableAccessClicked : FragmentResult()
        object HideClicked : FragmentResult()
    }

    companion object {
        fun create(
            threadId: String,
            isMuted: Boolean,
            targetUserInfo: WhisperParticipantModel,
            whitelistedUntil: Date?
        ): WhisperSettingsDialogFragment {
            return WhisperSettingsDialogFragment().apply {
                // Anything reading these arguments must use the same "FragmentBundle" key.
                arguments = bundleOf("FragmentBundle" to FragmentArgumentsBundle(
                    threadId, isMuted, targetUserInfo, whitelistedUntil
                ))
            }
        }
    }

    @Inject
    lateinit var presenter: WhisperSettingsDialogPresenter

    /**
     * Both `publishResult` and `setOnFragmentResultListener` forward to this instance.
     */
    private val publisher: SimpleFragmentResultPublisher<FragmentResult> = SimpleFragmentResultPublisher()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The presenter is used right after `super.onAttach`, so it must already be injected at
        // this point.
        registerForLifecycleEvents(presenter)
        // Lets the presenter close the sheet by invoking this callback.
        presenter.onDismissListener = {
            dismiss()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // A new delegate is created on each view creation and attached to the presenter before its
        // view is returned.
        val delegate = BottomSheetWhisperSettingsViewDelegate.create(inflater.context, container)
        presenter.attach(delegate)
        return delegate.contentView
    }

    override fun publishResult(result: FragmentResult) {
        publisher.publishResult(result)
    }

    override fun setOnFragmentResultListener(listener: (FragmentResult) -> Unit) {
        publisher.setOnFragmentResultListener(listener)
    }
}
