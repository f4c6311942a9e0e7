package kotlin.text

import i2.c_2
import kotlin.jvm.internal.Lambda

class m_2(thisSplitToSequence: String) : Lambda<String>(1), f2.l_2 {
    private val thisSplitToSequence: CharSequence = thisSplitToSequence

    // maps a range to the matching slice of the text
    override fun b(value: Any?): Any? {
        val range = value as c_2
        // The +1 treats range.b as inclusive: a = 2, b = 4 yields three characters.
        return thisSplitToSequence.subSequence(range.a, range.b + 1).toString()
    }
}
