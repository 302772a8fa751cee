/*
 * Wraps the about-me card layout, a CardView with an image, body text, a horizontal list and a
 * title, as typed fields. Callers either inflate the layout through one of the two inflate
 * overloads or hand an existing root to bind. Both paths end in bind, which looks up every
 * required child by id and throws if one is absent. The holder only keeps final references, so the
 * views stay part of whatever hierarchy holds the root.
 */
package tv.twitch.android.shared.creator.home.feed.actions.panel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.twitch.android.core.adapters.HorizontalListRecyclerView;
import tv.twitch.android.core.ui.kit.principles.typography.Body;
import tv.twitch.android.core.ui.kit.principles.typography.TitleDefault;
import tv.twitch.android.shared.creator.home.feed.actions.panel.R;

public final class CreatorHomeFeedActionsPanelAboutMeCardLayoutBinding implements ViewBinding {
    public final AppCompatImageView art;
    public final Body body;
    public final HorizontalListRecyclerView horizontalList;
    private final CardView rootView;
    public final TitleDefault title;

    private CreatorHomeFeedActionsPanelAboutMeCardLayoutBinding(CardView rootView, AppCompatImageView art, Body body, HorizontalListRecyclerView horizontalList, TitleDefault title) {
        this.rootView = rootView;
        this.art = art;
        this.body = body;
        this.horizontalList = horizontalList;
        this.title = title;
    }

    @Override // androidx.viewbinding.ViewBinding
    public CardView getRoot() {
        return this.rootView;
    }

    @NonNull
    public static CreatorHomeFeedActionsPanelAboutMeCardLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CreatorHomeFeedActionsPanelAboutMeCardLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false makes the inflater return this layout's own root
        // instead of the parent. A non-null parent still supplies the layout params.
        View root = inflater.inflate(R.layout.creator_home_feed_actions_panel_about_me_card_layout, parent, false);
        if (attachToParent) {
            // Attaching is done here by hand. The parent must be non-null whenever attachToParent
            // is true, or addView throws a NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CreatorHomeFeedActionsPanelAboutMeCardLayoutBinding bind(@NonNull View rootView) {
        // Lookups run in the order art, body, horizontal list, title. The id is reassigned before
        // each one, so on failure it names the first missing view: for example, a missing body
        // leaves id at R.id.body.
        int id = R.id.art;
        AppCompatImageView art = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
        if (art != null) {
            id = R.id.body;
            Body body = (Body) ViewBindings.findChildViewById(rootView, id);
            if (body != null) {
                id = R.id.horizontal_list;
                HorizontalListRecyclerView horizontalList = (HorizontalListRecyclerView) ViewBindings.findChildViewById(rootView, id);
                if (horizontalList != null) {
                    id = R.id.title;
                    TitleDefault title = (TitleDefault) ViewBindings.findChildViewById(rootView, id);
                    if (title != null) {
                        // The cast assumes the layout's top element is a CardView; any other root
                        // type raises a ClassCastException.
                        return new CreatorHomeFeedActionsPanelAboutMeCardLayoutBinding((CardView) rootView, art, body, horizontalList, title);
                    }
                }
            }
        }
        // This is reached only when a lookup returned null. getResourceName turns the int id into
        // a readable name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
