package app.adapter;
import retrofit2.Callback;
import retrofit2.Call;
import retrofit2.Response;

/**
 * Sets the views of video itemId from the response, then refreshes store.adapter.
 */
public class ItemUpdateCallback implements Callback<Integer> {

    public final FeedAdapter store;
    public final Integer itemId;

    public ItemUpdateCallback(FeedAdapter store, Integer itemId) {
        this.store = store;
        this.itemId = itemId;
    }

    @Override
    public void onResponse(Call<Integer> call, Response<Integer> response) {

        if (response.isSuccessful()) {
            // itemId must already be present in store.videos, otherwise this assignment throws.
            store.videos.get(itemId).views = response.body();
            store.notifyDataSetChanged();
        }

    }

    @Override
    public void onFailure(Call<Integer> call, Throwable t) {

    }
}
