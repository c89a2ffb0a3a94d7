// Stand-in for com.github.barteksc.pdfviewer.PDFView (AndroidPdfViewer, not served here): takes the
// document's stream and keeps its bytes; it draws no pages, so a load reports 0 pages.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class PDFView extends RelativeLayout {
    private byte[] document;

    public PDFView(Context context) {
        super(context);
    }

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Configurator fromStream(InputStream stream) {
        return new Configurator(stream);
    }

    /** The bytes of the document last loaded, or null. */
    public byte[] getDocument() {
        return document;
    }

    public class Configurator {
        private final InputStream stream;
        private OnLoadCompleteListener onLoad;
        private OnErrorListener onError;

        Configurator(InputStream stream) {
            this.stream = stream;
        }

        public Configurator onLoad(OnLoadCompleteListener listener) {
            onLoad = listener;
            return this;
        }

        public Configurator onError(OnErrorListener listener) {
            onError = listener;
            return this;
        }

        public void load() {
            if (stream == null) {
                if (onError != null) onError.onError(new IOException("No document stream"));
                return;
            }
            try (InputStream in = stream) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
                document = out.toByteArray();
                // This stub always reports 0 pages, reads the whole stream on the calling thread
                // and draws nothing, whereas AndroidPdfViewer decodes the document in the
                // background and passes its real page count.
                if (onLoad != null) onLoad.loadComplete(0);
            } catch (IOException e) {
                document = null;
                if (onError != null) onError.onError(e);
            }
        }
    }
}
