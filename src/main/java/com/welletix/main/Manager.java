/*
 * Controls device hardware through a single object built from a Context. Most methods read or
 * write sysfs nodes through Utils: PIR, tamper, infrared LED, speaker amplifiers and light sensor.
 * Per-type screen-wake flags live in Settings.System, and a day/night value lives in a system
 * property; both go through mContext. The button LED is driven through the hardware service binder
 * that the constructor fetches. An OTA package is handed to RecoverySystem.
 */
package com.welletix.main;

import android.content.Context;
import android.graphics.Color;
import android.os.IBinder;
import android.os.IHardwareService;
import android.os.RecoverySystem;
import android.os.RemoteException;
import android.os.SystemProperties;
import android.provider.Settings;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;

public class Manager {
    private IHardwareService mHardwareService;
    protected static final String TAG = "welletix:Manager";
    protected static final boolean DBG = true;

    public static final String PREFIX = "welletix_";
    private Context mContext = null;

    /**
     * Each constant name forms part of a Settings key in setIntTurnOnScreen and isIntType.
     */
    public enum INT_TYPE {
        OURDOOR_PRESS,          // 门铃
        INDOOR_PRESS,           // 室内锁
        TAMPER,                 // 撬门
        PIR,
    }

    public boolean setIntTurnOnScreen(INT_TYPE type, boolean turnOnScreen) {
        // The key is PREFIX plus the enum constant name, e.g. "welletix_PIR", so renaming a
        // constant orphans its stored value. Stored as 1 or 0.
        return Settings.System.putInt(mContext.getContentResolver(), PREFIX + type.toString(), turnOnScreen ? 1 : 0);
    }

    /**
     * An unset key reads as the default 0, so this returns false until a flag is written. Any
     * stored value other than 1 also reads as false.
     */
    public boolean isIntType(INT_TYPE type) {
        return Settings.System.getInt(mContext.getContentResolver(), PREFIX + type.toString(), 0) == 1;
    }

    public void release() {
        if (DBG) Log.d(TAG, "release");
    }

    public boolean getPIRStatus() {
        // This node is treated as active-low: a reading of 0 returns true, and any other value
        // returns false.
        if (Utils.readKeyStatus("/sys/devices/platform/CUSTDriver/driver/PirState") == 0)
            return true;
        else
            return false;
    }

    public boolean getPIRSensorOn() {
        // Only an exact reading of 1 counts as enabled.
        if (Utils.readKeyStatus("/sys/devices/platform/CUSTDriver/driver/PirEnState") == 1)
            return true;
        else
            return false;
    }

    /**
     * Writes the same enable node that getPIRSensorOn reads.
     */
    public void setPIRSensorOn(boolean on) {
        if (on)
            Utils.setKeyStatus("/sys/devices/platform/CUSTDriver/driver/PirEnState", 1);
        else
            Utils.setKeyStatus("/sys/devices/platform/CUSTDriver/driver/PirEnState", 0);

    }

    public boolean getTamperSensorStatus() {
        // Only a reading of 1 returns true.
        if (Utils.readKeyStatus("/sys/devices/platform/CUSTDriver/driver/LockDetectState") == 1)
            return true;
        else
            return false;
    }

    public void setInfraredLightPowerOn(boolean isPowerOn) {
        if (isPowerOn)
            Utils.setKeyStatus("/sys/devices/platform/CUSTDriver/driver/IrLedEnState", 1);
        else
            Utils.setKeyStatus("/sys/devices/platform/CUSTDriver/driver/IrLedEnState", 0);
    }

    public boolean getInfraredLightStatus() {
        if (Utils.readKeyStatus("/sys/devices/platform/CUSTDriver/driver/IrLedEnState") == 1)
            return true;
        else
            return false;
    }

    public void setSpeakerPowerOn(int speakerId, boolean isPowerOn) {
        // Only ids 0 and 1 map to amplifier nodes, and any other id does nothing.
        if (speakerId == 0)
            Utils.setKeyStatus("/sys/bus/platform/drivers/mt-soc-codec/ExtspkampState", isPowerOn ? 1 : 0);
        else if (speakerId == 1)
            Utils.setKeyStatus("/sys/bus/platform/drivers/mt-soc-codec/Extspkamp2State", isPowerOn ? 1 : 0);
    }

    public boolean getSpeakerStatus(int speakerId) {
    	// Starts at 0, so an unknown speaker id reports false without reading any node.
    	int result = 0;
        if (speakerId == 0)
        	result = Utils.readKeyStatus("/sys/bus/platform/drivers/mt-soc-codec/ExtspkampState");
        else if (speakerId == 1)
        	result = Utils.readKeyStatus("/sys/bus/platform/drivers/mt-soc-codec/Extspkamp2State");
        if(result == 1){
        	return true;
        }else{
        	return false;
        }
        
    }

    public void updateOTA(String fileName) {
        try {
            // On success this reboots into recovery to apply the package. An IOException is only
            // printed, so the caller gets no failure signal.
            RecoverySystem.installPackage(mContext, new File(fileName));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void setRingKeyLedOn(boolean on) {
        if (on) {
            try {
                // Uses the binder fetched in the constructor, with LIGHT_ID_BUTTONS as the light
                // id. Turning on always sets the colour to red.
                mHardwareService.setColor(LIGHT_ID_BUTTONS, Color.RED);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            try {
                mHardwareService.turnOff(LIGHT_ID_BUTTONS);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    public boolean getRingKeyLedStatus() {
        // Any positive brightness counts as on, not just full brightness.
        if (Utils.readKeyStatus("/sys/class/leds/button-backlight/brightness") > 0)
            return true;
        else
            return false;
    }

    public int getLightSensorValue() {
        // The raw node value is returned without scaling.
        return Utils.readKeyStatus("/sys/devices/platform/CUSTDriver/driver/LightSensor");
    }

    public void setDateNightSwitchValue(int v) {
        // Stored as a decimal string, so 500 becomes "500". The persist. prefix keeps it across
        // reboots.
        SystemProperties.set("persist.sys.date_night_switch", v + "");
    }

    public int getDateNightSwitchValue() {
        // Returns 800 when the property has not been set.
        return SystemProperties.getInt("persist.sys.date_night_switch", 800);
    }

    /**
     * Light id passed to the hardware service for the button LED.
     */
    public static final int LIGHT_ID_BUTTONS = 2;

    /**
     * The hardware service is looked up once here; if the lookup fails the exception is only
     * printed and mHardwareService stays null for the life of this object.
     */
    public Manager(Context context) {
        mContext = context;
        // ServiceManager is hidden, so the hardware service is fetched via reflection
        try {
            Class<?> sm = Class.forName("android.os.ServiceManager");
            Method get_service = sm.getMethod("getService", String.class);
            // getService is static, so invoke takes a null receiver.
            IBinder b = (IBinder) get_service.invoke(null, "hardware");
            // Wraps the raw binder in an IHardwareService proxy for the LED calls.
            mHardwareService = IHardwareService.Stub.asInterface(b);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
