// Stand-in for Android-PickerView 4.x wheel (com.contrarywind), written for this project.
package com.contrarywind.listener;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
