// Stand-in for the device's recovery service: setupBcb writes the command file.
package android.os;

import java.io.FileWriter;

public class StandInRecoverySystem extends IRecoverySystem.Default {
    public boolean setupBcb(String command) {
        try (FileWriter w = new FileWriter(System.getProperty("welletix.root", "") + "/cache/recovery/command")) {
            w.write(command);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public boolean allocateSpaceForUpdate(String file) {
        return true;
    }
}
