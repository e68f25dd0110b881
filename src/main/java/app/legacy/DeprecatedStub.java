/*
 * Deprecated class whose only method, legacyNoOp, does nothing.
 */
package app.legacy;

@Deprecated
public class DeprecatedStub {
    public void legacyNoOp() {
    }
}
