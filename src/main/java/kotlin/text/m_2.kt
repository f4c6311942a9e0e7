package kotlin.text

import kotlin.jvm.internal.Lambda

class m_2(thisSplitToSequence: String) : Lambda<String>(1), (IntRange) -> String {
    private val thisSplitToSequence: CharSequence = thisSplitToSequence

    // maps a range to the matching slice of the text
    override fun invoke(range: IntRange): String {
        // The +1 treats range.last as inclusive: first = 2, last = 4 yields three characters.
        return thisSplitToSequence.subSequence(range.first, range.last + 1).toString()
    }
}
