/*
 * Two position callbacks, resuleClick and agreeClick, for actions on a row's status.
 */
package com.dortezo.xinyu.ui.inter;

public interface SelectStatusClickListener {
    public void resuleClick(int pos);
    public void agreeClick(int pos);
}
