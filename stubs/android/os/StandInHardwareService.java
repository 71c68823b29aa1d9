// Stand-in for the device's hardware service: the buttons light sets its LED file.
package android.os;

import com.welletix.main.Manager;
import com.welletix.main.Utils;

public class StandInHardwareService extends IHardwareService.Stub {
    static final String LED = "/sys/class/leds/button-backlight/brightness";

    public void setColor(int id, int color) {
        if (id == Manager.LIGHT_ID_BUTTONS)
            Utils.setKeyStatus(LED, Math.max(color >> 16 & 0xFF, Math.max(color >> 8 & 0xFF, color & 0xFF)));
    }

    public void turnOff(int id) {
        if (id == Manager.LIGHT_ID_BUTTONS)
            Utils.setKeyStatus(LED, 0);
    }
}
