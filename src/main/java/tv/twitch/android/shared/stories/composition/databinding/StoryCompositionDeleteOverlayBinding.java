/*
 * Binds the delete overlay layout. inflate loads the layout without attaching it, adds it to the
 * parent only on request, and then calls bind. bind looks up the delete button under the root and
 * throws if it is absent. The root is cast to FrameLayout, so the layout's top view must be one.
 */
package tv.twitch.android.shared.stories.composition.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.twitch.android.shared.stories.interactive.R;

/**
 * View binding of the composition's delete overlay: the button an item is dropped on to delete it.
 */
public final class StoryCompositionDeleteOverlayBinding implements ViewBinding {
   private final FrameLayout rootView;
   /**
    * Public and final, so callers use the button directly once the binding is built.
    */
   public final ImageView deleteButton;

   private StoryCompositionDeleteOverlayBinding(FrameLayout rootView, ImageView deleteButton) {
      this.rootView = rootView;
      this.deleteButton = deleteButton;
   }

   @Override
   public FrameLayout getRoot() {
      return this.rootView;
   }

   public static StoryCompositionDeleteOverlayBinding inflate(LayoutInflater inflater) {
      // With no parent, the root's layout params are not resolved and nothing is attached.
      return inflate(inflater, (ViewGroup)null, false);
   }

   public static StoryCompositionDeleteOverlayBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // Inflating against the parent without attaching still lets the parent generate layout
      // params, and the optional addView below stays under the caller's control.
      View root = inflater.inflate(R.layout.story_composition_delete_overlay, parent, false);
      if (attachToParent) {
         // When attachToParent is true, parent must be non-null or this call throws.
         parent.addView(root);
      }

      return bind(root);
   }

   public static StoryCompositionDeleteOverlayBinding bind(View rootView) {
      int id;
      id = R.id.delete_button;
      ImageView deleteButton = (ImageView)ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
         // missing always throws, so this return only satisfies the compiler's return type.
         return missing(rootView, id);
      }
      return new StoryCompositionDeleteOverlayBinding((FrameLayout)rootView, deleteButton);
   }

   private static StoryCompositionDeleteOverlayBinding missing(View rootView, int id) {
      // getResourceName gives the full package:type/entry name, which makes the error identify
      // exactly which view the layout lacks.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
