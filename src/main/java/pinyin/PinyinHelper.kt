package pinyin

import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType

/**
 * Spells a text in Hanyu Pinyin (pinyin4j does the conversion): each Chinese character becomes its
 * first reading, lower case and without tone; every other character is kept as it is. "你好" gives
 * "nihao", "Hello" stays "Hello", "" gives "".
 */
object PinyinHelper {

    private val format = HanyuPinyinOutputFormat().apply {
        caseType = HanyuPinyinCaseType.LOWERCASE
        toneType = HanyuPinyinToneType.WITHOUT_TONE
        vCharType = HanyuPinyinVCharType.WITH_V
    }

    fun getPinyin(text: String): String {
        val builder = StringBuilder()
        for (c in text) {
            val readings = net.sourceforge.pinyin4j.PinyinHelper.toHanyuPinyinStringArray(c, format)
            if (readings != null && readings.isNotEmpty()) {
                builder.append(readings[0])
            } else {
                builder.append(c)
            }
        }
        return builder.toString()
    }
}
