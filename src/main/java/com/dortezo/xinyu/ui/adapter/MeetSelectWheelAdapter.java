/*
 * Lets a wheel picker show a list of meetings by title and map a title back to its position; a
 * null list behaves as an empty one.
 */
package com.dortezo.xinyu.ui.adapter;

import com.contrarywind.adapter.WheelAdapter;
import com.dortezo.xinyu.core.bean.SelectMeetingBean;

import java.util.List;

/**
 * Wheel over SelectMeetingBean entries, showing each one's title.
 */
public class MeetSelectWheelAdapter<T extends SelectMeetingBean> implements WheelAdapter<String> {

    private final List<T> items;

    public MeetSelectWheelAdapter(List<T> items) {
        this.items = items;
    }

    @Override
    public int getItemsCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public String getItem(int index) {
        // Indexes outside 0..count-1 give an empty label rather than throwing.
        return index >= 0 && index < getItemsCount() ? items.get(index).getTitle() : "";
    }

    @Override
    public int indexOf(String o) {
        for (int i = 0; i < getItemsCount(); i++) {
            // The first match wins, so with duplicate titles the earlier index is returned; a null
            // o never matches and gives -1.
            if (o != null && o.equals(items.get(i).getTitle())) return i;
        }
        return -1;
    }
}
