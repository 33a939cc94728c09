/*
 * Holds a language row that has a flag image. Besides the label and the check mark it keeps
 * flagView for the adapter to fill, and the whole row layout forwards taps to onClick. A tap
 * inverts item.active, updates the check mark to match and passes the changed Language to
 * onLanguageChecked. item must be assigned before the row is tapped.
 */
package app.adapter;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import valvovex.funnyvideomakerstatus.R;

import app.model2.Language;

/**
 * A language row with its flag. A tap flips the language's active flag, shows it and tells the
 * listener.
 */
public class LanguageHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final TextView labelView;
    public final ImageView flagView;
    public final CheckedTextView checkView;
    public final LanguageListener listener;
    public Language item;

    public LanguageHolder(View view, LanguageListener listener) {
        super(view);
        this.listener = listener;
        labelView = view.findViewById(R.id.text_view_item_language);
        flagView = view.findViewById(R.id.image_view_item_language);
        checkView = view.findViewById(R.id.checked_text_view_item_language);
        view.findViewById(R.id.linear_layout_item_language).setOnClickListener(this);
    }

    public void setChecked(boolean checked) {
        checkView.setChecked(checked);
    }

    @Override
    public void onClick(View view) {
        // The listener is called last, once the flag and the view agree.
        item.active = !item.active;
        setChecked(item.active);
        listener.onLanguageChecked(item);
    }

    public interface LanguageListener {
        void onLanguageChecked(Language language);
    }
}
