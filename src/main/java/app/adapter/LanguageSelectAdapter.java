/*
 * Lists languages with a flag image and a check mark each. The entry with id 0, kept at index 0,
 * works as an exclusive choice. Taps come back from LanguageHolder through onLanguageChecked,
 * which rewrites the active flags, refreshes the rows and then tells the outer listener.
 * getCheckedItems reads the final flags, which live on Language objects shared with the caller's
 * list.
 */
package app.adapter;

import android.app.Activity;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import valvovex.funnyvideomakerstatus.R;

import com.squareup.picasso.Picasso;

import app.model2.Language;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class LanguageSelectAdapter extends RecyclerView.Adapter implements LanguageHolder.LanguageListener {
    public LanguageHolder.LanguageListener listener;
    public boolean multiSelect = false;
    public final List<Language> languages;

    public LanguageSelectAdapter(LanguageHolder.LanguageListener languageListener, List<Language> list, boolean multiSelect, Activity activity) {
        this.listener = languageListener;
        this.multiSelect = multiSelect;
        this.languages = new ArrayList();
        Iterator<Language> it = list.iterator();
        while (it.hasNext()) {
            this.languages.add(it.next());
        }
    }

    public int getItemCount() {
        return this.languages.size();
    }

    public int getItemViewType(int i) {
        return this.multiSelect ? 2 : 1;
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new LanguageHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_language, viewGroup, false), this);
    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        LanguageHolder languageHolder = (LanguageHolder) holder;
        Language language = this.languages.get(position);
        languageHolder.labelView.setText(language.language);
        // The flag placeholder is shown while the image loads and again if the load fails.
        Picasso.get().load(language.image).placeholder(R.drawable.flag_placeholder).error(R.drawable.flag_placeholder).into(languageHolder.flagView);
        TypedValue typedValue = new TypedValue();
        if (this.multiSelect) {
            languageHolder.checkView.getContext().getTheme().resolveAttribute(android.R.attr.listChoiceIndicatorMultiple, typedValue, true);
        } else {
            languageHolder.checkView.getContext().getTheme().resolveAttribute(android.R.attr.listChoiceIndicatorSingle, typedValue, true);
        }
        languageHolder.checkView.setCheckMarkDrawable(typedValue.resourceId);
        languageHolder.item = language;
        languageHolder.setChecked(languageHolder.item.active);
    }

    @Override
    public void onLanguageChecked(Language language) {
        // the entry with id 0 is checked alone; it is also checked again when nothing else is
        if (language.id.intValue() == 0) {
            // Both this path and the empty-selection reset write to index 0, so the list must be
            // non-empty and hold the id-0 entry first.
            for (Language next : this.languages) {
                next.active = false;
            }
            this.languages.get(0).active = true;
        } else {
            // Any other choice unchecks index 0 first, in both modes.
            this.languages.get(0).active = false;
            // Single mode also clears every other checked entry, and the tapped one keeps the
            // state it arrived with.
            if (!this.multiSelect) {
                for (Language item : this.languages) {
                    if (!item.equals(language) && item.active) {
                        item.active = false;
                        continue;
                    }
                    if (item.equals(language) && language.active) {
                        item.active = true;
                    }
                }
                notifyDataSetChanged();
            }
        }
        // The rows are refreshed on every path, so single mode refreshes twice.
        notifyDataSetChanged();
        // For example, take [id 0, En, Fr] in multi mode with En and Fr checked. Unchecking Fr and
        // then En leaves no flag set after the second tap, so the id-0 entry is checked again.
        Boolean noneChecked = true;
        for (Language item : this.languages) {
            if (item.active) {
                noneChecked = false;
            }
        }
        if (noneChecked.booleanValue()) {
            for (Language item : this.languages) {
                item.active = false;
            }
            this.languages.get(0).active = true;
            notifyDataSetChanged();
        }
        // The listener receives the tapped language rather than the final selection;
        // getCheckedItems gives that.
        this.listener.onLanguageChecked(language);
    }

    public List<Language> getCheckedItems() {
        ArrayList arrayList = new ArrayList();
        for (Language next : this.languages) {
            if (next.active) {
                arrayList.add(next);
            }
        }
        return arrayList;
    }

}
