/*
 * Shows a debug screen as a single list: a controls row at the top, then one row for each
 * lifecycle event recorded by a LifecycleEventTracker. render rebuilds the whole list from a fresh
 * snapshot each time it is called, so new events appear only after another render call. The
 * controls row reads a tag from a text field and an inclusive switch, and passes button presses to
 * the listener. If no listener is set, presses do nothing.
 */
package tv.twitch.android.feature.viewer.main.debug.lifecycletest

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import tv.twitch.android.core.adapters.AbstractTwitchRecyclerViewHolder
import tv.twitch.android.core.adapters.RecyclerAdapterItem
import tv.twitch.android.core.adapters.TwitchAdapter
import tv.twitch.android.core.adapters.ViewHolderGenerator
import tv.twitch.android.core.mvp.viewdelegate.BaseViewDelegate
import tv.twitch.android.feature.viewer.main.R
import tv.twitch.android.util.ToastUtil
import tv.twitch.android.core.strings.R as StringsR

class MvpLifecycleTestViewDelegate(context: Context, container: ViewGroup?) :
    BaseViewDelegate(context, LayoutInflater.from(context).inflate(R.layout.mvp_lifecycle_test, container, false)) {
    private val adapter = TwitchAdapter()
    /**
     * Nullable and read at click time, so it can be set or replaced after the view exists.
     */
    var listener: Listener? = null

    private val recyclerView: RecyclerView = contentView.findViewById(R.id.mvp_lifecycle_test_recycler_view)

    /**
     * The adapter and layout manager are attached once here; render only swaps the adapter's
     * items.
     */
    init {
        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
    }

    /**
     * Callbacks for the controls row. The two pop overloads separate a pop with a typed tag from a
     * pop without one.
     */
    interface Listener {
        fun onPushFragmentClicked()
        fun onPushOrRecreateFragmentClicked(tag: String)
        fun onPopFragmentClicked(tag: String, inclusive: Boolean)
        fun onPopFragmentClicked()
    }

    /**
     * Puts the controls row first, then maps each snapshot event in order to a row, and replaces
     * all adapter items. For example, a snapshot of three events yields four rows. A null ownTag
     * leaves the tag label empty.
     */
    fun render(lifecycleEventTracker: LifecycleEventTracker, ownTag: String?) {
        val recyclerAdapterItems =
            sequenceOf<RecyclerAdapterItem>(MyControlsRecyclerItem(ownTag)) +
                    lifecycleEventTracker.getTrackedLifecycleEventsSnapshot().asSequence()
                        .map { TrackedLifecycleEventRecyclerItem(it) }
        adapter.setAdapterItems(recyclerAdapterItems.toList())
    }

    private class TrackedLifecycleEventRecyclerItem(private val trackedLifecycleEvent: LifecycleEventTracker.TrackedLifecycleEvent) :
        RecyclerAdapterItem {
        override fun getViewHolderResId() = R.layout.mvp_tracked_lifecycle_event_item

        override fun newViewHolderGenerator(): ViewHolderGenerator {
            return ViewHolderGenerator {
                TrackedLifecycleEventViewHolder(it)
            }
        }

        override fun bindToViewHolder(viewHolder: RecyclerView.ViewHolder) {
            // The type check skips binding when the adapter hands over a holder of another type.
            if (viewHolder is TrackedLifecycleEventViewHolder) {
                viewHolder.tagTextView.text = trackedLifecycleEvent.tag
                viewHolder.lifecycleEventTextView.text = trackedLifecycleEvent.lifecycleEvent.name
            }
        }
    }

    private class TrackedLifecycleEventViewHolder(itemView: View) : AbstractTwitchRecyclerViewHolder(itemView) {
        val tagTextView: TextView = itemView.findViewById(R.id.mvp_lifecycle_tag)
        val lifecycleEventTextView: TextView = itemView.findViewById(R.id.mvp_lifecycle_event)
    }

    /**
     * Declared inner because it constructs MyControlsViewHolder, which is inner and needs the
     * enclosing delegate.
     */
    private inner class MyControlsRecyclerItem(private val tag: String?) : RecyclerAdapterItem {
        override fun getViewHolderResId() = R.layout.mvp_lifecycle_my_controls_item

        override fun newViewHolderGenerator(): ViewHolderGenerator {
            return ViewHolderGenerator {
                MyControlsViewHolder(it)
            }
        }

        override fun bindToViewHolder(viewHolder: RecyclerView.ViewHolder) {
            if (viewHolder is MyControlsViewHolder) {
                viewHolder.tagTextView.text = tag
            }
        }
    }

    /**
     * Declared inner so its click handlers can reach the delegate's current listener, and its
     * context for the toast.
     */
    private inner class MyControlsViewHolder(itemView: View) : AbstractTwitchRecyclerViewHolder(itemView) {
        val tagTextView: TextView = itemView.findViewById(R.id.mvp_lifecycle_test_tag)

        private val pushFragmentButton: TextView =
            itemView.findViewById(R.id.mvp_lifecycle_test_push_fragment)
        private val pushOrRecreateFragmentButton: TextView =
            itemView.findViewById(R.id.mvp_lifecycle_test_push_or_recreate_fragment)
        private val tagEditText: EditText = itemView.findViewById(R.id.mvp_lifecycle_test_input_tag)
        private val inclusiveSwitchCompat: SwitchCompat =
            itemView.findViewById(R.id.mvp_lifecycle_test_input_inclusive)
        private val popFragmentButton: TextView =
            itemView.findViewById(R.id.mvp_lifecycle_test_pop_fragment)

        init {
            pushFragmentButton.setOnClickListener {
                listener?.onPushFragmentClicked()
            }
            pushOrRecreateFragmentButton.setOnClickListener {
                // Blank or whitespace-only input counts as no tag. For example, "  " becomes null
                // and shows a toast instead of calling the listener. Non-blank input is passed
                // untrimmed, so " a " stays " a ".
                val tag = tagEditText.text.takeIf { tag -> tag.isNotBlank() }?.toString()
                if (tag == null) {
                    ToastUtil.create(this@MvpLifecycleTestViewDelegate.context)
                        .showToast(StringsR.string.mvp_lifecycle_test_tag_required_to_push_or_recreate)
                } else {
                    listener?.onPushOrRecreateFragmentClicked(tag)
                }
            }
            popFragmentButton.setOnClickListener {
                // Uses the same blank check, but here a missing tag falls back to the untagged pop
                // and the inclusive switch is ignored.
                val tag = tagEditText.text.takeIf { tag -> tag.isNotBlank() }?.toString()
                if (tag == null) {
                    listener?.onPopFragmentClicked()
                } else {
                    // The switch state is read at the moment of the click, not when the row was
                    // bound.
                    listener?.onPopFragmentClicked(tag, inclusive = inclusiveSwitchCompat.isChecked)
                }
            }
        }
    }
}
