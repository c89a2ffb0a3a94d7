/*
 * Checks that NCenterInteractors forwards the notification type filter to the repository,
 * recording each call on a fake.
 */
package com.evrinex.core.ncenter.interactor

import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.ncenter.repository.NCenterRepository
import com.evrinex.core.testing.fake
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

class NCenterInteractorsTest {

    @Test
    fun noTypeFilterAsksForNotificationsOfEveryType() = runBlocking {
        val repo = fake<NCenterRepository> { _, _ -> ExecutionResult.Success(emptyList<Any>()) }
        val interactors = NCenterInteractors(
            GetNotifications(repo.instance),
            GetNotificationTypes(repo.instance),
            MarkNotificationsAsRead(repo.instance),
            DeleteNotifications(repo.instance)
        )

        interactors.getNotifications(2, null)
        interactors.getNotifications(3, listOf("badge"))

        // A null filter reaches getNCenterItems as an empty list, and a given list passes through
        // unchanged.
        assertEquals(
            listOf(listOf(2, emptyList<String>()), listOf(3, listOf("badge"))),
            repo.called("getNCenterItems").map { it.second }
        )
    }
}
