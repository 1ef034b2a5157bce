/*
 * Drives an SvgaComponent the way a page host would and prints a trace of what happens. It first
 * runs the plugin's app-start hook, then creates a page instance rooted at a folder and builds the
 * component's view. Each whitespace-separated step then does one thing: set an attribute, call a
 * JS method, tap the view, or advance the main looper's fake clock. After every step it drains the
 * looper and prints the view's state. The instance's listener prints every fired event, so events
 * and view lines interleave in the order they happened.
 */
package com.jallavel.snplugin.svga;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;

import io.dcloud.feature.uniapp.UniSDKInstance;
import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.ui.action.AbsComponentData;
import io.dcloud.feature.uniapp.ui.component.UniComponentProp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.time.Duration;

/**
 * Plays uni-app's part for one page, as the README tells.
 */
@RunWith(RobolectricTestRunner.class)
public class SvgaExample {

    /**
     * Set by play and used by call, which invokes methods on it by reflection.
     */
    private SvgaComponent mComponent;

    @Test
    public void run() {
        // Runs from the command line with the attrs and steps system properties, rooted at the
        // working directory.
        play(new File("").getAbsoluteFile(), System.getProperty("attrs", ""), System.getProperty("steps", ""), System.out);
    }

    /** Runs a page rooted at root, printing to out. */
    void play(File root, String attrs, String steps, PrintStream out) {
        // Robolectric log lines go into the same trace, which is how a line such as
        // "E/SvgaComponent: source is empty" shows up in the output.
        ShadowLog.stream = out;
        // The app-start hook must run before any component loads. The tests expect it to hand the
        // shared parser its context, and without a context the stub parser reports every load as
        // an error.
        new SvgaProxy().onCreate(RuntimeEnvironment.getApplication());
        UniSDKInstance instance = new UniSDKInstance(RuntimeEnvironment.getApplication(), root);
        instance.setEventListener((type, params) -> out.println("event " + type + " " + params));
        // The parent is null and the layout gives the component 300 by 300.
        mComponent = new SvgaComponent(instance, null, new AbsComponentData(300, 300));
        mComponent.createView();
        // Attributes come first and share one token list with the steps. The trim stops an empty
        // attrs string from yielding an empty first token, but if both strings are empty, a single
        // "" token still runs once, matches no method and only prints the view.
        for (String step : (attrs + " " + steps).trim().split("\\s+")) {
            String[] pair = step.split("=", 2);
            // A bare number is milliseconds of fake time. For example, "400" at 10 fps runs every
            // frame tick due within the next 400 ms.
            if (step.matches("\\d+")) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Long.parseLong(step)));
            } else if (pair[0].equals("tap")) {
                // "tap=20,20" sends only a touch-down at x 20, y 20 in view coordinates, with no
                // matching up event.
                String[] xy = pair[1].split(",");
                mComponent.getHostView().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN,
                        Float.parseFloat(xy[0]), Float.parseFloat(xy[1]), 0));
            } else {
                // "source=" passes the empty string, while a token with no "=", such as "play",
                // passes null.
                call(pair[0], pair.length > 1 ? pair[1] : null, out);
            }
            // Runs tasks posted for now, such as the parser's completion, so load events are
            // printed before this step's view line.
            shadowOf(Looper.getMainLooper()).idle();
            out.println("view " + mComponent.getHostView());
        }
    }

    /** Calls the setter of the attribute so named, or else the JS method. */
    private void call(String name, String value, PrintStream out) {
        // There is no break, so every public method that matches the name is invoked.
        for (Method method : SvgaComponent.class.getMethods()) {
            UniComponentProp prop = method.getAnnotation(UniComponentProp.class);
            // An annotated setter is matched by its attribute name. An unannotated method is
            // matched by its Java name only if it is marked as a JS method.
            if (prop != null ? prop.name().equals(name)
                    : method.isAnnotationPresent(UniJSMethod.class) && method.getName().equals(name)) {
                Class<?>[] types = method.getParameterTypes();
                try {
                    // Only the first parameter is filled. A null or non-numeric value for an int
                    // throws here, before invoke, and is printed by the catch; any other text for
                    // a boolean becomes false.
                    method.invoke(mComponent, types.length == 0 ? new Object[0] : new Object[] {types[0] == int.class
                            ? Integer.valueOf(value) : types[0] == boolean.class ? Boolean.valueOf(value) : value});
                } catch (Exception e) {
                    // Exceptions thrown inside the method arrive wrapped, so their cause is
                    // printed. Conversion errors have no cause and are printed as they are.
                    out.println("error " + (e.getCause() != null ? e.getCause() : e));
                }
            }
        }
    }
}
