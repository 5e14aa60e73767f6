/*
 * Turns media-button broadcasts into integer flags (1, 2 or 3) posted on the "eventbus_flag_state"
 * bus. Play/pause and headset-hook presses are counted. A press within 400 ms of the last one adds
 * to the count. A delayed message on the shared handler then delivers the count 400 ms after the
 * last press, or at once on the third. A partial wake lock is held while such a message is pending
 * and released once the handler has none left. All state lives in the companion object, so every
 * receiver instance and direct caller of handleMediaButton shares one counter set.
 */
package com.garlaren.farawaymia.service

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Message
import android.os.PowerManager
import android.view.KeyEvent
import com.jeremyliao.liveeventbus.LiveEventBus
import com.garlaren.farawaymia.bean.SendEventBus

class MediaButtonReceiver : BroadcastReceiver() {

    /** Media button broadcasts (the session's media-button PendingIntent) take the same path. */
    override fun onReceive(context: Context, intent: Intent) {
        handleMediaButton(context, intent)
    }

    companion object KeyEventHandler {
        private const val MSG_HEADSET = 2

        private val TAG = MediaButtonReceiver::class.java.simpleName

        /**
         * 唤醒锁
         */
        private var wakeLock: PowerManager.WakeLock? = null

        /**
         * 点击次数
         */
        private var clickCount = 0

        /**
         * 上次点击的时间
         */
        private var lastClickTime: Long = 0

        /**
         * 当前耳机播放的状态
         */
        private var headsetFlag = 0

        /**
         * KeyEvent的次数
         */
        private var keyEventCount = 0

        /**
         * Handler -> 单击，双击
         */
        private val handler: Handler = @SuppressLint("handlerLeak") object : Handler() {
            override fun handleMessage(msg: Message) {
                when (msg.what) {
                    MSG_HEADSET -> {
                        // arg1 carries the click count, which stays between 1 and 3 because
                        // clickCount is reset when it reaches 3.
                        when (msg.arg1) {
                            1 ->headsetFlag = 1
                            2 -> headsetFlag = 2
                            3 -> headsetFlag = 3

                        }
                        if(0 != headsetFlag){
                            sendHeadsetFlagEvent(headsetFlag)
                        }
                    }
                }
                // Runs after every message, so the lock is kept while a newer press still has a
                // message queued.
                releaseWakeLockIfIdle()
            }
        }

        private fun releaseWakeLockIfIdle() {
            // A pending message means another press arrived, and its delivery will release the
            // lock instead.
            if (handler.hasMessages(MSG_HEADSET)) {
                return
            }
            if (wakeLock != null)  {
                wakeLock!!.release()
                wakeLock = null
            }
        }

        private fun acquireWakeLockAndSend(context: Context, message: Message, delay: Long) {
            if (wakeLock == null) {
                wakeLock = (context.applicationContext.getSystemService(Context.POWER_SERVICE) as PowerManager).newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "Phonograph headset button")
                // Reference counting is off, so repeated acquires don't stack and one release
                // frees the lock.
                wakeLock?.setReferenceCounted(false)
            }
            // The 10 second timeout frees the lock even if no message is ever handled.
            wakeLock!!.acquire(10000)
            handler.sendMessageDelayed(message, delay)
        }

        private fun sendHeadsetFlagEvent(headsetFlag: Int) {
            try {
                // A new bean is posted each time. An IllegalStateException from the bus is
                // swallowed so key handling carries on.
                val bean = SendEventBus.MControl()
               bean.flagt = headsetFlag
                LiveEventBus.get<SendEventBus.MControl>("eventbus_flag_state").post(bean)
            } catch (ignored: IllegalStateException) {
            }
        }

        /**
         * Returns true only for a first key-down (repeatCount 0) with any keycode. It returns
         * false for other actions, repeats, other intent actions or a missing key event.
         */
        fun handleMediaButton(context: Context, intent: Intent): Boolean {
            if (Intent.ACTION_MEDIA_BUTTON == intent.action) {
                val event: KeyEvent = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT) ?: return false
                val keycode = event.keyCode
                val action: Int = event.action
                val eventTime =
                    if (event.eventTime != 0L) event.eventTime else System.currentTimeMillis()

                // Counts every broadcast that has a key event, whatever its action. On every
                // second one the keycode maps play, pause and stop to 1, next to 2 and
                // previous to 3. The flag and counter then reset.
                // Play/pause is left to the click counting below, which already toggles on one click.
                if (++keyEventCount == 2) {
                    when (keycode) {
                        KeyEvent.KEYCODE_MEDIA_PLAY, KeyEvent.KEYCODE_MEDIA_PAUSE,
                        KeyEvent.KEYCODE_MEDIA_STOP -> {
                            headsetFlag = 1
                            sendHeadsetFlagEvent(headsetFlag)
                        }
                        KeyEvent.KEYCODE_MEDIA_NEXT -> {
                            headsetFlag = 2
                            sendHeadsetFlagEvent(headsetFlag)
                        }
                        KeyEvent.KEYCODE_MEDIA_PREVIOUS -> {
                            headsetFlag = 3
                            sendHeadsetFlagEvent(headsetFlag)
                        }
                    }

                    headsetFlag = 0
                    keyEventCount = 0
                }

                if (action == KeyEvent.ACTION_DOWN) {
                    if (event.repeatCount == 0) {
                        when (keycode) {
                            KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE, KeyEvent.KEYCODE_HEADSETHOOK -> {
                                // Example: presses at 1000 and 1300 ms are 300 ms apart, so the
                                // count goes to 2. A press at 1800 ms is 500 ms after the last, so
                                // the count restarts at 1.
                                if (eventTime - lastClickTime >= 400) clickCount = 0

                                clickCount ++

                                handler.removeMessages(MSG_HEADSET)
                                // removeMessages above drops the previous pending count, so only
                                // the latest count is delivered.
                                val msg: Message = handler.obtainMessage(MSG_HEADSET, clickCount, 0, context)

                                // Example: counts 1 and 2 wait 400 ms for a further press. Count 3
                                // is sent at once and the count restarts.
                                val delay = if (clickCount < 3) 400L else 0L
                                if (clickCount >= 3) clickCount = 0

                                lastClickTime = eventTime
                                acquireWakeLockAndSend(context, msg, delay)
                            }
                        }

                        return true
                    }
                }
            }

            return false
        }
    }

}
