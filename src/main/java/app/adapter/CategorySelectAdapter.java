/*
 * Lists categories, each with a check mark, in either single-select or multi-select mode. Each row
 * is a CategorySelectHolder that reports taps back through onItemChecked. In single mode that
 * method clears the other checks before passing the event on to the outer listener.
 * getCheckedItems then collects the entries whose active flag is set. Those flags live on the
 * Category objects, which this adapter shares with the caller.
 */
package app.adapter;

import android.app.Activity;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import valvovex.funnyvideomakerstatus.R;

import app.model2.Category;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CategorySelectAdapter extends RecyclerView.Adapter implements CategorySelectHolder.CategoryCheckListener {
    public CategorySelectHolder.CategoryCheckListener listener;
    public boolean multiSelect = false;
    public final List<Category> items;

    /**
     * Copies the entry references into a new list. Later adds to or removes from the caller's list
     * don't change the rows, but active flags set here show on the caller's objects.
     */
    public CategorySelectAdapter(CategorySelectHolder.CategoryCheckListener checkListener, List<Category> list, boolean multiSelect, Activity activity) {
        this.listener = checkListener;
        this.multiSelect = multiSelect;
        this.items = new ArrayList();
        Iterator<Category> it = list.iterator();
        while (it.hasNext()) {
            this.items.add(it.next());
        }
    }

    public int getItemCount() {
        return this.items.size();
    }

    public int getItemViewType(int i) {
        // The type only reflects the mode, and onCreateViewHolder builds the same holder for both.
        return this.multiSelect ? 2 : 1;
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new CategorySelectHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_category_select, viewGroup, false), this);
    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        CategorySelectHolder categorySelectHolder = (CategorySelectHolder) holder;
        Category item = this.items.get(position);
        categorySelectHolder.labelView.setText(item.title);
        TypedValue typedValue = new TypedValue();
        // Resolves the platform's multiple-choice or single-choice indicator from the holder's
        // theme, depending on the mode.
        if (this.multiSelect) {
            categorySelectHolder.checkView.getContext().getTheme().resolveAttribute(android.R.attr.listChoiceIndicatorMultiple, typedValue, true);
        } else {
            categorySelectHolder.checkView.getContext().getTheme().resolveAttribute(android.R.attr.listChoiceIndicatorSingle, typedValue, true);
        }
        categorySelectHolder.checkView.setCheckMarkDrawable(typedValue.resourceId);
        categorySelectHolder.item = item;
        // The check state is taken from the entry on each bind, so a recycled row shows its new
        // entry's state.
        categorySelectHolder.setChecked(categorySelectHolder.item.active);
    }

    @Override
    public void onItemChecked(Category category) {
        // in single-select mode every other checked item is unchecked
        if (!this.multiSelect) {
            for (Category next : this.items) {
                boolean checked;
                // For example, with A checked and B tapped so that B arrives active, A is cleared
                // and B stays checked. If B arrives unchecked, A is still cleared and nothing is
                // left checked. Multi mode changes no flags and does not refresh the rows.
                if (!next.equals(category) && next.active) {
                    checked = false;
                } else {
                    if (!next.equals(category) || !category.active) {
                        continue;
                    }
                    checked = true;
                }
                next.active = checked;
            }
            notifyDataSetChanged();
        }
        // The outer listener gets the tapped entry in both modes, after the flags are settled.
        this.listener.onItemChecked(category);
    }

    /**
     * Returns the active entries in list order, or an empty list when none are active.
     */
    public List<Category> getCheckedItems() {
        ArrayList arrayList = new ArrayList();
        for (Category next : this.items) {
            if (next.active) {
                arrayList.add(next);
            }
        }
        return arrayList;
    }
}
