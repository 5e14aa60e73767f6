package app.core;

import com.garlaren.farawaymia.bean.AudioBean;

import java.util.Comparator;

import kotlin.jvm.internal.Intrinsics;

public final class AudioKeyComparator implements Comparator {

    public static final AudioKeyComparator INSTANCE = new AudioKeyComparator();

    private AudioKeyComparator() {
    }

    /**
     * Two equal keys compare as 0. "@" keys sort before all others and "#" keys after. Other keys
     * are compared with String.compareTo, which is case-sensitive, and must be non-null.
     */
    public int compareKeys(AudioBean audioBean, AudioBean audioBean2) {
        Intrinsics.checkNotNullParameter(audioBean, "o1");
        Intrinsics.checkNotNullParameter(audioBean2, "o2");
        if (Intrinsics.areEqual(audioBean.getKey(), audioBean2.getKey())) {
            return 0;
        } else if (Intrinsics.areEqual(audioBean.getKey(), "@") || Intrinsics.areEqual(audioBean2.getKey(), "#")) {
            return -1;
        } else if (Intrinsics.areEqual(audioBean.getKey(), "#") || Intrinsics.areEqual(audioBean2.getKey(), "@")) {
            return 1;
        } else {

            String key = audioBean.getKey();
            Intrinsics.checkNotNull(key);
            String key2 = audioBean2.getKey();
            Intrinsics.checkNotNull(key2);
            return key.compareTo( key2);
        }
    }

    public int compare(Object o1, Object o2) {
        return compareKeys((AudioBean) o1, (AudioBean) o2);
    }
}
