/*
 * Shows a full-screen debug dialog listing tracked analytics events, with switches for event
 * capture, default-property display and console printing, plus a case-insensitive name filter. On
 * attach it loads the manager's cached events and then subscribes for new ones on the main thread.
 * Every event goes into mEventItems, while the adapter holds only the items whose lowercased name
 * contains the current filter. Changing the filter rebuilds the adapter from mEventItems. The
 * filter text is kept in a static field across detach and reattach, and the view binding later
 * restores it.
 */
package tv.twitch.android.shared.inspection;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Objects;

import javax.inject.Inject;

import tv.twitch.android.app.core.Utility;
import tv.twitch.android.core.adapters.AbstractTwitchRecyclerViewHolder;
import tv.twitch.android.core.adapters.RecyclerAdapterItem;
import tv.twitch.android.core.adapters.TwitchAdapter;
import tv.twitch.android.core.adapters.ViewHolderGenerator;
import tv.twitch.android.core.fragments.TwitchDaggerDialogFragment;
import tv.twitch.android.routing.routers.IFragmentRouter;
import tv.twitch.android.shared.analytics.SpadeDebugEvent;
import tv.twitch.android.shared.analytics.SpadeDebugManager;

/**
 * Tracking dialog that displays tracked events. Users can turn this on and off
 * by using {@link SpadeDebugManager}.
 */
public class SpadeTrackingDialog extends TwitchDaggerDialogFragment implements DialogInterface.OnShowListener {
    /**
     * Static, so it outlives this instance: onDetach writes the current filter here and
     * onBindToUiElements reads it once and then nulls it.
     */
    private static String mLastFilterString;

    private SwitchCompat mEnabledSwitch;
    private SwitchCompat mDefaultPropertiesEnabledSwitch;
    private SwitchCompat mPrintEventsToConsoleSwitch;
    private View mCloseButton;
    private View mClearButton;
    private View mClearFilterButton;
    private View mFilterButton;
    private View mFilterContainer;
    private EditText mFilterEditText;
    private RecyclerView mRecyclerView;
    /**
     * Lowercased filter, or null when no filter is active; isEventNameValidForFilter treats null
     * or empty as match-all.
     */
    private String mFilterString;

    @Inject SpadeDebugManager mSpadeDebugManager;
    /**
     * Master list of every received event, filtered or not, so that clearing or changing the
     * filter can rebuild the adapter without asking the manager again.
     */
    private ArrayList<RecyclerAdapterItem> mEventItems;
    private TwitchAdapter mAdapter;
    /**
     * Subscription to new events; it is disposed in onDetach so that events stop arriving after
     * detach.
     */
    private Disposable mSpadeEventDisposable;

    /**
     * Goes through removeAndShowFragment with the fixed tag "SpadeTracking".
     */
    public static void showTrackingDialog(IFragmentRouter fragmentRouter, FragmentActivity activity) {
        fragmentRouter.removeAndShowFragment(activity, new SpadeTrackingDialog(), "SpadeTracking");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        mAdapter = new TwitchAdapter();
        mEventItems = new ArrayList<>();

        // Replays events already cached by the manager before subscribing, so the list starts with
        // past events.
        for (SpadeDebugEvent spadeDebugEvent : mSpadeDebugManager.getDebugCache()) {
            addEvent(spadeDebugEvent);
        }

        // Drops any earlier subscription so that a repeated attach does not deliver each new event
        // twice.
        if (mSpadeEventDisposable != null) {
            mSpadeEventDisposable.dispose();
        }

        // Events are observed on the main thread because addEvent changes the adapter; stream
        // errors are swallowed, which leaves the subscription ended without a crash.
        mSpadeEventDisposable = mSpadeDebugManager.getSpadeDebugEventObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::addEvent, throwable -> { /* ignore */ });
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Save filter text
        mLastFilterString = mFilterString;

        // Clear data and dispose of listeners.
        mAdapter.clear();
        // Both the master list and the adapter are emptied here; onAttach fills them again from
        // the manager's cache on the next attach.
        mEventItems.clear();

