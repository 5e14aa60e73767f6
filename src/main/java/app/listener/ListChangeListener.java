/*
 * Declares one callback, onChanged, that takes a tip flag and two raw lists.
 */
package app.listener;

import java.util.List;

/**
 * @desc : 列表发生变换后通知重组
 */
public interface ListChangeListener {
    void onChanged(boolean isTip, List musics, List stack);
}
