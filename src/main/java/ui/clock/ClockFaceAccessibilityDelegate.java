package ui.clock;

import android.os.Build;
import android.view.View;

import com.google.android.material.timepicker.ClockFaceView;

import k0.a_2;

public class ClockFaceAccessibilityDelegate extends a_2 {
    public final ClockFaceView clockFace;

    public ClockFaceAccessibilityDelegate(ClockFaceView clockFaceView) {
        this.clockFace = clockFaceView;
    }

    @Override
    public void d(View host, l0.b_2 info) {
        a.onInitializeAccessibilityNodeInfo(host, info.a);
        // Every label must carry an Integer under this tag. A missing tag is null and fails the
        // unboxing.
        int labelIndex = (Integer) host.getTag(e5.f_2.material_value_index);
        if (labelIndex > 0) {
            // Traverse each label after the one before it
            View previous = this.clockFace.A.get(labelIndex - 1);
            // setTraversalAfter exists only from API 22, so older devices keep the default order.
            if (Build.VERSION.SDK_INT >= 22) {
                info.a.setTraversalAfter(previous);
            }
        }
        info.j(l0.b_2.c_2.a(0, 1, labelIndex, 1, false, host.isSelected()));
    }
}
