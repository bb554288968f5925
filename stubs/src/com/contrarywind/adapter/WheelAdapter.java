// Stand-in for Android-PickerView 4.x wheel (com.contrarywind), written for this project.
package com.contrarywind.adapter;

public interface WheelAdapter<T> {
    int getItemsCount();

    T getItem(int index);

    int indexOf(T o);
}
