package com.opensource.svgaplayer;

import android.graphics.RectF;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the SVGA player library: a movie as read from an SVGA 1.x movie.spec.
 */
public class SVGAVideoEntity {

    private final int mFPS;
    private final int mFrames;
    private final String[] mKeys;
    /** Each sprite's layout in each frame, or null. */
    private final RectF[][] mRects;

    SVGAVideoEntity(JSONObject spec) throws JSONException {
        JSONObject movie = spec.getJSONObject("movie");
        mFPS = movie.getInt("fps");
        mFrames = movie.getInt("frames");
        if (mFPS <= 0 || mFrames <= 0) {
            throw new JSONException("no frames");
        }
        JSONArray sprites = spec.optJSONArray("sprites");
        mKeys = new String[sprites == null ? 0 : sprites.length()];
        mRects = new RectF[mKeys.length][mFrames];
        for (int i = 0; i < mKeys.length; i++) {
            mKeys[i] = sprites.getJSONObject(i).getString("imageKey");
            JSONArray frames = sprites.getJSONObject(i).getJSONArray("frames");
            for (int f = 0; f < Math.min(frames.length(), mFrames); f++) {
                JSONObject layout = frames.getJSONObject(f).optJSONObject("layout");
                if (layout != null) {
                    float x = (float) layout.getDouble("x");
                    float y = (float) layout.getDouble("y");
                    mRects[i][f] = new RectF(x, y, x + (float) layout.getDouble("width"),
                            y + (float) layout.getDouble("height"));
                }
            }
        }
    }

    public int getFPS() {
        return mFPS;
    }

    public int getFrames() {
        return mFrames;
    }

    /** The key of the topmost sprite whose rectangle in the frame holds the point, or null. */
    String keyAt(int frame, float x, float y) {
        String key = null;
        for (int i = 0; i < mKeys.length; i++) {
            if (mRects[i][frame] != null && mRects[i][frame].contains(x, y)) {
                key = mKeys[i];
            }
        }
        return key;
    }
}
