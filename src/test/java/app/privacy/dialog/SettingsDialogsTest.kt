/*
 * Shows each settings dialog over a PolicyActivity host built by host and reads the latest shown
 * dialog through shown. Clicks on the dialog's views are checked against the callbacks given to
 * it, the values in SettingsStore, and the activity the host starts, read by startedScreen. Where
 * stored values must survive, a dialog is created again on a new host. The last test builds
 * MainActivity itself with its declared services bound, opens the cover sliders from the toolbar,
 * and measures the covers' layout while a slider is held.
 */
package app.privacy.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Looper
import android.os.SystemClock
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.MotionEvent
import android.view.View
import android.view.View.MeasureSpec
import android.widget.CheckBox
import android.widget.TextView
import app.binding.ActivityMainBinding
import app.core.SettingsStore
import com.garlaren.farawaymia.R
import com.garlaren.farawaymia.ui.activity.MainActivity
import com.garlaren.farawaymia.ui.activity.PolicyActivity
import com.garlaren.farawaymia.ui.activity.ProtocolActivity
import com.tordabex.viewcustom.progress.ProgressDigitalSeekBar
import com.tordabex.viewcustom.switchbutton.SwitchButton
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import standin.BoundServices

/**
 * The statement, the more-settings dialog, the cover sliders, the tip dialog and the yes/no dialog,
 * each shown over a screen of the app as the main screen shows them, and the two pages they open.
 */
@RunWith(RobolectricTestRunner::class)
class SettingsDialogsTest {

    /**
     * Each call builds and sets up a new activity, so dialogs shown on different hosts share no
     * views.
     */
    private fun host(): Activity = Robolectric.buildActivity(PolicyActivity::class.java).setup().get()

    /**
     * Also asserts the dialog is showing, so later lookups never read a dismissed one.
     */
    private fun shown(): Dialog = ShadowDialog.getLatestDialog().also { assertTrue(it.isShowing) }

    /**
     * Reading nextStartedActivity consumes the intent, so each call sees only the next start; null
     * when nothing started.
     */
    private fun startedScreen(host: Activity): String? = shadowOf(host).nextStartedActivity?.component?.className

    @Test
    fun statementLinksOpenTheAgreementAndPolicyPagesAndItsButtonsReportTheAnswer() {
        val host = host()
        val answers = mutableListOf<Boolean>()
        PrivacyStatementDialog(host) { answers += it }.showDialog()
        val dialog = shown()

        val textView = dialog.requireViewById<TextView>(R.id.textItemInfo)
        val text = textView.text as Spanned
        fun clickLink(phrase: String) {
            // Finds the phrase in the text and clicks the single ClickableSpan over it. single
            // fails if no span or more than one span covers the phrase.
            val start = text.toString().indexOf(phrase)
            text.getSpans(start, start + phrase.length, ClickableSpan::class.java).single().onClick(textView)
        }
        clickLink(host.getString(R.string.str_protocol_one))
        assertEquals(ProtocolActivity::class.java.name, startedScreen(host))
        clickLink(host.getString(R.string.str_protocol_two))
        assertEquals(PolicyActivity::class.java.name, startedScreen(host))

        // textDetail reports true and textItemTitle reports false, in that order.
        dialog.requireViewById<View>(R.id.textDetail).performClick()
        dialog.requireViewById<View>(R.id.textItemTitle).performClick()
        assertEquals(listOf(true, false), answers)

        // Each page closes from its back icon.
        for (page in listOf(ProtocolActivity::class.java, PolicyActivity::class.java)) {
            // Each page is built and set up on its own, with no dialog involved.
            val activity = Robolectric.buildActivity(page).setup().get()
            activity.requireViewById<View>(R.id.barIcon).performClick()
            assertTrue(activity.isFinishing)
        }
    }

