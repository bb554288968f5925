/*
 * Exposes a list of TypeListModel entries to a wheel picker by name and maps a name back to its
 * index; a null list counts as empty.
 */
package com.dortezo.xinyu.ui.adapter;

import com.contrarywind.adapter.WheelAdapter;
import com.dortezo.xinyu.core.bean.TypeListModel;

import java.util.List;

/**
 * Wheel over TypeListModel entries, showing each one's name.
 */
public class TypeWheelAdapter<T extends TypeListModel> implements WheelAdapter<String> {

    private final List<T> items;

    public TypeWheelAdapter(List<T> items) {
        this.items = items;
    }

    @Override
    public int getItemsCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public String getItem(int index) {
        // A bad index or a null list gives "".
        return index >= 0 && index < getItemsCount() ? items.get(index).getName() : "";
    }

    @Override
    public int indexOf(String o) {
        for (int i = 0; i < getItemsCount(); i++) {
            // Duplicate names resolve to the first index; null or absent names give -1.
            if (o != null && o.equals(items.get(i).getName())) return i;
        }
        return -1;
    }
}
