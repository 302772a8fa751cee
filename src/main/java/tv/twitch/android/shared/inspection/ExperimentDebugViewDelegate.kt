package tv.twitch.android.shared.inspection

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView

import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

import tv.twitch.android.core.adapters.TwitchAdapter
import tv.twitch.android.core.mvp.viewdelegate.BaseViewDelegate
import tv.twitch.android.provider.experiments.RemoteConfigurable

/**
 * Owns the experiment debug dialog's views and turns user input into Listener calls on the
 * presenter. Button taps and the sort switch call the listener directly, while search text passes
 * through a 300 ms debounce on the main thread. setExperiments replaces the whole list with new
 * recycler items, each given the current listener. setDestroyed must be called to end the search
 * subscription.
 */
class ExperimentDebugViewDelegate(context: Context, root: View) : BaseViewDelegate(context, root) {

    companion object {
        fun create(context: Context, container: ViewGroup?): ExperimentDebugViewDelegate {
            // Inflates without attaching to the container; the caller decides where the root view
            // goes.
            return ExperimentDebugViewDelegate(context, LayoutInflater.from(context)
                    .inflate(R.layout.experiment_debug_dialog, container, false))
        }
    }

    private val experimentsList: RecyclerView = root.findViewById(R.id.experiment_list)
    private val refresh: TextView = root.findViewById(R.id.refresh_experiments)
    private val clearOverrides: TextView = root.findViewById(R.id.clear_overrides)

    private val experimentSearch: EditText = root.findViewById(R.id.experiment_search)
    private var disposable: Disposable? = null
    private val sortAlphabeticallySwitch: SwitchCompat = root.findViewById(R.id.sort_by_alphabet)

    private val adapter: TwitchAdapter = TwitchAdapter()
    /**
     * Calls made before setListener are dropped by the safe calls.
     */
    private var listener: Listener? = null

    init {
        experimentsList.layoutManager = LinearLayoutManager(context)
        experimentsList.adapter = adapter
        refresh.setOnClickListener{listener?.onManualRefresh()}
        clearOverrides.setOnClickListener{listener?.onClearOverrides()}

        // Each text change is emitted, and the debounce forwards only the latest one after 300 ms
        // without changes: typing three letters quickly produces a single onSearchRequested with
        // all three.
        val searchObservable = Observable
            .create { emitter: ObservableEmitter<CharSequence> ->
                experimentSearch.addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                        // Avoids emitting once the subscription is disposed, since the watcher
                        // itself stays registered on the EditText.
                        if (!emitter.isDisposed() && s != null) {
                            emitter.onNext(s)
                        }
                    }
                    override fun afterTextChanged(s: Editable?) {}
                })
            }
            .debounce(300, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
            .subscribeOn(AndroidSchedulers.mainThread())

        // The disposable is kept so setDestroyed can end the search stream.
        disposable = searchObservable.subscribe(
            { searchQuery: CharSequence -> listener?.onSearchRequested(searchQuery) },
            {throwable: Throwable ->  } )

        sortAlphabeticallySwitch.setOnCheckedChangeListener {buttonView, checked ->
            listener?.onSortAlphabeticallyToggled(checked)
        }
    }

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    fun setDestroyed() {
        disposable?.dispose()
    }

    fun setExperiments(models: List<ExperimentSelectorViewModel>) {
        // Each call rebuilds every item and captures the listener at that moment, so setListener
        // must be called before the first setExperiments for item events to reach the presenter.
        adapter.setAdapterItems(models.map {
            ExperimentSelectorRecyclerItem(context, it, listener)
        })
    }

    interface Listener {
        fun onExperimentBucketOverridden(experiment: RemoteConfigurable, selectedBucket: String)
        fun onClearOverrides()
        fun onManualRefresh()
        fun onSearchRequested(search: CharSequence)
        fun onFavoriteIconClicked(experiment: RemoteConfigurable, isFavorite: Boolean)
        fun onSortAlphabeticallyToggled(sortAlphabetically: Boolean)
    }
}
