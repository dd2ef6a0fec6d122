package com.bravaren.v2.app.core.presentation.customview.activity

import android.content.Intent
import android.net.Uri
import android.os.Message
import android.webkit.WebChromeClient
import android.webkit.WebView

class EWWebChromeClient : WebChromeClient() {

    /**
     * The URL comes from the view's last hit test. Returning false tells WebView that no window
     * was created.
     */
    override fun onCreateWindow(view: WebView?, isDialog: Boolean, isUserGesture: Boolean, resultMsg: Message?): Boolean {
        // No new WebView is created; the link of the hit test is opened with an ACTION_VIEW intent instead
        val result = view!!.hitTestResult
        val target = result.extra ?: return false
        view.context.startActivity(
            Intent(Intent.ACTION_VIEW, Uri.parse(target))
        )
        return false
    }


}
