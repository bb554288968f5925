/*
 * Callback interface with a single no-argument method, countStep, returning nothing.
 */
package com.dortezo.xinyu.util.step;

public interface StepCountListener {
    void countStep();
}
