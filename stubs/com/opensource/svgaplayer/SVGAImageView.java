/*
 * Ticks at 1000 / fps whole milliseconds on the main looper, so 10 fps gives 100 ms per frame. It
 * calls the callback and the click listener without null checks. Unlike the library's view, which
 * draws the movie, it overrides toString to report the frame, the frame count and whether it is
 * playing.
 */
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * Stand-in for the SVGA player library's view: it steps through the frames on the main looper and
 * draws nothing; toString() says what it would show.
 */
public class SVGAImageView extends ImageView {

    public enum FillMode { Backward, Forward }

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mTick = this::nextFrame;
    private SVGACallback mCallback;
    private SVGAClickAreaListener mClickListener;
    private FillMode mFillMode = FillMode.Forward;
    private int mLoops;
    private boolean mClearsAfterStop;
    private SVGAVideoEntity mVideoItem;
    private int mFrame;
    private int mLoopsPlayed;
    private boolean mPlaying;

    public SVGAImageView(Context context) {
        super(context);
    }

    public void setCallback(SVGACallback callback) {
        mCallback = callback;
    }

    public void setOnAnimKeyClickListener(SVGAClickAreaListener listener) {
        mClickListener = listener;
    }

    public void setFillMode(FillMode fillMode) {
        mFillMode = fillMode;
    }

    public void setLoops(int loops) {
        mLoops = loops;
    }

    public void setClearsAfterStop(boolean clearsAfterStop) {
        mClearsAfterStop = clearsAfterStop;
    }

    public void setVideoItem(SVGAVideoEntity videoItem) {
        mVideoItem = videoItem;
    }

    public void startAnimation() {
        stepToFrame(0, true);
    }

    public void stepToFrame(int frame, boolean andPlay) {
        if (mVideoItem == null || frame < 0 || frame >= mVideoItem.getFrames()) {
            return;
        }
        if (!andPlay && mPlaying) {
            halt();
            mCallback.onPause();
            mCallback.onFinished();
            if (mVideoItem == null) {
                return;
            }
        }
        show(frame);
        if (andPlay) {
            mLoopsPlayed = 0;
            mPlaying = true;
            schedule();
        }
    }

    public void stopAnimation() {
        if (mVideoItem != null) {
            halt();
            mCallback.onFinished();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN && mVideoItem != null) {
            String key = mVideoItem.keyAt(mFrame, event.getX(), event.getY());
            if (key != null) {
                mClickListener.onClick(key);
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public String toString() {
        return mVideoItem == null ? "nothing" : "frame " + mFrame + " of " + mVideoItem.getFrames()
                + (mPlaying ? " playing" : " stopped");
    }

    private void nextFrame() {
        if (mFrame + 1 < mVideoItem.getFrames()) {
            show(mFrame + 1);
        } else if (mLoops == 0 || ++mLoopsPlayed < mLoops) {
            mCallback.onRepeat();
            show(0);
        } else {
            if (mFillMode == FillMode.Backward) {
                mFrame = 0;
            }
            halt();
            mCallback.onFinished();
            return;
        }
        schedule();
    }

    private void show(int frame) {
        mFrame = frame;
        mCallback.onStep(frame, (frame + 1.0) / mVideoItem.getFrames());
    }

    private void schedule() {
        mHandler.removeCallbacks(mTick);
        mHandler.postDelayed(mTick, 1000 / mVideoItem.getFPS());
    }

    private void halt() {
        mPlaying = false;
        mHandler.removeCallbacks(mTick);
        if (mClearsAfterStop) {
            mVideoItem = null;
        }
    }
}
