/*
 * Persists app settings in the default MMKV instance under fixed string keys. Paired setters
 * encode values and getters decode them; booleans fall back to a caller-given default when the key
 * was never written. The $default methods supply defaults for calls that leave the argument out,
 * and the static no-argument methods near the end route through them on INSTANCE. Float scalings
 * treat a stored 0 as unset and return built-in values instead.
 */
package app.core;

import com.tencent.mmkv.MMKV;

import kotlin.jvm.internal.Intrinsics;

public final class SettingsStore {

    public static final SettingsStore INSTANCE = new SettingsStore();

    /** The same object under the name the Java dialogs use. */
    public static final SettingsStore instance = INSTANCE;

    /**
     * Opened in the static initializer when the class loads, so MMKV must already be initialized
     * by then.
     */
    private static final MMKV store;

    private SettingsStore() {
    }

    static {
        MMKV defaultMMKV = MMKV.defaultMMKV();
        Intrinsics.checkNotNullExpressionValue(defaultMMKV, "defaultMMKV()");
        store = defaultMMKV;
    }

    /**
     * Bit 1 of mask means the argument was omitted, so value is replaced with the default, false
     * here. With mask 0 the passed value is stored as given.
     */
    public static /* synthetic */ void setNeedShowStatement$default(SettingsStore settingsStore, boolean value, int mask, Object obj) {
        if ((mask & 1) != 0) {
            value = false;
        }
        settingsStore.setNeedShowStatement(value);
    }

    /**
     * The default is true: isNavFishOpen$default(INSTANCE, false, 1, null) discards the false and
     * reads nav_fish_open with true, so an unwritten key reads as true.
     */
    public static /* synthetic */ boolean isNavFishOpen$default(SettingsStore settingsStore, boolean value, int mask, Object obj) {
        if ((mask & 1) != 0) {
            value = true;
        }
        return settingsStore.isNavFishOpen(value);
    }

    /**
     * The default is true, so an unwritten nav_list_close key reads as true.
     */
    public static /* synthetic */ boolean isNavListClose$default(SettingsStore settingsStore, boolean value, int mask, Object obj) {
        if ((mask & 1) != 0) {
            value = true;
        }
        return settingsStore.isNavListClose(value);
    }

    /**
     * The default is false, so an unwritten nav_list_position key reads as false.
     */
    public static /* synthetic */ boolean isNavListPosition$default(SettingsStore settingsStore, boolean value, int mask, Object obj) {
        if ((mask & 1) != 0) {
            value = false;
        }
        return settingsStore.isNavListPosition(value);
    }

    /**
     * The default is true, so an unwritten nav_music_recovery key reads as true, and
     * isResumeOnFocusGain reads true as well.
     */
    public static /* synthetic */ boolean isNavMusicRecovery$default(SettingsStore settingsStore, boolean value, int mask, Object obj) {
        if ((mask & 1) != 0) {
            value = true;
        }
        return settingsStore.isNavMusicRecovery(value);
    }

    /**
     * The default is false, so an unwritten fast_play_state key reads as false.
     */
    public static /* synthetic */ boolean isFastPlayState$default(SettingsStore settingsStore, boolean value, int mask, Object obj) {
        if ((mask & 1) != 0) {
            value = false;
        }
        return settingsStore.isFastPlayState(value);
    }

    /**
     * The default is false, so an unwritten nav_tap_tap key reads as false.
     */
    public static /* synthetic */ boolean isNavTapTap$default(SettingsStore settingsStore, boolean value, int mask, Object obj) {
        if ((mask & 1) != 0) {
            value = false;
        }
        return settingsStore.isNavTapTap(value);
    }

    /**
     * The default is true, so an unwritten need_show_permission_notification key reads as true.
     */
    public static /* synthetic */ boolean isNeedShowPermissionNotification$default(SettingsStore settingsStore, boolean value, int mask, Object obj) {
        if ((mask & 1) != 0) {
            value = true;
        }
        return settingsStore.isNeedShowPermissionNotification(value);
    }

    /**
     * The default is true, so need_show_statement reads true until a value is written.
     */
    public static /* synthetic */ boolean isNeedShowStatement$default(SettingsStore settingsStore, boolean value, int mask, Object obj) {
        if ((mask & 1) != 0) {
            value = true;
        }
        return settingsStore.isNeedShowStatement(value);
    }

    /**
     * The default is true, so an unwritten tip_current_to_first key reads as true.
     */
    public static /* synthetic */ boolean isTipCurrentToFirst$default(SettingsStore settingsStore, boolean value, int mask, Object obj) {
        if ((mask & 1) != 0) {
            value = true;
        }
        return settingsStore.isTipCurrentToFirst(value);
    }

    /**
     * The default is false, so an unwritten get_query_permission key reads as false.
     */
    public static /* synthetic */ boolean isGetQueryPermission$default(SettingsStore settingsStore, boolean value, int mask, Object obj) {
        if ((mask & 1) != 0) {
            value = false;
        }
        return settingsStore.isGetQueryPermission(value);
    }

    /**
     * getDeepScaling maps a stored 0 to 0.75, so storing 0 does not survive a read.
     */
    public final void setDeepScaling(float value) {
        store.encode("deep_scaling", value);
    }

    public final void setGetQueryPermission(boolean value) {
        store.encode("get_query_permission", value);
    }

    public final void setModePlaying(int mode) {
        store.encode("mode_playing", mode);
    }

    public final void setNavFishOpen(boolean value) {
        store.encode("nav_fish_open", value);
    }

