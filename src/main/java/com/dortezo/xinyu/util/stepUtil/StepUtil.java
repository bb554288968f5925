package com.dortezo.xinyu.util.stepUtil;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

public class StepUtil {

    /**
     * True when the device has a step counter or step detector sensor.
     */
    public static boolean isSupportStep(Context context) {
        SensorManager sm = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        return sm != null && (sm.getDefaultSensor(Sensor.TYPE_STEP_COUNTER) != null
                || sm.getDefaultSensor(Sensor.TYPE_STEP_DETECTOR) != null);
    }

    /**
     * Steps counted by StepService since the count was last reset.
     */
    public static int getTodayStep(Context context) {
        return (int) StepSPHelper.getCurrentStep(context);
    }
}
