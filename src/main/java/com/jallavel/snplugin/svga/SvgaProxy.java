/*
 * Runs at app startup as a uni-app hook. It initialises the shared SVGA parser with the
 * application and installs a 128 MiB HTTP response cache in an "http" folder under the app cache
 * directory.
 */
package com.jallavel.snplugin.svga;

import android.app.Application;
import android.net.http.HttpResponseCache;

import com.opensource.svgaplayer.SVGAParser;

import io.dcloud.feature.uniapp.UniAppHookProxy;

import java.io.File;
import java.io.IOException;

public class SvgaProxy implements UniAppHookProxy {

    @Override
    public void onCreate(Application application) {
        SVGAParser parser = SVGAParser.Companion.shareParser();
        parser.init(application);
        File httpCacheDir = new File(application.getApplicationContext().getCacheDir(), "http");
        long httpCacheSize = 128 * 1024 * 1024; // 128 MiB
        try {
            HttpResponseCache.install(httpCacheDir, httpCacheSize);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSubProcessCreate(Application application) {

    }
}
