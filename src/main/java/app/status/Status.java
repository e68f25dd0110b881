/*
 * An immutable result holding a success flag and an optional message and cause. SUCCESS is one
 * shared instance with neither, and failure builds a failed status with a message only.
 */
package app.status;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;

@CheckReturnValue
public class Status {
    public static final Status SUCCESS = new Status(true, null, null);
    public final boolean success;
    @Nullable
    public final String message;
    @Nullable
    public final Throwable cause;
    public Status(boolean success, @Nullable String message, @Nullable Throwable cause)
    {
        this.success = success;
        this.message = message;
        this.cause = cause;
    }

    public static Status failure(String message)
    {
        return new Status(false, message, null);
    }

    @Nullable
    public String getMessage() {
        return this.message;
    }

}
