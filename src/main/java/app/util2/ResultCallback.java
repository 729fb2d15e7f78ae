package app.util2;

/**
 * Result of a permission request (PermissionHelper): 0 already granted, 1 granted, 2 denied and
 * the rationale shown, 3 denied.
 */
public interface ResultCallback {
    void onResult(int result);
}
