/*
 * Feeds a RecyclerView with category tiles, and with a "show all" tile wherever the list holds
 * null. getItemViewType picks the row kind, onCreateViewHolder inflates the matching holder, and
 * onBindViewHolder fills the tile and attaches its click handler. A tile tap starts
 * CategoryActivity with the entry's id and title, and a "show all" tap starts AllCategoryActivity.
 * The activity passed in supplies the font assets, starts those screens and runs their
 * transitions.
 */
package app.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import valvovex.funnyvideomakerstatus.R;
import valvovex.funnyvideomakerstatus.ui.Activities.AllCategoryActivity;
import valvovex.funnyvideomakerstatus.ui.Activities.CategoryActivity;

import app.model2.Category;

import java.util.ArrayList;
import java.util.List;

/**
 * Row type 1 is a normal category tile and row type 2 is the "show all" tile.
 */
public class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Activity activity;
    /**
     * The constructor replaces this list with the caller's list, which is used directly and not
     * copied.
     */
    public List<Category> categories = new ArrayList<>();

    public CategoryAdapter(List<Category> list, Activity activity) {
        this.categories = list;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return this.categories.size();
    }

    // a null entry stands for the "all categories" item
    @Override
    public int getItemViewType(int i) {
        return this.categories.get(i) == null ? 2 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate;
        LayoutInflater from = LayoutInflater.from(viewGroup.getContext());
        RecyclerView.ViewHolder holder = null;
        switch (i) {
            case 1:
                // The row is inflated without a parent, so the layout root's own layout params are
                // not applied.
                inflate = from.inflate(R.layout.item_category, null);
                holder = new CategoryHolder(inflate);
                break;
            case 2:
                inflate = from.inflate(R.layout.item_category_all, null);
                holder = new AllCategoryHolder(inflate);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Type 2 rows only get a click handler, and the method returns before any of the tile code
        // runs.
        int itemViewType = getItemViewType(position);
        if (itemViewType != 1) {
            if (itemViewType == 2) {
                ((AllCategoryHolder) holder).layout.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        Activity activity = CategoryAdapter.this.activity;
                        activity.startActivity(new Intent(activity.getApplicationContext(), AllCategoryActivity.class));
                        CategoryAdapter.this.activity.overridePendingTransition(R.anim.enter, R.anim.exit);
                    }
                });
            }
            return;
        }
        CategoryHolder categoryHolder = (CategoryHolder) holder;
        // This entry is non-null, because null entries are given type 2.
        categoryHolder.title.setText(this.categories.get(position).title);
        // The font is loaded from the assets again on every bind.
        categoryHolder.title.setTypeface(Typeface.createFromAsset(this.activity.getAssets(), "font_6.ttf"));


        // Position 0 gets the love image. Any other position takes the first divisor that fits,
        // checked in the order 7, 6, 5, 4, 3, 2, and falls back to sad. For example, 14 gives
        // dance, 12 jokesfun, 10 dance, 8 god, 9 valentine, 2 cute, and 1 or 11 sad. Because of
        // that order, 42 gets dance even though it is also divisible by 6.
        if (position == 0){
            categoryHolder.background.setImageResource(R.drawable.love);
        }else {
            if ( position % 7 == 0){
                categoryHolder.background.setImageResource(R.drawable.dance);
            }else if (position % 6 == 0){
                categoryHolder.background.setImageResource(R.drawable.jokesfun);
            }else   if (position % 5 == 0){
                categoryHolder.background.setImageResource(R.drawable.dance);
            }else   if (position % 4 == 0){
                categoryHolder.background.setImageResource(R.drawable.god);
            }else   if (position % 3 == 0){
                categoryHolder.background.setImageResource(R.drawable.valentine);
            }
            else   if (position % 2 == 0){
                categoryHolder.background.setImageResource(R.drawable.cute);
            }
            else {
                categoryHolder.background.setImageResource(R.drawable.sad);
            }
        }

        // When tapped, the listener reads the entry at the position captured when the row was
        // bound.
        categoryHolder.frame.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent intent = new Intent(CategoryAdapter.this.activity.getApplicationContext(), CategoryActivity.class);
                intent.putExtra("id", CategoryAdapter.this.categories.get(position).id);
                intent.putExtra("title", CategoryAdapter.this.categories.get(position).title);
                CategoryAdapter.this.activity.startActivity(intent);
                // On even positions, the interstitial held statically by AllCategoryActivity is
                // shown after the new screen has been started. It is skipped when it is null or
                // not yet loaded.
                if (position % 2 == 0) {
                    if (AllCategoryActivity.interstitialAd != null && AllCategoryActivity.interstitialAd.isAdLoaded()) {
                        AllCategoryActivity.interstitialAd.show();
                    }
                }
                // This comes after startActivity because the transition applies to the activity
                // that was just started.
                CategoryAdapter.this.activity.overridePendingTransition(R.anim.enter, R.anim.exit);
            }
        });
    }

    /**
     * Holds the tile's tap target, its title and its background image, each looked up once per
     * inflated row.
     */
    public static class CategoryHolder extends RecyclerView.ViewHolder {
        public ImageView background;
        public FrameLayout frame;
        public TextView title;

        public CategoryHolder(View view) {
            super(view);
            this.frame = (FrameLayout) view.findViewById(R.id.mainframe);
            ImageView imageView = (ImageView) view.findViewById(R.id.image_view_item_category);
            this.title = (TextView) view.findViewById(R.id.text_view_item_category);
            this.background = (ImageView) view.findViewById(R.id.mybgimage);
        }
    }

    /**
     * Only the layout is kept, so that a click handler can be set on it.
     */
    public class AllCategoryHolder extends RecyclerView.ViewHolder {
        public final RelativeLayout layout;
        public AllCategoryHolder(View view) {
            super(view);
            this.layout = (RelativeLayout) view.findViewById(R.id.relative_layout_show_all_categories_all);
        }
    }
}
