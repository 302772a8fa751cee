/*
 * Binds the one_chat_highlight_pill layout to typed fields. inflate builds the view tree from that
 * layout and passes it to bind, which looks up the icon and text children and throws at once if
 * either is missing. The root must be a LinearLayout, because bind casts the given view to that
 * type.
 */
package tv.twitch.android.shared.one.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.twitch.android.core.ui.kit.principles.typography.TitleSmall;
import tv.twitch.android.shared.one.chat.R;

public final class OneChatHighlightPillBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ImageView newEventPillIcon;
    public final TitleSmall newEventPillText;

    private OneChatHighlightPillBinding(LinearLayout linearLayout, ImageView imageView, TitleSmall titleSmall) {
        this.rootView = linearLayout;
        this.newEventPillIcon = imageView;
        this.newEventPillText = titleSmall;
    }

    @Override // androidx.viewbinding.ViewBinding
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static OneChatHighlightPillBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * The parent goes to the inflater with attachToRoot false, so the root only gets layout params
     * that suit that parent; when z is true the view is then added to viewGroup by hand, which
     * requires viewGroup to be non-null.
     */
    public static OneChatHighlightPillBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.one_chat_highlight_pill, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static OneChatHighlightPillBinding bind(View view) {
        // id always holds the id of the child being checked, so the exception names the first one
        // not found; if the text is missing, for example, the message carries the resource name of
        // new_event_pill_text.
        int id = R.id.new_event_pill_icon;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.new_event_pill_icon);
        if (imageView != null) {
            id = R.id.new_event_pill_text;
            TitleSmall titleSmall = (TitleSmall) ViewBindings.findChildViewById(view, R.id.new_event_pill_text);
            if (titleSmall != null) {
                return new OneChatHighlightPillBinding((LinearLayout) view, imageView, titleSmall);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
