/*
 * Ties the raidable channels container layout to typed references. inflate builds the view tree
 * from its layout and passes it to bind. bind finds the list FrameLayout and the title by ID and
 * keeps them beside the LinearLayout root, which getRoot returns. Callers add content through
 * listContainer and set text through recommendedChannelsListTitle.
 */
package tv.twitch.android.shared.raidable.channels.list.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.twitch.android.core.ui.kit.principles.typography.TitleDefault;
import tv.twitch.android.shared.raidable.channels.list.R;

public final class RaidableChannelsContainerBinding implements ViewBinding {
   public final FrameLayout listContainer;
   private final LinearLayout rootView;
   public final TitleDefault recommendedChannelsListTitle;

   private RaidableChannelsContainerBinding(LinearLayout rootView, FrameLayout listContainer, TitleDefault recommendedChannelsListTitle) {
      this.rootView = rootView;
      this.listContainer = listContainer;
      this.recommendedChannelsListTitle = recommendedChannelsListTitle;
   }

   /**
    * Looks up the children in a fixed order while id tracks the current lookup, so the exception
    * names the first missing view. If list_container is found but the title is not, id already
    * holds recommended_channels_list_title when the message is built.
    */
   public static RaidableChannelsContainerBinding bind(View view) {
      int id = R.id.list_container;
      FrameLayout listContainer = (FrameLayout)ViewBindings.findChildViewById(view, id);
      if(listContainer != null) {
         id = R.id.recommended_channels_list_title;
         TitleDefault title = (TitleDefault)ViewBindings.findChildViewById(view, id);
         if(title != null) {
            // The cast requires the root itself to be a LinearLayout; any other root type fails
            // here with ClassCastException.
            return new RaidableChannelsContainerBinding((LinearLayout)view, listContainer, title);
         }
      }

      String resourceName = view.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   public static RaidableChannelsContainerBinding inflate(LayoutInflater inflater) {
      // With a null parent, the root's layout params are not resolved against any container, and
      // nothing is attached.
      return inflate(inflater, null, false);
   }

   public static RaidableChannelsContainerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // Passing parent lets the inflater build layout params for it while false defers attaching;
      // parent must be non-null whenever attachToParent is true.
      View view = inflater.inflate(R.layout.raidable_channels_container, parent, false);
      if(attachToParent) {
         parent.addView(view);
      }

      return bind(view);
   }

   public LinearLayout getRoot() {
      return this.rootView;
   }
}
