package io.dcloud.feature.uniapp;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.util.Map;
import java.util.function.BiConsumer;

/**
 * Stand-in for the uni-app host's SDK: one page, with its paths rooted at the app's folder.
 */
public class UniSDKInstance {

    private final Context mContext;
    private final File mRoot;
    private BiConsumer<String, Map<String, Object>> mEventListener;

    public UniSDKInstance(Context context, File root) {
        mContext = context;
        mRoot = root;
    }

    public Context getContext() {
        return mContext;
    }

    /** The host's receiver of the events that the components fire. */
    public void setEventListener(BiConsumer<String, Map<String, Object>> listener) {
        mEventListener = listener;
    }

    /** A bare path becomes a file:// URI under the root; other URIs stay. */
    public Uri rewriteUri(Uri uri, String type) {
        if (uri.getScheme() != null) {
            return uri;
        }
        return Uri.fromFile(new File(mRoot, uri.getPath()));
    }

    public void fireEvent(String type, Map<String, Object> params) {
        mEventListener.accept(type, params);
    }
}