    @Test
    fun moreSettingsSwitchesAreStoredAndShownAgainAfterARestartAndItsLinksOpenThePages() {
        // The switch ids are in the same order as stored() reads the four settings, so the lists
        // compare position by position.
        val switches = listOf(R.id.settingSwitchOne, R.id.settingSwitchTwo, R.id.settingSwitchThree, R.id.settingSwitchFour)
        fun stored() = listOf(
            SettingsStore.isNavFishOpen(), SettingsStore.isNavListClose(),
            SettingsStore.isNavListPosition(), SettingsStore.isNavMusicRecovery()
        )

        val host = host()
        PrivacyNavDialog(host).showDialog()
        var dialog = shown()
        // The initial switch states must match whatever is stored, so the test relies on no
        // particular defaults.
        val before = switches.map { dialog.requireViewById<SwitchButton>(it).isChecked }
        assertEquals(stored(), before)
        // One click per switch flips it and writes the new value at once, before the dialog
        // closes.
        switches.forEach { dialog.requireViewById<SwitchButton>(it).performClick() }
        val toggled = before.map { !it }
        assertEquals(toggled, stored())

        // Label five opens the agreement page and label six the policy page.
        dialog.requireViewById<View>(R.id.settingLabelFive).performClick()
        assertEquals(ProtocolActivity::class.java.name, startedScreen(host))
        dialog.requireViewById<View>(R.id.settingLabelSix).performClick()
        assertEquals(PolicyActivity::class.java.name, startedScreen(host))

        // A new screen with a new dialog (as after a restart) shows the stored values.
        PrivacyNavDialog(host()).showDialog()
        dialog = shown()
        assertEquals(toggled, switches.map { dialog.requireViewById<SwitchButton>(it).isChecked })
        val icons = listOf(R.id.settingIconOne, R.id.settingIconTwo, R.id.settingIconThree, R.id.settingIconFour)
        // Each icon's selected state follows its switch.
        assertEquals(toggled, icons.map { dialog.requireViewById<View>(it).isSelected })
    }

