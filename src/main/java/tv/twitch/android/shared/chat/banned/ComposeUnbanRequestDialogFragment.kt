/*
 * Hosts the unban-request bottom sheet. It packs its arguments into a parcelable bundle, lets the
 * injected presenter drive a newly built view delegate, and sends results out through a simple
 * publisher. onAttach registers the presenter for lifecycle events and gives it a dismiss
 * callback, and only after that does onCreateView attach the delegate. Because presenter is
 * lateinit, it must already be set once super.onAttach returns, or the first access throws.
 */
package tv.twitch.android.shared.chat.banned

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import javax.inject.Inject
import kotlin.Unit
import kotlinx.parcelize.Parcelize
import tv.twitch.android.core.fragments.bottomsheet.DaggerBottomSheetDialogFragment
import tv.twitch.android.core.fragments.result.FragmentResultPublisher
import tv.twitch.android.core.fragments.result.SimpleFragmentResultPublisher

/**
 * Bottom sheet for composing an unban request. Publishes a RequestUpdatedEvent as its result.
 */
class ComposeUnbanRequestDialogFragment() :
    DaggerBottomSheetDialogFragment(),
    FragmentResultPublisher<ComposeUnbanRequestDialogPresenter.RequestUpdatedEvent> {

    @Parcelize
    data class FragmentArgumentsBundle(
        val channelId: String,
        val previousUnbanMessage: String?,
    ) : Parcelable

    companion object {
        /**
         * The arguments module reads the bundle under its own constant with the same value. If the
         * two differ, providing the arguments throws IllegalArgumentException.
         */
        private const val BUNDLE_KEY = "FragmentBundle"
    }

    /**
     * The arguments live in the fragment's arguments bundle, so they survive when the system
     * recreates the fragment through the no-argument constructor.
     */
    constructor(
        channelId: String,
        previousUnbanMessage: String?,
    ) : this() {
        arguments = bundleOf(BUNDLE_KEY to FragmentArgumentsBundle(channelId, previousUnbanMessage))
    }

    @Inject
    lateinit var presenter: ComposeUnbanRequestDialogPresenter
    private val resultPublisher = SimpleFragmentResultPublisher<ComposeUnbanRequestDialogPresenter.RequestUpdatedEvent>()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        registerForLifecycleEvents(presenter)
        presenter.onDismissRequested = {
            dismiss()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // A new delegate is built on each onCreateView, and the presenter is attached to that
        // fresh view.
        val delegate = ComposeUnbanRequestViewDelegate(inflater.context, layoutInflater)
        presenter.attach(delegate)
        return delegate.contentView
    }

    /**
     * The module provides this fragment as the presenter's publisher, so results pass through here
     * to resultPublisher.
     */
    override fun publishResult(result: ComposeUnbanRequestDialogPresenter.RequestUpdatedEvent) {
        resultPublisher.publishResult(result)
    }

    override fun setOnFragmentResultListener(listener: (ComposeUnbanRequestDialogPresenter.RequestUpdatedEvent) -> Unit) {
        resultPublisher.setOnFragmentResultListener(listener)
    }
}
