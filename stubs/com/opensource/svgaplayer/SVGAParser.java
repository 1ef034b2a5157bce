package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Stand-in for the SVGA player library: decodes SVGA 1.x files (a zip holding movie.spec) and
 * reports each result later on the main looper.
 */
public class SVGAParser {

    /** As a Kotlin companion object looks from Java. */
    public static final Companion Companion = new Companion();

    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    public static final class Companion {
        private static final SVGAParser sShared = new SVGAParser();

        public SVGAParser shareParser() {
            return sShared;
        }
    }

    private Context mContext;

    public void init(Context context) {
        mContext = context;
    }

    public void setFrameSize(int frameWidth, int frameHeight) {
        // nothing is drawn, so no size is needed
    }

    public void decodeFromURL(URL url, ParseCompletion callback) {
        try {
            decodeFromInputStream(url.openStream(), url.toString(), callback, true);
        } catch (IOException e) {
            decodeFromInputStream(InputStream.nullInputStream(), null, callback, true);
        }
    }

    public void decodeFromInputStream(InputStream inputStream, String cacheKey, ParseCompletion callback,
                                      boolean closeInputStream) {
        SVGAVideoEntity videoItem = null;
        // a null resource is not closed
        try (InputStream closed = closeInputStream ? inputStream : null) {
            ZipInputStream zip = new ZipInputStream(inputStream);
            for (ZipEntry entry; mContext != null && (entry = zip.getNextEntry()) != null; ) {
                if (entry.getName().equals("movie.spec")) {
                    videoItem = new SVGAVideoEntity(new JSONObject(new String(zip.readAllBytes(), StandardCharsets.UTF_8)));
                    break;
                }
            }
        } catch (Exception ignored) {
            // reported below as an error
        }
        SVGAVideoEntity result = videoItem;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (result != null) {
                callback.onComplete(result);
            } else {
                callback.onError();
            }
        });
    }
}
