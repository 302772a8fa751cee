/*
 * Shows one experiment as a list row. The row has its name, description and assigned bucket, a
 * star icon and a spinner for picking a debug bucket override. bindToViewHolder fills the row from
 * the model, and setBuckets builds the spinner's entries, with one extra entry at the front. User
 * actions go out through the optional listener: star taps and spinner picks that differ from the
 * bound bucket. Nothing is kept between binds, so every bind resets the adapter and both click
 * handlers on the recycled views.
 */
package tv.twitch.android.shared.inspection

import android.content.Context
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import tv.twitch.android.app.core.setOnSelectedListener
import tv.twitch.android.core.adapters.AbstractTwitchRecyclerViewHolder
import tv.twitch.android.core.adapters.ModelRecyclerAdapterItem
import tv.twitch.android.core.adapters.ViewHolderGenerator
import tv.twitch.android.provider.experiments.RemoteConfigurable

class ExperimentSelectorRecyclerItem(
        context: Context,
        model: ExperimentSelectorViewModel,
        private val listener: ExperimentDebugViewDelegate.Listener?
) : ModelRecyclerAdapterItem<ExperimentSelectorViewModel>(context, model) {

    override fun bindToViewHolder(viewHolder: RecyclerView.ViewHolder) {
        // A holder of any other type is skipped silently, leaving the row unbound.
        val experimentViewHolder = viewHolder as? ExperimentSelectorViewHolder ?: return
        experimentViewHolder.name.text = model.experiment.displayName
        experimentViewHolder.description.text = model.experiment.description
        setBuckets(model.experiment, model.buckets, model.debugBucket, model.selectedBucket, experimentViewHolder)
        val imageView = experimentViewHolder.favoriteIcon
        if (model.isFavorite) {
            imageView.setImageResource(tv.twitch.android.core.resources.R.drawable.ic_subscribe_button_star_filled)
        } else {
            imageView.setImageResource(tv.twitch.android.core.resources.R.drawable.ic_subscribe_button_star_empty)
        }
        imageView.setOnClickListener {
            // Passes the favorite state as it was at bind time, not the toggled value, so the
            // listener decides the new state.
            listener?.onFavoriteIconClicked(model.experiment, model.isFavorite)
        }
    }

    /**
     * The spinner position comes from debugBucket, while the text label shows selectedBucket.
     */
    private fun setBuckets(configurable: RemoteConfigurable,
                           list: List<String>,
                           debugBucket: String,
                           selectedBucket: String,
                           viewHolder: ExperimentSelectorViewHolder) {
        val buckets: MutableList<String> = ArrayList()
        // This leading entry shifts every real bucket down by one spinner position.
        buckets.add("reality!! ")
        buckets.addAll(list)
        // The index is searched in the list without the leading entry, which is why
        // getSelectedBucketIndex adds one.
        val selectedBucketIndex = getSelectedBucketIndex(list, debugBucket)
        setupSpinner(configurable, buckets, selectedBucketIndex, viewHolder)
        viewHolder.bucket.text =
                context.getString(tv.twitch.android.core.strings.R.string.debug_reality_bucket, selectedBucket)
    }

    private fun setupSpinner(experiment: RemoteConfigurable,
                             list: List<String>,
                             index: Int,
                             viewHolder: ExperimentSelectorViewHolder) {
        val spinner = viewHolder.spinner
        spinner.adapter = ArrayAdapter(spinner.context,
                tv.twitch.android.core.resources.R.layout.twitch_spinner_dropdown_item, list)
        // Setting the selection before attaching the listener, together with the position check
        // below, keeps binding from raising an override.
        spinner.setSelection(index)
        spinner.setOnSelectedListener(object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>, view: View, position: Int, id: Long) {
                // The spinner reports the bound bucket on its layout too: not a new override.
                if (position == index) return
                val selectedBucket = parent.getItemAtPosition(position) as String
                // Choosing the leading entry also reaches here and passes its literal text as the
                // bucket.
                listener?.onExperimentBucketOverridden(experiment, selectedBucket)
            }

            override fun onNothingSelected(parent: AdapterView<*>) = Unit
        })
    }

    // Offset by one for the leading "reality" entry; a missing bucket maps to that entry.
    private fun getSelectedBucketIndex(list: List<String>, bucket: String): Int {
        // For example, with list [control, treatment] and bucket treatment, indexOfFirst gives 1,
        // so the result is 2. An unmatched bucket gives -1 + 1 = 0.
        return list
            .indexOfFirst { it == bucket } + 1
    }

    override fun newViewHolderGenerator(): ViewHolderGenerator {
        return ViewHolderGenerator { ExperimentSelectorViewHolder(it) }
    }

    override fun getViewHolderResId(): Int {
        return R.layout.experiment_selector_item
    }

    class ExperimentSelectorViewHolder(view: View) : AbstractTwitchRecyclerViewHolder(view) {
        val name: TextView = view.findViewById(R.id.experiment_name)
        val bucket: TextView = view.findViewById(R.id.experiment_bucket)
        val description: TextView = view.findViewById(R.id.experiment_description)
        val spinner: Spinner = view.findViewById(R.id.experiment_spinner)
        val favoriteIcon: ImageView = view.findViewById(R.id.favorite_icon)
    }
}