    public final void setNavListClose(boolean value) {
        store.encode("nav_list_close", value);
    }

    public final void setNavListPosition(boolean value) {
        store.encode("nav_list_position", value);
    }

    public final void setNavMusicRecovery(boolean value) {
        store.encode("nav_music_recovery", value);
    }

    public final void setFastPlayState(boolean value) {
        store.encode("fast_play_state", value);
    }

    public final void setNavTapTap(boolean value) {
        store.encode("nav_tap_tap", value);
    }

    public final void setNeedShowPermissionNotification(boolean value) {
        store.encode("need_show_permission_notification", value);
    }

    public final void setNeedShowStatement(boolean value) {
        store.encode("need_show_statement", value);
    }

    public final void setTipCurrentToFirst(boolean value) {
        store.encode("tip_current_to_first", value);
    }

    /**
     * getWeightScaling maps a stored 0 to 1.8, so storing 0 does not survive a read.
     */
    public final void setWeightScaling(float value) {
        store.encode("weight_scaling", value);
    }

    public final float getDeepScaling() {
        // decodeFloat yields 0 for a missing key, so 0 stands for unset: with nothing stored this
        // returns 0.75, and a stored 1.2 returns 1.2.
        if (store.decodeFloat("deep_scaling") == 0.0f) {
            return 0.75f;
        }
        return store.decodeFloat("deep_scaling");
    }

    public final boolean isGetQueryPermission(boolean value) {
        // decodeBool returns value only when the key was never written, so a stored false still
        // wins over a true default.
        return store.decodeBool("get_query_permission", value);
    }

    public final int getModePlaying() {
        // Returns 0 when mode_playing was never written.
        return store.decodeInt("mode_playing");
    }

    public final boolean isNavFishOpen(boolean value) {
        return store.decodeBool("nav_fish_open", value);
    }

    public final boolean isNavListClose(boolean value) {
        return store.decodeBool("nav_list_close", value);
    }

    public final boolean isNavListPosition(boolean value) {
        return store.decodeBool("nav_list_position", value);
    }

    public final boolean isNavMusicRecovery(boolean value) {
        return store.decodeBool("nav_music_recovery", value);
    }

    public final boolean isFastPlayState(boolean value) {
        return store.decodeBool("fast_play_state", value);
    }

    public final boolean isNavTapTap(boolean value) {
        return store.decodeBool("nav_tap_tap", value);
    }

    public final boolean isNeedShowPermissionNotification(boolean value) {
        return store.decodeBool("need_show_permission_notification", value);
    }

    public final boolean isNeedShowStatement(boolean value) {
        return store.decodeBool("need_show_statement", value);
    }

    public final boolean isTipCurrentToFirst(boolean value) {
        return store.decodeBool("tip_current_to_first", value);
    }

    public final float getWeightScaling() {
        // Follows the same rule as getDeepScaling, with 1.8 as the unset value.
        if (store.decodeFloat("weight_scaling") == 0.0f) {
            return 1.8f;
        }
        return store.decodeFloat("weight_scaling");
    }

    /*
     * Kotlin callers address SettingsStore as the object it was written as, SettingsStore.isX()
     * with the default argument left out: these are those calls, each with its bridge's default.
     * Kotlin sees only the static members through the class name, so the setters it calls are
     * bridged with a boxed argument (the instance setters keep the primitive one).
     */
    public static boolean isNavFishOpen() {
        return isNavFishOpen$default(INSTANCE, false, 1, null);
    }

    public static boolean isNavListClose() {
        return isNavListClose$default(INSTANCE, false, 1, null);
    }

    public static boolean isNavListPosition() {
        return isNavListPosition$default(INSTANCE, false, 1, null);
    }

    public static boolean isNavMusicRecovery() {
        return isNavMusicRecovery$default(INSTANCE, false, 1, null);
    }

    public static boolean isNavTapTap() {
        return isNavTapTap$default(INSTANCE, false, 1, null);
    }

    public static boolean isNeedShowStatement() {
        return isNeedShowStatement$default(INSTANCE, false, 1, null);
    }

    public static boolean isTipCurrentToFirst() {
        return isTipCurrentToFirst$default(INSTANCE, false, 1, null);
    }

    public static boolean isGetQueryPermission() {
        return isGetQueryPermission$default(INSTANCE, false, 1, null);
    }

    /**
     * The player resumes after regaining audio focus when the "music recovery" switch is on.
     */
    public static boolean isResumeOnFocusGain() {
        return isNavMusicRecovery();
    }

    /**
     * The omitted value of setNeedShowStatement is false: the statement is not shown again.
     */
    public static void setNeedShowStatement() {
        setNeedShowStatement$default(INSTANCE, false, 1, null);
    }

    public static void setGetQueryPermission(Boolean value) {
        // value is unboxed, so a null Boolean throws NullPointerException here and in the other
        // boxed setters.
        INSTANCE.setGetQueryPermission(value.booleanValue());
    }

    public static void setNavFishOpen(Boolean value) {
        INSTANCE.setNavFishOpen(value.booleanValue());
    }

    public static void setNavListClose(Boolean value) {
        INSTANCE.setNavListClose(value.booleanValue());
    }

    public static void setNavListPosition(Boolean value) {
        INSTANCE.setNavListPosition(value.booleanValue());
    }

    public static void setNavMusicRecovery(Boolean value) {
        INSTANCE.setNavMusicRecovery(value.booleanValue());
    }
}
