package app.control

import android.content.Intent

/**
 * What a bound client can ask of the player: AudioService.PlayerBinder implements it and
 * MainActivity talks to the service through it.
 */
interface PlayerControl {

    /** Whether the player is playing; null while no player exists. */
    fun isPlayingNow(): Boolean?

    /** Takes the "list" (ArrayList<AudioBean>) and "position" extras of the intent and plays. */
    fun loadFromIntent(intent: Intent)

    fun previous()

    fun next()

    fun togglePlayPause()
}
