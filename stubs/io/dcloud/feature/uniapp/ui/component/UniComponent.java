package io.dcloud.feature.uniapp.ui.component;

import android.content.Context;
import android.view.View;

import io.dcloud.feature.uniapp.UniSDKInstance;
import io.dcloud.feature.uniapp.ui.action.AbsComponentData;

import java.util.Map;

/**
 * Stand-in for the uni-app host's SDK: the base of a page component that wraps one host view.
 */
public abstract class UniComponent<T extends View> {

    private final UniSDKInstance mInstance;
    private final AbsComponentData mComponentData;
    private T mHostView;

    public UniComponent(UniSDKInstance instance, AbsVContainer parent, AbsComponentData componentData) {
        mInstance = instance;
        mComponentData = componentData;
    }

    protected abstract T initComponentHostView(Context context);

    /** The host makes the view with the instance's context. */
    public void createView() {
        mHostView = initComponentHostView(mInstance.getContext());
    }

    public T getHostView() {
        return mHostView;
    }

    public UniSDKInstance getInstance() {
        return mInstance;
    }

    public float getLayoutWidth() {
        return mComponentData.width();
    }

    public float getLayoutHeight() {
        return mComponentData.height();
    }

    public void fireEvent(String type, Map<String, Object> params) {
        mInstance.fireEvent(type, params);
    }
}
