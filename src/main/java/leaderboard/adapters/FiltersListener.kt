package leaderboard.adapters

interface FiltersListener {
    /**
     * Default body does nothing, so implementers can leave it out.
     */
    fun onFiltersChanged(filters: List<Any>) {

    }
}