    @Test
    fun coverSlidersReportEachDragAndSaveTheValuesInUseOnRelease() {
        // The first callback gets every scale value reported and the second every spacing value.
        val scales = mutableListOf<Float>()
        val spacings = mutableListOf<Float>()
        SeekBarSettingItem(host(), { scales += it }, { spacings += it }).showDialog()
        val dialog = shown()
        // Setting the stored values on the sliders reports nothing.
        assertEquals(emptyList<Float>(), scales + spacings)

        // A drag from left of the track to past its end reports 0 and then 1.
        fun drag(id: Int) {
            val bar = dialog.requireViewById<ProgressDigitalSeekBar>(id)
            // Measured and laid out at 400 by 60 pixels so touch x positions map onto a track: -5
            // lies left of it and 500 past its end.
            bar.measure(MeasureSpec.makeMeasureSpec(400, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(60, MeasureSpec.EXACTLY))
            bar.layout(0, 0, 400, 60)
            val now = SystemClock.uptimeMillis()
            bar.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, -5f, 30f, 0))
            bar.onTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, 500f, 30f, 0))
            // What the main screen's callbacks do: the values in use change with the drag.
            MainActivity.coverScale = 1.25f
            MainActivity.coverSpacing = 0.4f
            // On lifting, the slider saves the values now in MainActivity.coverScale and
            // coverSpacing. That is why 1.25 and 0.4 are expected below rather than the reported
            // 1.
            bar.onTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, 500f, 30f, 0))
        }

        drag(R.id.panelRightSeekBar)
        assertEquals(listOf(0f, 1f), scales)
        // Only the scale slider's callback received values; the spacing list is still empty.
        assertEquals(emptyList<Float>(), spacings)
        assertEquals(1.25f, SettingsStore.INSTANCE.getWeightScaling(), 0f)

        drag(R.id.panelLeftSeekBar)
        assertEquals(listOf(0f, 1f), spacings)
        // The spacing slider's release stores coverSpacing, 0.4, as the deep scaling.
        assertEquals(0.4f, SettingsStore.INSTANCE.getDeepScaling(), 0f)
    }

    @Test
    fun tipDialogsCheckboxStopsItAskingAgain() {
        // Starts with the tip on, so the checkbox can be seen turning it off.
        SettingsStore.INSTANCE.setTipCurrentToFirst(true)
        val answers = mutableListOf<Boolean>()
        ToggleSettingItem(host()) { answers += it }.showDialog()
        var dialog = shown()
        // Cancel leaves the setting and the dialog as they are.
        dialog.requireViewById<View>(R.id.textItemTitle).performClick()
        assertEquals(listOf(false), answers)
        assertTrue(dialog.isShowing && SettingsStore.isTipCurrentToFirst())

        // Confirm reports true and closes the dialog. With the box unchecked, the setting stays
        // on.
        dialog.requireViewById<View>(R.id.textDetail).performClick()
        assertEquals(listOf(false, true), answers)
        assertFalse(dialog.isShowing)
        assertTrue(SettingsStore.isTipCurrentToFirst())

        ToggleSettingItem(host()) { answers += it }.showDialog()
        dialog = shown()
        // Checking the box before confirming turns the setting off.
        dialog.requireViewById<CheckBox>(R.id.checkBox).isChecked = true
        dialog.requireViewById<View>(R.id.textDetail).performClick()
        assertEquals(listOf(false, true, true), answers)
        assertFalse(SettingsStore.isTipCurrentToFirst())
    }

    @Test
    fun confirmDialogReportsYesAndNo() {
        val answers = mutableListOf<Boolean>()
        ConfirmSettingItem(host()) { answers += it }.showDialog()
        val dialog = shown()
        // The positive button reports true and the negative false, each as its own callback.
        dialog.requireViewById<View>(R.id.positiveButton).performClick()
        dialog.requireViewById<View>(R.id.negativeButton).performClick()
        assertEquals(listOf(true, false), answers)
        // Runs work posted by the clicks before the test ends.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun theMainScreensCoverSlidersRelayoutTheCoversWhileTheyMove() {
        // The statement is marked as not needed, so MainActivity opens without showing it first.
        SettingsStore.INSTANCE.setNeedShowStatement(false)
        // Binds the services the app declares so MainActivity can run. They are destroyed at the
        // end of the test.
        val services = BoundServices.bindDeclared(RuntimeEnvironment.getApplication())
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val views = main.binding as ActivityMainBinding
        val covers = views.playlistView
        fun idle() = shadowOf(Looper.getMainLooper()).idle()
        // Robolectric measures no path length, so a touch right of the track's start is its end.
        fun press(id: Int, x: Float): ProgressDigitalSeekBar {
            val bar = shown().requireViewById<ProgressDigitalSeekBar>(id)
            bar.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 10f, 0))
            idle()
            return bar
        }
        fun release(bar: ProgressDigitalSeekBar) = bar.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0f, 10f, 0))
        idle()
        // The width of the front cover, at position 0, before any slider moves.
        val frontWidth = covers.layoutManager!!.findViewByPosition(0)!!.width
        // The toolbar's navigation icon opens the dialog with the cover sliders.
        views.includedToolbar.imageNavigation.performClick()

        // Scale slider at its end (1.5): wider covers before the finger is lifted, saved on lifting.
        val scale = press(R.id.panelRightSeekBar, 500f)
        // The width changes while the finger is still down, before any value is saved.
        assertNotEquals(frontWidth, covers.layoutManager!!.findViewByPosition(0)!!.width)
        release(scale)
        // The scale slider's end value, 1.5, is saved only on release.
        assertEquals(1.5f, SettingsStore.INSTANCE.getWeightScaling(), 0f)

        // Spacing slider at its start (0): the covers behind the front one move.
        val behind = covers.layoutManager!!.findViewByPosition(1)!!.left
        // Pressing left of the track's start sets spacing to 0, and the second cover's left edge
        // moves.
        release(press(R.id.panelLeftSeekBar, -5f))
        assertNotEquals(behind, covers.layoutManager!!.findViewByPosition(1)?.left)
        // Destroys the services bound for this test.
        services.forEach { it.onDestroy() }
    }
}
