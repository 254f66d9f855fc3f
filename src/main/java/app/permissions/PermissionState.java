package app.permissions;

/**
 * Set once camera and microphone are granted for a call (ChatDetailFragment).
 */
public final class PermissionState {

    public static boolean cameraGranted;

    private PermissionState() {
    }
}
