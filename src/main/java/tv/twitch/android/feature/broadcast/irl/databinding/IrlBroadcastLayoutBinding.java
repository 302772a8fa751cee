/*
 * Binds the top-level broadcast screen layout, a ConstraintLayout whose children are mostly
 * FrameLayouts, plus a plain View feedback area and a nested bottom sheet coordinator layout. Both
 * inflate overloads end in bind, which resolves twelve children in alphabetical order of their ids
 * and constructs the binding only when every one is found. The nested layout is stored as its own
 * binding object, built by passing its view to that binding class's bind. A missing child stops
 * the lookups and raises a NullPointerException naming that id.
 */
package tv.twitch.android.feature.broadcast.irl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.twitch.android.feature.broadcast.irl.R;
import tv.twitch.android.shared.ui.elements.databinding.BottomSheetBehaviorCoordinatorLayoutBinding;

public final class IrlBroadcastLayoutBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final FrameLayout actionOverflowDismissArea;

    public final FrameLayout actionOverflowMenuContainer;

    public final FrameLayout activityFeedContainer;

    /**
     * Holds the nested coordinator layout's own binding object rather than the view itself.
     */
    public final BottomSheetBehaviorCoordinatorLayoutBinding bottomSheetBehaviorCoordinatorLayout;

    public final FrameLayout broadcastButtonContainer;

    /**
     * Typed as plain View, so callers needing a specific subclass must cast it themselves.
     */
    public final View broadcastFeedbackLayout;

    public final FrameLayout chatContainer;

    public final FrameLayout controlsContainer;

    public final FrameLayout dismissButton;

    public final FrameLayout irlPreviewContainer;

    public final FrameLayout streamInfoPreviewContainer;

    public final FrameLayout streamStatsContainer;

    /**
     * Only bind calls this, after every view argument has been found non-null, so those view
     * fields stay non-null for the binding's lifetime.
     */
    private IrlBroadcastLayoutBinding(ConstraintLayout rootView,
            FrameLayout actionOverflowDismissArea, FrameLayout actionOverflowMenuContainer,
            FrameLayout activityFeedContainer,
            BottomSheetBehaviorCoordinatorLayoutBinding bottomSheetBehaviorCoordinatorLayout,
            FrameLayout broadcastButtonContainer, View broadcastFeedbackLayout,
            FrameLayout chatContainer, FrameLayout controlsContainer, FrameLayout dismissButton,
            FrameLayout irlPreviewContainer, FrameLayout streamInfoPreviewContainer,
            FrameLayout streamStatsContainer) {
        this.rootView = rootView;
        this.actionOverflowDismissArea = actionOverflowDismissArea;
        this.actionOverflowMenuContainer = actionOverflowMenuContainer;
        this.activityFeedContainer = activityFeedContainer;
        this.bottomSheetBehaviorCoordinatorLayout = bottomSheetBehaviorCoordinatorLayout;
        this.broadcastButtonContainer = broadcastButtonContainer;
        this.broadcastFeedbackLayout = broadcastFeedbackLayout;
        this.chatContainer = chatContainer;
        this.controlsContainer = controlsContainer;
        this.dismissButton = dismissButton;
        this.irlPreviewContainer = irlPreviewContainer;
        this.streamInfoPreviewContainer = streamInfoPreviewContainer;
        this.streamStatsContainer = streamStatsContainer;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static IrlBroadcastLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static IrlBroadcastLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false so the root view itself is returned and handed to bind;
        // attaching, when asked, happens right after and requires a non-null parent.
        View root = inflater.inflate(R.layout.irl_broadcast_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static IrlBroadcastLayoutBinding bind(@NonNull View rootView) {
        int id;
        // Twelve lookups share this labelled block; each stores its id before searching, so a
        // break carries the identifier of the first missing view out to the error path.
        missingId: {
            id = R.id.action_overflow_dismiss_area;
            FrameLayout actionOverflowDismissArea = ViewBindings.findChildViewById(rootView, id);
            if (actionOverflowDismissArea == null) {
                break missingId;
            }

            id = R.id.action_overflow_menu_container;
            FrameLayout actionOverflowMenuContainer = ViewBindings.findChildViewById(rootView, id);
            if (actionOverflowMenuContainer == null) {
                break missingId;
            }

            id = R.id.activity_feed_container;
            FrameLayout activityFeedContainer = ViewBindings.findChildViewById(rootView, id);
            if (activityFeedContainer == null) {
                break missingId;
            }

            id = R.id.bottom_sheet_behavior_coordinator_layout;
            // Fetched as a plain View and only checked for presence here; the typed wrapping is
            // left to the nested bind on the next line.
            View bottomSheetBehaviorCoordinatorLayout = ViewBindings.findChildViewById(rootView, id);
            if (bottomSheetBehaviorCoordinatorLayout == null) {
                break missingId;
            }
            // The nested bind receives the found view; any exception it raises propagates out of
            // this method directly, since it sits outside the null-check path that builds the
            // message below.
            BottomSheetBehaviorCoordinatorLayoutBinding bottomSheetBehaviorCoordinatorLayoutBinding = BottomSheetBehaviorCoordinatorLayoutBinding.bind(bottomSheetBehaviorCoordinatorLayout);

            id = R.id.broadcast_button_container;
            FrameLayout broadcastButtonContainer = ViewBindings.findChildViewById(rootView, id);
            if (broadcastButtonContainer == null) {
                break missingId;
            }

            id = R.id.broadcast_feedback_layout;
            View broadcastFeedbackLayout = ViewBindings.findChildViewById(rootView, id);
            if (broadcastFeedbackLayout == null) {
                break missingId;
            }

            id = R.id.chat_container;
            FrameLayout chatContainer = ViewBindings.findChildViewById(rootView, id);
            if (chatContainer == null) {
                break missingId;
            }

            id = R.id.controls_container;
            FrameLayout controlsContainer = ViewBindings.findChildViewById(rootView, id);
            if (controlsContainer == null) {
                break missingId;
            }

            id = R.id.dismiss_button;
            FrameLayout dismissButton = ViewBindings.findChildViewById(rootView, id);
            if (dismissButton == null) {
                break missingId;
            }

            id = R.id.irl_preview_container;
            FrameLayout irlPreviewContainer = ViewBindings.findChildViewById(rootView, id);
            if (irlPreviewContainer == null) {
                break missingId;
            }

            id = R.id.stream_info_preview_container;
            FrameLayout streamInfoPreviewContainer = ViewBindings.findChildViewById(rootView, id);
            if (streamInfoPreviewContainer == null) {
                break missingId;
            }

            id = R.id.stream_stats_container;
            FrameLayout streamStatsContainer = ViewBindings.findChildViewById(rootView, id);
            if (streamStatsContainer == null) {
                break missingId;
            }

            // Reached only when all twelve lookups succeeded; the cast fails with
            // ClassCastException if the inflated root is not a ConstraintLayout.
            return new IrlBroadcastLayoutBinding((ConstraintLayout) rootView,
                    actionOverflowDismissArea, actionOverflowMenuContainer, activityFeedContainer,
                    bottomSheetBehaviorCoordinatorLayoutBinding, broadcastButtonContainer,
                    broadcastFeedbackLayout, chatContainer, controlsContainer, dismissButton,
                    irlPreviewContainer, streamInfoPreviewContainer, streamStatsContainer);
        }
        // getResourceName expands the stored id into its full resource name; for a missing
        // chat_container, for instance, the message reads "Missing required view with ID: "
        // followed by a name ending in id/chat_container.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
