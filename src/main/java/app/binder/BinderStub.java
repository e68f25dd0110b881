/*
 * Local binder that registers itself under the given descriptor at construction and returns itself
 * from asBinder.
 */
package app.binder;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * A local binder that answers queryLocalInterface(descriptor) with itself.
 */
public class BinderStub extends Binder implements IInterface {

    public BinderStub(String descriptor) {
        attachInterface(this, descriptor);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
}
