/*
 * Feeds a ViewPager from a list of Slide objects. instantiateItem inflates a page, fills it with
 * Picasso and adds it to the container, and destroyItem takes it off again. A tap on the page
 * calls open with the slide at that position. open turns the slide's type into an Intent, copying
 * a whole Video into extras for the player screen, and starts it from the held activity with the
 * enter and exit animations. The list is read on every call, so the page count and contents follow
 * its current state.
 */
package app.adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.squareup.picasso.Picasso;

import valvovex.funnyvideomakerstatus.R;
import valvovex.funnyvideomakerstatus.ui.Activities.CategoryActivity;
import valvovex.funnyvideomakerstatus.ui.Activities.PlayerActivity;

import app.model2.Slide;
import app.model2.Video;

import java.util.List;

/**
 * One page per slide, its image and title. A tap opens what the slide points at by its type: a
 * category, a status or a web page.
 */
public class SlidePagerAdapter extends PagerAdapter {
    public Activity activity;
    public List<Slide> slides;

    public SlidePagerAdapter(Activity activity, List<Slide> slides) {
        this.activity = activity;
        this.slides = slides;
    }

    @Override
    public int getCount() {
        return slides.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key, so identity is the match.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_slide_page, container, false);
        ImageView image = view.findViewById(R.id.image_view_item_slide_page);
        TextView title = view.findViewById(R.id.text_view_item_slide_page_title);
        title.setText(slides.get(position).title);
        // The placeholder shows while the image loads and also stays if loading fails.
        Picasso.get().load(slides.get(position).image).placeholder(R.drawable.placeholder).error(R.drawable.placeholder).into(image);
        // position is final and captured, so each page opens its own slide however many pages
        // exist.
        view.findViewById(R.id.frame_layout_item_slide_page).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                open(slides.get(position));
            }
        });
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The key object is the view added in instantiateItem, so it is cast back and removed.
        container.removeView((View) object);
    }

    public void open(Slide slide) {
        Intent intent;
        // For example, type "category" opens CategoryActivity with the category's id and title,
        // and "status" opens PlayerActivity. Any other type views slide.url.
        switch (slide.type) {
            case "category":
                intent = new Intent(activity, CategoryActivity.class);
                intent.putExtra("id", slide.category.id);
                intent.putExtra("title", slide.category.title);
                break;
            case "status":
                Video video = slide.status;
                intent = new Intent(activity, PlayerActivity.class);
                intent.putExtra("id", video.id);
                intent.putExtra("title", video.title);
                intent.putExtra("kind", video.kind);
                intent.putExtra("description", video.description);
                intent.putExtra("comments", video.comments);
                intent.putExtra("downloads", video.downloads);
                intent.putExtra("views", video.views);
                intent.putExtra("user", video.user);
                intent.putExtra("userid", video.userId);
                intent.putExtra("userimage", video.userImage);
                intent.putExtra("thumbnail", video.thumbnail);
                intent.putExtra("original", video.original);
                intent.putExtra("type", video.type);
                intent.putExtra("extension", video.extension);
                intent.putExtra("created", video.created);
                intent.putExtra("tags", video.tags);
                // The likes count goes under the key "like", and userId goes under "userid".
                intent.putExtra("like", video.likes);
                break;
            default:
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(slide.url));
        }
        activity.startActivity(intent);
        // Called right after startActivity so the animations apply to this transition.
        activity.overridePendingTransition(R.anim.enter, R.anim.exit);
    }
}
