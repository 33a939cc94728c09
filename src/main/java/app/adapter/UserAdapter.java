/*
 * Feeds a ListView with User rows. Each getView builds a user_item row showing the user's image
 * and name. It also sets a click handler that opens UserActivity with that user's id, image and
 * name, as SubscribeClickListener does for the RecyclerView list.
 */
package app.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import valvovex.funnyvideomakerstatus.R;
import valvovex.funnyvideomakerstatus.ui.Activities.UserActivity;

import com.squareup.picasso.RequestCreator;

import app.model2.User;

import java.util.List;
import com.squareup.picasso.Picasso;

public class UserAdapter extends BaseAdapter {

    public List<User> items;
    public Activity activity;

    public UserAdapter(List<User> user, Activity activity) {

        this.items = user;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Uses the user's own id as the row id rather than the position.
        return items.get(i).id;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {


        LayoutInflater layoutInflater = (LayoutInflater) activity.getApplicationContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        Log.v("name of user ", items.get(position).name);

        // A fresh row is inflated on each call without a parent, and the view passed in is
        // replaced.
        view = layoutInflater.inflate(R.layout.user_item, null);

        ImageView main = (ImageView) view.findViewById(R.id.image_view_user_iten);
        TextView title = (TextView) view.findViewById(R.id.text_view_name_item_user);

        RequestCreator request;
        // An empty image string falls back to the launcher icon; the profile drawable shows only
        // if a load fails.
        if (!items.get(position).image.isEmpty()) {
            request = Picasso.get().load(items.get(position).image);
        } else {
            request = Picasso.get().load(R.mipmap.ic_launcher);
        }
        request.placeholder(R.mipmap.ic_launcher);
        request.error(R.drawable.profile);
        request.into(main);

        title.setText(items.get(position).name);

        // position is final so this listener can read it; the user is fetched from items when
        // clicked, not when the row is built.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity.getApplicationContext(), UserActivity.class);
                intent.putExtra("id", items.get(position).id);
                intent.putExtra("image", items.get(position).image);
                intent.putExtra("name", items.get(position).name);
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.enter, R.anim.exit);
            }
        });

        return view;
    }


}
