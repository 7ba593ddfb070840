/*
 * Runs as a JUnit test so that Robolectric boots the app. ShadowLog.stream sends log lines to
 * standard output alongside the printed events. Each script line gets two seconds of main-looper
 * time before the next, so answers posted with delays print under the call that caused them.
 */
package cn.velretix.guandan;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.cocos.lib.JsbBridgeWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

/**
 * Starts the app in Robolectric (WWApplication from the manifest, then AppActivity through
 * create/start/resume) and plays the script's part: each line of the file named by -Dscript is a
 * call "eventName argument" sent through the engine's bridge, and every event native sends back
 * is printed as "eventName argument".
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out;
        JsbBridgeWrapper bridge = JsbBridgeWrapper.getInstance();
        // Set before setup, so events native sends during create, start and resume are printed
        // too.
        bridge.setScriptSide((eventName, arg) -> System.out.println(eventName + " " + arg));
        Robolectric.buildActivity(AppActivity.class).setup();
        for (String line : Files.readAllLines(Paths.get(System.getProperty("script")), StandardCharsets.UTF_8)) {
            // Blank lines are skipped rather than sent as empty event names.
            if (line.isBlank()) {
                continue;
            }
            // Only the first space splits a line. For "login {"eventName":"onLogin"}" the name is
            // login and the rest, spaces included, is the argument. A line with no space is all
            // name, with an empty argument.
            int space = line.indexOf(' ');
            String eventName = space < 0 ? line : line.substring(0, space);
            String arg = space < 0 ? "" : line.substring(space + 1);
            bridge.dispatchEventToNative(eventName, arg);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        }
    }
}
