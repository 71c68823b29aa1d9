/*
 * Unit tests for Manager under Robolectric, each run against a fresh fake device from
 * ManagerExample.device(), so files written by one test never reach another. Most tests check a
 * setter against its getter. Others write a sysfs file directly and check what the getter reports.
 * The folder D and the write, read and reboots helpers come from ManagerExample.
 */
package com.welletix.main;

import java.io.File;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import static com.welletix.main.Manager.INT_TYPE.*;
import static com.welletix.main.ManagerExample.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class ManagerTest {
    Manager m;

    @Before
    public void setUp() throws Exception {
        m = device();
    }

    @Test
    public void wakesPerIntType() {
        assertFalse(m.isIntType(PIR));
        m.setIntTurnOnScreen(PIR, true);
        m.setIntTurnOnScreen(TAMPER, false);
        assertTrue(m.isIntType(PIR));
        assertFalse(m.isIntType(TAMPER));
    }

    @Test
    public void pirSeesMotionForZero() throws Exception {
        // device() seeds PirState with 0, which getPIRStatus reports as motion; 1 reports none.
        assertTrue(m.getPIRStatus());
        write(D + "PirState", "1");
        assertFalse(m.getPIRStatus());
    }

    @Test
    public void pirSensorSwitch() {
        m.setPIRSensorOn(true);
        assertTrue(m.getPIRSensorOn());
        m.setPIRSensorOn(false);
        assertFalse(m.getPIRSensorOn());
    }

    @Test
    public void tamper() throws Exception {
        // LockDetectState starts at 0, read as no tamper; 1 reads as tamper.
        assertFalse(m.getTamperSensorStatus());
        write(D + "LockDetectState", "1");
        assertTrue(m.getTamperSensorStatus());
    }

    @Test
    public void infraredLight() {
        m.setInfraredLightPowerOn(true);
        assertTrue(m.getInfraredLightStatus());
        m.setInfraredLightPowerOn(false);
        assertFalse(m.getInfraredLightStatus());
    }

    @Test
    public void speakers() {
        m.setSpeakerPowerOn(0, true);
        // Only the addressed speaker changes; indexes 0 and 1 switch independently.
        assertTrue(m.getSpeakerStatus(0) && !m.getSpeakerStatus(1));
        m.setSpeakerPowerOn(0, false);
        m.setSpeakerPowerOn(1, true);
        assertTrue(!m.getSpeakerStatus(0) && m.getSpeakerStatus(1));
    }

    @Test
    public void updateOTA() throws Exception {
        write("update.zip", "");
        m.updateOTA(root + "/update.zip");
        // Compares with the canonical path, so the check holds even where the temp folder lies
        // behind a symbolic link.
        assertTrue(read("cache/recovery/command").contains(root.getCanonicalPath() + "/update.zip"));
        // The reason string as recorded by the PowerManager shadow.
        assertTrue(reboots().contains("recovery-update"));
    }

    @Test
    public void updateOTAWithoutRecoveryCommandDoesNotReboot() {
        // Neither the recovery folder nor update.zip exists here, and no reboot may follow.
        new File(root, "cache/recovery").delete();
        m.updateOTA(root + "/update.zip");
        assertTrue(reboots().isEmpty());
    }

    @Test
    public void ringKeyLed() {
        m.setRingKeyLedOn(true);
        assertTrue(m.getRingKeyLedStatus());
        m.setRingKeyLedOn(false);
        assertFalse(m.getRingKeyLedStatus());
    }

    @Test
    public void lightSensor() {
        // Matches the 350 that device() writes to LightSensor.
        assertEquals(350, m.getLightSensorValue());
    }

    @Test
    public void dayNightSwitch() {
        // device() writes no day/night file, yet the getter starts at 800; a set of 600 then reads
        // back as 600.
        assertEquals(800, m.getDateNightSwitchValue());
        m.setDateNightSwitchValue(600);
        assertEquals(600, m.getDateNightSwitchValue());
    }

    @Test
    public void releaseLogs() {
        m.release();
        // "release" must be the first entry logged under Manager.TAG.
        assertEquals("release", ShadowLog.getLogsForTag(Manager.TAG).get(0).msg);
    }

    @Test
    public void harmlessMistakes() throws Exception {
        // Index 2 is out of range: the call must not throw or switch on speaker 0 or 1, and it
        // reads as off.
        m.setSpeakerPowerOn(2, true);
        assertFalse(m.getSpeakerStatus(0) || m.getSpeakerStatus(1) || m.getSpeakerStatus(2));
        new File(root, D + "LightSensor").delete();
        new File(root, D + "PirState").delete();
        // -1 matches the failure value of readKeyStatus.
        assertEquals(-1, m.getLightSensorValue());
        // A missing PirState reads as no motion, unlike a stored 0.
        assertFalse(m.getPIRStatus());
    }
}
