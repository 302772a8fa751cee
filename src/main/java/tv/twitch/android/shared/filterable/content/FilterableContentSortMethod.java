package tv.twitch.android.shared.filterable.content;

/**
 * One way of sorting a filterable page: what its row in the sort picker shows, and the name it
 * is tracked under.
 */
public interface FilterableContentSortMethod {
    int getIconResId();

    int getDisplayNameResId();

    int getDescriptionResId();

    String getTrackingSortType();
}
