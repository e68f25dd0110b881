/*
 * Writes a ParcelableResult to a Parcel and reads it back through CREATOR, checking the text, both
 * flags and the binder.
 */
package app.status;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.os.Parcel;

import app.dynamic.ObjectWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StatusCreatorTest {
    @Test
    public void statusParcelRoundTrip() {
        // A binder object living in this process, so the read side can hand back the same
        // instance.
        ObjectWrapper.Stub wrapper = new ObjectWrapper.Stub();
        Parcel parcel = Parcel.obtain();
        new ParcelableResult("ok", wrapper, true, false).writeToParcel(parcel, 0);
        // Rewinds to the start, because writing left the position at the end, where nothing is
        // left to read.
        parcel.setDataPosition(0);
        ParcelableResult result = (ParcelableResult) ParcelableResult.CREATOR.createFromParcel(parcel);
        // Recycled only after createFromParcel has read everything the result needs.
        parcel.recycle();
        assertEquals("ok", result.text);
        assertEquals(true, result.firstFlag);
        assertEquals(false, result.secondFlag);
        // A binder of this process comes back as its own local object.
        assertSame(wrapper, ObjectWrapper.Stub.asInterface(result.binder));
    }
}
