/*
 * Backs a dropdown of autocomplete suggestions for chat input, where each suggestion is either a
 * plain String or an EmoteModel. The Filter asks the IAutoCompleteMapProvider for matches to the
 * typed text on a worker thread. publishResults then keeps at most ten of them in mFiltered and
 * tells the list to redraw. getView renders each item as text and adds an emote image only for
 * EmoteModel items. convertResultToString decides what text a chosen suggestion puts into the
 * input. setAutoCompleteMapProvider must be called before any filtering can yield results.
 */
package tv.twitch.android.shared.messageinput.impl.autocomplete;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import tv.twitch.android.models.emotes.EmoteModel;
import tv.twitch.android.shared.chat.pub.model.ChatEmoticonUtils;
import tv.twitch.android.shared.emotes.utils.AnimatedEmotesUrlUtil;
import tv.twitch.android.shared.messageinput.impl.R;
import tv.twitch.android.shared.ui.elements.image.NetworkImageWidget;

public class AutoCompleteAdapter extends BaseAdapter implements Filterable {
    private IAutoCompleteMapProvider mAutoCompleteMapProvider;
    private AnimatedEmotesUrlUtil mAnimatedEmotesUrlUtil;
    /**
     * Holds the suggestions the dropdown currently shows. It starts empty and is replaced only
     * when a filter run returns at least one match, so a constraint with no matches leaves the
     * previous list in place.
     */
    private List<Object> mFiltered;
    private LayoutInflater mInflater;
    private Filter mNameFilter = new Filter() {
        @Override // android.widget.Filter
        public CharSequence convertResultToString(Object result) {
            // A String result is swapped for its mapped value only if the provider has that key
            // and the value is itself a String. Otherwise the default conversion applies.
            if (result instanceof String) {
                if (AutoCompleteAdapter.this.mAutoCompleteMapProvider != null && AutoCompleteAdapter.this.mAutoCompleteMapProvider.containsKey((String) result)) {
                    Object val = AutoCompleteAdapter.this.mAutoCompleteMapProvider.getValue((String) result);
                    if (val instanceof String) {
                        return (String) val;
                    }
                }
            } else if (result instanceof EmoteModel) {
                return ChatEmoticonUtils.getEmoteString((EmoteModel) result);
            }
            return super.convertResultToString(result);
        }

        @Override // android.widget.Filter
        protected Filter.FilterResults performFiltering(CharSequence constraint) {
            Filter.FilterResults filterResults = new Filter.FilterResults();
            // With no constraint or no provider, the results stay empty with a count of zero, and
            // publishResults ignores them.
            if (constraint != null && AutoCompleteAdapter.this.mAutoCompleteMapProvider != null) {
                List newItems = AutoCompleteAdapter.this.mAutoCompleteMapProvider.getFilteredMap(constraint);
                filterResults.values = newItems;
                filterResults.count = newItems.size();
            }
            return filterResults;
        }

        @Override // android.widget.Filter
        protected void publishResults(CharSequence constraint, Filter.FilterResults results) {
            if (constraint != null && results.count > 0) {
                // The provider's list must be an ArrayList for this cast to succeed.
                AutoCompleteAdapter.this.mFiltered = (ArrayList) results.values;
                // Caps the dropdown at ten rows. For example, 25 matches become a subList view of
                // entries 0 to 9, still backed by the provider's list.
                if (AutoCompleteAdapter.this.mFiltered.size() > 10) {
                    AutoCompleteAdapter autoCompleteAdapter = AutoCompleteAdapter.this;
                    autoCompleteAdapter.mFiltered = autoCompleteAdapter.mFiltered.subList(0, 10);
                }
                AutoCompleteAdapter.this.notifyDataSetChanged();
            }
        }
    };

    private static class AutoCompleteViewHolder {
        NetworkImageWidget networkImage;
        TextView text;

        private AutoCompleteViewHolder() {
        }
    }

    public AutoCompleteAdapter(Context context, AnimatedEmotesUrlUtil animatedEmotesUrlUtil) {
        this.mInflater = LayoutInflater.from(context);
        this.mFiltered = new ArrayList();
        this.mAnimatedEmotesUrlUtil = animatedEmotesUrlUtil;
    }

    public void setAutoCompleteMapProvider(IAutoCompleteMapProvider provider) {
        this.mAutoCompleteMapProvider = provider;
    }

    @Override // android.widget.Adapter
    public int getCount() {
        return this.mFiltered.size();
    }

    @Override // android.widget.Adapter
    public Object getItem(int position) {
        return this.mFiltered.get(position);
    }

    @Override // android.widget.Adapter
    public long getItemId(int position) {
        // Positions double as IDs, so an ID does not stay with the same item across filter runs.
        return position;
    }

    @Override // android.widget.Adapter
    public View getView(int position, View convertView, ViewGroup parent) {
        AutoCompleteViewHolder holder;
        // A recycled row reuses the holder stored in its tag, so findViewById runs only when a row
        // is first inflated.
        if (convertView == null) {
            convertView = this.mInflater.inflate(R.layout.autocomplete_dropdown_item, (ViewGroup) null);
            holder = new AutoCompleteViewHolder();
            holder.text = (TextView) convertView.findViewById(R.id.autocomplete_text);
            holder.networkImage = (NetworkImageWidget) convertView.findViewById(R.id.autocomplete_image);
            convertView.setTag(holder);
        } else {
            holder = (AutoCompleteViewHolder) convertView.getTag();
        }
        Object item = getItem(position);
        // Emotes show their emote string, Strings show as they are, and any other type falls back
        // to toString.
        holder.text.setText(item instanceof EmoteModel ? ChatEmoticonUtils.getEmoteString((EmoteModel) item) : item instanceof String ? (String) item : item.toString());
        if (item instanceof EmoteModel) {
            holder.networkImage.setImageURL(this.mAnimatedEmotesUrlUtil.getEmoteUrl(this.mInflater.getContext(), ((EmoteModel) item).getId(), null));
            // Set each time because a recycled row may have been hidden.
            holder.networkImage.setVisibility(View.VISIBLE);
        } else {
            // Rows without an emote take no space for an image.
            holder.networkImage.setVisibility(View.GONE);
        }
        return convertView;
    }

    @Override // android.widget.Filterable
    public Filter getFilter() {
        return this.mNameFilter;
    }
}
