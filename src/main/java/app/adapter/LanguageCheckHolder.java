/*
 * Applies the category rows' toggle pattern to Language objects. The views are found by the
 * category-select row ids, and the row container takes the taps. onClick inverts item.active,
 * mirrors it on the check mark and hands the same Language to the listener. The adapter must set
 * item before any tap.
 */
package app.adapter;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import valvovex.funnyvideomakerstatus.R;

import app.model2.Language;

/**
 * A language row of the upload form. A tap flips the language's active flag, shows it and tells the
 * listener.
 */
public class LanguageCheckHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final TextView labelView;
    public final CheckedTextView checkView;
    public final LanguageCheckListener listener;
    public Language item;

    public LanguageCheckHolder(View view, LanguageCheckListener listener) {
        super(view);
        this.listener = listener;
        labelView = view.findViewById(R.id.text_view_item_category_select);
        checkView = view.findViewById(R.id.checked_text_view_item_category_select);
        view.findViewById(R.id.linear_layout_item_category_select).setOnClickListener(this);
    }

    public void setChecked(boolean checked) {
        checkView.setChecked(checked);
    }

    @Override
    public void onClick(View view) {
        // Changed first so that the check mark and the listener both get the new value.
        item.active = !item.active;
        setChecked(item.active);
        listener.onItemChecked(item);
    }

    public interface LanguageCheckListener {
        void onItemChecked(Language language);
    }
}
