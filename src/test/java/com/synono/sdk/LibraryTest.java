/*
 * Tests three library pieces in isolation: the loading dialog helper, BlockingObserver's replay of
 * a finished RxJava source, and two Binder-based device id interfaces. Binder calls run
 * in-process, either by wrapping a local implementation in its proxy or through hand-written
 * Binder replies, so marshalling on both sides is exercised without a running service.
 */
package com.synono.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Binder;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.util.Log;
import android.widget.TextView;

import com.synono.sdk.core.proxy.plugin.helper.LoadingViewHelper;
import com.synono.sdk.core.proxy.plugin.ui.view.LoadingViewDialog;
import com.synono.sdk.openapi.union.BlockingObserver;
import com.xiaomi.onetrack.deviceid.aidl.DeviceIdInterface;
import com.xiaomi.onetrack.deviceid.aidl.OpenDeviceIdentifier;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.MaybeObserver;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;

/** The first commit's library parts: loading dialog, blocking observer, device id binders. */
public class LibraryTest extends SdkTest {

    @Test
    public void loadingViewShowsThenCloses() {
        LoadingViewHelper.getInstance().showLoadingViewDialog(activity);
        LoadingViewDialog first = (LoadingViewDialog) ShadowDialog.getLatestDialog();
        LoadingViewHelper.getInstance().showLoadingViewDialog(activity); // replaces the first
        shadowOf(Looper.getMainLooper()).idle();
        LoadingViewDialog dialog = (LoadingViewDialog) ShadowDialog.getLatestDialog();
        // The first dialog must be dismissed, not merely covered by the second.
        assertFalse(first.isShowing());
        assertTrue(dialog.isShowing());
        // The loading text comes from resources and must match exactly.
        assertEquals("正在加载，请稍候…", ((TextView) dialog.findViewById(com.hckjpvz.jyapp.R.id.jychannel_sdk_loading_view_contentTv)).getText());
        LoadingViewHelper.getInstance().closeLoadingViewDialog(activity);
        assertFalse(dialog.isShowing());
        // Closing both dismisses the dialog and clears the helper's reference.
        assertNull(LoadingViewHelper.getInstance().loadingViewDialog);
    }

    @Test
    public void blockingObserverHandsOnTheTerminalEvent() {
        List<Object> events = new ArrayList<>();
        Recorder recorder = new Recorder(events);
        BlockingObserver<Integer> success = new BlockingObserver<>();
        // The cast makes subscribe take the observer overload.
        Single.just(5).subscribe((SingleObserver<Integer>) success);
        // Recorder implements both observer types, so the cast chooses which blockingConsume
        // overload runs.
        success.blockingConsume((SingleObserver<Integer>) recorder);
        BlockingObserver<Integer> failure = new BlockingObserver<>();
        IllegalStateException error = new IllegalStateException("boom");
        Single.<Integer>error(error).subscribe((SingleObserver<Integer>) failure);
        failure.blockingConsume((SingleObserver<Integer>) recorder);
        BlockingObserver<Integer> empty = new BlockingObserver<>();
        Maybe.<Integer>empty().subscribe((MaybeObserver<Integer>) empty);
        // An empty Maybe completes without a value, which is recorded as "complete".
        empty.blockingConsume((MaybeObserver<Integer>) recorder);
        BlockingObserver<Integer> disposed = new BlockingObserver<>();
        // Disposed before any source: consuming it must deliver nothing, which is why the expected
        // list has three entries for four observers.
        disposed.dispose();
        disposed.blockingConsume((MaybeObserver<Integer>) recorder);
        assertEquals(List.of(5, error, "complete"), events);
    }

    /**
     * Records values, errors and completion in one list shared across all four consumes;
     * onSubscribe is ignored.
     */
    private static class Recorder implements SingleObserver<Integer>, MaybeObserver<Integer> {
        private final List<Object> events;

        Recorder(List<Object> events) {
            this.events = events;
        }

        public void onSubscribe(Disposable d) {
        }

        public void onSuccess(Integer value) {
            events.add(value);
        }

        public void onError(Throwable e) {
            events.add(e);
        }

        public void onComplete() {
            events.add("complete");
        }
    }

    @Test
    public void deviceIdProxyCallsTheStubThroughTheBinder() {
        // asBinder returns this object itself, the Binder that the proxy will send through.
        DeviceIdInterface.DeviceIdStub stub = new DeviceIdInterface.DeviceIdStub() {
            public String getOaid() {
                return "oaid-1";
            }

            public String getVaid() {
                return "vaid-1";
            }

            public boolean isSupported() {
                return true;
            }

            public String getAaid(String packageName) {
                return "aaid-" + packageName;
            }

            public String getUdid(String packageName) {
                return "udid-" + packageName;
            }

            public IBinder asBinder() {
                return this;
            }
        };
        // asInterface on this binder returns the proxy class, so every call below is marshalled
        // through transact into the handlers above.
        DeviceIdInterface proxy = DeviceIdInterface.DeviceIdStub.asInterface(stub);
        assertTrue(proxy instanceof DeviceIdInterface.DeviceIdStub.DeviceIdProxy);
        // Package names pass through the parcel too, so aaid and udid echo "com.x".
        assertEquals("oaid-1 vaid-1 true aaid-com.x udid-com.x", proxy.getOaid() + " " + proxy.getVaid() + " "
                + proxy.isSupported() + " " + proxy.getAaid("com.x") + " " + proxy.getUdid("com.x"));
    }

    @Test
    public void openDeviceIdentifierReadsTheServicesReply() {
        // replying(0) must read as enabled and replying(1) as not, so the proxy treats a limited
        // value of 0 as enabled.
        OpenDeviceIdentifier enabled = new OpenDeviceIdentifier.OpenDeviceIdentifierProxy(replying(0));
        assertEquals("open-1", enabled.getOpenId());
        assertTrue(enabled.isEnabled());
        assertFalse(new OpenDeviceIdentifier.OpenDeviceIdentifierProxy(replying(1)).isEnabled());
        // This binder answers every code with an exception in the reply, which the proxy must turn
        // into null and false.
        OpenDeviceIdentifier failing = new OpenDeviceIdentifier.OpenDeviceIdentifierProxy(new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                reply.writeException(new SecurityException("denied"));
                return true;
            }
        });
        assertNull(failing.getOpenId());
        assertFalse(failing.isEnabled());
        // each parcel goes back to the pool once
        assertTrue(ShadowLog.getLogsForTag("Parcel").stream().noneMatch(log -> log.type == Log.ASSERT));
    }

    /** A service binder that checks the descriptor, gives its id for code 1 and the limited flag for code 2. */
    private static Binder replying(int limited) {
        return new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                // enforceInterface throws if the proxy wrote a different descriptor, which fails
                // the call.
                data.enforceInterface("com.uodis.opendevice.aidl.OpenDeviceIdentifierService");
                reply.writeNoException();
                if (code == 1) {
                    reply.writeString("open-1");
                } else if (code == 2) {
                    reply.writeInt(limited);
                }
                // Unknown codes return false, so transact reports them as unhandled.
                return code == 1 || code == 2;
            }
        };
    }
}
