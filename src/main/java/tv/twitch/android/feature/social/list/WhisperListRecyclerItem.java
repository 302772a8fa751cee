package tv.twitch.android.feature.social.list;

import android.content.Context;
import android.text.Spanned;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import tv.twitch.android.core.adapters.AbstractTwitchRecyclerViewHolder;
import tv.twitch.android.core.adapters.ModelRecyclerAdapterItem;
import tv.twitch.android.core.adapters.RecyclerAdapterItem;
import tv.twitch.android.core.adapters.ViewHolderGenerator;
import tv.twitch.android.core.user.TwitchAccountManager;
import tv.twitch.android.feature.social.MessageIdAndSpan;
import tv.twitch.android.provider.social.model.WhisperParticipantModel;
import tv.twitch.android.provider.social.model.WhisperThreadModel;
import tv.twitch.android.shared.emotes.R;
import tv.twitch.android.shared.chat.messagefactory.ChatMessageFactory;
import tv.twitch.android.shared.ui.elements.GlideHelper;
import tv.twitch.android.shared.ui.elements.image.NetworkImageWidget;
import tv.twitch.android.shared.user.impl.UserProfileIconPresenter;
import tv.twitch.android.shared.user.impl.UserProfileViewDelegate;
import tv.twitch.android.util.FixedSizeHashMap;

/**
 * Adapter row for one whisper thread. The preview cache comes from the caller, so whoever creates
 * the items decides whether rows share it.
 */
public class WhisperListRecyclerItem extends ModelRecyclerAdapterItem<WhisperThreadModel> {

    public interface Listener {
        void onThreadClicked(WhisperThreadModel threadModel, int position);

        boolean onThreadLongClicked(View v, WhisperThreadModel threadModel);

        void onChannelAvatarClicked(WhisperParticipantModel user, int position);
    }

    private final Listener mListener;
    private final TwitchAccountManager mAccountManager;
    private final FragmentActivity mActivity;
    private final FixedSizeHashMap<String, MessageIdAndSpan> mCachedMessages;
    private final ChatMessageFactory mMessageFactory;
    private final UserProfileIconPresenter mUserProfileIconPresenter;

    public WhisperListRecyclerItem(FragmentActivity activity, WhisperThreadModel threadModel, Listener listener,
                   FixedSizeHashMap<String, MessageIdAndSpan> cachedMessages, ChatMessageFactory messageFactory, UserProfileIconPresenter userProfileIconPresenter) {
        super(activity, threadModel);
        mActivity = activity;
        // Each item makes its own account manager. It is read only to tell the signed-in user
        // apart from the other participant.
        mAccountManager = new TwitchAccountManager();
        mListener = listener;
        mCachedMessages = cachedMessages;
        mMessageFactory = messageFactory;
        mUserProfileIconPresenter = userProfileIconPresenter;
    }

