/*
 * Drives the binder dispatch of SellaLinService.ServiceStub with parcels built by hand.
 * Transaction 1 reads an interface token and a callback binder and passes a callback to
 * registerCallback, which RecordingService records. The tests check each case: a local callback
 * arrives as itself, a bare Binder as a CallbackProxy around it, null as null, and a wrong token
 * as a SecurityException in the reply. INTERFACE_TRANSACTION answers with the descriptor.
 */
package sellalin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SellaLinServiceTest {

  static class RecordingService extends SellaLinService.ServiceStub {
    final List<SellaLinCallback> received = new ArrayList<>();

    @Override
    public void registerCallback(SellaLinCallback callback) {
      received.add(callback);
    }
  }

  /**
   * asBinder returns this, so the binder written into the parcel is the callback object itself,
   * and the first test expects that same instance back.
   */
  static class LocalCallback extends SellaLinCallback.CallbackStub {
    @Override
    public IBinder asBinder() {
      return this;
    }
  }

  private static RecordingService register(String token, IBinder callback) throws Exception {
    RecordingService service = new RecordingService();
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    data.writeInterfaceToken(token);
    data.writeStrongBinder(callback);
    // Rewinding to position 0 lets the stub read from the interface token onward.
    data.setDataPosition(0);
    IBinder binder = service.asBinder();
    // transact returns true when the stub handled the code.
    assertTrue(binder.transact(1, data, reply, 0));
    data.recycle();
    reply.recycle();
    return service;
  }

  @Test
  public void registerCallbackReceivesLocalProxyOrNull() throws Exception {
    LocalCallback local = new LocalCallback();
    assertSame(local, register(SellaLinService.SERVICE_DESCRIPTOR, local).received.get(0));

    // A bare Binder has no local interface attached, so the stub wraps it in a proxy whose
    // asBinder gives back that same Binder.
    Binder remote = new Binder();
    SellaLinCallback proxied = register(SellaLinService.SERVICE_DESCRIPTOR, remote).received.get(0);
    assertTrue(proxied instanceof SellaLinCallback.CallbackStub.CallbackProxy);
    assertSame(remote, proxied.asBinder());

    // A null binder still makes exactly one registerCallback call, with null.
    RecordingService withNull = register(SellaLinService.SERVICE_DESCRIPTOR, null);
    assertEquals(1, withNull.received.size());
    assertNull(withNull.received.get(0));
  }

  @Test
  public void wrongInterfaceTokenIsRefused() throws Exception {
    RecordingService service = new RecordingService();
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    data.writeInterfaceToken("some.other.Interface");
    data.writeStrongBinder(new LocalCallback());
    service.transact(1, data, reply, 0);
    try {
      // the binder hands the refusal back to the caller in the reply
      reply.readException();
      fail("a parcel with another interface token was accepted");
    } catch (SecurityException expected) {
      // The refused parcel registered nothing.
      assertTrue(service.received.isEmpty());
    }
  }

  @Test
  public void interfaceTransactionAnswersDescriptor() throws Exception {
    RecordingService service = new RecordingService();
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    // INTERFACE_TRANSACTION needs nothing in data; the reply is rewound before the descriptor
    // string is read.
    assertTrue(service.transact(IBinder.INTERFACE_TRANSACTION, data, reply, 0));
    reply.setDataPosition(0);
    assertEquals(SellaLinService.SERVICE_DESCRIPTOR, reply.readString());
    assertTrue(service.received.isEmpty());
  }
}
