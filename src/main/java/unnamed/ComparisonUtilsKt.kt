package unnamed

/**
 * Returns the largest value among the given values, according to the order imposed by the given [comparator].
 */
public fun <T> maxOf(a: T, b: T, c: T, comparator: java.util.Comparator<in T>): T {
    // Ties favor earlier arguments: a beats the inner result, and b beats c.
    return maxOf(a, maxOf(b, c, comparator), comparator)
}

/**
 * Returns the smallest value among the given values, according to the order imposed by the given [comparator].
 */
public fun <T> minOf(a: T, b: T, c: T, comparator: java.util.Comparator<in T>): T {
    return minOf(a, minOf(b, c, comparator), comparator)
}

/**
 * Returns the largest value among the given values, according to the order imposed by the given [comparator].
 */
public fun <T> maxOf(a: T, b: T, comparator: java.util.Comparator<in T>): T {
    // On a tie, >= returns a, so equal values give the first argument.
    return if (comparator.compare(a, b) >= 0) a else b
}

/**
 * Returns the smallest value among the given values, according to the order imposed by the given [comparator].
 */
public fun <T> minOf(a: T, b: T, comparator: java.util.Comparator<in T>): T {
    // On a tie, <= keeps a.
    return if (comparator.compare(a, b) <= 0) a else b
}

/**
 * Returns the largest value among the given values, according to the order imposed by the given [comparator].
 */
public fun <T> maxOf(a: T, vararg other: T, comparator: java.util.Comparator<in T>): T {
    // With no other values, a is returned.
    var max = a
    for (e in other) {
        // Strict < keeps the earliest of equal maxima; for 3, 5, 5 the first 5 is returned.
        if (comparator.compare(max, e) < 0) max = e
    }
    return max
}

/**
 * Returns the smallest value among the given values, according to the order imposed by the given [comparator].
 */
public fun <T> minOf(a: T, vararg other: T, comparator: java.util.Comparator<in T>): T {
    var min = a
    for (e in other) {
        // Strict > keeps the earliest of equal minima.
        if (comparator.compare(min, e) > 0) min = e
    }
    return min
}