    @Override
    public void bindToViewHolder(RecyclerView.ViewHolder viewHolder) {
        final WhisperThreadModel thread = getModel();
        if (!(viewHolder instanceof WhisperViewHolder)) {
            return;
        }

        final WhisperViewHolder holder = (WhisperViewHolder) viewHolder;

        holder.mutedIcon.setVisibility(thread.isMuted() ? View.VISIBLE : View.GONE);

        // The preview span is rebuilt only when the thread has no cached entry or its last message
        // id changed. A matching id reuses the stored span and skips the factory call on repeated
        // binds.
        if(mCachedMessages.containsKey(thread.getThreadId()) == false || !mCachedMessages.get(thread.getThreadId()).messageId.equals(thread.getLastMessage().getId())) {
            MessageIdAndSpan messageIdAndSpan = new MessageIdAndSpan();
            messageIdAndSpan.messageId = thread.getLastMessage().getId();
            // The stored span may be null; the null checks below cover that.
            messageIdAndSpan.span = thread.getLastMessage() != null ? mMessageFactory.createWhisperPreviewSpan(thread.getLastMessage(), 0, true) : null;
            mCachedMessages.put(thread.getThreadId(), messageIdAndSpan);
        }

        MessageIdAndSpan messageIdAndSpan = mCachedMessages.get(thread.getThreadId());
        Spanned messageSpan = messageIdAndSpan != null ? messageIdAndSpan.span : null;
        if(messageSpan != null) {
            // Loads images embedded in the preview span into the lastMessage view. This is skipped
            // when there is no span.
            GlideHelper.loadImagesFromSpanned(mActivity, messageSpan, holder.lastMessage);
        }

        holder.lastMessage.setText(mCachedMessages.get(thread.getThreadId()).span);

        if (thread.getParticipants().size() < 2) {
            // Fewer than two participants means only you are in this thread.
            holder.name.setText("");
            // Clearing matters because holders are recycled; otherwise the previous thread's
            // avatar would stay.
            holder.profileImage.setImageDrawable(null);
        } else {
            WhisperParticipantModel otherUser = getOtherUserInfo(thread);

            if (otherUser != null) {
                holder.name.setText(otherUser.getDisplayName());

                // The presenter is re-attached to this holder's view delegate on every bind, then
                // set up with the other user's username.
                mUserProfileIconPresenter.attach(holder.mUserProfileViewDelegate);
                mUserProfileIconPresenter.setup(new UserProfileIconPresenter.SetupInfo.SetupForUser(otherUser.getUsername()));
            }
        }
        int unreadMessages = thread.getUnreadMessages();
        // The badge shows only for unmuted threads with at least one unread message. For example,
        // 42 shows "42" and 150 shows "99+".
        if (!thread.isMuted() && unreadMessages >= 1) {
            holder.unreadCount.setVisibility(View.VISIBLE);

            if (unreadMessages < 100) {
                holder.unreadCount.setText(String.valueOf(unreadMessages));
            } else {
                holder.unreadCount.setText("99+");
            }
        } else {
            holder.unreadCount.setVisibility(View.GONE);
        }

        // The position is captured at bind time, so clicks report the position the row had when
        // bound.
        final int adapterPosition = holder.getAdapterPosition();

        // The other participant is looked up again at click time; nothing is reported when there
        // is none.
        holder.profileImage.setOnClickListener(v -> {
            if(mListener != null) {
                WhisperParticipantModel user = getOtherUserInfo(thread);
                if(user != null) {
                    mListener.onChannelAvatarClicked(user, adapterPosition);
                }
            }
        });

        holder.itemView.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onThreadClicked(thread, adapterPosition);
            }
        });

        // Returning false when there is no listener leaves the long press unconsumed.
        holder.itemView.setOnLongClickListener(v -> (mListener != null) && mListener.onThreadLongClicked(v, thread));
    }

    /**
     * Returns the first participant whose username differs from the signed-in user's, ignoring
     * case. Returns null when every participant matches.
     */
    private WhisperParticipantModel getOtherUserInfo(WhisperThreadModel thread) {
        for (WhisperParticipantModel participant : thread.getParticipants()) {
            if (!participant.getUsername().equalsIgnoreCase(mAccountManager.getUsername())) {
                return participant;
            }
        }
        return null;
    }

    @Override
    public ViewHolderGenerator newViewHolderGenerator() {
        return view -> new WhisperViewHolder(view, getContext());
    }

    @Override
    public int getViewHolderResId() {
        return tv.twitch.android.shared.chat.R.layout.chat_room_item;
    }

    @Override
    public RecyclerAdapterItem nestedItem() {
        // This item has no nested child, so it stands for itself.
        return this;
    }

    public static class WhisperViewHolder extends AbstractTwitchRecyclerViewHolder {
        final NetworkImageWidget profileImage;
        final TextView lastMessage;
        final TextView name;
        final TextView unreadCount;
        final ImageView mutedIcon;
        final View container;
        final UserProfileViewDelegate mUserProfileViewDelegate;

        WhisperViewHolder(View itemView, Context context) {
            super(itemView);
            profileImage = itemView.findViewById(R.id.profile_image);
            lastMessage = itemView.findViewById(tv.twitch.android.shared.chat.R.id.subtext);
            name = itemView.findViewById(tv.twitch.android.shared.chat.R.id.name);
            unreadCount = itemView.findViewById(tv.twitch.android.shared.chat.R.id.conversation_unread_count);
            mutedIcon = itemView.findViewById(tv.twitch.android.shared.chat.R.id.muted_icon);
            container = itemView.findViewById(tv.twitch.android.shared.chat.R.id.cell_container);
            mUserProfileViewDelegate = new UserProfileViewDelegate(context, container, R.id.profile_image);
        }
    }
}
