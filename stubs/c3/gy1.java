// Stand-in for the ads SDK (not served): plain, no network.
package c3;

import android.os.RemoteException;

/** Native ad loader builder: keeps the listeners and options it is given. */
public class gy1 {
    public r4_2 appInstallListener;
    public ex1 adListener;
    public f2_2 options;

    public void a(r4_2 listener) throws RemoteException {
        appInstallListener = listener;
    }

    public void a(f2_2 options) throws RemoteException {
        this.options = options;
    }

    public void b(ex1 listener) throws RemoteException {
        adListener = listener;
    }

    public gy1 G0() throws RemoteException {
        return this;
    }
}
