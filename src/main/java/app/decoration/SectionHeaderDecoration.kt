/*
 * Reserves and paints a labelled band between non-header rows of a RecyclerView whose data is the
 * items list. getItemOffsets picks each row's bottom gap. onDraw paints centred text into that gap
 * only when neither the row nor the next one is a header or a required Group, using the same flags
 * indexed by adapter position. height sets both the default gap and the band used for vertical
 * centring.
 */
package app.decoration

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.core.content.res.ResourcesCompat
import com.melaleuca.cn.R
import conditions.ListItem
import app.util.DrawableUtils

/**
 * height defaults to 24dp expressed in pixels; styleId names a text appearance style that is read
 * once in init.
 */
class SectionHeaderDecoration(context: Context,
                              private val height:Int=DrawableUtils.dpToPx(24),
                              private val text: String,
                              private val items: List<ListItem>,styleId:Int):RecyclerView.ItemDecoration(){

    private val backgroundPaint:Paint = Paint().apply {
        color= ContextCompat.getColor(context, android.R.color.transparent)
        style=Paint.Style.FILL
    }
    private val textPaint:Paint= Paint()
    private val textBounds:Rect= Rect()
    init {
        // Text size comes back in pixels, so the fallback is 12px; the style is applied after the
        // optional font, so bold or italic also work on the default family.
        val array= context.obtainStyledAttributes(styleId, R.styleable.CustomTextAppearance)
        textPaint.textSize=array.getDimension(R.styleable.CustomTextAppearance_android_textSize,12f)
        textPaint.color= ContextCompat.getColor(context, R.color.neutral_text)
        textPaint.isAntiAlias=true
        val fontId=array.getResourceId(R.styleable.CustomTextAppearance_android_fontFamily,-1)
        if (fontId!=-1){
            val typeface: Typeface? =ResourcesCompat.getFont(context,fontId)
            textPaint.typeface=typeface
        }
        val textStyle=array.getInt(R.styleable.CustomTextAppearance_android_textStyle,Typeface.NORMAL)
        textPaint.typeface= Typeface.create(textPaint.typeface,textStyle)
        val letterSpacing=array.getFloat(R.styleable.CustomTextAppearance_android_letterSpacing,0f)
        textPaint.letterSpacing=letterSpacing
        array.recycle()

    }


    /**
     * The last row, a header, or a row just before a header gets no gap, and two consecutive
     * required Groups get a fixed 16dp. Every other pair gets height, including a required row
     * next to an optional one, though onDraw labels only the case where both rows are optional.
     */
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position=parent.getChildAdapterPosition(view)
        // Views without an adapter position get no space rather than indexing items with -1.
        if (position==RecyclerView.NO_POSITION){
            outRect.set(0,0,0,0)
            return
        }
        val hasNext=position+1<items.size
        val isLastItem=position+1==items.size
        val isCurrentItemHeader=items[position] is ListItem.Header
        val isNextItemHeader=hasNext&&items[position+1] is ListItem.Header
         var isCurrentItemRequired= false
        if (!isCurrentItemHeader){
            isCurrentItemRequired=(items[position] as? ListItem.Group)?.isRequired == true
        }
        val isNextItemRequired = hasNext &&  (items[position + 1] as? ListItem.Group)?.isRequired == true

        if (isCurrentItemHeader||isNextItemHeader||isLastItem){
            outRect.set(0,0,0,0)
        }
        else if (isCurrentItemRequired&&isNextItemRequired){
            outRect.set(0,0,0,DrawableUtils.dpToPx(16))

        }
        else{
            outRect.set(0,0,0,height)
        }
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val left=parent.paddingLeft
        val right=parent.width-parent.paddingRight

        // Skips the last attached child and draws into the band that begins at each child's bottom
        // margin edge.
        for (i in 0 until parent.childCount-1){
            val child=parent.getChildAt(i)
            val params=child.layoutParams as RecyclerView.LayoutParams
            val top=child.bottom+params.bottomMargin
            val bottom=top+height
            val position=parent.getChildAdapterPosition(child)
            if (position==RecyclerView.NO_POSITION) continue
            val hasNext=position+1<items.size
            val isCurrentItemHeader=items[position] is ListItem.Header
            val isNextItemHeader=hasNext&&items[position+1] is ListItem.Header
            var isCurrentItemRequired= false
            if (!isCurrentItemHeader){
                isCurrentItemRequired=(items[position] as? ListItem.Group)?.isRequired == true
            }
            val isNextItemRequired = hasNext &&  (items[position + 1] as? ListItem.Group)?.isRequired == true

            // The label appears only between two adjacent rows that are neither headers nor
            // required Groups; other gaps stay blank.
            if (!isCurrentItemHeader&&!isNextItemHeader&&!isCurrentItemRequired&&!isNextItemRequired){
                // Fills the band with backgroundPaint, then places the label: for a 0 to 1080px
                // span and 200px-wide text, the centred x is 540 - 100 = 440, and integer division
                // drops any half pixel.
                canvas.drawRect(left.toFloat(),top.toFloat(),right.toFloat(),bottom.toFloat(),backgroundPaint)

                // This baseline centres the text's ascent-to-descent box in the band: with ascent
                // -30, descent 8 and height 72, it is top + 36 + 19 - 8 = top + 47.
                val centerY = top + height / 2 + (textPaint.descent() - textPaint.ascent()) / 2 - textPaint.descent()

                // Get the bounds of the text to calculate its width and height
                textPaint.getTextBounds(text, 0, text.length, textBounds)

                // Calculate the X-coordinate to center the text horizontally within the RecyclerView
                val centerX = (left + right) / 2 - textBounds.width() / 2

                // Draw the text on the canvas at the calculated center position
                canvas.drawText(text, centerX.toFloat(), centerY, textPaint)
            }

        }

    }

}