        // Nulled after dispose so that the check in onAttach skips an already-disposed
        // subscription.
        if (mSpadeEventDisposable != null) {
            mSpadeEventDisposable.dispose();
            mSpadeEventDisposable = null;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.spade_tracking_dialog, container, false);
    }

    @Override
    protected void onBindToUiElements() {
        View view = this.getView();
        if (view == null) return;

        mEnabledSwitch = view.findViewById(R.id.spade_debug_enabled);
        // Each switch starts from the manager's current value, so the dialog mirrors settings made
        // elsewhere.
        mEnabledSwitch.setChecked(mSpadeDebugManager.getDebugCacheEnabled());
        mEnabledSwitch.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            if (!isChecked) {
                mEventItems.clear();
                mAdapter.clear();
                // Unchecking capture also unchecks console printing, which fires that switch's
                // listener and turns console printing off in the manager.
                mPrintEventsToConsoleSwitch.setChecked(false);
            }
            mSpadeDebugManager.setDebugCacheEnabled(isChecked);
        });


        mDefaultPropertiesEnabledSwitch = view.findViewById(R.id.spade_default_properties_on);
        mDefaultPropertiesEnabledSwitch.setChecked(mSpadeDebugManager.getShouldShowDefaultProperties());
        mDefaultPropertiesEnabledSwitch.setOnCheckedChangeListener((compoundButton, isChecked) -> mSpadeDebugManager.setShouldShowDefaultProperties(isChecked));


        mPrintEventsToConsoleSwitch = view.findViewById(R.id.spade_print_events_to_console_switch);
        mPrintEventsToConsoleSwitch.setChecked(mSpadeDebugManager.getPrettyPrintEventsToConsole());
        mPrintEventsToConsoleSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                // Console printing needs capture on: checking it forces the capture switch on, and
                // that switch's listener then calls setDebugCacheEnabled(true).
                mEnabledSwitch.setChecked(true);
            }
            mSpadeDebugManager.setPrettyPrintEventsToConsole(isChecked);
        });

        mCloseButton = view.findViewById(R.id.close_button);
        mCloseButton.setOnClickListener(clickedView -> dismiss());

        mClearButton = view.findViewById(R.id.clear_button);
        mClearButton.setOnClickListener(clickedView -> {
            // Clears the manager's cache as well as the local lists, so a later attach does not
            // replay the cleared events.
            mSpadeDebugManager.clearDebugCache();
            mEventItems.clear();
            mAdapter.clear();
        });

        mClearFilterButton = view.findViewById(R.id.clear_filter_button);
        mClearFilterButton.setOnClickListener(clickedView -> {
            if (mFilterEditText != null) {
                // Setting null text fires onTextChanged with empty text, so setFilter(null)
                // restores the full list.
                mFilterEditText.setText(null);
                mFilterEditText.clearFocus();
            }
        });

        mFilterContainer = view.findViewById(R.id.filter_container);

        mFilterEditText = view.findViewById(R.id.filter_edit_text);
        // Focus drives the soft keyboard: it is shown on focus and hidden on blur.
        mFilterEditText.setOnFocusChangeListener((view1, hasFocus) -> toggleKeyboard(hasFocus));
        mFilterEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text becomes null so that setFilter takes its show-all branch; for
                // example, typing "Video" sets the filter to "video".
                setFilter(TextUtils.isEmpty(s) ? null : s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });

        mFilterButton = view.findViewById(R.id.filter_button);
        mFilterButton.setOnClickListener(clickedView -> {
            if (mFilterContainer == null || mFilterEditText == null) {
                return;
            }

            // Hiding the filter row clears focus, which hides the keyboard, but it keeps the text,
            // so the filter stays active while hidden.
            if (mFilterContainer.getVisibility() == View.VISIBLE) {
                mFilterContainer.setVisibility(View.GONE);
                mFilterEditText.clearFocus();
            } else {
                mFilterContainer.setVisibility(View.VISIBLE);
                mFilterEditText.requestFocus();
            }
        });

        mRecyclerView = view.findViewById(R.id.recycler_view);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Leaves a 1dp gap below each row as a divider.
                outRect.bottom = (int) Utility.dpToPixels(1.0f);
            }
        });

        // Restore filter state
        if (!TextUtils.isEmpty(mLastFilterString)) {
            if (mFilterContainer != null) {
                mFilterContainer.setVisibility(View.VISIBLE);
            }
            if (mFilterEditText != null) {
                mFilterEditText.setText(mLastFilterString);
            }
            // Setting the text has already applied the filter through the TextWatcher; clearing
            // the static value makes the restore happen only once.
            mLastFilterString = null;
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Registers this fragment so that onShow can resize the window after it appears.
        dialog.setOnShowListener(this);

        // Use the slide-up animation for the dialog window.
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams windowLayoutParams = window.getAttributes();
            // The animation style is set on the window's existing attributes object before the
            // dialog is returned.
            windowLayoutParams.windowAnimations = tv.twitch.android.core.resources.R.style.SlideUpDialog;
        }

        return dialog;
    }

    @Override
    public int show(FragmentTransaction transaction, String tag) {
        // Every show through this fragment passes DialogFragment.STYLE_NO_TITLE to the
        // superclass's three-argument show.
        return super.show(transaction, tag, DialogFragment.STYLE_NO_TITLE);
    }

    @Override
    public void onShow(DialogInterface dialog) {
        if (getActivity() == null) {
            return;
        }

        // Expands the dialog to fill both dimensions of the screen.
        resizeDialog(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, 0);
    }

    /**
     * Wraps the event in a row item, always records it in the master list, and shows it only if it
     * passes the current filter.
     */
    private void addEvent(SpadeDebugEvent spadeDebugEvent) {
        SpadeEventRecyclerItem spadeEventRecyclerItem = new SpadeEventRecyclerItem();
        spadeEventRecyclerItem.setEvent(spadeDebugEvent);

        mEventItems.add(spadeEventRecyclerItem);

        if (isEventNameValidForFilter(spadeEventRecyclerItem.mEventName)) {
            mAdapter.addItem(spadeEventRecyclerItem);
        }
    }

    /**
     * Rebuilds the adapter from mEventItems; mFilterString must be set first because
     * isEventNameValidForFilter reads it.
     */
    private void setFilter(String string) {
        mAdapter.clear();

        if (TextUtils.isEmpty(string)) {
            mFilterString = null;

            mAdapter.addItems(mEventItems);
        } else {
            // Lowercased to match the lowercased event names; for example, filter "Play" becomes
            // "play" and matches an event named "Video_Play".
            mFilterString = Objects.requireNonNull(string).toLowerCase();

            for (RecyclerAdapterItem item : mEventItems) {
                SpadeEventRecyclerItem eventItem = (SpadeEventRecyclerItem) item;
                if (isEventNameValidForFilter(eventItem.mEventName)) {
                    mAdapter.addItem(eventItem);
                }
            }
        }
    }

    /**
     * A plain substring test with no trimming or wildcards; an empty or null name matches only
     * when no filter is set.
     */
    private boolean isEventNameValidForFilter(String name) {
        if (TextUtils.isEmpty(mFilterString)) {
            return true;
        }
        if (!TextUtils.isEmpty(name)) {
            return Objects.requireNonNull(name).contains(mFilterString);
        }
        return false;
    }

    /**
     * Receives the focus state of the filter field; it does nothing without an activity or a bound
     * field.
     */
    private void toggleKeyboard(boolean started) {
        Activity activity = getActivity();
        if (activity == null || mFilterEditText == null) {
            return;
        }

        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (started) {
            // Showing toggles the soft input, while hiding uses the filter field's window token.
            imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0 /* flags */);
        } else {
            imm.hideSoftInputFromWindow(mFilterEditText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Expanded state lives in the item rather than the holder, so it survives scrolling and
     * rebinding.
     */
    private class SpadeEventRecyclerItem implements RecyclerAdapterItem {
        private boolean mIsOpen;
        private String mPropertyString;
        private String mEventName;
        private String mTitleText;

        SpadeEventRecyclerItem() {
            mIsOpen = false;
        }

        public void setEvent(SpadeDebugEvent event) {
            mPropertyString = event.getProperties();
            // Stored lowercased only for filtering; the title keeps the original case.
            mEventName = event.getName().toLowerCase();
            // Builds a title of the form "(" + time + ") - " + name.
            mTitleText = "(" + event.getTime() + ") - " + event.getName();
        }

        @Override
        public void bindToViewHolder(RecyclerView.ViewHolder viewHolder) {
            SpadeEventViewHolder itemViewHolder = (SpadeEventViewHolder) viewHolder;

            itemViewHolder.titleTextView.setText(mTitleText);

            itemViewHolder.detailsTextView.setText(mPropertyString);
            // Visibility is set again on every bind because recycled holders may carry another
            // item's state.
            itemViewHolder.detailsTextView.setVisibility(mIsOpen ? View.VISIBLE : View.GONE);

            itemViewHolder.itemView.setOnClickListener(clickedView -> {
                // Toggles only this item's flag and updates the bound holder in place, without
                // notifying the adapter.
                mIsOpen = !mIsOpen;
                itemViewHolder.detailsTextView.setVisibility(mIsOpen ? View.VISIBLE : View.GONE);
            });
        }

        @Override
        public ViewHolderGenerator newViewHolderGenerator() {
            // The adapter builds holders for this item type through the SpadeEventViewHolder
            // constructor.
            return SpadeEventViewHolder::new;
        }

        @Override
        public int getViewHolderResId() {
            return R.layout.spade_event_item;
        }

        /**
         * Returns itself, meaning the row has no separate nested item.
         */
        @Override
        public RecyclerAdapterItem nestedItem() {
            return this;
        }
    }

    /**
     * Caches the title and detail views looked up once per inflated row.
     */
    private static class SpadeEventViewHolder extends AbstractTwitchRecyclerViewHolder {
        final TextView titleTextView;
        final TextView detailsTextView;

        SpadeEventViewHolder(View view) {
            super(view);

            titleTextView = view.findViewById(R.id.title_text_view);
            detailsTextView = view.findViewById(R.id.detail_text_view);
        }
    }
}
