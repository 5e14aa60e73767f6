/*
 * Shows a statement dialog that cannot be cancelled, with agree and disagree texts that report
 * true or false through an optional callback. The body text gets two tappable phrases, which open
 * the protocol and policy screens. Each phrase is located by searching the statement string for
 * it, and then a ClickableSpan is laid over that range.
 */
package app.privacy.dialog

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import app.base.dialog.BaseDialog
import res.AnimRes
import app.binding.DialogStatementBinding
import res.LayoutIds
import res.StringRes
import com.garlaren.farawaymia.App
import com.garlaren.farawaymia.ui.activity.PolicyActivity
import com.garlaren.farawaymia.ui.activity.ProtocolActivity

/**
 * With a null callback, the agree and disagree taps do nothing.
 */
class PrivacyStatementDialog(
    context: Context,
    private var onResultCallback: ((Boolean) -> Unit)?
) : BaseDialog(context) {

    override fun getStyleRes(): Int = themeResId

    override fun getLayoutId(): Int = LayoutIds.privacyStatement

    override fun setupViews() {
        val binding = binding as DialogStatementBinding

        // footerText acts as agree and valueText as disagree; neither one dismisses the dialog, so
        // closing is left to the callback.
        binding.footerText.setOnClickListener { onAgreeClick(it) }
        binding.valueText.setOnClickListener { onDisagreeClick(it) }

        // The statement comes from App.originContext, while the phrases come from this dialog's
        // context.
        val content = App.originContext.resources.getString(StringRes.str_statement_content)

        val protocolOne = context.resources.getString(StringRes.str_protocol_one)
        // If the phrase is not found in the statement, indexOf gives -1 and the setSpan call below
        // throws.
        val protocolOneIndex = content.indexOf(protocolOne)

        val builder = SpannableStringBuilder(content)

        val protocolClickable = object : ClickableSpan() {
            override fun onClick(widget: View) {
                context.startActivity(Intent(context, ProtocolActivity::class.java))
                (context as Activity).overridePendingTransition(AnimRes.enterAnim, AnimRes.exitAnim)
            }

            // Draws the phrase in the paint's link color without an underline.
            override fun updateDrawState(ds: TextPaint) {
                ds.color = ds.linkColor
                ds.isUnderlineText = false
            }
        }

        builder.setSpan(
            protocolClickable,
            protocolOneIndex,
            protocolOneIndex + protocolOne.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        val protocolTwo = context.resources.getString(StringRes.str_protocol_two)
        val protocolTwoIndex = content.indexOf(protocolTwo)

        val policyClickable = object : ClickableSpan() {
            override fun onClick(widget: View) {
                context.startActivity(Intent(context, PolicyActivity::class.java))
                (context as Activity).overridePendingTransition(AnimRes.enterAnim, AnimRes.exitAnim)
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = ds.linkColor
                ds.isUnderlineText = false
            }
        }

        builder.setSpan(
            protocolClickable,
            protocolOneIndex,
            protocolOneIndex + protocolOne.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        builder.setSpan(
            policyClickable,
            protocolTwoIndex,
            protocolTwoIndex + protocolTwo.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // LinkMovementMethod is what routes taps to the ClickableSpans, and the transparent
        // highlight hides the press highlight.
        binding.titleText.setMovementMethod(LinkMovementMethod.getInstance())
        binding.titleText.setHighlightColor(Color.TRANSPARENT)
        binding.titleText.setText(builder)
    }

    private fun onAgreeClick(v: View) {
        onResultCallback?.invoke(true)
    }

    private fun onDisagreeClick(v: View) {
        onResultCallback?.invoke(false)
    }

    /**
     * Neither the back key nor an outside tap closes it, so the user must pick one of the two
     * texts.
     */
    override fun isCancelable(): Boolean = false

    override fun isCanceledOnTouchOutside(): Boolean = false
}
