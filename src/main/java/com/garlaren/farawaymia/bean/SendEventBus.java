/*
 * Bundles three small mutable holder types under one shared instance whose constructor is private.
 * Each holder only stores values set from outside and hands them back unchanged. None of them
 * synchronizes access.
 */
package com.garlaren.farawaymia.bean;

import kotlin.jvm.internal.Intrinsics;

public final class SendEventBus {
    public static final SendEventBus INSTANCE = new SendEventBus();

    private SendEventBus() {
    }

    public static final class FreshControl {
        private int flags;

        public final int getFlags() {
            return this.flags;
        }

        public final void setFlags(int flags) {
            this.flags = flags;
        }
    }

    public static final class MControl {
        private int flagt;

        public final int getFlagt() {
            return this.flagt;
        }

        public final void setFlagt(int flagt) {
            this.flagt = flagt;
        }
    }

    public static final class PositionAndTitle {
        private long albumid;
        private long musicId;
        /**
         * Starts as "Discovery" until setTitle replaces it; the numeric fields start at 0.
         */
        private String title = "Discovery";
        private int position;
        public final long getAlbumid() {
            return this.albumid;
        }

        public final long getMusicId() {
            return this.musicId;
        }


        public final int getPosition() {
            return this.position;
        }

        public final String getTitle() {
            return this.title;
        }

        public final void setAlbumid(long albumid) {
            this.albumid = albumid;
        }


        public final void setMusicId(long musicId) {
            this.musicId = musicId;
        }

        public final void setPosition(int position) {
            this.position = position;
        }

        public final void setTitle(String title) {
            // Rejects null, so title is never null after construction or after any set.
            Intrinsics.checkNotNullParameter(title, "<set-?>");
            this.title = title;
        }
    }
}
