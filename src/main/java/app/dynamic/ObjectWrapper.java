/*
 * Declares a binder interface with no methods of its own, plus the usual Stub and Proxy pair, both
 * bound to one descriptor string.
 */
package app.dynamic;

import android.os.IBinder;
import android.os.IInterface;

import app.binder.BinderProxy;
import app.binder.BinderStub;

/**
 * An interface for Object Wrapper.
 */
public interface ObjectWrapper extends IInterface
{

  class Stub extends BinderStub implements ObjectWrapper
  {
    public Stub() {
      super("com.google.android.gms.dynamic.IObjectWrapper");
    }

    /**
     * Returns null for a null binder, the in-process object when queryLocalInterface returns one
     * of this type, and otherwise a Proxy that calls over the binder.
     */
    public static ObjectWrapper asInterface(IBinder binder) {
      if (binder == null) {
        return null;
      }
      IInterface iInterface = binder.queryLocalInterface("com.google.android.gms.dynamic.IObjectWrapper");
      if (iInterface instanceof ObjectWrapper) {
        return (ObjectWrapper) iInterface;
      }
      return new Proxy(binder);
    }

    public static final class Proxy extends BinderProxy implements ObjectWrapper
    {
      public Proxy(IBinder binder) {
        super(binder, "com.google.android.gms.dynamic.IObjectWrapper");
      }
    }
  }

}
