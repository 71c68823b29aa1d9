// Stand-in for the device's hidden hardware-service interface.
package android.os;

public interface IHardwareService extends IInterface {
    void setColor(int id, int color) throws RemoteException;

    void turnOff(int id) throws RemoteException;

    abstract class Stub extends Binder implements IHardwareService {
        public static IHardwareService asInterface(IBinder b) {
            // A binder with no local interface gives null here, where AIDL-generated code returns
            // a proxy.
            return b == null ? null : (IHardwareService) b.queryLocalInterface("android.os.IHardwareService");
        }

        public IBinder asBinder() {
            return this;
        }
    }
}
