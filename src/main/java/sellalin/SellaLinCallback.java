package sellalin;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Binder interface for unused app restrictions callbacks.
 */
public interface SellaLinCallback extends IInterface {

  /**
   * The '$' characters become '.' at class load. The binder owner and its callers must build the
   * same string for the descriptor checks to match.
   */
  String CALLBACK_DESCRIPTOR =
      "androidx$core$app$sellalin$ISellaLinBackportCallback"
          .replace('$', '.');

  /** Binder stub for this interface. */
  abstract class CallbackStub extends Binder implements SellaLinCallback {

    public CallbackStub() {
      // Lets queryLocalInterface return this object to callers in the same process.
      this.attachInterface(this, CALLBACK_DESCRIPTOR);
    }

    /** Converts a binder object to an instance of this interface. */
    public static SellaLinCallback asInterface(IBinder obj) {
      // A null binder gives null rather than a proxy.
      if (obj == null) {
        return null;
      }
      // In the same process the binder returns the local object, so no proxy is created.
      IInterface iInterface = obj.queryLocalInterface(CALLBACK_DESCRIPTOR);
      if (iInterface != null && iInterface instanceof SellaLinCallback) {
        return (SellaLinCallback) iInterface;
      }
      return new CallbackProxy(obj);
    }

    /** Proxy that wraps a remote binder. */
    public static class CallbackProxy implements SellaLinCallback {
      public IBinder remote;

      public CallbackProxy(IBinder remote) {
        this.remote = remote;
      }

      @Override
      public IBinder asBinder() {
        return remote;
      }
    }
  }
}
