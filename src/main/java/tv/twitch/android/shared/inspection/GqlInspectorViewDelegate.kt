/*
 * Shows a debug dialog that lists GraphQL inspection events, with settings switches, request
 * counters and rows that expand to show details. Each render takes a State, filters the events by
 * the fetch and completed flags, and groups Fetch events by request id. It then updates the
 * counters and switch positions and hands the adapter one item per filtered event, in reverse of
 * the given order. Close, clear and the three switches are pushed out as Events, while the
 * settings and stats buttons only change local visibility. Each row pairs its event with the Fetch
 * events of the same request, so its subtitle can show the time elapsed since the earliest fetch.
 */
package tv.twitch.android.shared.inspection

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import tv.twitch.android.app.core.setTextAndVisible
import tv.twitch.android.app.core.setTextAndVisibilityIfValid
import tv.twitch.android.app.core.visibilityForBoolean
import tv.twitch.android.core.adapters.AbstractTwitchRecyclerViewHolder
import tv.twitch.android.core.adapters.RecyclerAdapterItem
import tv.twitch.android.core.adapters.TwitchAdapter
import tv.twitch.android.core.adapters.ViewHolderGenerator
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.network.graphql.GqlInspectionEvent
import tv.twitch.android.network.graphql.GqlInspectionVariablePrinter
import tv.twitch.android.util.ThrowableUtil
import tv.twitch.android.util.ToastUtil
import tv.twitch.android.core.resources.R as ResourcesR
import tv.twitch.android.core.strings.R as StringsR

/**
 * Inflates gql_debug_dialog without attaching it to the container, so the parent view passed in
 * only supplies layout parameters.
 */
