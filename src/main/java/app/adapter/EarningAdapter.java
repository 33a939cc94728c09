/*
 * Shows a list of Transaction records in a RecyclerView, one item_earning row per record.
 * onCreateViewHolder inflates the row and wraps it in an EarningViewHolder, which finds the row's
 * views once. onBindViewHolder then copies the transaction at that position into the text views
 * and loads its image with Picasso. The items list is held by reference, so changes to it appear
 * only after the owner notifies the adapter.
 */
package app.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import valvovex.funnyvideomakerstatus.R;

import de.hdodenhof.circleimageview.CircleImageView;

import com.squareup.picasso.RequestCreator;

import app.model2.Transaction;

import java.util.ArrayList;
import java.util.List;
import com.squareup.picasso.Picasso;

public class EarningAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * The constructor replaces this initial empty list with the list it is given.
     */
    public List<Transaction> items = new ArrayList<>();
    public Context context;


    public EarningAdapter(List<Transaction> items, Context context) {
        this.context = context;
        this.items = items;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // The row is inflated with no parent, so the root's layout_ attributes are dropped; the
        // params set just below give the row full width and content height instead.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_earning, null, false);
        RecyclerView.LayoutParams param = new RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(param);
        return new EarningViewHolder(view);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        EarningViewHolder viewHolder = (EarningViewHolder) holder;

        viewHolder.pointsView.setText(items.get(position).points);


        viewHolder.amountView.setText(items.get(position).amount);
        viewHolder.createdView.setText(items.get(position).created);
        viewHolder.labelView.setText(items.get(position).label);


        // The placeholder shows while the image loads, and the error drawable replaces it if the
        // load fails; both are looked up again on every bind.
        Drawable placeholder = context.getResources().getDrawable(R.drawable.placeholder);


        // placeholder and error drawables are set directly on the request
        RequestCreator request = Picasso.get().load(items.get(position).image);
        Drawable errorImage = context.getResources().getDrawable(R.drawable.image_quote);
        request.placeholder(placeholder).error(errorImage).into(viewHolder.avatarView);

    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    /**
     * Keeps the row's views, found once by id, so binding needs no further lookups; being static,
     * it holds no reference to the adapter.
     */
    public static class EarningViewHolder extends RecyclerView.ViewHolder {

        public final TextView amountView;
        public final TextView pointsView;
        public final TextView labelView;

        public final TextView createdView;


        public final CircleImageView avatarView;


        public EarningViewHolder(View view) {
            super(view);
            amountView = (TextView) view.findViewById(R.id.text_view_amount_transaction_item);

            pointsView = (TextView) view.findViewById(R.id.text_view_points_transaction_item);


            labelView = (TextView) view.findViewById(R.id.text_view_label_transaction_item);
            createdView = (TextView) view.findViewById(R.id.text_view_created_transaction_item);
            avatarView = (CircleImageView) view.findViewById(R.id.image_view_item_earning);

        }
    }
}
