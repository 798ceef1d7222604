/*
 * Binder interface with a single call, registerCallback, plus a ServiceStub that decodes incoming
 * transactions. For FIRST_CALL_TRANSACTION it reads a binder, turns it into a callback through
 * CallbackStub.asInterface, and passes it to the subclass's registerCallback.
 */
package sellalin;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface for the unused app restrictions service.
 */
public interface SellaLinService extends IInterface {

  /**
   * The descriptor is built at class load by replacing '$' with '.'; both sides must agree for
   * enforceInterface to pass.
   */
  String SERVICE_DESCRIPTOR =
      "androidx$core$app$sellalin$ISellaLinBackportService"
          .replace('$', '.');

  void registerCallback(SellaLinCallback callback) throws RemoteException;

  /** Service implementation for SellaLinService. */
  abstract class ServiceStub extends Binder implements SellaLinService {

    public ServiceStub() {
      this.attachInterface(this, SERVICE_DESCRIPTOR);
    }

    @Override
    public IBinder asBinder() {
      return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
        throws RemoteException {
      final String descriptor = SERVICE_DESCRIPTOR;
      if (code >= FIRST_CALL_TRANSACTION && code <= LAST_CALL_TRANSACTION) {
        data.enforceInterface(descriptor);
      }
      // INTERFACE_TRANSACTION is answered with the descriptor; any unknown code falls through to
      // Binder's default handling.
      if (code == INTERFACE_TRANSACTION) {
        reply.writeString(descriptor);
        return true;
      }
      switch (code) {
        case FIRST_CALL_TRANSACTION:
          {
            IBinder callback = data.readStrongBinder();
            registerCallback(SellaLinCallback.CallbackStub.asInterface(callback));
            return true;
          }
        default:
          return super.onTransact(code, data, reply, flags);
      }
    }
  }
}
