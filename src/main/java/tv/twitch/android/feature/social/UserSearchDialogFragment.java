/*
 * Shows a full-screen dialog where the user picks someone to whisper or a channel to add, chosen
 * from recent whisper threads, from search results or by typing a name and pressing Enter. Each
 * keystroke cancels pending work, and after a 300 ms pause performSearch calls SearchApi on the io
 * scheduler while onSearchComplete fills the autocomplete list on the main thread. A pick reports
 * the name, a source tag and a position to the UserSearchDialogFragmentListener and then
 * dismisses. The listener comes from create or setListener, and the search reason comes from the
 * arguments, defaulting to WHISPER.
 */
package tv.twitch.android.feature.social;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import javax.inject.Inject;

import tv.twitch.android.core.adapters.TwitchAdapter;
import tv.twitch.android.core.fragments.TwitchDaggerDialogFragment;
import tv.twitch.android.core.user.TwitchAccountManager;
import tv.twitch.android.feature.social.list.WhisperListAdapterBinder;
import tv.twitch.android.feature.social.list.WhisperListRecyclerItem;
import tv.twitch.android.models.base.OfflineChannelModelBase;
import tv.twitch.android.models.channel.ChannelModel;
import tv.twitch.android.models.social.SearchReason;
import tv.twitch.android.models.social.UserSearchDialogFragmentListener;
import tv.twitch.android.provider.social.model.WhisperParticipantModel;
import tv.twitch.android.provider.social.model.WhisperThreadModel;
import tv.twitch.android.shared.analytics.PageViewTracker;
import tv.twitch.android.shared.search.pub.SearchApi;
import tv.twitch.android.shared.ui.cards.channel.CompactChannelRecyclerItem;
import tv.twitch.android.shared.ui.cards.channel.OfflineChannelClickedListener;

public class UserSearchDialogFragment extends TwitchDaggerDialogFragment implements DialogInterface.OnShowListener {
    /**
     * Holds the search result rows; it is cleared and refilled on each completed search.
     */
    private TwitchAdapter mAdapter;
    private RecyclerView mAutoCompleteList;
    @Inject
    ChatThreadManager mChatThreadManager;
    private View mClose;
    private EditText mInput;
    /**
     * The recent-thread and Enter paths call this without a null check, so it must be set before
     * those run; the search-result click skips it when null.
     */
    private UserSearchDialogFragmentListener mListener;
    private ProgressBar mLoadingIndicator;
    private LinearLayout mNoResultsView;
    @Inject
    PageViewTracker mPageViewTracker;
    @Inject
    SearchApi mSearchApi;
    /**
     * CHANNEL hides the recent threads and picks the add-a-channel hint; any other value keeps the
     * threads visible.
     */
    private SearchReason mSearchReason;
    /**
     * Created in onCreateView, which runs on the main thread, so delayed searches run there too;
     * all of its pending callbacks are dropped on each text change.
     */
    private Handler mSearchRequestHandler;
    private RecyclerView mSuggestionsList;
    @Inject
    TwitchAccountManager mTwitchAccountManager;
    @Inject
    WhisperListAdapterBinder mWhisperListAdapterBinder;
    /**
     * Tracks the running search subscription so a new keystroke or onDestroyView can cancel it;
     * clear() disposes the contents but leaves the container usable for later adds.
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    /**
     * A tap on a search result reports the channel name with tag search_target_result and a
     * one-based position (index 0 becomes 1), then dismisses even when no listener is set.
     */
    private final OfflineChannelClickedListener mSearchUserRecyclerItemListener = new OfflineChannelClickedListener() {
        public void onChannelClicked(OfflineChannelModelBase offlineChannelModelBase, int i, boolean z) {
            if (UserSearchDialogFragment.this.mListener != null) {
                UserSearchDialogFragment.this.mListener.onUserSelected(offlineChannelModelBase.getName(), "search_target_result", i + 1);
            }
            UserSearchDialogFragment.this.dismiss();
        }
    };

    public void setListener(UserSearchDialogFragmentListener userSearchDialogFragmentListener) {
        this.mListener = userSearchDialogFragmentListener;
    }

