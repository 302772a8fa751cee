package tv.twitch.android.core.adapters;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * An array list that keeps its items unique by id, using an internal hashmap to track
 * dupes.
 *
 * All objects added to this list MUST implement a hashcode and equals.
 *
 * @param <E>
 */
public class UniqueArrayList<E> extends ArrayList<E> {
    /**
     * Maps each id to its item. Ids are the uniqueness key, while the list itself keeps insertion
     * order.
     */
    private HashMap<String, E> mSeen = new HashMap<>();

    /**
     * Ensure that a direct add will not be allowed, as there is no way of associating an ID
     * with the item.
     */
    @Override
    @Deprecated
    public boolean add(E object) {
        throw new UnsupportedOperationException("Calling add directly onto UniqueArrayList!");
    }

    /**
     * Append an object to the internal list, mapping it to an id. Nothing is appended if the id
     * was already mapped.
     */
    public boolean add(E object, String id) {
        // A repeated id keeps its existing mapping, so the map and the list stay in step.
        if (!mSeen.containsKey(id)) {
            mSeen.put(id, object);
            return super.add(object);
        }
        return false;
    }

    public boolean remove(E object, String id) {
        if (mSeen.containsKey(id)) {
            mSeen.remove(id);
        }
        // The list removes the first element equal to object, whether or not the id was mapped.
        return super.remove(object);
    }

    public E removeWithId(String id) {
        E object = null;
        if (mSeen.containsKey(id)) {
            object = mSeen.remove(id);
            if (object != null) {
                super.remove(object);
            }
        }
        return object;
    }

    public boolean containsId(String id) {
        return mSeen.containsKey(id);
    }

    public int indexOfItemWithId(String id) {
        if (mSeen.containsKey(id)) {
            E object = mSeen.get(id);
            if (object != null) {
                // indexOf matches by equals, so this is the index of the first equal element.
                return super.indexOf(object);
            }
        }
        return -1;
    }

    /**
     * Removes the item at the index together with the first id mapped to it. Returns null and
     * leaves the list unchanged when no id is mapped to that item.
     */
    @Override
    public E remove(int index) {
        E object = get(index);
        String id = firstKeyForObject(object);
        if (id != null) {
            if (remove(object, id)) {
                return object;
            }
        }

        return null;
    }

    @Nullable
    private String firstKeyForObject(E object) {
        // Linear scan over all ids. HashMap order is unspecified, so "first" means whichever key
        // iteration reaches first.
        for (String key : mSeen.keySet()) {
            if (mSeen.get(key).equals(object)) {
                return key;
            }
        }
        return null;
    }

    @Override
    public void clear() {
        // Both are cleared so ids can be added again.
        mSeen.clear();
        super.clear();
    }
}
