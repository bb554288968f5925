// Stand-in for the phone's step counter sensor, written for this project: one step counter on Robolectric's sensor shadows.
package com.dortezo.xinyu.server;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * The phone's step counter (Sensor.TYPE_STEP_COUNTER), there while the setting "xinyu.steps" gives the steps walked
 * since the phone started, e.g. "120". Its count starts at 0 and follows the setting while an app listens (the steps
 * are walked then): a listener hears the count when it registers, then each new count, on the main thread as
 * SensorManager delivers by default.
 */
public final class StepCounter {
    private static StepCounter counter;
    private final ScheduledExecutorService hub = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "step counter");
        t.setDaemon(true);
        return t;
    });
    private final Set<SensorEventListener> heard = new HashSet<>();
    private float count;

    private StepCounter() {
    }

    /** Puts the step counter in the phone (once per run); it is there while the setting gives steps. */
    public static synchronized StepCounter install() {
        if (counter == null) {
            counter = new StepCounter();
            counter.hub.scheduleWithFixedDelay(counter::count, 0, 50, TimeUnit.MILLISECONDS);
        }
        return counter;
    }

    /** Every 50 ms: adds or removes the sensor as the setting is given, and tells its listeners the count. */
    private void count() {
        try {
            String steps = System.getProperty("xinyu.steps", "").trim();
            SensorManager manager = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
            ShadowSensorManager shadow = Shadow.extract(manager);
            Sensor sensor = manager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
            if (steps.isEmpty()) {
                if (sensor != null) shadow.removeSensor(sensor);
                return;
            }
            if (sensor == null) shadow.addSensor(sensor = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER));
            List<SensorEventListener> listening = new ArrayList<>();
            for (SensorEventListener l : shadow.getListeners()) if (shadow.hasListener(l, sensor)) listening.add(l);
            heard.retainAll(listening);
            for (SensorEventListener l : listening) if (heard.add(l)) tell(l, sensor, count);
            float walked = Float.parseFloat(steps);
            if (!listening.isEmpty() && walked != count) {
                count = walked;
                for (SensorEventListener l : listening) tell(l, sensor, count);
            }
        } catch (RuntimeException e) {
            // the phone is being reset between tests, or a listener registered meanwhile; try again on the next round
        }
    }

    private static void tell(SensorEventListener listener, Sensor sensor, float count) {
        SensorEvent event = SensorEventBuilder.newBuilder().setSensor(sensor).setValues(new float[]{count}).build();
        new Handler(Looper.getMainLooper()).post(() -> listener.onSensorChanged(event));
    }
}
