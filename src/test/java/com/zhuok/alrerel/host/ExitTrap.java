package com.zhuok.alrerel.host;

import java.security.Permission;

/**
 * Turns the app's System.exit into a Host.AppExited exception while a run is in progress, so that the app closing
 * itself (double back on the main screen, "退出" in a dialog) ends the run instead of the test JVM.
 */
@SuppressWarnings("removal")
final class ExitTrap extends SecurityManager {
    static volatile Integer exitStatus;
    private final SecurityManager previous;

    private ExitTrap(SecurityManager previous) {
        this.previous = previous;
    }

    static void arm() {
        exitStatus = null;
        if (!(System.getSecurityManager() instanceof ExitTrap)) {
            System.setSecurityManager(new ExitTrap(System.getSecurityManager()));
        }
    }

    static void disarm() {
        SecurityManager sm = System.getSecurityManager();
        if (sm instanceof ExitTrap) System.setSecurityManager(((ExitTrap) sm).previous);
    }

    @Override
    public void checkPermission(Permission perm) {
    }

    @Override
    public void checkPermission(Permission perm, Object context) {
    }

    @Override
    public void checkExit(int status) {
        exitStatus = status;
        throw new Host.AppExited(status);
    }
}
