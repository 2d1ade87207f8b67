package com.zhuok.alrerel.host;

import org.junit.Assume;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

/**
 * The start command: runs the app from its launcher against the stand-in server and plays a script of user steps.
 *
 *   mvn -B -q test -Dtest=AppHost -Dscript=examples/login.txt
 *
 * Script lines: tap <text or id> | type <id or hint> <text> | item <list id> <n> | back | wait [ms] | show | shot <file.png>
 *   | home (the user leaves for the home screen) | notification (taps the newest status-bar notification)
 *   | push <text> (the JPush stand-in delivers a push notification)
 *   | scan <text> (a QR code of the text is held before the phone's camera)
 * ("#" starts a comment). After each line the host prints the resumed screen's class and its visible texts.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {PerContextReceivers.class, RealTabs.Host.class, RealTabs.Spec.class, RealTabs.Tabs.class, RealTabs.Group.class, RealTabs.NoSdkSandbox.class})
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {

    @Test
    public void play() throws Exception {
        String script = System.getProperty("script");
        Assume.assumeTrue("no -Dscript=<file> given", script != null && !script.isEmpty());
        List<String> lines = Files.readAllLines(Paths.get(script), StandardCharsets.UTF_8);
        StandIn.ensureRunning();
        com.zhuok.alrerel.prod1.AlbumImages.install();
        Host host = new Host(System.out);
        try {
            System.out.println("> (start the app)");
            host.launch();
            host.print();
            for (String line : lines) {
                if (!host.step(line)) break;
            }
        } finally {
            host.close();
        }
    }
}
