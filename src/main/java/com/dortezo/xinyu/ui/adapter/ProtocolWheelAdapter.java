/*
 * Adapts a list of selectable protocols to a wheel picker by protocol name; a null list counts as
 * empty.
 */
package com.dortezo.xinyu.ui.adapter;

import com.contrarywind.adapter.WheelAdapter;
import com.dortezo.xinyu.core.bean.ProtocolSelectBean;

import java.util.List;

/**
 * Wheel over ProtocolSelectBean entries, showing each one's protocol name.
 */
public class ProtocolWheelAdapter<T extends ProtocolSelectBean> implements WheelAdapter<String> {

    private final List<T> items;

    public ProtocolWheelAdapter(List<T> items) {
        this.items = items;
    }

    @Override
    public int getItemsCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public String getItem(int index) {
        // Indexes outside 0..count-1 give an empty label instead of throwing.
        return index >= 0 && index < getItemsCount() ? items.get(index).getProtocolName() : "";
    }

    @Override
    public int indexOf(String o) {
        for (int i = 0; i < getItemsCount(); i++) {
            // Returns the first index whose name equals o, or -1 when o is null or absent.
            if (o != null && o.equals(items.get(i).getProtocolName())) return i;
        }
        return -1;
    }
}
