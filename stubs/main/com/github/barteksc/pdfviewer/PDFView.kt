// Stand-in for com.github.barteksc.pdfviewer.PDFView (AndroidPdfViewer), which is not available
// here. Only the members the app calls. It renders nothing: load() reports an opened document of
// 0 pages, or the error listener when there is no stream.
package com.github.barteksc.pdfviewer

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout
import com.github.barteksc.pdfviewer.listener.OnErrorListener
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener
import java.io.InputStream

class PDFView(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs) {

    fun fromStream(stream: InputStream?): Configurator = Configurator(stream)

    inner class Configurator(private val stream: InputStream?) {
        private var onLoad: OnLoadCompleteListener? = null
        private var onError: OnErrorListener? = null

        fun onLoad(listener: OnLoadCompleteListener): Configurator = apply { onLoad = listener }

        fun onError(listener: OnErrorListener): Configurator = apply { onError = listener }

        fun load() {
            if (stream == null) onError?.onError(IllegalArgumentException("No PDF stream"))
            else onLoad?.loadComplete(0)
        }
    }
}
