/*
 * Builds a fake device for Robolectric tests and walks once through Manager's calls, printing what
 * each getter reports. device() makes a fresh temp folder, points the welletix.root property at it
 * so Utils reads and writes there, seeds the sysfs files and the recovery folder, and registers
 * both binder services, all before the Manager is built. The static root is shared, so write and
 * read resolve paths against the folder made by the latest device() call. ManagerTest reuses these
 * helpers through a static import.
 */
package com.welletix.main;

import android.os.*;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowServiceManager;

import static org.robolectric.Shadows.shadowOf;

// The caller's and host's part: a device folder, the stand-in services, a Manager.
@RunWith(RobolectricTestRunner.class)
public class ManagerExample {
    static final String D = "/sys/devices/platform/CUSTDriver/driver/", C = "/sys/bus/platform/drivers/mt-soc-codec/";
    /**
     * Set only by device(), so write and read must not be called before it.
     */
    static File root;

    /**
     * Creates missing parent folders and appends a newline, which readKeyStatus removes with trim.
     */
    static void write(String path, String value) throws Exception {
        File f = new File(root, path);
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), (value + "\n").getBytes());
    }

    /**
     * Returns the raw contents, with no trimming.
     */
    static String read(String path) throws Exception {
        return new String(Files.readAllBytes(new File(root, path).toPath()));
    }

    /**
     * Reasons recorded by Robolectric's PowerManager shadow; empty if nothing asked for a reboot.
     */
    static List<String> reboots() {
        return shadowOf(RuntimeEnvironment.getApplication().getSystemService(PowerManager.class)).getRebootReasons();
    }

    static Manager device() throws Exception {
        root = Files.createTempDirectory("welletix").toFile();
        System.setProperty("welletix.root", root.getPath());
        // Every switch and LED file starts at 0, so each reads as 0 until a setter or a test
        // writes it.
        for (String f : new String[] {D + "PirState", D + "PirEnState", D + "LockDetectState", D + "IrLedEnState",
                C + "ExtspkampState", C + "Extspkamp2State", "/sys/class/leds/button-backlight/brightness"})
            write(f, "0");
        // 350 is the reading that ManagerTest.lightSensor expects.
        write(D + "LightSensor", "350");
        // The recovery service writes its command file into this folder and cannot do so without
        // it; updateOTAWithoutRecoveryCommandDoesNotReboot deletes the folder to take that path.
        new File(root, "cache/recovery").mkdirs();
        ShadowServiceManager.addBinderService("hardware", IHardwareService.class, new StandInHardwareService());
        ShadowServiceManager.addBinderService("recovery", IRecoverySystem.class, new StandInRecoverySystem());
        return new Manager(RuntimeEnvironment.getApplication());
    }

    @Test
    public void run() throws Exception {
        Manager m = device();
        m.setIntTurnOnScreen(Manager.INT_TYPE.PIR, true);
        m.setPIRSensorOn(true);
        m.setInfraredLightPowerOn(true);
        m.setSpeakerPowerOn(0, true);
        m.setRingKeyLedOn(true);
        System.out.println("wake on PIR, TAMPER: " + m.isIntType(Manager.INT_TYPE.PIR) + " " + m.isIntType(Manager.INT_TYPE.TAMPER)
                + "\nmotion: " + m.getPIRStatus() + "\nPIR sensor on: " + m.getPIRSensorOn() + "\ntamper: " + m.getTamperSensorStatus()
                + "\ninfrared light: " + m.getInfraredLightStatus() + "\nspeakers 0, 1: " + m.getSpeakerStatus(0) + " " + m.getSpeakerStatus(1)
                + "\nring key LED: " + m.getRingKeyLedStatus() + "\nlight sensor: " + m.getLightSensorValue()
                + "\nday/night: " + m.getDateNightSwitchValue());
        m.setDateNightSwitchValue(600);
        System.out.println("day/night set: " + m.getDateNightSwitchValue());
        write("update.zip", "");
        m.updateOTA(root + "/update.zip");
        System.out.println("recovery: " + read("cache/recovery/command") + "reboot: " + reboots());
        m.release();
    }
}
