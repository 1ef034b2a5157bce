/*
 * Exposes an SVGA animation view as a uni-app component. Properties configure the view, and
 * setting source loads the animation from a local file or an http(s) URL. Script-callable methods
 * drive playback. Both load paths report through one shared completion callback, which installs
 * the animation at frame 0. The component keeps its own frame and playing/paused flags, updated by
 * its methods and by the view's step and finish callbacks, so play resumes at the last reported
 * frame. Every event reaches script wrapped under a "detail" key.
 */
package com.jallavel.snplugin.svga;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAClickAreaListener;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import io.dcloud.feature.uniapp.UniSDKInstance;
import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.ui.action.AbsComponentData;
import io.dcloud.feature.uniapp.ui.component.AbsVContainer;
import io.dcloud.feature.uniapp.ui.component.UniComponent;
import io.dcloud.feature.uniapp.ui.component.UniComponentProp;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class SvgaComponent extends UniComponent<SVGAImageView> implements SVGACallback, SVGAClickAreaListener {

    private static final String TAG = "SvgaComponent";

    private boolean mAutoPlay = true;
    private int mFrame = 0;
    private boolean isPause = false;
    private boolean isPlaying = false;
    /**
     * On success this clears the pause flag and shows frame 0, playing at once only if mAutoPlay
     * is true, so autoPlay must be set before decoding completes to take effect.
     */
    private SVGAParser.ParseCompletion parseCompletion = new SVGAParser.ParseCompletion() {

        @Override
        public void onComplete(SVGAVideoEntity videoItem) {
            fireEvent("load", newParams(new HashMap(){{ put("success", true); }}));
            isPause = false;
            SVGAImageView animationView = getHostView();
            animationView.setVideoItem(videoItem);
            animationView.stepToFrame(0, mAutoPlay);
        }

        @Override
        public void onError() {
            fireEvent("load", newParams(new HashMap(){{ put("success", false); }}));
        }
    };

    public SvgaComponent(UniSDKInstance instance, AbsVContainer parent, AbsComponentData basicComponentData) {
        super(instance, parent, basicComponentData);
    }

    @Override
    protected SVGAImageView initComponentHostView(Context context) {
        SVGAImageView animationView = new SVGAImageView(context);
        animationView.setCallback(this);
        animationView.setOnAnimKeyClickListener(this);
        return animationView;
    }

    @UniComponentProp(name = "fillMode")
    public void setFillMode(String fillMode) {
        // Enum valueOf throws IllegalArgumentException unless the string exactly matches a
        // FillMode constant name.
        getHostView().setFillMode(SVGAImageView.FillMode.valueOf(fillMode));
    }

    @UniComponentProp(name = "autoPlay")
    public void setAutoPlay(boolean autoPlay) {
        mAutoPlay = autoPlay;
    }

    @UniComponentProp(name = "loopCount")
    public void setLoopCount(int loopCount) {
        getHostView().setLoops(loopCount);
    }

    @UniComponentProp(name = "clearsAfterStop")
    public void setClearsAfterStop(boolean clearsAfterStop) {
        getHostView().setClearsAfterStop(clearsAfterStop);
    }

    @UniComponentProp(name = "source")
    public void setSource(String source) throws Exception {
        if (TextUtils.isEmpty(source)) {
            Log.e(TAG, "source is empty");
            return;
        }
        // the original source string serves as the parser's cache key
        String cacheKey = source;
        // The scheme after rewriting decides the branch below; any scheme other than file or
        // http(s) is dropped with no load event at all.
        Uri uri = getInstance().rewriteUri(Uri.parse(source), "file");
        source = uri.toString();
        SVGAParser parser = SVGAParser.Companion.shareParser();
        // Frame size is read from the component's layout at the moment source is set.
        parser.setFrameSize((int) getLayoutWidth(), (int) getLayoutHeight());
        if (source.startsWith("file://")) {
            fireEvent("load", newParams(new HashMap(){{ put("loading", true); }}));
            try {
                // The untouched source string is the cache key; a missing file goes through
                // onError so script still gets load with success false.
                parser.decodeFromInputStream(new FileInputStream(uri.getPath()), cacheKey, parseCompletion, true);
            } catch (FileNotFoundException e) {
                parseCompletion.onError();
            }
        } else if (source.startsWith("http://") || source.startsWith("https://")) {
            fireEvent("load", newParams(new HashMap(){{ put("loading", true); }}));
            // Unlike the file branch, a malformed URL throws out of setSource instead of firing a
            // failed load event.
            parser.decodeFromURL(new URL(source), parseCompletion);
        }
    }

    @UniJSMethod
    public void start() {
        isPause = false;
        isPlaying = true;
        // Always restarts from frame 0, ignoring any saved mFrame.
        getHostView().stepToFrame(0, true);
    }

    @UniJSMethod
    public void stop() {
        isPause = false;
        isPlaying = false;
        getHostView().stopAnimation();
    }

    @UniJSMethod
    public void stepToFrame(int frame) {
        isPause = false;
        isPlaying = false;
        getHostView().stepToFrame(frame, false);
        // Saved so a later play() resumes from this frame.
        mFrame = frame;
    }

    @UniJSMethod
    public void play() {
        if (isPlaying) {
            return;
        }
        isPause = false;
        isPlaying = true;
        // mFrame is 0 on a fresh load or after onFinished reset it, so play starts from the top;
        // paused at frame 40, it resumes via stepToFrame(40, true).
        if (mFrame == 0) {
            getHostView().startAnimation();
        } else {
            getHostView().stepToFrame(mFrame, true);
        }
    }

    @UniJSMethod
    public void pause() {
        if (isPause) {
            return;
        }
        isPause = true;
        isPlaying = false;
        // Holds the view on the last frame reported by onStep; the finish event with success false
        // tells script playback ended early.
        getHostView().stepToFrame(mFrame, false);
        fireEvent("finish", newParams(new HashMap(){{ put("success", false); }}));
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onFinished() {
        // While paused, finish callbacks are ignored, keeping the saved frame and avoiding a
        // second finish event.
        if (isPause) {
            return;
        }
        isPlaying = false;
        // Resetting the frame makes the next play() start from the beginning.
        mFrame = 0;
        fireEvent("finish", newParams(new HashMap(){{ put("success", true); }}));
    }

    @Override
    public void onRepeat() {

    }

    @Override
    public void onStep(int frame, double percentage) {
        // Keeps mFrame current during playback; pause() and play() both depend on it.
        mFrame = frame;
    }

    @Override
    public void onClick(String key) {
        fireEvent("clickKey", newParams(new HashMap(){{ put("key", key); }}));
    }

    private Map newParams(Map params) {
        // Script receives the payload as {detail: {...}}.
        Map<String, Object> p = new HashMap<>();
        p.put("detail", params);
        return p;
    }
}
