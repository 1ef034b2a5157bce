/*
 * Each test writes a minimal SVGA file into a fresh temporary folder, runs the example page over
 * it, and checks the printed trace of events and view states. The trace's timing rests on the
 * file's 10 fps: each 100 ms of idling advances one frame. Asserting with endsWith checks only the
 * later steps and skips the load lines already pinned by other tests.
 */
package com.jallavel.snplugin.svga;

import static org.hamcrest.CoreMatchers.endsWith;
import static org.hamcrest.MatcherAssert.assertThat;
import static org.junit.Assert.assertEquals;

import android.net.http.HttpResponseCache;

import com.opensource.svgaplayer.SVGAParser;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** Each job run through the example, as uni-app runs it. */
@RunWith(RobolectricTestRunner.class)
public class SvgaPluginTest {

    /**
     * A successful load fires two events, loading first and then success.
     */
    private static final String LOADED = "event load {detail={loading=true}}\nevent load {detail={success=true}}\n";

    @Rule
    public TemporaryFolder mFolder = new TemporaryFolder();

    /**
     * The sprite has a layout only in frame 0, so a tap can hit "btn" only while frame 0 is shown.
     * The JSON uses single quotes, which the org.json parser accepts.
     */
    @Before
    public void setUp() throws Exception {
        // 10 fps, 4 frames; sprite "btn" covers 10,10 to 50,50 in frame 0
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(mFolder.newFile("a.svga")))) {
            zip.putNextEntry(new ZipEntry("movie.spec"));
            zip.write(("{'movie':{'fps':10,'frames':4},'sprites':[{'imageKey':'btn','frames':"
                    + "[{'layout':{'x':10,'y':10,'width':40,'height':40}}]}]}").getBytes());
        }
    }

    @Test
    public void viewReportsRunEndAndSpriteTouchesToJs() {
        // After the tap at 20,20 hits the sprite, the tap at 99,99 hits nothing and fires no
        // event. Over the final 400 ms, frames 1, 2 and 3 show at 100, 200 and 300 ms. The single
        // loop ends at 400 ms, where the view stops on frame 3 and fires finish with success=true.
        assertThat(run("loopCount=1 source=a.svga", "pause source=a.svga tap=20,20 tap=99,99 400"), endsWith("event clickKey {detail={key=btn}}\n"
                + "view frame 0 of 4 playing\nview frame 0 of 4 playing\nevent finish {detail={success=true}}\nview frame 3 of 4 stopped\n"));
    }

    @Test
    public void fileSourceLoadsAndAutoPlaysOrFails() throws Exception {
        Files.writeString(mFolder.newFile("bad.svga").toPath(), "not a zip");
        Files.copy(mFolder.getRoot().toPath().resolve("a.svga"), mFolder.getRoot().toPath().resolve("a b.svga"));
        String failed = "event load {detail={loading=true}}\nevent load {detail={success=false}}\nview nothing\n";
        // The empty source only logs an error and fires no load events. Each failed source fires
        // loading and then success=false, leaving the view empty. The last source loads and
        // autoplays, and "100" moves it from frame 0 to frame 1.
        assertEquals("E/SvgaComponent: source is empty\nview nothing\n" + failed + failed + LOADED
                + "view frame 0 of 4 playing\nview frame 1 of 4 playing\n",
                run("source= source=bad.svga source=no.svga source=file://" + mFolder.getRoot() + "/a%20b.svga", "100"));
    }

    @Test
    public void appStartGivesParserItsContextAndUrlLoadsGoThroughHttpCache() throws Exception {
        // Clears the shared parser's context so that only the plugin's app-start hook, run inside
        // play, can make the load succeed.
        SVGAParser.Companion.shareParser().init(null);
        // Port 0 lets the system pick a free port. The handler answers any path with the bytes of
        // a.svga.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // A length of 0 sends a chunked body of unknown length.
            exchange.sendResponseHeaders(200, 0);
            Files.copy(mFolder.getRoot().toPath().resolve("a.svga"), exchange.getResponseBody());
            exchange.close();
        });
        server.start();
        String out = run("source=http://127.0.0.1:" + server.getAddress().getPort() + "/a.svga", "");
        server.stop(0);
        assertEquals(LOADED + "view frame 0 of 4 playing\n", out);
        // 128L << 20 is 134,217,728 bytes, a 128 MiB cache, and the URL load must count as exactly
        // one request through it.
        assertEquals(128L << 20, HttpResponseCache.getInstalled().maxSize());
        assertEquals(1, HttpResponseCache.getInstalled().getRequestCount());
    }

    @Test
    public void attributesReachViewAndNextLoad() {
        // With autoPlay off, the movie loads stopped on frame 0 until "play". In 700 ms, loop 1
        // ends at 400 ms and wraps to frame 0, then frames 1 to 3 show again by 700 ms. At 800 ms
        // loop 2 ends, and Backward fill puts the view back on frame 0.
        assertThat(run("autoPlay=false loopCount=2 fillMode=Backward source=a.svga", "play 700 100"), endsWith(LOADED
                + "view frame 0 of 4 stopped\nview frame 0 of 4 playing\nview frame 3 of 4 playing\n"
                + "event finish {detail={success=true}}\nview frame 0 of 4 stopped\n"));
        // Once stopped, the view drops its movie and prints nothing.
        assertThat(run("clearsAfterStop=true source=a.svga", "stop"), endsWith("view nothing\n"));
    }

    @Test
    public void playbackFromJs() {
        // From the trace: a second "play" keeps frame 2 running, and "pause" fires finish with
        // success=false. "stepToFrame=1" while playing stops on frame 1 with success=true, "stop"
        // keeps the frame, and "start" restarts from frame 0.
        assertThat(run("autoPlay=false source=a.svga", "play 250 play 50 pause play stepToFrame=1 play 100 stop start"),
                endsWith("view frame 2 of 4 playing\nview frame 3 of 4 playing\nevent finish {detail={success=false}}\n"
                + "view frame 3 of 4 stopped\nview frame 3 of 4 playing\n"
                + "event finish {detail={success=true}}\nview frame 1 of 4 stopped\nview frame 1 of 4 playing\n"
                + "view frame 2 of 4 playing\nevent finish {detail={success=true}}\nview frame 2 of 4 stopped\n"
                + "view frame 0 of 4 playing\n"));
    }

    /** What the example prints for a page in the test's folder. */
    private String run(String attrs, String steps) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Each run gets a fresh example and page. Autoflush makes sure every printed line is in
        // the buffer before it is read.
        new SvgaExample().play(mFolder.getRoot(), attrs, steps, new PrintStream(out, true));
        return out.toString();
    }
}
