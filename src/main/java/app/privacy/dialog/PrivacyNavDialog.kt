/*
 * Shows a settings dialog with four on/off switches, each paired with an icon, plus two labels
 * that open the protocol and policy screens. On setup it seeds a shared NavSelectedViewModel from
 * SettingsStore and mirrors three of its states onto the switches and icons. Each switch listener
 * updates its icon and writes the new value to SettingsStore only, not to the ViewModel. The
 * dialog's context must be an Activity that is also a ViewModelStoreOwner and LifecycleOwner, or
 * the casts throw.
 */
package app.privacy.dialog

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import app.audio.NavSelectedViewModel
import app.base.dialog.BaseDialog
import res.AnimRes
import app.binding.SwitchSettingsBinding
import app.core.SettingsStore
import res.LayoutIds
import com.tordabex.viewcustom.switchbutton.SwitchButton
import com.garlaren.farawaymia.ui.activity.PolicyActivity
import com.garlaren.farawaymia.ui.activity.ProtocolActivity

/**
 * A null context fails here with a NullPointerException, because the base class needs a non-null
 * one.
 */
class PrivacyNavDialog(context: Context?) : BaseDialog(context!!) {

    private lateinit var navViewModel: NavSelectedViewModel

    override fun getStyleRes(): Int = themeResId

    override fun getLayoutId(): Int = LayoutIds.privacyNav

    override fun setupViews() {
        // The ViewModel is scoped to the context's owner, so other screens using the same owner
        // get this same instance.
        val activity = context as ViewModelStoreOwner
        navViewModel = ViewModelProvider(activity).get(NavSelectedViewModel::class.java)

        // Reseeds the ViewModel from the stored values each time a dialog is built, overwriting
        // whatever it held.
        navViewModel.setNavListClose(SettingsStore.isNavListClose())
        navViewModel.setNavListPosition(SettingsStore.isNavListPosition())
        navViewModel.setNavMusicRecovery(SettingsStore.isNavMusicRecovery())
        navViewModel.setNavFishOpen(SettingsStore.isNavFishOpen())

        // Observers are tied to the context's lifecycle, not the dialog's, so they keep updating
        // these views after dismissal while that owner is active.
        navViewModel.fishOpenState.observe(context as LifecycleOwner) { isChecked ->
            val binding = binding as SwitchSettingsBinding
            binding.iconOne.isSelected = isChecked
            binding.switchOne.isChecked = isChecked
        }

        navViewModel.listCloseState.observe(context as LifecycleOwner) { isChecked ->
            val binding = binding as SwitchSettingsBinding
            binding.iconTwo.isSelected = isChecked
            binding.switchTwo.isChecked = isChecked
        }

        navViewModel.musicRecoveryState.observe(context as LifecycleOwner) { isChecked ->
            val binding = binding as SwitchSettingsBinding
            binding.iconFour.isSelected = isChecked
            binding.switchFour.isChecked = isChecked
        }

        val binding = binding as SwitchSettingsBinding

        // Switch three's state (list position) is observed nowhere in the ViewModel, so it starts
        // from the stored value, before its listener is set.
        binding.iconThree.isSelected = SettingsStore.isNavListPosition()
        binding.switchThree.isChecked = SettingsStore.isNavListPosition()

        // Switch one maps to fish open, two to list close, three to list position and four to
        // music recovery.
        binding.switchOne.setOnCheckedChangeListener(FishOpenSwitchListener(binding))
        binding.switchTwo.setOnCheckedChangeListener(ListCloseSwitchListener(binding))
        binding.switchThree.setOnCheckedChangeListener(ThirdSwitchListener(binding))
        binding.switchFour.setOnCheckedChangeListener(FourthSwitchListener(binding))

        binding.labelFive.setOnClickListener { onProtocolClick(it) }
        binding.labelSix.setOnClickListener { onPolicyClick(it) }
    }

    /**
     * The transition call needs context to be an Activity, otherwise the cast throws after the new
     * screen has started.
     */
    private fun onProtocolClick(v: View) {
        context.startActivity(Intent(context, ProtocolActivity::class.java))
        (context as Activity).overridePendingTransition(AnimRes.enterAnim, AnimRes.exitAnim)
    }

    private fun onPolicyClick(v: View) {
        context.startActivity(Intent(context, PolicyActivity::class.java))
        (context as Activity).overridePendingTransition(AnimRes.enterAnim, AnimRes.exitAnim)
    }

    /**
     * Both the back key and a tap outside close this dialog.
     */
    override fun isCancelable(): Boolean = true

    override fun isCanceledOnTouchOutside(): Boolean = true

    /**
     * Each listener class follows the same pattern: it sets its icon's selected state to the
     * switch value, sets the switch itself and saves the value under its own SettingsStore key.
     */
    private class FishOpenSwitchListener(private val binding: SwitchSettingsBinding) : SwitchButton.OnCheckedChangeListener {
        override fun onCheckedChanged(button: SwitchButton, isChecked: Boolean) {
            binding.iconOne.isSelected = isChecked
            binding.switchOne.isChecked = isChecked
            SettingsStore.setNavFishOpen(isChecked)
        }
    }

    private class ListCloseSwitchListener(private val binding: SwitchSettingsBinding) : SwitchButton.OnCheckedChangeListener {
        override fun onCheckedChanged(button: SwitchButton, isChecked: Boolean) {
            binding.iconTwo.isSelected = isChecked
            binding.switchTwo.isChecked = isChecked
            SettingsStore.setNavListClose(isChecked)
        }
    }

    private class ThirdSwitchListener(private val binding: SwitchSettingsBinding) : SwitchButton.OnCheckedChangeListener {
        override fun onCheckedChanged(button: SwitchButton, isChecked: Boolean) {
            binding.iconThree.isSelected = isChecked
            binding.switchThree.isChecked = isChecked
            SettingsStore.setNavListPosition(isChecked)
        }
    }

    private class FourthSwitchListener(private val binding: SwitchSettingsBinding) : SwitchButton.OnCheckedChangeListener {
        override fun onCheckedChanged(button: SwitchButton, isChecked: Boolean) {
            binding.iconFour.isSelected = isChecked
            binding.switchFour.isChecked = isChecked
            SettingsStore.setNavMusicRecovery(isChecked)
        }
    }
}
