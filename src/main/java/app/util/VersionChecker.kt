/*
 * Decides whether a dot-separated version is newer than the current one by comparing numeric parts
 * from left to right, treating missing parts as zero. For example, 1.10 beats 1.9 because 10 > 9,
 * while 1.0 against 1 counts as equal and returns false.
 */
package app.util

object VersionChecker {
    /**
     * Compares dot-separated versions part by part; missing or non-numeric parts count as 0.
     */
    fun isNewerVersion(newVersion: String?, currentVersion: String): Boolean {
        // A null or blank new version is never newer.
        val newParts = newVersion?.takeIf { it.isNotBlank() }
            ?.split(".")
            ?: return false

        val currentParts = currentVersion.split(".")

        val maxLength = maxOf(newParts.size, currentParts.size)

        for (i in 0..maxLength) {
            val newPart = newParts.getOrNull(i)?.toIntOrNull() ?: 0
            val currPart = currentParts.getOrNull(i)?.toIntOrNull() ?: 0

            if (newPart > currPart) return true
            if (newPart < currPart) return false
            if (i == maxLength) return false
        }

        return false
    }
}
