package app.list;

import app.share.menu.SelectionCache;

import com.like.LikeButton;
import com.like.OnLikeListener;

import java.util.HashSet;
import java.util.Set;

/**
 * Holds the adapter and the position fixed at bind time; each bind makes a new instance.
 */
public class ItemPosition implements OnLikeListener {

    public ItemPosition(StickerListAdapter adapter, int position) {
        super();

        this.adapter = adapter;
        this.position = position;
    }

    public final int position;
    public final StickerListAdapter adapter;

    @Override
    public void liked(LikeButton likeButton) {
        saveFavourite(true);
    }

    @Override
    public void unLiked(LikeButton likeButton) {
        saveFavourite(false);
    }

    /**
     * Adds or removes this sticker's name in a new set, since a set read with getStringSet must not
     * be changed, and saves it under the key MainActivity reads.
     */
    private void saveFavourite(boolean liked) {
        SelectionCache selectionCache = SelectionCache.getInstance();
        Set<String> favourites = new HashSet<>(selectionCache.selectedKeys);
        if (liked) {
            favourites.add(this.adapter.getItem(this.position));
        } else {
            favourites.remove(this.adapter.getItem(this.position));
        }
        selectionCache.selectedKeys = favourites;
        selectionCache.preferences.edit().putStringSet("favourites", favourites).apply();
    }
}
