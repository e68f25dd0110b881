/*
 * Adapts a remote IBinder to IInterface by keeping it in a final field and returning it from
 * asBinder.
 */
package app.binder;

import android.os.IBinder;
import android.os.IInterface;

/**
 * Wraps a binder from another process under its interface descriptor.
 */
public class BinderProxy implements IInterface {

    public final IBinder remote;

    public BinderProxy(IBinder remote, String descriptor) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }
}
