package app.adapter;

/**
 * Sets the views of video itemId from the response, then refreshes store.adapter.
 */
public class ItemUpdateCallback implements m.d_2<Integer> {

    public final ItemStore store;
    public final Integer itemId;

    public ItemUpdateCallback(ItemStore store, Integer itemId) {
        this.store = store;
        this.itemId = itemId;
    }

    @Override
    public void a(m.b<Integer> call, m.n_2<Integer> response) {

        if (response.a()) {
            // itemId must already be present in store.videos, otherwise this assignment throws.
            store.videos.get(itemId).views = response.b;
            store.adapter.refresh();
        }

    }

    @Override
    public void a(m.b<Integer> call, Throwable t) {

    }
}
