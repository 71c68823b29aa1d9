/*
 * Reads and writes one integer as text in a small file; both directions print any failure's stack
 * trace instead of throwing it.
 */
package com.welletix.main;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.FileWriter;

public class Utils {
    // Paths lie under the welletix.root folder: empty on the device.
    public static int readKeyStatus(String path) {
        try (BufferedReader r = new BufferedReader(new FileReader(System.getProperty("welletix.root", "") + path))) {
            return Integer.parseInt(r.readLine().trim());
        } catch (Exception e) {
            e.printStackTrace();
            // -1 stands for a missing file, an empty one (readLine gives null) or a line that is
            // not an integer.
            return -1;
        }
    }

    public static void setKeyStatus(String path, int value) {
        try (FileWriter w = new FileWriter(System.getProperty("welletix.root", "") + path)) {
            w.write(value + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
