package kotlin.text

import kotlin.jvm.internal.Lambda

// Captured delimiters and case flag of a split.
class DelimitedRangesLambda(
    private val delimitersList: List<String>,
    private val ignoreCase: Boolean
) : Lambda<Any?>(2)
