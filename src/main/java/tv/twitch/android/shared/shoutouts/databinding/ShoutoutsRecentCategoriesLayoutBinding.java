/*
 * Binds a LinearLayout that holds a RecyclerView of categories and a BodySmall title, and the
 * expanded shoutouts banner binding binds it from inside its own bind. bind looks up the list
 * first and the title second, and builds the binding only when both exist.
 */
package tv.twitch.android.shared.shoutouts.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.twitch.android.core.ui.kit.principles.typography.BodySmall;
import tv.twitch.android.shared.shoutouts.R;

public final class ShoutoutsRecentCategoriesLayoutBinding implements ViewBinding {
    public final RecyclerView categoryList;
    public final BodySmall recentCategoriesTitle;
    private final LinearLayout rootView;

    private ShoutoutsRecentCategoriesLayoutBinding(LinearLayout linearLayout, RecyclerView recyclerView, BodySmall bodySmall) {
        this.rootView = linearLayout;
        this.categoryList = recyclerView;
        this.recentCategoriesTitle = bodySmall;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static ShoutoutsRecentCategoriesLayoutBinding bind(View view) {
        // Holds the id of the view currently being looked up, reported if it is missing
        int id = R.id.category_list;
        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, id);
        if (recyclerView != null) {
            id = R.id.recent_categories_title;
            BodySmall bodySmall = (BodySmall) ViewBindings.findChildViewById(view, id);
            if (bodySmall != null) {
                // The root is cast without a check, so a view that is not a LinearLayout throws
                // ClassCastException here.
                return new ShoutoutsRecentCategoriesLayoutBinding((LinearLayout) view, recyclerView, bodySmall);
            }
        }
        // If category_list is missing, id is still category_list. If only the title is missing, id
        // has moved to recent_categories_title, so the message names whichever lookup failed
        // first.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
