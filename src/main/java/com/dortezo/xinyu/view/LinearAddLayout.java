/*
 * Wraps one inflated add_reason_layout row in a LinearLayout and sets its reason_item text to the
 * string given to the constructor.
 */
package com.dortezo.xinyu.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortezo.xinyu.R;

public class LinearAddLayout extends LinearLayout {


    public LinearAddLayout(Context context,String reson) {
        super(context);
        intiView(context, reson);
    }

    /**
     * The row is inflated with no parent and then appended as a child. Each further call adds
     * another row.
     */
    public LinearLayout intiView(Context context,String reson) {
        LayoutInflater inflater = LayoutInflater.from(context);
        LinearLayout linearLayout = (LinearLayout) inflater.inflate(R.layout.add_reason_layout,
                null);
        TextView reason_item = linearLayout.findViewById(R.id.reason_item);
        reason_item.setText(reson);
        addView(linearLayout);
        return linearLayout;
    }

}
