package com.zhuok.alrerel.host;

import org.junit.After;
import org.junit.Before;

/**
 * What every job test class shares: the stand-in server (started once per JVM), the app launched from its launcher
 * before each test and closed after it, and the steps of the host driver.
 */
public abstract class HostCase {
    protected Host host;

    @Before
    public void start() throws Exception {
        // The server is started at most once per JVM, so checking before each launch costs nothing
        // after the first test.
        StandIn.ensureRunning();
        host = new Host(System.out);
        host.launch();
    }

    @After
    public void close() {
        host.close();
    }

    /** The resumed screen's simple class name ("" before there is one). */
    protected String screen() {
        // Returns an empty string rather than null, so callers can write screen().equals(...) as
        // well as "X".equals(screen()).
        return host.screen() == null ? "" : host.screen().getClass().getSimpleName();
    }

    protected void steps(String... lines) {
        for (String l : lines) host.step(l);
    }
}
