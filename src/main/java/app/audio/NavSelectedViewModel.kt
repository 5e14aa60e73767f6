package app.audio

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.core.SettingsStore

/**
 * Switch and sleep-timer state of the main screen, shared by its drawer and the more-settings
 * dialog (both get it from the activity's ViewModelProvider). The drawer and the dialog name the
 * same states differently: navListClose is listCloseState, navFishOpen is fishOpenState.
 */
class NavSelectedViewModel : ViewModel() {

    private val listClose = MutableLiveData<Boolean>()

    private val fishOpen = MutableLiveData<Boolean>()

    private val listPosition = MutableLiveData<Boolean>()

    private val musicRecovery = MutableLiveData<Boolean>()

    private val tapTap = MutableLiveData(SettingsStore.isNavTapTap())

    private val sleepMinutes = MutableLiveData<Int>()

    val navListClose: LiveData<Boolean>
        get() = listClose

    val listCloseState: LiveData<Boolean>
        get() = listClose

    val navFishOpen: LiveData<Boolean>
        get() = fishOpen

    val fishOpenState: LiveData<Boolean>
        get() = fishOpen

    val musicRecoveryState: LiveData<Boolean>
        get() = musicRecovery

    /** Whether the sleep timer is on (the drawer's auto switch), kept in SettingsStore's nav_tap_tap. */
    val navTapTap: LiveData<Boolean>
        get() = tapTap

    /** Sleep-timer minutes set from the drawer's wheel (6 degrees a minute); 0 is off. */
    val sleepTimerMinutes: LiveData<Int>
        get() = sleepMinutes

    fun setNavListClose(value: Boolean) {
        listClose.value = value
    }

    fun setNavFishOpen(value: Boolean) {
        fishOpen.value = value
    }

    fun setNavListPosition(value: Boolean) {
        listPosition.value = value
    }

    fun setNavMusicRecovery(value: Boolean) {
        musicRecovery.value = value
    }

    /**
     * Sets the sleep-timer minutes; the timer counts as on (navTapTap, stored) while they are above 0.
     */
    fun setSleepTimerMinutes(minutes: Int) {
        val on = minutes > 0
        SettingsStore.INSTANCE.setNavTapTap(on)
        tapTap.value = on
        sleepMinutes.value = minutes
    }
}
