package com.xiaomi.onetrack.deviceid.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Oaid Interface Class.
 */
public interface DeviceIdInterface extends IInterface {
    /**
     * Get Oaid.
     *
     * @return oaid.
     */
    String getOaid();

    /**
     * Get Vaid.
     *
     * @return vaid.
     */
    String getVaid();

    /**
     * is supported.
     *
     * @return boolean.
     */
    boolean isSupported();

    /**
     * Get Aaid.
     *
     * @param packageName argument passed to the service.
     * @return aaid.
     */
    String getAaid(String packageName);

    /**
     * Get Udid.
     *
     * @param packageName argument passed to the service.
     * @return udid.
     */
    String getUdid(String packageName);

    /**
     * Stub Abstract Class.
     **/
    abstract class DeviceIdStub extends Binder implements DeviceIdInterface {

        /**
         * Returns the local interface if the binder provides one, otherwise a proxy over the binder.
         *
         * @param binder IBinder Object.
         * @return DeviceIdInterface object, or null for a null binder.
         */
        public static DeviceIdInterface asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            // The descriptor string must be the same one the stub and proxy write and enforce, or
            // in-process lookups miss and fall back to the proxy.
            IInterface localInterface = binder.queryLocalInterface("com.zui.deviceidservice.IDeviceidInterface");
            // A local object of the right type is used directly and skips parceling; anything else
            // is wrapped, so callers always get a usable interface for a non-null binder.
            return localInterface instanceof DeviceIdInterface
                    ? (DeviceIdInterface) localInterface
                    : new DeviceIdProxy(binder);
        }

        /**
         * Execute the appropriate code logic according to the parameters.
         *
         * @param code transaction code.
         * @param data incoming parcel.
         * @param reply outgoing parcel.
         * @param flags transaction flags.
         * @return whether the transaction was handled.
         * @throws RemoteException throw a remote exception.
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            String result;
            boolean supported = false;
            switch (code) {
                case 1:
                    // Each case checks the interface token before reading arguments, so a caller
                    // with the wrong descriptor is rejected.
                    data.enforceInterface("com.zui.deviceidservice.IDeviceidInterface");
                    result = this.getOaid();
                    // writeNoException must come before the result, because the proxy calls
                    // readException before reading the value.
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                case 2:
                    data.enforceInterface("com.zui.deviceidservice.IDeviceidInterface");
                    result = this.getVaid();
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                case 3:
                    data.enforceInterface("com.zui.deviceidservice.IDeviceidInterface");
                    supported = this.isSupported();
                    reply.writeNoException();
                    // Booleans travel as ints: 1 for true and 0 for false, matching the proxy's
                    // non-zero check.
                    reply.writeInt(supported ? 1 : 0);
                    return true;
                case 4:
                    data.enforceInterface("com.zui.deviceidservice.IDeviceidInterface");
                    // The package name is read from the parcel in the same order the proxy writes
                    // it, right after the token.
                    result = this.getAaid(data.readString());
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                case 5:
                    data.enforceInterface("com.zui.deviceidservice.IDeviceidInterface");
                    result = this.getUdid(data.readString());
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                // This code answers an interface-descriptor query by writing the descriptor string
                // without checking a token.
                case INTERFACE_TRANSACTION:
                    reply.writeString("com.zui.deviceidservice.IDeviceidInterface");
                    return true;
                default:
                    // Unknown codes go to Binder's default handling, which returns false for codes
                    // it does not know.
                    return super.onTransact(code, data, reply, flags);
            }
        }


        /**
         * Client-side proxy that calls the service through its binder.
         */
        public static class DeviceIdProxy implements DeviceIdInterface {
            /**
             * The binder that all proxy calls transact on; it is set once in the constructor.
             */
            public IBinder remote;

            /**
             * Constructor.
             */
            public DeviceIdProxy(IBinder remote) {
                this.remote = remote;
            }

            /**
             * This proxy does not expose its binder.
             *
             * @return always null.
             */
            public IBinder asBinder() {
                // Returns null instead of the remote binder, so this proxy cannot be passed on as
                // a binder.
                return null;
            }

            /**
             * Get Oaid data.
             *
             * @return oaid.
             */
            public String getOaid() {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                String result;
                try {
                    data.writeInterfaceToken("com.zui.deviceidservice.IDeviceidInterface");
                    // Code 1 must match the getOaid case in onTransact; codes 2 to 5 follow the
                    // same pairing below.
                    this.remote.transact(1, data, reply, 0);
                    reply.readException();
                    result = reply.readString();
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any failure, including a remote exception rethrown by readException, yields
                    // null instead of propagating.
                    result = null;
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            /**
             * Get Vaid data.
             *
             * @return vaid.
             */
            public String getVaid() {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                String result;
                try {
                    data.writeInterfaceToken("com.zui.deviceidservice.IDeviceidInterface");
                    this.remote.transact(2, data, reply, 0);
                    reply.readException();
                    result = reply.readString();
                } catch (Exception e) {
                    e.printStackTrace();
                    result = null;
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            /**
             * Is supported.
             *
             * @return boolean.
             */
            public boolean isSupported() {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                // Stays false when the transaction or read fails, so failure reads as "not
                // supported".
                boolean result = false;

                try {
                    data.writeInterfaceToken("com.zui.deviceidservice.IDeviceidInterface");
                    this.remote.transact(3, data, reply, 0);
                    reply.readException();
                    result = reply.readInt() != 0;
                    // Recycling sits in both branches instead of a finally block; a change to one
                    // branch needs the same change in the other.
                    reply.recycle();
                    data.recycle();
                } catch (Throwable e) {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            /**
             * Get Aaid data.
             *
             * @param packageName argument passed to the service.
             * @return aaid.
             */
            public String getAaid(String packageName) {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                String result;
                try {
                    data.writeInterfaceToken("com.zui.deviceidservice.IDeviceidInterface");
                    // The argument follows the interface token; the stub reads it in that order.
                    data.writeString(packageName);
                    this.remote.transact(4, data, reply, 0);
                    reply.readException();
                    result = reply.readString();
                } catch (Exception e) {
                    e.printStackTrace();
                    result = null;
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            /**
             * Get Udid data.
             *
             * @param packageName argument passed to the service.
             * @return udid.
             */
            public String getUdid(String packageName) {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                String result;
                try {
                    data.writeInterfaceToken("com.zui.deviceidservice.IDeviceidInterface");
                    data.writeString(packageName);
                    this.remote.transact(5, data, reply, 0);
                    reply.readException();
                    result = reply.readString();
                } catch (Exception e) {
                    e.printStackTrace();
                    result = null;
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }
        }
    }
}
