package com.dortezo.xinyu.util.stepUtil;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.IBinder;

/**
 * Foreground service that counts steps into StepSPHelper while it runs: with the step counter
 * sensor it adds each increase of the raw value, with only a step detector one step per event.
 */
public class StepService extends Service implements SensorEventListener {
    private static final String CHANNEL_ID = "step_service";
    private SensorManager sensorManager;

    @Override
    public void onCreate() {
        super.onCreate();
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "计步", NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(this, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(this);
        }
        startForeground(1001, builder.setSmallIcon(getApplicationInfo().icon != 0 ? getApplicationInfo().icon : android.R.drawable.ic_menu_directions)
                .setContentTitle(getApplicationInfo().loadLabel(getPackageManager()))
                .setContentText("正在计步").build());
        // A new run measures from the first reading it gets, not from an older stored value.
        StepSPHelper.setLastSensorStep(this, -1f);
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager == null) return;
        Sensor counter = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
        Sensor sensor = counter != null ? counter : sensorManager.getDefaultSensor(Sensor.TYPE_STEP_DETECTOR);
        if (sensor != null) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float current = StepSPHelper.getCurrentStep(this);
        if (event.sensor.getType() == Sensor.TYPE_STEP_DETECTOR) {
            StepSPHelper.setCurrentStep(this, current + 1);
            return;
        }
        float value = event.values[0];
        float last = StepSPHelper.getLastSensorStep(this);
        // The raw value restarts at 0 after a reboot; that reading only sets the new base.
        if (last >= 0 && value >= last) {
            StepSPHelper.setCurrentStep(this, current + value - last);
        }
        StepSPHelper.setLastSensorStep(this, value);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onDestroy() {
        if (sensorManager != null) sensorManager.unregisterListener(this);
        stopForeground(true);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
