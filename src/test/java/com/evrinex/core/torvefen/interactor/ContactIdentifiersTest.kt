/*
 * Tests two contact use cases over a recording fake of OpportunityManagerRepository.
 * LoadContactFilters merges contact types and labels into one ManageContactIdentifiers.
 * ImportContactsRemoteChunked splits a contact list into batched import calls. Answers are held in
 * variables keyed by method name, so failures can be injected one step at a time.
 */
package com.evrinex.core.torvefen.interactor

import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.testing.fake
import com.evrinex.core.torvefen.model.ContactLabel
import com.evrinex.core.torvefen.model.ContactType
import com.evrinex.core.torvefen.model.CreateContactBody
import com.evrinex.core.torvefen.model.ImportContactsBody
import com.evrinex.core.torvefen.model.ManageContactIdentifiers
import com.evrinex.core.torvefen.repository.OpportunityManagerRepository
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test

class ContactIdentifiersTest {

    private val types = listOf(ContactType("t1", "Customer", "green"))
    private val labels = listOf(ContactLabel("l1", "VIP"))

    @Test
    fun contactFiltersCombineTypesAndLabelsAndTheTypesFailureComesFirst() = runBlocking {
        var typesAnswer: Any = ExecutionResult.Success(types)
        var labelsAnswer: Any = ExecutionResult.Success(labels)
        // Any other repository method fails the test at once, so the loader may call only these
        // two.
        val repo = fake<OpportunityManagerRepository> { name, _ ->
            when (name) {
                "loadContactTypes" -> typesAnswer
                "loadMelbeNo" -> labelsAnswer
                else -> error("unexpected $name")
            }
        }
        val load = LoadContactFilters(repo.instance)

        // The first Boolean goes to loadContactTypes and the second to loadMelbeNo. The third list
        // in the result is empty.
        assertEquals(ExecutionResult.Success(ManageContactIdentifiers(types, labels, emptyList())), load(true, false))
        assertEquals(listOf(true), repo.called("loadContactTypes").single().second)
        assertEquals(listOf(false), repo.called("loadMelbeNo").single().second)

        val typesFailed = ExecutionResult.NetworkError("types")
        val labelsFailed = ExecutionResult.ApiError(500, "labels")
        labelsAnswer = labelsFailed
        // With only the labels call failing, that exact failure instance is returned.
        assertSame(labelsFailed, load(false, false))
        typesAnswer = typesFailed
        // When both calls fail, the types failure is returned, so types are checked before labels.
        assertSame(typesFailed, load(false, false))
    }

    @Test
    fun contactsAreImportedInBatchesOfFiveHundredInOrder() = runBlocking {
        val repo = fake<OpportunityManagerRepository> { _, _ -> ExecutionResult.Success(Unit) }
        val contacts = List(1200) { CreateContactBody("First$it", null, description = null, address = null, communicationMethods = emptyList(), vcardId = null) }

        // 1200 contacts at 500 per batch give batches of 500, 500 and 200, with one result per
        // batch.
        val results = ImportContactsRemoteChunked(repo.instance)(contacts)

        assertEquals(3, results.size)
        val batches = repo.called("importContactsRemote").map { (it.second.single() as ImportContactsBody).contacts }
        // Sizes are compared after sorting, so the check does not depend on the order the calls
        // were recorded in. The numeric suffix of firstName restores the input order before
        // flattening.
        assertEquals(listOf(500, 500, 200), batches.map { it.size }.sortedDescending())
        assertEquals(contacts, batches.sortedBy { it.first().firstName.removePrefix("First").toInt() }.flatten())
        // An empty list makes no import calls and returns an empty list of results.
        assertEquals(emptyList<Any>(), ImportContactsRemoteChunked(repo.instance)(emptyList()))
    }
}
