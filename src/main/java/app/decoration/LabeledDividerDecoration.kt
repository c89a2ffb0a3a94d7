/*
 * Draws separators between condition list rows in a RecyclerView. getItemOffsets reserves an 8dp
 * bottom gap depending on whether a row and the row after it are headers or required
 * ConditionItems, and onDraw paints into that band. Both methods derive the same flags by indexing
 * items with the adapter position, so items must match the adapter's data. Between two
 * non-required rows with no header, a hairline is broken by the text label; where a required row
 * is involved the line is unbroken; next to a header nothing is drawn.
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
import conditions.ConditionListItem
import app.util.DrawableUtils

/**
 * height is the pixel depth of the background rectangle below each row; styleId names a text
 * appearance style whose attributes are read once in init.
 */
class LabeledDividerDecoration(context: Context,
                               private val height:Int,
                               private val text: String,
                               private val items: List<ConditionListItem>,styleId:Int):RecyclerView.ItemDecoration(){

        private val backgroundPaint:Paint = Paint().apply {
                color= ContextCompat.getColor(context, android.R.color.transparent)
                style=Paint.Style.FILL
        }

        /**
         * A 1dp hairline paint shared by both line shapes in onDraw.
         */
        private val line:Paint= Paint().apply {
                color=ContextCompat.getColor(context,R.color.black_opacity_8)
                strokeWidth=DrawableUtils.dpToPx(1).toFloat()
                isAntiAlias=true

        }
        private val textPaint:Paint= Paint()
        private val textBounds:Rect= Rect()
        init {
                // getDimension returns pixels, so the 12f fallback means 12px; the array is
                // recycled only after every attribute has been read.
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
                // This runs even without a font attribute: with a null base typeface,
                // Typeface.create falls back to the default family in the requested style.
                textPaint.typeface= Typeface.create(textPaint.typeface,textStyle)
                val letterSpacing=array.getFloat(R.styleable.CustomTextAppearance_android_letterSpacing,0f)
                textPaint.letterSpacing=letterSpacing
                array.recycle()

        }

        /**
         * Sets only a bottom offset, and the first matching branch wins: optional then optional
         * gets 8dp, required then optional gets 8dp, optional then required gets 0, and required
         * then required gets 8dp. The last row gets 0, and a row that touches a header gets 0
         * unless both flags hold.
         */
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                val padding=DrawableUtils.dpToPx(8)
                val position=parent.getChildAdapterPosition(view)
                // Views without an adapter position get no space rather than indexing items with
                // -1.
                if (position==RecyclerView.NO_POSITION){
                        outRect.set(0,0,0,0)
                        return
                }
                val hasNext=position+1<items.size
                val isLastItem=position+1==items.size
                val isCurrentItemHeader=items[position] is ConditionListItem.Header
                val isNextItemHeader=hasNext&&items[position+1] is ConditionListItem.Header
                // A header row is never treated as required, so when the current row is a header
                // the header branch always yields zero.
                var isCurrentItemRequired= false
                if (!isCurrentItemHeader){
                        isCurrentItemRequired=(items[position] as? ConditionListItem.ConditionItem)?.isRequired == true
                }
                val isNextItemRequired = hasNext &&  (items[position + 1] as? ConditionListItem.ConditionItem)?.isRequired == true

                when {
                        isLastItem -> {
                                outRect.set(0,0,0,0)
                        }

                        isCurrentItemHeader || isNextItemHeader -> {
                                if (isCurrentItemRequired&&isNextItemRequired){
                                        outRect.set(0,0,0,padding)
                                }
                                else{
                                        outRect.set(0, 0, 0, 0)

                                }
                        }

                        // Reached only when neither row is a header, so a non-required row above a
                        // required one gets no gap.
                        isNextItemRequired -> {
                                if (isCurrentItemRequired){
                                        outRect.set(0,0,0,padding)
                                }
                                else{
                                        outRect.set(0, 0, 0, 0)
                                }
                        }

                        else -> {
                                outRect.set(0, 0, 0, padding)
                        }
                }

        }

        /**
         * Each band starts at the child's bottom margin edge; lines sit 4dp below that edge and
         * the label's baseline sits 8dp below it.
         */
        override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
                val left=parent.paddingLeft
                val right=parent.width-parent.paddingRight

                // childCount - 1 skips the last attached view; with zero or one child the range is
                // empty.
                for (i in 0 until parent.childCount-1){
                        val child=parent.getChildAt(i)
                        val params=child.layoutParams as RecyclerView.LayoutParams
                        val top=child.bottom+params.bottomMargin
                        val bottom=top+height
                        val lineOffset=DrawableUtils.dpToPx(4).toFloat()

                        val position=parent.getChildAdapterPosition(child)
                        if (position==RecyclerView.NO_POSITION) continue
                        val hasNext=position+1<items.size
                        val isCurrentItemHeader=items[position] is ConditionListItem.Header
                        val isNextItemHeader=hasNext&&items[position+1] is ConditionListItem.Header
                        var isCurrentItemRequired= false
                        if (!isCurrentItemHeader){
                                isCurrentItemRequired=(items[position] as? ConditionListItem.ConditionItem)?.isRequired == true
                        }
                        val isNextItemRequired = hasNext &&  (items[position + 1] as? ConditionListItem.ConditionItem)?.isRequired == true

                        // The labelled divider appears only between two adjacent rows that are
                        // neither headers nor required.
                        if (!isCurrentItemHeader&&!isNextItemHeader&&!isCurrentItemRequired&&!isNextItemRequired){
                                canvas.drawRect(left.toFloat(),top.toFloat(),right.toFloat(),bottom.toFloat(),backgroundPaint)

                                // Get the bounds of the text to calculate its width and height
                                textPaint.getTextBounds(text, 0, text.length, textBounds)

                                // X-coordinate where the label starts, offset to the left of the horizontal center
                                val centerX = (left + right) / 2 - DrawableUtils.dpToPx(36)

                                // Suppose dpToPx(36) is 108 and dpToPx(2) is 6, with no padding
                                // and a 1080px width: centerX is 540 - 108 = 432, so this segment
                                // runs from 0 to 426 and the label starts at 432.
                                canvas.drawLine(left.toFloat(),top+lineOffset,centerX-DrawableUtils.dpToPx(2).toFloat(),top + lineOffset,line)
                                // The second segment resumes 2dp past the measured text width and
                                // stops 16dp short of the right padding edge, which leaves the
                                // label sitting in a gap.
                                canvas.drawLine(centerX + textBounds.width()+DrawableUtils.dpToPx(2).toFloat(),top + lineOffset,right-DrawableUtils.dpToPx(16).toFloat(),top + lineOffset,line)
                                canvas.drawText(text, centerX.toFloat(), top+2*lineOffset, textPaint)
                        }
                        else if (!isCurrentItemHeader&&!isNextItemHeader){

                                // When a required row is on either side, a plain line spans the
                                // same width with no label.
                                canvas.drawLine(left.toFloat(),top + lineOffset,right-DrawableUtils.dpToPx(16).toFloat(),top + lineOffset,line)

                        }

                }

        }


}
