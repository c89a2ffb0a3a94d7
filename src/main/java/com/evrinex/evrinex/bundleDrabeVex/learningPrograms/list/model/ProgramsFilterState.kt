package com.evrinex.evrinex.bundleDrabeVex.learningPrograms.list.model

import drabevex.list.viewmodel.Company

/**
 * Company filter of the programs list: [CompanyOptions] resets the filter chips and carries the
 * companies that can be picked, [CompanyOptionsLoaded] the names of the chosen ones.
 */
sealed class ProgramsFilterState {
    data class CompanyOptions(val companies: List<Company>) : ProgramsFilterState()
    data class CompanyOptionsLoaded(val companies: List<String>) : ProgramsFilterState()
}
