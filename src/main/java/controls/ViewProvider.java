/*
 * Lets callers take a holder's view without knowing how it is made.
 */
package controls;

import android.view.View;

/**
 * Hands out a view that its holder creates, such as the camera preview.
 */
public interface ViewProvider {
    View getView();
}
