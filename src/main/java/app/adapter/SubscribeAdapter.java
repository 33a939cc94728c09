/*
 * Shows subscribed users in a RecyclerView using item_subscribe rows. Each bind loads the user's
 * avatar and thumbnail with Picasso and sets the label. It also attaches a SubscribeClickListener,
 * which reads this adapter's items list and activity when the row is tapped.
 */
package app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import valvovex.funnyvideomakerstatus.R;

import de.hdodenhof.circleimageview.CircleImageView;

import com.squareup.picasso.RequestCreator;

import app.model2.User;

import java.util.List;
import com.squareup.picasso.Picasso;

public class SubscribeAdapter extends RecyclerView.Adapter {

    /**
     * SubscribeClickListener reads this list at click time, so it must still hold a user at the
     * bound position then.
     */
    public List<User> items;
    public Activity activity;

    public SubscribeAdapter(List<User> user, Activity activity) {

        this.items = user;
        this.activity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Passing parent with attachToRoot false lets the row take its layout params from the
        // RecyclerView while leaving the attaching to the RecyclerView.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_subscribe, parent, false);
        return new SubscribeViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        SubscribeViewHolder viewHolder = (SubscribeViewHolder) holder;

        RequestCreator avatarRequest;
        // An empty image string loads the bundled profile drawable instead; image must not be
        // null, because isEmpty is called on it.
        if (!items.get(position).image.isEmpty()) {
            avatarRequest = Picasso.get().load(items.get(position).image);
        } else {
            avatarRequest = Picasso.get().load(R.drawable.profile);
        }
        avatarRequest.placeholder(R.drawable.profile);
        avatarRequest.error(R.drawable.profile);
        avatarRequest.into(viewHolder.avatar);

        RequestCreator thumbnailRequest = Picasso.get().load(items.get(position).thumbnail);
        thumbnailRequest.placeholder(R.drawable.placeholder);
        thumbnailRequest.error(R.drawable.placeholder);
        thumbnailRequest.into(viewHolder.thumbnail);

        viewHolder.label.setText(items.get(position).label);

        // A new listener is created on every bind and captures this position, so a recycled row
        // gets a listener for its new position.
        viewHolder.rootLayout.setOnClickListener(new SubscribeClickListener(this, position));

    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    public class SubscribeViewHolder extends RecyclerView.ViewHolder {

        public final RelativeLayout rootLayout;
        public final ImageView thumbnail;
        public final CircleImageView avatar;
        public final TextView label;

        public SubscribeViewHolder(View view) {
            super(view);

            rootLayout = (RelativeLayout) view.findViewById(R.id.relative_layout_subscribte_item);
            thumbnail = (ImageView) view.findViewById(R.id.image_view_item_subscribe_thum);
            avatar = (CircleImageView) view.findViewById(R.id.image_view_follow_iten);
            label = (TextView) view.findViewById(R.id.text_view_follow_itme_label);

        }
    }
}
