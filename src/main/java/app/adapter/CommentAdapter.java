/*
 * Binds comments into rows that show the author name, avatar, creation time, text and a verified
 * badge. Each bind reads the Comment at its position several times and decodes the content from
 * Base64 into UTF-8 text. A disabled comment shows a hidden-comment string in gray in place of its
 * text. The list and the context are kept as given, and the context supplies those strings and
 * colors.
 */
package app.adapter;

import android.content.Context;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import valvovex.funnyvideomakerstatus.R;

import de.hdodenhof.circleimageview.CircleImageView;

import com.squareup.picasso.Picasso;

import app.model2.Comment;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class CommentAdapter extends RecyclerView.Adapter {

    public Context context;
    public List<Comment> comments = new ArrayList();

    public CommentAdapter(List<Comment> list, Context context) {
        this.context = context;
        this.comments = list;
    }

    public int getItemCount() {
        return this.comments.size();
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Since the row is inflated with no parent, its size is set here: -1 fills the parent's
        // width and -2 wraps the height to the content.
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_comment, null, false);
        inflate.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
        return new CommentHolder(inflate);
    }

    @SuppressWarnings("CharsetObjectCanBeUsed")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CommentHolder commentHolder = (CommentHolder) holder;
        // The creation time is shown exactly as stored, with no formatting.
        commentHolder.timeView.setText(this.comments.get(position).created);

        String content;

        // the content is stored Base64-encoded; fall back to the raw text
        try {
            // Flag 0 is Base64.DEFAULT, and the decoded bytes are then read as UTF-8.
            content = new String(Base64.decode(this.comments.get(position).getContent(), 0), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            content = this.comments.get(position).getContent();
        }

        commentHolder.nameView.setText(this.comments.get(position).user);
        // Picasso loads the avatar asynchronously and shows the profile drawable if the load
        // fails.
        Picasso.get().load(this.comments.get(position).image).error(R.drawable.profile).into(commentHolder.avatar);

        // For a disabled comment the decoded content is computed but not shown.
        if (!this.comments.get(position).enabled) {
            commentHolder.contentView.setText(this.context.getResources().getString(R.string.comment_hidden));
            commentHolder.contentView.setTextColor(this.context.getResources().getColor(R.color.gray_color));
        } else {
            commentHolder.contentView.setText(content);
        }

        // trusted is text, so only the exact string "true" shows the badge; "TRUE" or "false" hide
        // it. GONE also removes the space the badge takes.
        if (this.comments.get(position).trusted.equals("true")) {
            commentHolder.verifiedBadge.setVisibility(View.VISIBLE);
        } else {
            commentHolder.verifiedBadge.setVisibility(View.GONE);
        }
    }

    /**
     * Caches the row's views, looked up once when the row is inflated.
     */
    public static class CommentHolder extends RecyclerView.ViewHolder {
        public final CircleImageView avatar;
        public final TextView contentView;
        public final TextView nameView;
        public final TextView timeView;
        public final ImageView verifiedBadge;

        public CommentHolder(View view) {
            super(view);
            this.avatar = (CircleImageView) view.findViewById(R.id.image_view_comment_iten);
            this.verifiedBadge = (ImageView) view.findViewById(R.id.image_view_comment_item_verified);
            this.nameView = (TextView) view.findViewById(R.id.text_view_name_item_comment);
            this.timeView = (TextView) view.findViewById(R.id.text_view_time_item_comment);
            this.contentView = (TextView) view.findViewById(R.id.text_view_content_item_comment);
        }
    }
}