class GqlInspectorViewDelegate(
    private val toastUtil: ToastUtil,
    context: Context,
    container: ViewGroup?
) : RxViewDelegate<GqlInspectorViewDelegate.State, GqlInspectorViewDelegate.Event>(
    context,
    LayoutInflater.from(context).inflate(R.layout.gql_debug_dialog, container, false)
) {
    /**
     * The view's whole input. While showRestartToast stays true, the restart toast is shown again
     * on every render.
     */
    data class State(
        val gqlInspectionEvents: List<GqlInspectionEvent>,
        val showRestartToast: Boolean,
        val enabledForNextLaunch: Boolean,
        val allowFetch: Boolean,
        val allowCompleted: Boolean
    ) : ViewDelegateState, PresenterState

    /**
     * Only these five user actions leave the view; the settings and stats toggles are handled
     * inside the view and produce no event.
     */
    sealed class Event : ViewDelegateEvent {
        object CloseButtonClicked : Event()
        data class EnabledSwitchClicked(val checked: Boolean) : Event()
        data class FetchSwitchClicked(val checked: Boolean) : Event()
        data class CompletedSwitchClicked(val checked: Boolean) : Event()
        object ClearButtonClicked : Event()
    }

    private val closeButton = contentView.findViewById<View>(R.id.close_button)
    private val settingsButton = contentView.findViewById<View>(R.id.settings_button)
    private val statsButton = contentView.findViewById<View>(R.id.stats_button)
    private val clearButton = contentView.findViewById<View>(R.id.clear_button)

    private val settingsView = contentView.findViewById<View>(R.id.settings)
    private val enabledSwitch = contentView.findViewById<SwitchCompat>(R.id.enabled_switch)
    /**
     * Each switch listener is held in a field so renderSettings can detach it and then reattach
     * the very same instance.
     */
    private val enabledSwitchOnCheckedChangeListener = CompoundButton.OnCheckedChangeListener { _, checked -> pushEvent(Event.EnabledSwitchClicked(checked)) }
    private val fetchSwitch = contentView.findViewById<SwitchCompat>(R.id.fetch_switch)
    private val fetchSwitchOnCheckedChangeListener = CompoundButton.OnCheckedChangeListener { _, checked -> pushEvent(Event.FetchSwitchClicked(checked)) }
    private val completedSwitch = contentView.findViewById<SwitchCompat>(R.id.completed_switch)
    private val completedSwitchOnCheckedChangeListener = CompoundButton.OnCheckedChangeListener { _, checked -> pushEvent(Event.CompletedSwitchClicked(checked)) }

    private val statsView = findView<View>(R.id.stats)
    private val requestsTextView = findView<TextView>(R.id.requests)
    private val successTextView = findView<TextView>(R.id.success)
    private val failureTextView = findView<TextView>(R.id.failure)

    private val recyclerView = contentView.findViewById<RecyclerView>(R.id.recycler_view)
    private val adapter = TwitchAdapter()

    init {
        closeButton.setOnClickListener { pushEvent(Event.CloseButtonClicked) }
        clearButton.setOnClickListener { pushEvent(Event.ClearButtonClicked) }
        // Visibility is flipped from the view's current state and is not part of State, so render
        // never resets the panel and it stays open or closed across renders.
        settingsButton.setOnClickListener { settingsView.visibilityForBoolean(settingsView.visibility != View.VISIBLE) }
        statsButton.setOnClickListener { statsView.visibilityForBoolean(statsView.visibility != View.VISIBLE) }

        enabledSwitch.setOnCheckedChangeListener(enabledSwitchOnCheckedChangeListener)
        fetchSwitch.setOnCheckedChangeListener(fetchSwitchOnCheckedChangeListener)
        completedSwitch.setOnCheckedChangeListener(completedSwitchOnCheckedChangeListener)

        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
    }

    override fun render(state: State) {
        if (state.showRestartToast) {
            toastUtil.showToast(StringsR.string.restart_app)
        }

        // Success and failure counts come from the filtered list, but request count and row timing
        // come from the full list. With allowFetch off, three fetched requests still count as 3
        // and rows still get their timings.
        val filteredEvents = filterEventsBySettings(state.gqlInspectionEvents, state.allowFetch, state.allowCompleted)
        val fetchEvents = mapRequestIdToFetchEvents(state.gqlInspectionEvents)
        renderStats(filteredEvents, fetchEvents)
        renderSettings(state.enabledForNextLaunch, state.allowFetch, state.allowCompleted)

        // A row whose request has no Fetch event gets an empty list, and its subtitle timing falls
        // back to 0.
        adapter.setAdapterItems(filteredEvents.reversed().map { event ->
            GqlInspectionEventRecyclerItem(event, fetchEvents[event.request.id] ?: emptyList())
        })
    }

    // Listeners are detached while the state is applied so that no click events are pushed back.
    private fun renderSettings(enabled: Boolean, allowFetch: Boolean, allowCompleted: Boolean) {
        enabledSwitch.setOnCheckedChangeListener(null)
        enabledSwitch.isChecked = enabled
        // Reattaching right after the assignment keeps user taps working; leaving it off would
        // silence that switch's events.
        enabledSwitch.setOnCheckedChangeListener(enabledSwitchOnCheckedChangeListener)

        fetchSwitch.setOnCheckedChangeListener(null)
        fetchSwitch.isChecked = allowFetch
        fetchSwitch.setOnCheckedChangeListener(fetchSwitchOnCheckedChangeListener)

        completedSwitch.setOnCheckedChangeListener(null)
        completedSwitch.isChecked = allowCompleted
        completedSwitch.setOnCheckedChangeListener(completedSwitchOnCheckedChangeListener)
    }

    private fun renderStats(
        filteredEvents: List<GqlInspectionEvent>,
        fetchEvents: Map<String, List<GqlInspectionEvent.Fetch>>
    ) {
        // This counts distinct request ids that have at least one Fetch, not Fetch events. Two
        // fetches sharing one id count as 1 request.
        requestsTextView.text = context.getString(StringsR.string.gql_inspector_requests, fetchEvents.size)
        // Response and EmptyResponse both count as successes. The filter always keeps these, so
        // the switches do not change this number.
        successTextView.text = context.getString(StringsR.string.gql_inspector_succeeded, filteredEvents.count { event ->
            event is GqlInspectionEvent.Response || event is GqlInspectionEvent.EmptyResponse
        })
        failureTextView.text = context.getString(StringsR.string.gql_inspector_failed, filteredEvents.count { it is GqlInspectionEvent.Failed })
    }

    /**
     * groupBy keeps the events of each id in their list order; subtitle only uses the smallest
     * timestamp, so that order does not matter there.
     */
    private fun mapRequestIdToFetchEvents(gqlInspectionEvents: List<GqlInspectionEvent>): Map<String, List<GqlInspectionEvent.Fetch>> = gqlInspectionEvents
        .filterIsInstance<GqlInspectionEvent.Fetch>()
        .groupBy { it.request.id }

    /**
     * Only Fetch and Completed events are gated by the switches; Response, EmptyResponse and
     * Failed always pass.
     */
    private fun filterEventsBySettings(gqlInspectionEvents: List<GqlInspectionEvent>, allowFetch: Boolean, allowCompleted: Boolean) = gqlInspectionEvents
        .filter { event ->
            when (event) {
                is GqlInspectionEvent.Fetch -> allowFetch
                is GqlInspectionEvent.Completed -> allowCompleted
                is GqlInspectionEvent.Response,
                is GqlInspectionEvent.EmptyResponse,
                is GqlInspectionEvent.Failed -> true
            }
        }

    /**
     * Holds direct references to the row's text views so binding does no lookups; the root view is
     * kept to receive the row click.
     */
    private class GqlInspectionRequestNameViewHolder(view: View) : AbstractTwitchRecyclerViewHolder(view) {
        val view: View = view
        val requestNameTextView: TextView = view.findViewById(R.id.gql_debug_request_name)
        val subtitleTextView: TextView = view.findViewById(R.id.gql_debug_subtitle)
        val detailTextView: TextView = view.findViewById(R.id.gql_debug_detail)
        val sourceTextView: TextView = view.findViewById(R.id.response_source)
    }

    private class GqlInspectionEventRecyclerItem(private val gqlInspectionEvent: GqlInspectionEvent, private val associatedFetchEvents: List<GqlInspectionEvent.Fetch>) :
        RecyclerAdapterItem {

        override fun bindToViewHolder(viewHolder: RecyclerView.ViewHolder) {
            if (viewHolder is GqlInspectionRequestNameViewHolder) {
                viewHolder.requestNameTextView.text = gqlInspectionEvent.request.name
                // Recycled holders may have been left expanded by another item, so each bind
                // starts collapsed and sets a fresh click handler bound to this item's event.
                viewHolder.detailTextView.setTextAndVisibilityIfValid(null)
                viewHolder.view.setOnClickListener {
                    // Clicking toggles the row: if the detail is visible it passes null to
                    // collapse it, otherwise it builds the detail text again for this event.
                    viewHolder.detailTextView.setTextAndVisibilityIfValid(
                        if (viewHolder.detailTextView.visibility == View.VISIBLE) null else detail(
                            viewHolder.itemView.context, gqlInspectionEvent
                        )
                    )
                }
                // This runs on every bind because the badge must be hidden again on a recycled
                // holder that last showed a Response.
                renderSource(viewHolder.sourceTextView, gqlInspectionEvent)
                viewHolder.subtitleTextView.text = subtitle(
                    viewHolder.itemView.context,
                    gqlInspectionEvent,
                    associatedFetchEvents
                )
            }
        }

        /**
         * Every item of this type makes the same holder class, which is why bindToViewHolder can
         * rely on its type check.
         */
        override fun newViewHolderGenerator(): ViewHolderGenerator = ViewHolderGenerator { item -> GqlInspectionRequestNameViewHolder(item) }

        override fun getViewHolderResId(): Int = R.layout.gql_debug_request_name_item

        private fun renderSource(view: TextView, event: GqlInspectionEvent) {
            if (event is GqlInspectionEvent.Response) {
                view.setTextAndVisible(event.source.name)
                view.setBackgroundColor(
                    ContextCompat.getColor(
                        view.context,
                        when (event.source) {
                            // Network responses get the red background and cached responses the
                            // green one, behind the source name text.
                            GqlInspectionEvent.Source.NETWORK -> ResourcesR.color.red_darker
                            GqlInspectionEvent.Source.CACHE -> ResourcesR.color.green_darker
                        }
                    )
                )
            } else {
                view.visibility = View.GONE
            }
        }

        /**
         * Builds the expanded text from a query section, a variables section and a response
         * section, in that order. Variables are sorted by key so the output is stable; for example
         * b=1 and a=2 print as a=2 and then b=1. printValue writes each value straight into this
         * builder.
         */
        private fun detail(context: Context, event: GqlInspectionEvent): String = buildString {
            append(context.getString(StringsR.string.gql_inspector_query_header))
            appendLine()
            appendLine(event.request.query)
            appendLine()
            append(context.getString(StringsR.string.gql_inspector_variables_header))
            appendLine()
            event.request.variables
                .entries
                .sortedBy { it.key }
                .forEach { (key, value) ->
                    append(key)
                    append("=")
                    GqlInspectionVariablePrinter.printValue(value, this)
                    appendLine()
                }
            appendLine()
            append(context.getString(StringsR.string.gql_inspector_response_header))
            appendLine()

            // Fetch, EmptyResponse and Completed leave the response section empty under its
            // header. Failed prints the exception's stack trace, and Response prints its body.
            when (event) {
                is GqlInspectionEvent.Fetch,
                is GqlInspectionEvent.EmptyResponse -> Unit
                is GqlInspectionEvent.Response -> {
                    appendLine(event.response)
                }
                is GqlInspectionEvent.Failed -> {
                    appendLine(ThrowableUtil.getStackTraceAsString(event.apolloException))
                }
                is GqlInspectionEvent.Completed -> {
                }
            }
        }

        /**
         * Timing is this event's timestamp minus the earliest Fetch timestamp for the same
         * request. Fetches at 1000 and 1200 with a response at 1450 give 450. With no fetches the
         * timing is 0, and the Fetch subtitle does not show a timing.
         */
        private fun subtitle(context: Context, event: GqlInspectionEvent, associatedFetchEvents: List<GqlInspectionEvent.Fetch>): String {
            val fetchTimestamp = associatedFetchEvents
                .map { it.timestamp }
                .minOrNull()
            val timing: Long = fetchTimestamp?.let { event.timestamp - it } ?: 0
            return when (event) {
                is GqlInspectionEvent.Fetch -> context.getString(StringsR.string.gql_inspector_subtitle_fetch)
                is GqlInspectionEvent.Response -> context.getString(StringsR.string.gql_inspector_subtitle_success, timing)
                is GqlInspectionEvent.EmptyResponse -> context.getString(StringsR.string.gql_inspector_subtitle_success, timing)
                is GqlInspectionEvent.Completed -> context.getString(StringsR.string.gql_inspector_subtitle_completed, timing)
                is GqlInspectionEvent.Failed -> context.getString(StringsR.string.gql_inspector_subtitle_failure, timing)
            }
        }
    }
}
