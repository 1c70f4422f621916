/*
 * Wraps one key and value in a read-only Pair, so RemoteConfigDefaults can pass them straight to
 * hashMapOf.
 */
package kids.com.rhyme.firebaseConfig

class HashMapPair(key: String, value: Any) {
    val pair: Pair<String, Any>

    init {
        pair = Pair(key, value)
    }

    fun key(): String {
        return pair.first
    }

    fun value(): Any {
        return pair.second
    }

    fun pair(): Pair<String, Any> {
        return pair
    }
}
