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
    public int compareKeys(AudioBean o1, AudioBean o2) {
        Intrinsics.checkNotNullParameter(o1, "o1");
        Intrinsics.checkNotNullParameter(o2, "o2");
        if (Intrinsics.areEqual(o1.getKey(), o2.getKey())) {
            return 0;
        } else if (Intrinsics.areEqual(o1.getKey(), "@") || Intrinsics.areEqual(o2.getKey(), "#")) {
            return -1;
        } else if (Intrinsics.areEqual(o1.getKey(), "#") || Intrinsics.areEqual(o2.getKey(), "@")) {
            return 1;
        } else {

            String key = o1.getKey();
            Intrinsics.checkNotNull(key);
            String key2 = o2.getKey();
            Intrinsics.checkNotNull(key2);
            return key.compareTo( key2);
        }
    }

    public int compare(Object o1, Object o2) {
        return compareKeys((AudioBean) o1, (AudioBean) o2);
    }
}
