/*
 * Shows a checkable list of languages in either single-select or multi-select mode, reusing the
 * category selection row layout. LanguageCheckHolder rows report taps to onLanguageChecked through
 * this adapter's onItemChecked. In single mode that method unchecks the others before passing the
 * event on to the outer listener. getCheckedItems reads back the active flags on the shared
 * Language objects.
 */
package app.adapter;

import android.app.Activity;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import valvovex.funnyvideomakerstatus.R;

import app.model2.Language;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class LanguageCheckAdapter extends RecyclerView.Adapter implements LanguageCheckHolder.LanguageCheckListener {
    public LanguageCheckHolder.LanguageCheckListener listener;
    public boolean multiSelect = false;
    public final List<Language> items;

    /**
     * Only the references are copied into a private list, so both this adapter and the caller see
     * the flag changes on the Language objects.
     */
    public LanguageCheckAdapter(LanguageCheckHolder.LanguageCheckListener languageCheckListener, List<Language> list, boolean multiSelect, Activity activity) {
        this.listener = languageCheckListener;
        this.multiSelect = multiSelect;
        this.items = new ArrayList();
        Iterator<Language> it = list.iterator();
        while (it.hasNext()) {
            this.items.add(it.next());
        }
    }

    public int getItemCount() {
        return this.items.size();
    }

    public int getItemViewType(int i) {
        // Only the mode decides the type, and every row still uses the same holder and layout.
        return this.multiSelect ? 2 : 1;
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new LanguageCheckHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_category_select, viewGroup, false), this);
    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        LanguageCheckHolder languageCheckHolder = (LanguageCheckHolder) holder;
        Language item = this.items.get(position);
        // The row label is the entry's language field.
        languageCheckHolder.labelView.setText(item.language);
        TypedValue typedValue = new TypedValue();
        // A multiple-choice indicator is used in multi mode and a single-choice indicator
        // otherwise, each resolved from the row's theme.
        if (this.multiSelect) {
            languageCheckHolder.checkView.getContext().getTheme().resolveAttribute(android.R.attr.listChoiceIndicatorMultiple, typedValue, true);
        } else {
            languageCheckHolder.checkView.getContext().getTheme().resolveAttribute(android.R.attr.listChoiceIndicatorSingle, typedValue, true);
        }
        languageCheckHolder.checkView.setCheckMarkDrawable(typedValue.resourceId);
        languageCheckHolder.item = item;
        // Applying the entry's own flag on every bind keeps recycled rows from showing a stale
        // check.
        languageCheckHolder.setChecked(languageCheckHolder.item.active);
    }

    @Override
    public void onItemChecked(Language language) {
        // in single-select mode every other checked item is unchecked
        if (!this.multiSelect) {
            for (Language next : this.items) {
                boolean checked;
                // For example, with one language checked and another arriving active, the first is
                // cleared and the second stays checked. If the tapped one arrives inactive, the
                // others are still cleared and nothing stays checked.
                if (!next.equals(language) && next.active) {
                    checked = false;
                } else {
                    if (!next.equals(language) || !language.active) {
                        continue;
                    }
                    checked = true;
                }
                next.active = checked;
            }
            notifyDataSetChanged();
        }
        // The event is forwarded in both modes, after any clearing has been done.
        this.listener.onItemChecked(language);
    }

    /**
     * Collects the active languages in list order, or returns an empty list when none are active.
     */
    public List<Language> getCheckedItems() {
        ArrayList arrayList = new ArrayList();
        for (Language next : this.items) {
            if (next.active) {
                arrayList.add(next);
            }
        }
        return arrayList;
    }
}
