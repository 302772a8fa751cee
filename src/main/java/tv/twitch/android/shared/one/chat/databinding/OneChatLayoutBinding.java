/*
 * Binds the one_chat_layout view tree, rooted at a DraggableConstraintLayout, to twenty-two typed
 * public fields covering the chat input buttons, containers, barriers, spacers and draggable
 * areas. inflate creates the tree from the layout and hands it to bind, and bind can also take a
 * tree inflated elsewhere. bind checks twenty-two children in a fixed order, each check nested
 * inside the one before, and the first missing child ends the search with a NullPointerException.
 * The one_chat_message child is not stored as a bare view but wrapped by
 * OneChatMessageBinding.bind, so its own eight children are checked as part of this bind.
 */
package tv.twitch.android.shared.one.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Space;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.twitch.android.core.ui.kit.patterns.Callout;
import tv.twitch.android.core.ui.kit.principles.typography.BodySmall;
import tv.twitch.android.shared.one.chat.R;
import tv.twitch.android.shared.ui.elements.draggable.DraggableConstraintLayout;

public final class OneChatLayoutBinding implements ViewBinding {
    /**
     * balanceChangeAnimation and divider are typed as plain View because bind does not cast them,
     * so a view of any class with those ids is accepted.
     */
    public final View balanceChangeAnimation;
    public final ImageButton bitsButton;
    public final ImageButton channelPointsButton;
    public final View divider;
    public final ImageButton emotePicker;
    /**
     * messageInput is found by an id owned by the message input module, not by this module's id
     * table.
     */
    public final BodySmall messageInput;
    public final FrameLayout oneChatAutomodSnackbar;
    public final Barrier oneChatBottomBarrier;
    public final Callout oneChatCallout;
    public final FrameLayout oneChatExpandedChatContainer;
    public final FrameLayout oneChatFollowSubButtonContainer;
    public final FrameLayout oneChatHighlightPillContainer;
    /**
     * oneChatMessage is a nested binding rather than a view; its getRoot returns the view found
     * under the one_chat_message id.
     */
    public final OneChatMessageBinding oneChatMessage;
    public final View oneChatMessageActionsDraggableArea;
    public final View oneChatMessageDraggableArea;
    public final Space oneChatMessageLeftSpacing;
    public final Space oneChatMessageRightSpacing;
    public final Barrier oneChatTopBarrier;
    /**
     * rootView is private and exposed only through getRoot, which returns it as a
     * DraggableConstraintLayout rather than a plain View.
     */
    private final DraggableConstraintLayout rootView;
    public final ImageView showChatIcon;
    /**
     * splitButton is held as a ConstraintLayout, so the cast in bind accepts any ConstraintLayout
     * subclass under that id.
     */
    public final ConstraintLayout splitButton;
    public final Space splitButtonLeftSpacing;
    public final Space splitButtonRightSpacing;

    /**
     * The constructor is private, so instances come only from bind, which has already ensured that
     * every argument is non-null; the constructor just stores the references.
     */
    private OneChatLayoutBinding(DraggableConstraintLayout rootView, View balanceChangeAnimation, ImageButton bitsButton, ImageButton channelPointsButton, View divider, ImageButton emotePicker, BodySmall messageInput, FrameLayout oneChatAutomodSnackbar, Barrier oneChatBottomBarrier, Callout oneChatCallout, FrameLayout oneChatExpandedChatContainer, FrameLayout oneChatFollowSubButtonContainer, FrameLayout oneChatHighlightPillContainer, OneChatMessageBinding oneChatMessage, View oneChatMessageActionsDraggableArea, View oneChatMessageDraggableArea, Space oneChatMessageLeftSpacing, Space oneChatMessageRightSpacing, Barrier oneChatTopBarrier, ImageView showChatIcon, ConstraintLayout splitButton, Space splitButtonLeftSpacing, Space splitButtonRightSpacing) {
        this.rootView = rootView;
        this.balanceChangeAnimation = balanceChangeAnimation;
        this.bitsButton = bitsButton;
        this.channelPointsButton = channelPointsButton;
        this.divider = divider;
        this.emotePicker = emotePicker;
        this.messageInput = messageInput;
        this.oneChatAutomodSnackbar = oneChatAutomodSnackbar;
        this.oneChatBottomBarrier = oneChatBottomBarrier;
        this.oneChatCallout = oneChatCallout;
        this.oneChatExpandedChatContainer = oneChatExpandedChatContainer;
        this.oneChatFollowSubButtonContainer = oneChatFollowSubButtonContainer;
        this.oneChatHighlightPillContainer = oneChatHighlightPillContainer;
        this.oneChatMessage = oneChatMessage;
        this.oneChatMessageActionsDraggableArea = oneChatMessageActionsDraggableArea;
        this.oneChatMessageDraggableArea = oneChatMessageDraggableArea;
        this.oneChatMessageLeftSpacing = oneChatMessageLeftSpacing;
        this.oneChatMessageRightSpacing = oneChatMessageRightSpacing;
        this.oneChatTopBarrier = oneChatTopBarrier;
        this.showChatIcon = showChatIcon;
        this.splitButton = splitButton;
        this.splitButtonLeftSpacing = splitButtonLeftSpacing;
        this.splitButtonRightSpacing = splitButtonRightSpacing;
    }

