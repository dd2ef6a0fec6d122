/*
 * Looks up InfoDetailActivity's annotated views in the inflated layout when constructed and
 * assigns them to its fields; releasing them goes through the Unbinder interface.
 */
package com.bravaren.v1.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravaren.v1.ui.customview.EwCustomTextView;
import com.renrilor.android.R;

/**
 * noContentView is bound to the platform id android.R.id.empty, not an app id. unbind nulls all
 * four views and throws on a second call. LegacyToolbarActivity finds the toolbar views itself.
 */
public class InfoDetailActivity_ViewBinding implements Unbinder {
    private InfoDetailActivity target;

    /**
     * Each lookup throws if its id is missing from source or the type differs, so construction
     * fails rather than leaving a field unset.
     */
    public InfoDetailActivity_ViewBinding(InfoDetailActivity target, View source) {
        this.target = target;

        target.mainWebView = Utils.findRequiredViewAsType(source, R.id.info_detail_txt_main, "field 'mainWebView'", WebView.class);
        target.loadingProgressIndicator = Utils.findRequiredViewAsType(source, R.id.progress, "field 'loadingProgressIndicator'", ProgressBar.class);
        target.noContentText = Utils.findRequiredViewAsType(source, R.id.txt_empty, "field 'noContentText'", EwCustomTextView.class);
        target.noContentView = Utils.findRequiredView(source, android.R.id.empty, "field 'noContentView'");
    }

    @Override
    public void unbind() {
        // target is copied to a local before the field is cleared, so the views can still be
        // nulled after the binding is marked as released.
        InfoDetailActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mainWebView = null;
        target.loadingProgressIndicator = null;
        target.noContentText = null;
        target.noContentView = null;
    }
}
