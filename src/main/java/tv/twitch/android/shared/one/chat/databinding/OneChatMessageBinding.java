/*
 * Wraps an already inflated chat message view tree, such as the one_chat_message child that
 * OneChatLayoutBinding.bind passes in, in typed fields. Unlike the other bindings it has no
 * inflate method, so callers must supply a view whose root is a ConstraintLayout. bind checks the
 * eight required children in a fixed order and builds the binding only when all of them are
 * present.
 */
package tv.twitch.android.shared.one.chat.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.twitch.android.core.ui.kit.principles.typography.BodySmall;
import tv.twitch.android.core.ui.kit.principles.typography.Footnote;
import tv.twitch.android.core.ui.kit.principles.typography.TitleExtraSmall;
import tv.twitch.android.shared.one.chat.R;
import tv.twitch.android.shared.ui.elements.image.SquareNetworkImageWidget;

public final class OneChatMessageBinding implements ViewBinding {
    /**
     * Every field except rootView is public and final, set once in the constructor and never null
     * after a successful bind.
     */
    public final FrameLayout accentFrameLayout;
    public final Barrier chatHeaderBarrier;
    public final TitleExtraSmall chatMessage;
    public final Footnote chatMessageHeader;
    public final SquareNetworkImageWidget emoteIcon;
    public final ImageView noticeIcon;
    /**
     * rootView is reachable only through getRoot, which returns it typed as ConstraintLayout so
     * callers need no cast.
     */
    private final ConstraintLayout rootView;
    public final BodySmall systemMessage;
    public final Group userNoticeViews;

    private OneChatMessageBinding(ConstraintLayout constraintLayout, FrameLayout frameLayout, Barrier barrier, TitleExtraSmall titleExtraSmall, Footnote footnote, SquareNetworkImageWidget squareNetworkImageWidget, ImageView imageView, BodySmall bodySmall, Group group) {
        this.rootView = constraintLayout;
        this.accentFrameLayout = frameLayout;
        this.chatHeaderBarrier = barrier;
        this.chatMessage = titleExtraSmall;
        this.chatMessageHeader = footnote;
        this.emoteIcon = squareNetworkImageWidget;
        this.noticeIcon = imageView;
        this.systemMessage = bodySmall;
        this.userNoticeViews = group;
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Each lookup is a ViewBindings.findChildViewById search below view followed by a cast; a
     * child with the right id but a different class fails with a ClassCastException rather than
     * the NullPointerException below.
     */
    public static OneChatMessageBinding bind(View view) {
        // id is reassigned before each lookup, so when a search returns null it still holds that
        // child's id and the exception can name it.
        int id = R.id.accent_frame_layout;
        FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, R.id.accent_frame_layout);
        if (frameLayout != null) {
            id = R.id.chat_header_barrier;
            Barrier barrier = (Barrier) ViewBindings.findChildViewById(view, R.id.chat_header_barrier);
            if (barrier != null) {
                id = R.id.chat_message;
                TitleExtraSmall titleExtraSmall = (TitleExtraSmall) ViewBindings.findChildViewById(view, R.id.chat_message);
                if (titleExtraSmall != null) {
                    id = R.id.chat_message_header;
                    Footnote footnote = (Footnote) ViewBindings.findChildViewById(view, R.id.chat_message_header);
                    if (footnote != null) {
                        id = R.id.emote_icon;
                        SquareNetworkImageWidget squareNetworkImageWidget = (SquareNetworkImageWidget) ViewBindings.findChildViewById(view, R.id.emote_icon);
                        if (squareNetworkImageWidget != null) {
                            id = R.id.notice_icon;
                            ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.notice_icon);
                            if (imageView != null) {
                                id = R.id.system_message;
                                BodySmall bodySmall = (BodySmall) ViewBindings.findChildViewById(view, R.id.system_message);
                                if (bodySmall != null) {
                                    id = R.id.user_notice_views;
                                    Group group = (Group) ViewBindings.findChildViewById(view, R.id.user_notice_views);
                                    if (group != null) {
                                        // view is cast to ConstraintLayout only after all eight
                                        // children are found, so a wrong root type shows up only
                                        // on layouts that are otherwise complete.
                                        return new OneChatMessageBinding((ConstraintLayout) view, frameLayout, barrier, titleExtraSmall, footnote, squareNetworkImageWidget, imageView, bodySmall, group);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any lookup fails; getResourceName turns the stored id into its
        // package:type/name text, so a missing notice_icon, for example, is reported by the
        // resource name of notice_icon.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
