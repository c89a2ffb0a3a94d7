package app.di

import app.auth.AccountViewModel
import app.auth.SignInViewModel
import app.components.ContextComponent
import app.components.DefaultComponent
import app.date.HtmlContentFormatter
import app.raltanix.ShareRaltaNixViewModel
import app.discussion.DiscussionsViewModel
import app.leaderboards.ui.LeaderboardDetailViewModel
import app.leaderboards.ui.LeaderboardListViewModel
import app.leaderboards.ui.PositionsViewModel
import app.ncenter.state.NCenterHeaderBuilder
import app.notifications.settings.AccountDeletionViewModel
import app.torvefen.todo.PersonalTodoViewModel
import app.orders.history.OrderHistoryViewModel
import app.profile.ProfileViewModel2
import app.shared.SharedComponent
import app.sharesheet.ShareScriptViewModel
import app.todo.TodoListViewModel
import app.todo.edit.PersonalTodoEditViewModel
import app.tododetail.TodoDetailViewModel
import app.contacts.linkable.LinkableContactsPager
import com.evrinex.core.analytics.interactor.ScreenViewAnalytics
import com.evrinex.core.analytics.interactor.ToDoItemsAnalytics
import com.evrinex.core.leaderboards.interactor.GetLeaderboardById
import com.evrinex.core.leaderboards.interactor.GetRanks
import com.evrinex.core.torvefen.interactor.DeleteActivityEvent
import com.evrinex.core.torvefen.interactor.LoadActivityHistory
import com.evrinex.core.oppmansalesscript.interactor.GenerateRaltaNixMessage
import com.evrinex.core.oppmantodo.interactor.CompleteTodoItem
import com.evrinex.core.oppmantodo.interactor.CreatePersonalTodo
import com.evrinex.core.oppmantodo.interactor.DeclineTodoItem
import com.evrinex.core.oppmantodo.interactor.DeleteTodoItem
import com.evrinex.core.oppmantodo.interactor.EditPersonalTodo
import com.evrinex.core.oppmantodo.interactor.LoadActionThemes
import com.evrinex.core.oppmantodo.interactor.LoadTodoItemDetails
import com.evrinex.core.oppmantodo.interactor.LoadTodoItems
import com.evrinex.core.security.interactor.ChangePassword
import com.evrinex.core.security.interactor.RecoverPassword
import com.evrinex.data.translate.manager.TranslationsManager
import com.evrinex.evrinex.core.security.ChangePasswordViewModel
import navigation.NavigationMenuBuilder
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.qualifier
import org.koin.core.scope.Scope
import contactlink.LinkContactViewModel
import todo.reminder.TodoReminderViewModel

/**
 * Factory functions in the (Scope, ParametersHolder) shape of a Koin definition lambda. Each call
 * builds a new instance and nothing is cached here, so lifetime depends on how the function is
 * registered. The ParametersHolder is never read, so none of these objects use values passed at
 * injection time.
 */
object AppDefinitions {

    /**
     * Each bare scope.get() resolves by the type Kotlin infers from the matching constructor
     * parameter. Reordering or retyping constructor parameters changes what is looked up. A type
     * with no definition makes Koin throw when this object is created, not when the module loads.
     */
    private fun createSalesScriptViewModel(scope: Scope, it: ParametersHolder) = ShareScriptViewModel(
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get()
    )

    private fun createSignInViewModel(scope: Scope, it: ParametersHolder) = SignInViewModel(
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
    )

    private fun createOrderHistoryViewModel(scope: Scope, it: ParametersHolder) = OrderHistoryViewModel(
        scope.get(),
        scope.get(),
    )

    /**
     * The explicit type argument pins the lookup, so a constructor change to another parameter
     * type fails to compile instead of silently resolving a different dependency.
     */
    private fun createRaltaNixViewModel(scope: Scope, it: ParametersHolder) = ShareRaltaNixViewModel(scope.get<GenerateRaltaNixMessage>())

    private fun createLeaderboardsViewModel(scope: Scope, it: ParametersHolder) = LeaderboardListViewModel(
        scope.get(),
        scope.get(),
    )

    private fun createDiscussionsViewModel(scope: Scope, it: ParametersHolder): DiscussionsViewModel {
        return DiscussionsViewModel(
            scope.get(),
            scope.get()
        )
    }

