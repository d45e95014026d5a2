package com.cc.evangelion;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Interface of the NERV service, shaped like an AIDL interface. NERV runs in the app's own
 * process, so the binder is local: {@link Stub#asInterface} hands back the service's Stub itself
 * and every call goes straight into the service on the caller's thread. No transaction is
 * marshalled.
 */
public interface DummyPlug extends IInterface {

    void signApp(Rei rei) throws RemoteException;

    void downloadApp(Rei rei) throws RemoteException;

    void doTask(Rei rei) throws RemoteException;

    void reinit(boolean enable) throws RemoteException;

    abstract class Stub extends Binder implements DummyPlug {
        public static final String DESCRIPTOR = "com.cc.evangelion.DummyPlug";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * @return the local interface behind the binder, or null when the binder is null or
         * belongs to another process (not supported: there is no proxy)
         */
        public static DummyPlug asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof DummyPlug) {
                return (DummyPlug) local;
            }
            return null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