    /**
     * Puts the search reason in the arguments under show_recently_whispered, the key onCreateView
     * reads back; the listener goes only into the mListener field.
     */
    public static DialogFragment create(UserSearchDialogFragmentListener userSearchDialogFragmentListener, SearchReason searchReason) {
        UserSearchDialogFragment userSearchDialogFragment = new UserSearchDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("show_recently_whispered", searchReason);
        userSearchDialogFragment.setArguments(bundle);
        userSearchDialogFragment.setListener(userSearchDialogFragmentListener);
        return userSearchDialogFragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        // Registers this fragment as the show listener so onShow can resize the window, and gives
        // the window the SlideUpDialog animation.
        Dialog onCreateDialog = super.onCreateDialog(bundle);
        onCreateDialog.setOnShowListener(this);
        onCreateDialog.getWindow().getAttributes().windowAnimations = tv.twitch.android.core.resources.R.style.SlideUpDialog;
        return onCreateDialog;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        if (getActivity() != null && getDialog() != null && getDialog().getWindow() != null) {
            // -1 is MATCH_PARENT for both width and height, so the shown dialog fills the screen.
            getDialog().getWindow().setLayout(-1, -1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, final Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.new_whisper_dialog_fragment, viewGroup, false);
        Bundle arguments = getArguments();
        // Defaults to WHISPER unless the arguments hold the show_recently_whispered key.
        this.mSearchReason = SearchReason.WHISPER;
        if (arguments != null && arguments.containsKey("show_recently_whispered")) {
            this.mSearchReason = (SearchReason) arguments.getSerializable("show_recently_whispered");
        }
        this.mLoadingIndicator = (ProgressBar) inflate.findViewById(R.id.loading_indicator);
        this.mNoResultsView = (LinearLayout) inflate.findViewById(R.id.no_search_results);
        this.mSearchRequestHandler = new Handler();
        this.mAdapter = new TwitchAdapter();
        View findViewById = inflate.findViewById(R.id.cancel);
        this.mClose = findViewById;
        findViewById.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                UserSearchDialogFragment.this.dismiss();
            }
        });
        this.mAutoCompleteList = (RecyclerView) inflate.findViewById(R.id.autocomplete_list);
        this.mAutoCompleteList.setAdapter(this.mAdapter);
        this.mAutoCompleteList.setLayoutManager(new LinearLayoutManager(getContext()));
        this.mAutoCompleteList.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        // Loads the current recent threads into the binder, whose adapter backs mSuggestionsList
        // below; this listener handles taps on those rows.
        this.mWhisperListAdapterBinder.setThreads(this.mChatThreadManager.getThreads(), new WhisperListRecyclerItem.Listener() {
            @Override
            public void onChannelAvatarClicked(WhisperParticipantModel whisperParticipantModel, int i) {
                // An avatar tap always reports position -1, unlike thread taps, which pass a
                // one-based position.
                UserSearchDialogFragment.this.mListener.onUserSelected(whisperParticipantModel.getUsername(), "search_target_recently_whispered", -1);
                UserSearchDialogFragment.this.dismiss();
            }

            @Override
            public boolean onThreadLongClicked(View view, WhisperThreadModel whisperThreadModel) {
                return false;
            }

            @Override
            public void onThreadClicked(WhisperThreadModel whisperThreadModel, int i) {
                // Reports every participant whose username differs from the signed-in user's,
                // ignoring case; a thread with two other participants calls onUserSelected twice,
                // one with none makes no call, and the dialog dismisses in every case.
                for (WhisperParticipantModel whisperParticipantModel : whisperThreadModel.getParticipants()) {
                    if (!whisperParticipantModel.getUsername().equalsIgnoreCase(UserSearchDialogFragment.this.mTwitchAccountManager.getUsername())) {
                        UserSearchDialogFragment.this.mListener.onUserSelected(whisperParticipantModel.getUsername(), "search_target_recently_whispered", i + 1);
                    }
                }
                UserSearchDialogFragment.this.dismiss();
            }
        });
        this.mSuggestionsList = (RecyclerView) inflate.findViewById(R.id.suggestions_list);
        this.mSuggestionsList.setLayoutManager(new LinearLayoutManager(getContext()));
        this.mSuggestionsList.setAdapter(this.mWhisperListAdapterBinder.getAdapter());
        this.mSuggestionsList.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        // Recent whisper threads stay hidden for channel searches.
        this.mSuggestionsList.setVisibility(this.mSearchReason == SearchReason.CHANNEL ? View.GONE : View.VISIBLE);
        this.mInput = (EditText) inflate.findViewById(R.id.search_input);
        // TYPE_TEXT_FLAG_NO_SUGGESTIONS turns off keyboard suggestions while typing names.
        this.mInput.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        String hint;
        // A reason other than CHANNEL or WHISPER leaves the hint null, so no hint shows.
        switch (this.mSearchReason) {
            case CHANNEL:
                hint = getString(tv.twitch.android.core.strings.R.string.add_a_channel);
                break;
            case WHISPER:
                hint = getString(tv.twitch.android.core.strings.R.string.start_a_whisper);
                break;
            default:
                hint = null;
                break;
        }
        this.mInput.setHint(hint);
        this.mInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i2, int i3, int i4) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i2, int i3, int i4) {
                // Drops any delayed search and disposes any search in flight before anything else,
                // so results for older text never reach the lists.
                UserSearchDialogFragment.this.mSearchRequestHandler.removeCallbacksAndMessages(null);
                UserSearchDialogFragment.this.mCompositeDisposable.clear();
                UserSearchDialogFragment.this.mAutoCompleteList.setVisibility(View.GONE);
                UserSearchDialogFragment.this.mNoResultsView.setVisibility(View.GONE);
                // Empty text hides the spinner and shows the recent threads again, except for
                // CHANNEL searches; no search is queued.
                if (UserSearchDialogFragment.this.mInput.getText() == null || UserSearchDialogFragment.this.mInput.getText().length() <= 0) {
                    UserSearchDialogFragment.this.mLoadingIndicator.setVisibility(View.GONE);
                    if (UserSearchDialogFragment.this.mSearchReason != SearchReason.CHANNEL) {
                        UserSearchDialogFragment.this.mSuggestionsList.setVisibility(View.VISIBLE);
                        return;
                    }
                    return;
                }
                // Debounce: search only once typing pauses
                UserSearchDialogFragment.this.mSearchRequestHandler.postDelayed(() -> UserSearchDialogFragment.this.performSearch(), 300L);
            }
        });
        this.mInput.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public final boolean onKey(View view, int i2, KeyEvent keyEvent) {
                return UserSearchDialogFragment.this.onInputKey(view, i2, keyEvent);
            }
        });
        return inflate;
    }

    /**
     * Returning true consumes the event so default key handling does not also run; key-ups, other
     * keys and Enter on empty text return false.
     */
    private boolean onInputKey(View view, int i, KeyEvent keyEvent) {
        if (this.mInput.getText() == null) {
            return false;
        }
        // Only a key-down of Enter with non-empty text is handled here. Anything else
        // returns false and goes to default key handling.
        if (keyEvent.getAction() != KeyEvent.ACTION_DOWN || i != KeyEvent.KEYCODE_ENTER || this.mInput.getText().length() <= 0) {
            return false;
        }
        // Enter on the signed-in user's own name, in any case, is consumed but makes no listener
        // call and no dismiss; any other text is reported as search_target_manual with position
        // -1.
        if (this.mInput.getText().length() > 0 && !this.mTwitchAccountManager.getUsername().equalsIgnoreCase(this.mInput.getText().toString())) {
            this.mListener.onUserSelected(this.mInput.getText().toString(), "search_target_manual", -1);
            dismiss();
        }
        return true;
    }

    /**
     * Dismisses on every pause, such as the app going to the background, so the dialog does not
     * outlive leaving the screen.
     */
    @Override
    public void onPause() {
        super.onPause();
        dismiss();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Focuses the input and asks for the soft keyboard each time the dialog resumes, then logs
        // the chat_convo_create page view.
        this.mInput.requestFocus();
        ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
        if (getActivity() != null) {
            this.mPageViewTracker.pageView("chat_convo_create");
        }
    }

    /**
     * Runs from the handler on the main thread and returns early once the fragment has lost its
     * activity; otherwise it hides suggestions, results and the no-results view, and shows the
     * spinner before searching.
     */
    private void performSearch() {
        if (getActivity() == null) {
            return;
        }
        this.mSuggestionsList.setVisibility(View.GONE);
        this.mLoadingIndicator.setVisibility(View.VISIBLE);
        this.mNoResultsView.setVisibility(View.GONE);
        this.mAutoCompleteList.setVisibility(View.GONE);
        // The text is read when the delayed callback fires, not when it was posted, so the query
        // matches the latest input.
        this.mCompositeDisposable.add(this.mSearchApi.searchForUsers(this.mInput.getText().toString()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(list -> onSearchComplete(list), throwable -> onSearchError()));
    }

    /**
     * An empty list shows the no-results view; the autocomplete list is shown either way and
     * rebuilt from scratch.
     */
    private void onSearchComplete(List<ChannelModel> list) {
        FragmentActivity activity;
        if (list.size() == 0) {
            this.mNoResultsView.setVisibility(View.VISIBLE);
        } else {
            this.mNoResultsView.setVisibility(View.GONE);
        }
        this.mAutoCompleteList.setVisibility(View.VISIBLE);
        this.mAdapter.clear();
        for (ChannelModel channelModel : list) {
            // Leaves out the channel whose name equals the signed-in username exactly (this check
            // is case-sensitive), and adds no rows while no activity is attached.
            if (!channelModel.getName().equals(this.mTwitchAccountManager.getUsername()) && (activity = getActivity()) != null) {
                this.mAdapter.addItem(new CompactChannelRecyclerItem(activity, channelModel, this.mSearchUserRecyclerItemListener));
            }
        }
        this.mLoadingIndicator.setVisibility(View.GONE);
    }

    /**
     * On failure only the spinner is hidden and no message is shown; the result lists stay hidden
     * until the text changes.
     */
    private void onSearchError() {
        this.mLoadingIndicator.setVisibility(View.GONE);
    }

    @Override
    public void onDestroyView() {
        // Disposes any search in flight before the views go away, so onSearchComplete does not run
        // against a destroyed layout.
        this.mCompositeDisposable.clear();
        super.onDestroyView();
    }
}
