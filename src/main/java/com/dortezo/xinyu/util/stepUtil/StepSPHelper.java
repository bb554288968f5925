package com.dortezo.xinyu.util.stepUtil;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stored step state: the steps counted since the last reset, and the last raw step-counter value
 * (-1 when none) that StepService measures increments from.
 */
public class StepSPHelper {
    private static final String FILE = "step_counter";

    private static SharedPreferences sp(Context context) {
        return context.getApplicationContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static void setCurrentStep(Context context, float steps) {
        sp(context).edit().putFloat("currentStep", steps).apply();
    }

    public static float getCurrentStep(Context context) {
        return sp(context).getFloat("currentStep", 0f);
    }

    public static void setLastSensorStep(Context context, float value) {
        sp(context).edit().putFloat("lastSensorStep", value).apply();
    }

    public static float getLastSensorStep(Context context) {
        return sp(context).getFloat("lastSensorStep", -1f);
    }
}
