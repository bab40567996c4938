package app.list;

/**
 * Holds the adapter and the position fixed at bind time; each bind makes a new instance.
 */
public class ItemPosition implements b.d.d {

    public ItemPosition(StickerListAdapter adapter, int position) {
        super();

        this.adapter = adapter;
        this.position = position;
    }

    public final int position;
    public final StickerListAdapter adapter;
}
