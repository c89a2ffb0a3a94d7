/*
 * Binds one progress widget into an attribute row: the title, an HTML description, a coloured
 * progress/target text, a horizontal progress bar and a status icon. The target and the progress
 * each come from their float field when it is set and from their int field otherwise. Each is
 * reduced to an Int when it is a whole number, so it formats without a decimal part. The two
 * numbers then set the text colours and the bar's visibility and bounds. The icon and its
 * background depend only on the achieved flag and the optional icon URLs.
 */
package app.widget.holder

import android.graphics.PorterDuff
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import app.ui.binding.AttributeViewBinding
import app.ui.feed.DescriptionViewHolder
import app.util.DrawableUtils
import app.util.formatWithSpaces
import com.melaleuca.cn.R
import com.evrinex.core.widget.model.Widget
import com.evrinex.data.translate.manager.utils.TranslationsUtil
import com.evrinex.evrinex.core.common.utils.loadImage

class CAProgressDemoViewHolder(itemView: View, private val fullscreenContainer: ViewGroup, private val activity: FragmentActivity) : DescriptionViewHolder(itemView) {

    private val binding = AttributeViewBinding.bind(itemView)

    fun bindCAProgressDemo(item: Widget.CAProgressDemoWidget) {
        val data = item.data
        val descriptionHtml = item.descriptionHtml
        itemView.context.run {
            binding.titleText.text = item.title
            loadDataToWebView(
                binding.descriptionWebView,
                binding.descriptionContainer,
                descriptionHtml,
                activity,
                fullscreenContainer
            )
            // The name line is hidden for a null or blank title, but it still gets the same text
            // as titleText.
            binding.name.visibility =
                if (item.title.isNullOrBlank()) View.GONE else View.VISIBLE
            binding.name.text = item.title
            // Example: a float target of 10.0 becomes Int 10 and prints without decimals, while
            // 2.5 stays Float 2.5. The progress below is reduced the same way.
            val total = (data.targetDataAttributeValueFloat
                ?: data.targetDataAttributeValueInt)
                .let { target ->
                    if (target.toFloat() % 1 == 0f) target.toInt() else target.toFloat()
                }
            val progress = (data.progressDataAttributeValueFloat
                ?: data.progressDataAttributeValueInt)
                .let { progress ->
                    if (progress.toFloat() % 1 == 0f) progress.toInt() else progress.toFloat()
                }

            // Positive progress is coloured n500 once it reaches the target and n900 below it.
            // Zero or negative progress always reads "0" in n500. Example: 3 of 10 gives "3" in
            // n900, and 12 of 10 gives "12" in n500.
            val firstFormattedValue = if (progress.toFloat() > 0) {
                SpannableString(progress.formatWithSpaces()).apply {
                    if (progress.toFloat() >= total.toFloat()) {
                        setSpan(
                            ForegroundColorSpan(
                                ContextCompat.getColor(
                                    this@run,
                                    R.color.n500
                                )
                            ), 0, length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                        )
                    } else {
                        setSpan(
                            ForegroundColorSpan(
                                ContextCompat.getColor(
                                    this@run,
                                    R.color.n900
                                )
                            ), 0, length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                        )
                    }
                }
            } else {
                SpannableString("0").apply {
                    setSpan(
                        ForegroundColorSpan(
                            ContextCompat.getColor(
                                this@run,
                                R.color.n500
                            )
                        ), 0, length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                    )
                }
            }

            // When both values are positive this part is "/target" in n500, so 3 of 10 reads
            // "3/10". When the target truncates to 0 and the progress truncates below 0, the
            // formatted progress in n900 follows the "0" instead. Every other case gives an empty
            // part.
            val secondFormattedValue =
                if (progress.toFloat() > 0 && total.toFloat() > 0) {
                    SpannableString("/${total.formatWithSpaces()}").apply {
                        setSpan(
                            ForegroundColorSpan(
                                ContextCompat.getColor(
                                    this@run,
                                    R.color.n500
                                )
                            ), 0, length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                        )
                    }
                } else if (total.toInt() == 0 && progress.toInt() < 0) {
                    SpannableString(progress.formatWithSpaces()).apply {
                        setSpan(
                            ForegroundColorSpan(
                                ContextCompat.getColor(
                                    this@run,
                                    R.color.n900
                                )
                            ), 0, length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                        )
                    }
                } else {
                    SpannableString("")
                }


            binding.progressValue.text = firstFormattedValue
            // An empty second part is not appended.
            if (secondFormattedValue.isNotBlank()) binding.progressValue.append(
                secondFormattedValue
            )

            // The bar is shown only under the same condition that produces the "/target" suffix.
            binding.progressBar.visibility =
                if (progress.toFloat() > 0 && total.toFloat() > 0) View.VISIBLE else View.GONE
            binding.progressBar.apply {
                progressDrawable = DrawableUtils.createProgressDrawable(colorSecondary)
                // Both bounds use truncated Ints, so a 2.5 target gives a max of 2. Progress
                // beyond the target is clamped to it, for example 12 of 10 sets 10.
                max = total.toInt()
                this.progress = 0
                this.progress = if (total.toInt() >= progress.toInt()) progress.toInt() else total.toInt()
                // In a right-to-left system locale the bar is rotated so that it fills from the
                // right.
                if (TranslationsUtil.isSystemRTL()) rotation = 180f
            }

            // mutate() gives this view its own background state, so the alpha and tint set below
            // do not reach other drawables loaded from the same resource.
            binding.iconContainer.background.mutate()
            // Clears any tint left by an earlier bind before a remote image is loaded.
            binding.icon.clearColorFilter()
            // Achieved: the achieved icon URL is shown, or else the show_chart fallback tinted
            // colorSuccess, over a fully opaque background tinted colorSuccess.
            if (data.progressGoalAchieved == true) {
                data.dataAttributeIconAchieved?.let {
                    loadImage(
                        it.url,
                        binding.icon,
                        binding.icon.layoutParams.width,
                        binding.icon.layoutParams.height
                    )
                } ?: run {
                    binding.icon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.show_chart))
                    binding.icon.setColorFilter(colorSuccess, PorterDuff.Mode.SRC_ATOP)
                }

                DrawableUtils.tintBackground(
                    binding.iconContainer.background.apply { alpha = 255 },
                    colorSuccess,
                    DrawableUtils.dpToPx(2)
                )
            } else {
                // Not achieved, which includes a null flag: the regular icon is shown, or else the
                // fallback tinted colorSecondary, over a background at alpha 33 of 255.
                data.dataAttributeIcon?.let {
                    loadImage(
                        it.url,
                        binding.icon,
                        binding.icon.layoutParams.width,
                        binding.icon.layoutParams.height
                    )
                } ?: run {
                    binding.icon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.show_chart))
                    binding.icon.setColorFilter(colorSecondary, PorterDuff.Mode.SRC_ATOP)
                }

                DrawableUtils.tintBackground(
                    binding.iconContainer.background.apply { alpha = 33 },
                    colorSecondary,
                    DrawableUtils.dpToPx(2)
                )
            }
        }
    }
}
