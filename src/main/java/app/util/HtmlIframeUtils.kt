/*
 * Rewrites iframe tags in an HTML string, and in fitEmbeddedMedia video tags as a fallback, so
 * embedded media fit the screen width. Each function finds the tags with a regex and reparses each
 * matched tag on its own with Jsoup to read its height attribute. It then builds a new tag that
 * keeps only the src attribute and swaps it into the HTML by plain text replacement. Widths come
 * from the Context's display metrics in density-independent units. resizeIframesInDocument
 * serialises a Document and passes the result to resizeIframes.
 */
package app.util

import android.content.Context
import org.jsoup.Jsoup
import org.jsoup.nodes.Document
import java.util.regex.Pattern

fun String.resizeIframes(context: Context): String {

    var html = this;
    // Matches either a self-closing iframe or one whose body holds no tags before its closing tag;
    // an iframe with nested markup is not matched and stays unchanged.
    val regEx2 = "<iframe[^>]*?(?:/>|>[^<]*?</iframe>)"
    val p2 = Pattern.compile(regEx2)
    val m2 = p2.matcher(html)
    val dm = context.resources.displayMetrics
    // Screen width in dp minus 32: 1080 px at density 2.75 gives 392.7, which truncates to 392, so
    // maxWidth is 360.
    val maxWidth = (dm.widthPixels / dm.density).toInt() - 32
    var iframes = ArrayList<String>()
    while (m2.find()) {
        iframes.add(m2.group())
    }

    if (iframes.size > 0) {
        val count = iframes.size
        for (i in 0 until count) {
            val srcPattern = Pattern.compile("src=\"([^\"]+)\"")
            val srcMatcher = srcPattern.matcher(iframes[i])
            while (srcMatcher.find()) {
                val srcInner = srcMatcher.group()
                val element = Jsoup.parse(iframes[i])
                // Jsoup.parse wraps the fragment in html with head and body, so child 1 of html is
                // body, and body's first child is the parsed tag.
                val element2 = element.childNode(0).childNode(1).childNode(0)
                // A missing or non-numeric height, such as "100%", falls back to maxWidth.
                val height = element2.attributes().get("height").toIntOrNull() ?: maxWidth

                val iframeReplace = "<iframe " + srcInner + " width=\"" + maxWidth + "\" height=\"" + height + "\" allowFullScreen=\"true\" webkitallowfullscreen=\"true\" mozallowfullscreen=\"true\"></iframe>"

                // String.replace swaps every identical copy of the matched tag at once.
                html = html.replace(iframes[i], iframeReplace)
            }
        }
    }
    return html
}

fun Document.resizeIframesInDocument(context: Context): String {

    return this.html().resizeIframes(context)
}

fun Document.fitEmbeddedMedia(context: Context, height: Int): String {

    var html = this.html()
    val regEx2 = "<iframe[^>]*?(?:/>|>[^<]*?</iframe>)"
    val p2 = Pattern.compile(regEx2)
    val m2 = p2.matcher(html)
    val dm = context.resources.displayMetrics
    val width = (dm.widthPixels / dm.density).toInt()

    var iframes = ArrayList<String>()
    while (m2.find()) {
        iframes.add(m2.group())
    }

    if (iframes.size > 0) {
        val count = iframes.size
        for (i in 0 until count) {
            val srcPattern = Pattern.compile("src=\"([^\"]+)\"")
            val srcMatcher = srcPattern.matcher(iframes[i])
            while (srcMatcher.find()) {
                val srcInner = srcMatcher.group()

                val element = Jsoup.parse(iframes[i])
                val element2 = element.childNode(0).childNode(1).childNode(0)
                val elementHeight = element2.attributes().get("height").toIntOrNull()
                // Caps the height at the given limit: with height 300, an attribute of 450 gives
                // 300, 200 gives 200, and a missing attribute gives 300.
                var tsContentHeight = if (elementHeight == null) {
                    height
                } else if (elementHeight > height){
                    height
                } else {
                    elementHeight
                }

                val iframeReplace = "<html><body style='margin:0;padding:0;'><iframe " + srcInner + " width=\"" + width + "\" height=\"" + tsContentHeight + "\" frameborder=\"0\" allowfullscreen></iframe></body></html>"

                html = html.replace(iframes[i], iframeReplace)
            }
        }
    } else {

        // Video tags are examined only when no iframe matched.
        val regEx2 = "<video[^>]*?(?:/>|>[^<]*?</video>)"
        val p2 = Pattern.compile(regEx2)
        val m2 = p2.matcher(html)

        var iframes = ArrayList<String>()
        while (m2.find()) {
            iframes.add(m2.group())
        }

        if (iframes.size > 0) {
            val count = iframes.size
            for (i in 0 until count) {
                val srcPattern = Pattern.compile("src=\"([^\"]+)\"")
                val srcMatcher = srcPattern.matcher(iframes[i])
                while (srcMatcher.find()) {
                    val srcInner = srcMatcher.group()

                    val element = Jsoup.parse(iframes[i])
                    val element2 = element.childNode(0).childNode(1).childNode(0)
                    val elementHeight = element2.attributes().get("height").toIntOrNull()

                    var tsContentHeight = if (elementHeight == null) {
                        height
                    } else if (elementHeight > height){
                        height
                    } else {
                        elementHeight
                    }

                    val iframeReplace = "<html><body style='margin:0;padding:0;'><video " + srcInner + " width=\"" + width + "\" height=\"" + tsContentHeight + "\" frameborder=\"0\" preload=\"metadata\" controls=\"controls\" allowfullscreen></video></body></html>"

                    html = html.replace(iframes[i], iframeReplace)
                }
            }
        }

    }

    return html
}
