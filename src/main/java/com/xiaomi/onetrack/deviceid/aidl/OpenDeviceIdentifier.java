package com.xiaomi.onetrack.deviceid.aidl;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

/**
 * Binder interface of the open device identifier service.
 */
public interface OpenDeviceIdentifier extends IInterface {
    /**
     * Gets open identifier.
     *
     * @return the identifier, or null if the call fails.
     */
    String getOpenId();

    /**
     * Queries the service's status flag.
     *
     * @return true when the service replies with zero, false otherwise or when the call fails.
     */
    boolean isEnabled();

    /**
     * Client-side proxy that calls the service through its binder.
     */
    final class OpenDeviceIdentifierProxy implements OpenDeviceIdentifier {
        /**
         * The binder used for every transaction; the same object is returned by asBinder.
         */
        public IBinder remote;

        /**
         * @param remote IBinder object.
         */
        public OpenDeviceIdentifierProxy(IBinder remote) {
            this.remote = remote;
        }

        @Override
        public String getOpenId() {
            String ret = null;
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                // The interface token must match the descriptor the service checks, or the call
                // fails before reaching the method.
                data.writeInterfaceToken("com.uodis.opendevice.aidl.OpenDeviceIdentifierService");
                remote.transact(1, data, reply, 0);
                // Rethrows an exception written by the service, so a remote failure lands in the
                // catch below instead of being read as a string.
                reply.readException();
                ret = reply.readString();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            data.recycle();
            reply.recycle();
            return ret;
        }

        @Override
        public IBinder asBinder() {
            return remote;
        }

        @Override
        public boolean isEnabled() {
            boolean result = true;
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken("com.uodis.opendevice.aidl.OpenDeviceIdentifierService");
                // Code 2 asks whether tracking is limited; getOpenId uses code 1.
                remote.transact(2, data, reply, 0);
                reply.readException();
                // A reply of zero maps to true and any other value to false, the inverse of the
                // usual int-to-boolean rule.
                result = reply.readInt() == 0;
            } catch (Throwable throwable) {
                // A failed call reports false even though the default before the call is true.
                result = false;
            }
            data.recycle();
            reply.recycle();
            return result;
        }
    }
}
