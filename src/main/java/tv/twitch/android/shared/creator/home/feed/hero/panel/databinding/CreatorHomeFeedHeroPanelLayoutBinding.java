/*
 * Wraps the hero panel layout, a LinearLayout with a single bound HorizontalListRecyclerView. Both
 * inflate overloads and direct calls to bind end in bind. bind finds the list by id and returns a
 * holder for the root and list, or throws naming the missing id. The one-argument inflate uses a
 * null parent and never attaches.
 */
package tv.twitch.android.shared.creator.home.feed.hero.panel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.twitch.android.core.adapters.HorizontalListRecyclerView;
import tv.twitch.android.shared.creator.home.feed.hero.panel.R;

public final class CreatorHomeFeedHeroPanelLayoutBinding implements ViewBinding {
    public final HorizontalListRecyclerView horizontalList;
    private final LinearLayout rootView;

    private CreatorHomeFeedHeroPanelLayoutBinding(LinearLayout rootView, HorizontalListRecyclerView horizontalList) {
        this.rootView = rootView;
        this.horizontalList = horizontalList;
    }

    @Override // androidx.viewbinding.ViewBinding
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static CreatorHomeFeedHeroPanelLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CreatorHomeFeedHeroPanelLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is always inflated unattached so that the returned view is its own root. The
        // attach step below needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.creator_home_feed_hero_panel_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CreatorHomeFeedHeroPanelLayoutBinding bind(@NonNull View rootView) {
        // Only the list is looked up; other ids in the hero panel's id class, such as header or
        // message, are not bound here.
        int id = R.id.horizontal_list;
        HorizontalListRecyclerView horizontalList = (HorizontalListRecyclerView) ViewBindings.findChildViewById(rootView, id);
        if (horizontalList != null) {
            // The root must be a LinearLayout, or the cast throws a ClassCastException.
            return new CreatorHomeFeedHeroPanelLayoutBinding((LinearLayout) rootView, horizontalList);
        }
        // A null lookup leads here, and the int id is turned into its resource name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
