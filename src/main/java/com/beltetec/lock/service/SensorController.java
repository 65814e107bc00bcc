package com.beltetec.lock.service;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Feeds the accelerometer to one listener between register and unregister; the lock views pan
 * their wallpaper with values[0], the device's sideways tilt.
 */
public class SensorController {
    private final SensorManager sensorManager;
    private final SensorEventListener listener;

    public SensorController(Context context, SensorEventListener listener) {
        this.sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        this.listener = listener;
    }

    public void register() {
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (sensor != null) {
            sensorManager.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_UI);
        }
    }

    public void unregister() {
        sensorManager.unregisterListener(listener);
    }
}
