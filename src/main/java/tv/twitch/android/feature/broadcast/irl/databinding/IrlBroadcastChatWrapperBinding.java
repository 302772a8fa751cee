/*
 * Binds the broadcast chat wrapper layout, exposing its chat message view and the text shown when
 * more messages sit below. Either inflate overload ends in bind, which looks up both children
 * under the ConstraintLayout root and returns a binding only when both are present; otherwise it
 * throws a NullPointerException naming the first missing id.
 */
package tv.twitch.android.feature.broadcast.irl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.twitch.android.feature.broadcast.irl.R;
import tv.twitch.android.feature.broadcast.irl.chat.IrlBroadcastChatRecyclerView;

public final class IrlBroadcastChatWrapperBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final IrlBroadcastChatRecyclerView chatMessageRecyclerView;

    public final TextView chatMoreMessagesBelowText;

    private IrlBroadcastChatWrapperBinding(ConstraintLayout rootView,
            IrlBroadcastChatRecyclerView chatMessageRecyclerView,
            TextView chatMoreMessagesBelowText) {
        this.rootView = rootView;
        this.chatMessageRecyclerView = chatMessageRecyclerView;
        this.chatMoreMessagesBelowText = chatMoreMessagesBelowText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static IrlBroadcastChatWrapperBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means the root gets no parent-derived layout parameters and is not
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static IrlBroadcastChatWrapperBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.irl_broadcast_chat_wrapper, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static IrlBroadcastChatWrapperBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup first writes its id, so a break leaves id naming the view that was not
        // found; chat_message_recycler_view is checked first and is the one reported if both are
        // absent.
        missingId: {
            id = R.id.chat_message_recycler_view;
            IrlBroadcastChatRecyclerView chatMessageRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (chatMessageRecyclerView == null) {
                break missingId;
            }

            id = R.id.chat_more_messages_below_text;
            TextView chatMoreMessagesBelowText = ViewBindings.findChildViewById(rootView, id);
            if (chatMoreMessagesBelowText == null) {
                break missingId;
            }

            // The root cast succeeds only if the layout's top-level view is a ConstraintLayout;
            // otherwise a ClassCastException is thrown even though both lookups succeeded.
            return new IrlBroadcastChatWrapperBinding((ConstraintLayout) rootView,
                    chatMessageRecyclerView, chatMoreMessagesBelowText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
