/*
 * Shows the help page: a WebView from the layout loads an HTML file packaged in the app's assets
 * folder.
 */
package com.mirorix.busbymessaging;

import android.os.Bundle;
import android.webkit.WebView;

public class quickstartguide extends android.support.v7.app.e {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quickstartguide);
        WebView wv = this.findViewById(R.id.wvQuickStartGuide);
        // Load a local web page
        wv.loadUrl("file:///android_asset/busbyQuickStartGuide.html");
    }
}
