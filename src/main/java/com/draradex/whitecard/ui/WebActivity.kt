package com.draradex.whitecard.ui

import android.Manifest
import android.app.AlertDialog
import android.os.Bundle
import android.os.Environment
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient

import com.draradex.apparms.utils.ToastUtil
import com.draradex.apparms.widget.TitleBar
import com.draradex.permission.Permission
import com.draradex.whitecard.R
import com.draradex.whitecard.ui.base.BaseActivity

import okhttp3.OkHttpClient
import okhttp3.Request

import java.io.File

/**
 * 网页：extras url 或 html，title 为标题；rewrite_title 为 true（默认）时用网页自己的标题。长按图片可保存
 */
class WebActivity : BaseActivity() {

    private lateinit var titleBar: TitleBar
    private lateinit var webView: WebView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web)
        initPermissionGlobalConfigCallback()
        titleBar = findViewById(R.id.titleBar)
        webView = findViewById(R.id.webView)
        titleBar.title = intent.getStringExtra("title")
        // Defaults to true, so the page's own title replaces the extra unless rewrite_title is
        // false.
        val rewriteTitle = intent.getBooleanExtra("rewrite_title", true)
        webView.webViewClient = WebViewClient()
        webView.webChromeClient = object : WebChromeClient() {
            override fun onReceivedTitle(view: WebView, title: String?) {
                // Blank titles are ignored, so the extra title stays.
                if (rewriteTitle && !title.isNullOrBlank()) {
                    titleBar.title = title
                }
            }
        }
        webView.setOnLongClickListener {
            val result = webView.hitTestResult
            // Only images and linked images offer saving. Returning false keeps the WebView's
            // default long-press handling.
            if (result.type == WebView.HitTestResult.IMAGE_TYPE || result.type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                showSaveImageDialog(result.extra ?: "")
                true
            } else {
                false
            }
        }
        val html = intent.getStringExtra("html")
        // html wins over url when both are given.
        if (html != null) {
            webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null)
        } else {
            webView.loadUrl(intent.getStringExtra("url") ?: "")
        }
    }

    private fun showSaveImageDialog(url: String) {
        AlertDialog.Builder(this)
            .setMessage(R.string.save_image_hint)
            .setPositiveButton(R.string.save_image) { di, _ ->
                saveImage(url)
                di.dismiss()
            }
            .setNegativeButton(R.string.cancel, DismissDialogListener)
            .show()
    }

    @Permission(permissions = [Manifest.permission.WRITE_EXTERNAL_STORAGE])
    fun saveImage(url: String) {
        // App-specific pictures directory, or internal storage when external storage is
        // unavailable.
        val dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES) ?: filesDir
        // Network and disk work run off the main thread. The result toast is posted back to it.
        Thread {
            // Any failure, including a malformed URL or a non-2xx reply, shows the network error
            // toast.
            val saved = try {
                OkHttpClient().newCall(Request.Builder().url(url).build()).execute().use { response ->
                    val body = response.body()?.takeIf { response.isSuccessful } ?: return@use false
                    // Named after the last URL path segment, e.g. ".../a/b.png" saves "b.png", or
                    // "image" if that segment is blank. A file of the same name is overwritten.
                    File(dir, url.substringAfterLast('/').ifBlank { "image" }).outputStream().use { body.byteStream().copyTo(it) }
                    true
                }
            } catch (e: Exception) {
                false
            }
            runOnUiThread { ToastUtil.showToast(if (saved) getString(R.string.save_image_success) else getString(R.string.net_error)) }
        }.start()
    }

    override fun onBackPressed() {
        if (webView.canGoBack()) webView.goBack() else super.onBackPressed()
    }
}