    /**
     * Takes no dependencies; the parameters exist only to match the definition shape.
     */
    private fun createDefaultComponent(scope: Scope, it: ParametersHolder) = DefaultComponent()

    /**
     * Hands over the scope itself rather than a resolved instance.
     */
    private fun createContextComponent(scope: Scope, it: ParametersHolder) = ContextComponent(hr.e_2.b(scope))

    private fun createPersonalTodoViewModel(scope: Scope, it: ParametersHolder) = PersonalTodoViewModel(
        scope.get(),
        scope.get(),
        scope.get(),
    )

    private fun createPositionsViewModel(scope: Scope, it: ParametersHolder) = PositionsViewModel(
        scope.get(),
    )

    private fun createUserProfileViewModel(scope: Scope, it: ParametersHolder) = ProfileViewModel2(
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
    )

    private fun createLinkableContactsViewModel(scope: Scope, it: ParametersHolder) =
        LinkableContactsPager(
            scope.get(),
        )

    private fun createContactLinkViewModel(scope: Scope, it: ParametersHolder) = LinkContactViewModel(
        scope.get(),
        scope.get(),
    )

    private fun createTodoReminderViewModel(scope: Scope, it: ParametersHolder) = TodoReminderViewModel(scope.get(), scope.get())

    private fun createMyDetailsViewModel(scope: Scope, it: ParametersHolder) = AccountViewModel(
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
    )

    private fun createSharedComponent(scope: Scope, it: ParametersHolder) = SharedComponent()

    /**
     * The first six lookups are typed explicitly; the last three rely on inference and must stay
     * in constructor order.
     */
    private fun createTodoListViewModel(scope: Scope, it: ParametersHolder) = TodoListViewModel(
        scope.get<LoadTodoItems>(),
        scope.get<LoadActionThemes>(),
        scope.get<TranslationsManager>(),
        scope.get<CompleteTodoItem>(),
        scope.get<DeclineTodoItem>(),
        scope.get<DeleteTodoItem>(),
        scope.get(),
        scope.get(),
        scope.get(),
    )

    private fun createTranslationsHelper(scope: Scope, it: ParametersHolder): NCenterHeaderBuilder {
        return NCenterHeaderBuilder(scope.get())
    }

    private fun createTodoItemDetailsViewModel(scope: Scope, it: ParametersHolder): TodoDetailViewModel {
        val interactor = scope.get<LoadTodoItemDetails>()
        val todoItemsAnalytics = scope.get<ToDoItemsAnalytics>()
        val screenViewAnalytics = scope.get<ScreenViewAnalytics>()
        val loadActivityHistory = scope.get<LoadActivityHistory>()
        val deleteActivityEvent = scope.get<DeleteActivityEvent>()
        // String is too general to resolve by type alone; the "baseUrl" qualifier selects that
        // named definition, and Koin throws if none is registered.
        val baseUrl = scope.get<String>(qualifier("baseUrl"))
        return TodoDetailViewModel(
            interactor,
            todoItemsAnalytics,
            screenViewAnalytics,
            loadActivityHistory,
            deleteActivityEvent,
            baseUrl
        )
    }

    private fun createEditTodoViewModel(scope: Scope, it: ParametersHolder) = PersonalTodoEditViewModel(
        scope.get<EditPersonalTodo>(),
        scope.get<LoadActionThemes>(),
        scope.get<CreatePersonalTodo>(),
        scope.get<TranslationsManager>(),
    )

    private fun createPasswordViewModel(scope: Scope, it: ParametersHolder) = ChangePasswordViewModel(
        scope.get<RecoverPassword>(),
        scope.get<ChangePassword>()
    )

    private fun createRanksViewModel(scope: Scope, it: ParametersHolder) = LeaderboardDetailViewModel(
        scope.get<GetRanks>(),
        scope.get<GetLeaderboardById>(),
    )

    private fun createAccountDeletionViewModel(scope: Scope, it: ParametersHolder) = AccountDeletionViewModel(
        scope.get(),
    )

    private fun createAppConfigManager(scope: Scope, it: ParametersHolder): HtmlContentFormatter =
        HtmlContentFormatter(
            scope.get(),
            scope.get(),
            scope.get(),
        )

    private fun createNavigationMenuBuilder(scope: Scope, it: ParametersHolder): NavigationMenuBuilder =
        NavigationMenuBuilder(
            scope.get(),
            scope.get(),
        )
}
