/*
 * Binds the theatre's root frame and its two required children into one object, so callers reach
 * the drag frame and the background without repeated lookups. Each inflate overload ends in bind,
 * which fails at once when the layout lacks either view.
 */
package tv.twitch.android.feature.stories.theatre.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.twitch.android.feature.stories.theatre.R;
import tv.twitch.android.feature.stories.theatre.dragging.ElasticDragDismissFrameLayout;

/**
 * View binding of the stories theatre's layout: the background that fades as the theatre is
 * dragged away, and the draggable frame that holds the creator pager.
 */
public final class StoriesTheatreBinding implements ViewBinding {
   private final FrameLayout rootView;
   /**
    * The frame whose vertical drag dismisses the theatre; listeners added to it receive the drag
    * offsets.
    */
   public final ElasticDragDismissFrameLayout playerContainer;
   public final View theatreBackground;

   private StoriesTheatreBinding(FrameLayout rootView, ElasticDragDismissFrameLayout playerContainer, View theatreBackground) {
      this.rootView = rootView;
      this.playerContainer = playerContainer;
      this.theatreBackground = theatreBackground;
   }

   @Override
   public FrameLayout getRoot() {
      return this.rootView;
   }

   public static StoriesTheatreBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, (ViewGroup)null, false);
   }

   public static StoriesTheatreBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // Inflating with attach false returns the layout's own root, which bind needs. The optional
      // addView comes after, so a null parent only works when attachToParent is false.
      View root = inflater.inflate(R.layout.stories_theatre, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   public static StoriesTheatreBinding bind(View rootView) {
      int id = R.id.player_container;
      ElasticDragDismissFrameLayout playerContainer = (ElasticDragDismissFrameLayout)ViewBindings.findChildViewById(rootView, id);
      if (playerContainer != null) {
         id = R.id.theatre_background;
         View theatreBackground = ViewBindings.findChildViewById(rootView, id);
         if (theatreBackground != null) {
            return new StoriesTheatreBinding((FrameLayout)rootView, playerContainer, theatreBackground);
         }
      }

      // id holds the last id looked up, so the message names the first missing view: with
      // player_container absent, the lookup of theatre_background never runs and player_container
      // is reported.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
