// Stand-in for the Google Mobile Ads native templates, which no registry here serves: an empty
// FrameLayout that holds the style and native ad it is given.
package com.google.android.ads.nativetemplates

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.google.android.gms.ads.nativead.NativeAd

class TemplateView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {
    private var templateStyle: NativeTemplateStyle? = null

    var nativeAd: NativeAd? = null

    fun setStyles(styles: NativeTemplateStyle) {
        templateStyle = styles
    }
}

class NativeTemplateStyle {
    class Builder {
        fun build(): NativeTemplateStyle = NativeTemplateStyle()
    }
}
