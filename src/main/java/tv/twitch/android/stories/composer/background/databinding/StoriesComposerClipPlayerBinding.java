/*
 * Wraps the clip player layout, a ConstraintLayout root holding a player FrameLayout and two
 * NetworkImageWidget views for the blur background and thumbnail. inflate creates the tree,
 * attaches it only on request and hands it to bind, which resolves the three children in order and
 * builds the binding only when all exist; otherwise it throws naming the missing view.
 */
package tv.twitch.android.stories.composer.background.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.twitch.android.shared.ui.elements.image.NetworkImageWidget;
import tv.twitch.android.stories.composer.background.R;

public final class StoriesComposerClipPlayerBinding implements ViewBinding {
   private final ConstraintLayout rootView;
   public final NetworkImageWidget blurBackground;
   public final FrameLayout playerContainer;
   public final NetworkImageWidget thumbnail;

   private StoriesComposerClipPlayerBinding(ConstraintLayout rootView, NetworkImageWidget blurBackground, FrameLayout playerContainer, NetworkImageWidget thumbnail) {
      this.rootView = rootView;
      this.blurBackground = blurBackground;
      this.playerContainer = playerContainer;
      this.thumbnail = thumbnail;
   }

   @Override
   public ConstraintLayout getRoot() {
      return this.rootView;
   }

   public static StoriesComposerClipPlayerBinding inflate(LayoutInflater inflater) {
      // With no parent, layout params declared on the layout root are not applied and nothing is
      // attached.
      return inflate(inflater, (ViewGroup)null, false);
   }

   public static StoriesComposerClipPlayerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // Attach is always false in this call; attaching happens below with addView so bind still
      // receives the inflated root.
      View root = inflater.inflate(R.layout.stories_composer_clip_player, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   public static StoriesComposerClipPlayerBinding bind(View rootView) {
      // Holds the id of the view being looked up, so a failure can report which one is missing
      int id = R.id.blur_background;
      // findChildViewById returns null when no child has this id, which sends control to the error
      // path; a view of another type fails at the cast instead.
      NetworkImageWidget blurBackground = (NetworkImageWidget)ViewBindings.findChildViewById(rootView, id);
      if (blurBackground != null) {
         id = R.id.player_container;
         FrameLayout playerContainer = (FrameLayout)ViewBindings.findChildViewById(rootView, id);
         if (playerContainer != null) {
            id = R.id.thumbnail;
            NetworkImageWidget thumbnail = (NetworkImageWidget)ViewBindings.findChildViewById(rootView, id);
            if (thumbnail != null) {
               return new StoriesComposerClipPlayerBinding((ConstraintLayout)rootView, blurBackground, playerContainer, thumbnail);
            }
         }
      }

      // Example: if thumbnail is absent, id equals R.id.thumbnail here and the message carries its
      // resource name.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
