package app.adapter;
import retrofit2.Callback;
import retrofit2.Call;
import retrofit2.Response;

/**
 * Sets the views of the video at position from the response, then refreshes adapter.
 */
public class ItemUpdateCallback implements Callback<Integer> {

    public final FeedAdapter adapter;
    public final Integer position;

    public ItemUpdateCallback(FeedAdapter adapter, Integer position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onResponse(Call<Integer> call, Response<Integer> response) {

        if (response.isSuccessful()) {
            // position must be an index of adapter.videos, otherwise this assignment throws.
            adapter.videos.get(position).views = response.body();
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onFailure(Call<Integer> call, Throwable t) {

    }
}