    /**
     * Returns the view that was passed to bind, already cast, so callers get
     * DraggableConstraintLayout methods without casting again.
     */
    @Override // androidx.viewbinding.ViewBinding
    public DraggableConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflates with no parent, so the root is created without parent layout params and stays
     * detached.
     */
    public static OneChatLayoutBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * viewGroup is given to the inflater only to build matching layout params, since attachToRoot
     * is always false there; when z is true the new root is added to viewGroup with addView before
     * binding, so z true requires a non-null viewGroup.
     */
    public static OneChatLayoutBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.one_chat_layout, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * id always names the child being checked. Because of the nesting, each lookup runs only after
     * all earlier ones succeeded, and leaving any level goes straight to the throw at the end with
     * id unchanged.
     */
    public static OneChatLayoutBinding bind(View view) {
        int id = R.id.balance_change_animation;
        // findChildViewById searches below view, not view itself, and returns null when nothing
        // matches; no cast is needed because the field type is View.
        View balanceChangeAnimation = ViewBindings.findChildViewById(view, R.id.balance_change_animation);
        if (balanceChangeAnimation != null) {
            // Example: if balance_change_animation is found but bits_button is not, id was last
            // set to bits_button, so the exception text contains that resource's name.
            id = R.id.bits_button;
            ImageButton bitsButton = (ImageButton) ViewBindings.findChildViewById(view, R.id.bits_button);
            if (bitsButton != null) {
                id = R.id.channel_points_button;
                ImageButton channelPointsButton = (ImageButton) ViewBindings.findChildViewById(view, R.id.channel_points_button);
                if (channelPointsButton != null) {
                    id = R.id.divider;
                    View divider = ViewBindings.findChildViewById(view, R.id.divider);
                    if (divider != null) {
                        id = R.id.emote_picker;
                        ImageButton emotePicker = (ImageButton) ViewBindings.findChildViewById(view, R.id.emote_picker);
                        if (emotePicker != null) {
                            // message_input comes from the message input module's resources, and
                            // this module's id table has no such entry, so the fully qualified
                            // class is spelled out to reach it.
                            id = tv.twitch.android.shared.messageinput.impl.R.id.message_input;
                            // The cast requires the message input view in this layout to be a
                            // BodySmall.
                            BodySmall messageInput = (BodySmall) ViewBindings.findChildViewById(view, tv.twitch.android.shared.messageinput.impl.R.id.message_input);
                            if (messageInput != null) {
                                id = R.id.one_chat_automod_snackbar;
                                FrameLayout automodSnackbar = (FrameLayout) ViewBindings.findChildViewById(view, R.id.one_chat_automod_snackbar);
                                if (automodSnackbar != null) {
                                    id = R.id.one_chat_bottom_barrier;
                                    Barrier bottomBarrier = (Barrier) ViewBindings.findChildViewById(view, R.id.one_chat_bottom_barrier);
                                    if (bottomBarrier != null) {
                                        id = R.id.one_chat_callout;
                                        // Like every lookup here, a view of another class under
                                        // this id fails the cast with a ClassCastException instead
                                        // of the missing-view error.
                                        Callout callout = (Callout) ViewBindings.findChildViewById(view, R.id.one_chat_callout);
                                        if (callout != null) {
                                            id = R.id.one_chat_expanded_chat_container;
                                            FrameLayout expandedChatContainer = (FrameLayout) ViewBindings.findChildViewById(view, R.id.one_chat_expanded_chat_container);
                                            if (expandedChatContainer != null) {
                                                id = R.id.one_chat_follow_sub_button_container;
                                                FrameLayout followSubButtonContainer = (FrameLayout) ViewBindings.findChildViewById(view, R.id.one_chat_follow_sub_button_container);
                                                if (followSubButtonContainer != null) {
                                                    id = R.id.one_chat_highlight_pill_container;
                                                    FrameLayout highlightPillContainer = (FrameLayout) ViewBindings.findChildViewById(view, R.id.one_chat_highlight_pill_container);
                                                    if (highlightPillContainer != null) {
                                                        id = R.id.one_chat_message;
                                                        // one_chat_message is fetched as a plain View
                                                        // because it is then passed to
                                                        // OneChatMessageBinding.bind rather than stored
                                                        // directly.
                                                        View oneChatMessageView = ViewBindings.findChildViewById(view, R.id.one_chat_message);
                                                        if (oneChatMessageView != null) {
                                                            // OneChatMessageBinding.bind throws its own
                                                            // NullPointerException naming the missing inner
                                                            // child, so a broken message layout fails here,
                                                            // before the remaining outer ids are checked, and
                                                            // the id variable of this method plays no part in
                                                            // that error.
                                                            OneChatMessageBinding oneChatMessage = OneChatMessageBinding.bind(oneChatMessageView);
                                                            // Lookups continue once the nested binding succeeds;
                                                            // the order of the remaining checks only decides
                                                            // which missing id is reported first.
                                                            id = R.id.one_chat_message_actions_draggable_area;
                                                            View actionsDraggableArea = ViewBindings.findChildViewById(view, R.id.one_chat_message_actions_draggable_area);
                                                            if (actionsDraggableArea != null) {
                                                                id = R.id.one_chat_message_draggable_area;
                                                                View messageDraggableArea = ViewBindings.findChildViewById(view, R.id.one_chat_message_draggable_area);
                                                                if (messageDraggableArea != null) {
                                                                    id = R.id.one_chat_message_left_spacing;
                                                                    // The Space spacers are required like any other
                                                                    // child: if one is absent from the layout, bind
                                                                    // throws even though a Space draws nothing.
                                                                    Space messageLeftSpacing = (Space) ViewBindings.findChildViewById(view, R.id.one_chat_message_left_spacing);
                                                                    if (messageLeftSpacing != null) {
                                                                        id = R.id.one_chat_message_right_spacing;
                                                                        Space messageRightSpacing = (Space) ViewBindings.findChildViewById(view, R.id.one_chat_message_right_spacing);
                                                                        if (messageRightSpacing != null) {
                                                                            id = R.id.one_chat_top_barrier;
                                                                            // The checks run in alphabetical order of the id
                                                                            // names, which is why the top barrier comes long
                                                                            // after the bottom barrier.
                                                                            Barrier topBarrier = (Barrier) ViewBindings.findChildViewById(view, R.id.one_chat_top_barrier);
                                                                            if (topBarrier != null) {
                                                                                id = R.id.show_chat_icon;
                                                                                ImageView showChatIcon = (ImageView) ViewBindings.findChildViewById(view, R.id.show_chat_icon);
                                                                                if (showChatIcon != null) {
                                                                                    id = R.id.split_button;
                                                                                    ConstraintLayout splitButton = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.split_button);
                                                                                    if (splitButton != null) {
                                                                                        id = R.id.split_button_left_spacing;
                                                                                        Space splitButtonLeftSpacing = (Space) ViewBindings.findChildViewById(view, R.id.split_button_left_spacing);
                                                                                        if (splitButtonLeftSpacing != null) {
                                                                                            id = R.id.split_button_right_spacing;
                                                                                            // split_button_right_spacing is the last check, and
                                                                                            // only when it is found does bind build the object.
                                                                                            Space splitButtonRightSpacing = (Space) ViewBindings.findChildViewById(view, R.id.split_button_right_spacing);
                                                                                            if (splitButtonRightSpacing != null) {
                                                                                                // The root is cast to DraggableConstraintLayout only
                                                                                                // here, after every child was found, so a tree with
                                                                                                // the right children but another root type fails
                                                                                                // with a ClassCastException at this point.
                                                                                                return new OneChatLayoutBinding((DraggableConstraintLayout) view, balanceChangeAnimation, bitsButton, channelPointsButton, divider, emotePicker, messageInput, automodSnackbar, bottomBarrier, callout, expandedChatContainer, followSubButtonContainer, highlightPillContainer, oneChatMessage, actionsDraggableArea, messageDraggableArea, messageLeftSpacing, messageRightSpacing, topBarrier, showChatIcon, splitButton, splitButtonLeftSpacing, splitButtonRightSpacing);
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached from a failed lookup at any depth; getResourceName turns the stored id into its
        // package:type/name string for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
