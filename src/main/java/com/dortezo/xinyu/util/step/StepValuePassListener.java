/*
 * Callback that passes an int number to its stepChanged implementers.
 */
package com.dortezo.xinyu.util.step;

public interface StepValuePassListener {
    void stepChanged(int number);
}
