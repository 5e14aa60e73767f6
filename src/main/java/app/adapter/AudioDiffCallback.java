/*
 * Holds a single shared DiffUtil.ItemCallback for AudioBean lists in INSTANCE. Row identity is
 * decided by comparing four fields, and unchanged contents by object identity.
 */
package app.adapter;

import androidx.recyclerview.widget.DiffUtil;

import com.garlaren.farawaymia.bean.AudioBean;

import kotlin.jvm.internal.Intrinsics;

/* Java解读:
构造函数私有: 类似Kotlin object, 保证单例
hasSameContent: 检测 musicId/播放状态/路径/标题 一致
isSameReference: 引用相等
*/
public final class AudioDiffCallback extends DiffUtil.ItemCallback {

    public boolean isSameReference(AudioBean oldItem, AudioBean newItem) {
        Intrinsics.checkNotNullParameter(oldItem, "oldItem");
        Intrinsics.checkNotNullParameter(newItem, "newItem");
        return oldItem == newItem;
    }

    public boolean hasSameContent(AudioBean oldItem, AudioBean newItem) {
        Intrinsics.checkNotNullParameter(oldItem, "oldItem");
        Intrinsics.checkNotNullParameter(newItem, "newItem");
        return oldItem.getMusicId() == newItem.getMusicId() && oldItem.isPlaying() == newItem.isPlaying() && Intrinsics.areEqual(oldItem.getData(), newItem.getData()) && Intrinsics.areEqual(oldItem.getTitle(), newItem.getTitle());
    }

    public static final AudioDiffCallback INSTANCE;

    static {
        INSTANCE = new AudioDiffCallback();
    }

    private AudioDiffCallback() {
    }

    @Override
    public boolean areItemsTheSame(Object oldItem, Object newItem) {
        AudioBean oldAudio = (AudioBean) oldItem;
        AudioBean newAudio = (AudioBean) newItem;

        boolean hasSameContent = hasSameContent(oldAudio, newAudio);
        return hasSameContent;
    }

    @Override
    public boolean areContentsTheSame(Object oldItem, Object newItem) {
        AudioBean oldAudio = (AudioBean) oldItem;
        AudioBean newAudio = (AudioBean) newItem;

        boolean isSameReference = isSameReference(oldAudio, newAudio);
        return isSameReference;
    }
}
