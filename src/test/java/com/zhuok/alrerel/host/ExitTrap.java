package com.zhuok.alrerel.host;

import java.security.Permission;
import java.util.function.IntFunction;

/**
 * Turns the app's System.exit into a Host.AppExited exception while a run is in progress, so that the app closing
 * itself (double back on the main screen, "退出" in a dialog) ends the run instead of the test JVM.
 * <p>
 * Every thread asks the installed security manager, the app's workers too, and some ask while holding a JDK lock (the
 * crash reporter's upload thread holds JarFileFactory's lock). The main thread holds the lock of Robolectric's sandbox
 * class loader while it loads the app's classes, and may wait there for that same JDK lock. So the trap that is
 * installed must need nothing from the sandbox loader: its class is defined by the JVM's application class loader
 * (which locks per class name, never as a whole), not by the sandbox, and it refers to JDK types only. The sandbox side
 * hands it the function that makes the exception to throw, which only the thread calling System.exit runs.
 */
@SuppressWarnings("removal")
public final class ExitTrap extends SecurityManager {
    static volatile Integer exitStatus;
    private static SecurityManager installed, previous;
    private final IntFunction<RuntimeException> onExit;

    public ExitTrap(IntFunction<RuntimeException> onExit) {
        this.onExit = onExit;
    }

    static void arm() {
        exitStatus = null;
        if (installed != null && System.getSecurityManager() == installed) return;
        try {
            Class<?> outside = Class.forName(ExitTrap.class.getName(), true, ClassLoader.getSystemClassLoader());
            IntFunction<RuntimeException> onExit = ExitTrap::exited;
            SecurityManager trap = (SecurityManager) outside.getConstructor(IntFunction.class).newInstance(onExit);
            previous = System.getSecurityManager();
            System.setSecurityManager(trap);
            installed = trap;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("the exit trap can't be loaded outside the sandbox", e);
        }
    }

    static void disarm() {
        if (installed != null && System.getSecurityManager() == installed) System.setSecurityManager(previous);
        installed = null;
    }

    private static RuntimeException exited(int status) {
        exitStatus = status;
        return new Host.AppExited(status);
    }

    @Override
    public void checkPermission(Permission perm) {
    }

    @Override
    public void checkPermission(Permission perm, Object context) {
    }

    @Override
    public void checkExit(int status) {
        throw onExit.apply(status);
    }
}
