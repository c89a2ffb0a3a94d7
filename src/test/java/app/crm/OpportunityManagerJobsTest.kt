/*
 * End-to-end Robolectric tests of the contacts, to-do, chat, invitation and library flows. setUp
 * signs in with the base URL of the standIn rule and launches home; each test then opens a screen
 * from home's sections or by intent, drives it with taps, drags and typed text, and waits on
 * conditions before it checks both the screen's texts and the stored records. Waiting works by
 * polling: idle advances the main looper's clock, sleeps the same real time so work on other
 * threads can land, and then drains what was posted. Shared helpers open a contact, a to-do or a
 * section and find the top dialog by walking the fragment tree. PhoneContacts, at the end, serves
 * a fixed address book and counts its queries.
 */
package app.crm

import org.junit.Rule
import start.StandIn
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.ContactsContract
import android.provider.ContactsContract.CommonDataKinds.Phone
import android.provider.ContactsContract.CommonDataKinds.StructuredName
import android.provider.ContactsContract.Data
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.oppmantodo.interactor.LoadTodoItems
import com.evrinex.core.oppmantodo.model.LoadTodoItemsParams
import com.evrinex.evrinex.MelCnApplication
import com.evrinex.evrinex.bundleTorveFen.chat.ContactChatActivity
import com.evrinex.evrinex.bundleTorveFen.contacts.ContactListActivity
import com.evrinex.evrinex.bundleTorveFen.enrollments.EnrollmentsListActivity
import com.evrinex.evrinex.bundleTorveFen.model.ContactUIModel
import com.evrinex.evrinex.bundleTorveFen.todos.TodoListActivity
import com.evrinex.evrinex.core.home.view.HomeScreen
import app.notif.Ui
import app.notif.Ui.drag
import app.learn.Ui as LearnUi
import app.social.openSection
import app.social.settle
import app.social.dialogRoot
import app.social.row
import app.social.rowWith
import com.melaleuca.cn.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import start.Launcher
import start.Screen
import start.assertOnOwnBackground
import start.assertReads
import java.time.Duration

/**
 * The opportunity manager's jobs, from the screens its hub opens (the intents it builds), against the
 * stand-in: what shows, and what the server holds afterwards (read back through the app's own
 * interactors).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MelCnApplication::class)
class OpportunityManagerJobsTest {

    /**
     * A getter, so each use reads the application Robolectric set up for the current test.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Set in setUp before every test; most tests open their first screen from this home screen.
     */
    private lateinit var home: Screen

    @get:Rule
    val standIn = StandIn()
    /**
     * A getter, so it is read from the rule only after the rule has started for the test.
     */
    private val baseUrl get() = standIn.baseUrl

    @Before
    fun setUp() {
        // Sign-in runs before launch, and both are given the same base URL.
        Launcher.signIn(baseUrl, "anna@example.com", "anna-pass-1")
        home = Launcher.launch(baseUrl)
    }

    @Test
    fun contactListShowsMyContactsAndSearches() {
        val screen = openFromHome("Contacts")
        // The Contacts section must start the contact list activity itself, not some other screen.
        assertEquals(ContactListActivity::class.java, screen.activity.javaClass)
        // The screen's texts are the failure message, so a miss prints what the screen did show.
        assertTrue(screen.texts().toString(), screen.texts().any { it.contains("Chen Wei") })
        assertTrue(screen.texts().any { it.contains("Dana Smith") })

        // The search widget is not itself an EditText, so findEditText walks its children down to
        // the inner text field.
        screen.activity.requireViewById<View>(R.id.searchView).findEditText().setText("Dana")
        // The list asks the server once the typing has paused; wait for its answer.
        for (i in 0 until 50) {
            // Up to 50 rounds of 100 ms, about five seconds, stopping as soon as the non-matching
            // contact has left the list.
            idle(100)
            if (screen.texts().none { it.contains("Chen Wei") }) break
        }

        // If the loop ran out of rounds without filtering, these two assertions are what fail.
        assertTrue(screen.texts().toString(), screen.texts().any { it.contains("Dana Smith") })
        assertFalse(screen.texts().any { it.contains("Chen Wei") })
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // drawnContrast measures a picture of the screen
    fun todoListShowsMyTodoAndCompletesIt() {
        // openTodo returns the list's controller; get() is the list activity, which by now shows
        // the chosen to-do's details.
        val details = openTodo("Follow up with Chen").get()
        assertFalse(Ui.texts(details).toString(), Ui.texts(details).contains("To-do not found"))
        details.requireViewById<View>(R.id.llComplete).performClick()
        idle(100)
        topDialog(details).requireView().requireViewById<TextView>(R.id.btnYes).assertReads()
        topDialog(details).requireView().requireViewById<View>(R.id.btnYes).performClick()
        // After the confirmation the same top dialog is expected to show btnCompleted, and tapping
        // that button ends the flow back on the list.
        Ui.waitFor("the completed state", on = details) { topDialog(details).requireView().findViewById<View>(R.id.btnCompleted)?.isShown == true }
        topDialog(details).requireView().requireViewById<View>(R.id.btnCompleted).performClick()

        // Read back through the app's own LoadTodoItems: td-1 must no longer be among the to-dos
        // with status "new".
        assertTrue(openTodos("new").none { it.id == "td-1" })
        // The list on screen must also reload without the completed to-do.
        awaitListWithout(details, "Follow up with Chen")
    }

    @Test
    fun personalTodoWithoutContactIsCreated() {
        // The list is opened straight from an intent, not through home's sections.
        val list = Launcher.follow(Intent(app, TodoListActivity::class.java))
        list.activity.requireViewById<View>(R.id.fabCreateToDo).performClick()
        idle(100)
        // The create sheet is the last dialog fragment found in the activity's fragment tree.
        val sheet = topDialog(list.activity).requireView()
        sheet.requireViewById<EditText>(R.id.etTitle).setText("Call the new prospects")
        sheet.requireViewById<View>(R.id.tvSave).performClick()
        idle(100)

        // The new to-do must be stored with the typed title and no contact.
        assertTrue(openTodos("new").any { it.title == "Call the new prospects" && it.contact == null })
    }

    @Test
    fun contactChatShowsItsMessagesAndTheCreditsASendCosts() {
        // Opens the chat directly with the contact id, the chat uuid and the phone number that the
        // intent is built from.
        val chat = Launcher.follow(ContactChatActivity.createIntent(app, ContactUIModel(id = "co-1"), "chat-1", "+8613800000001"))
        assertTrue(chat.texts().toString(), chat.texts().contains("Thanks for the catalogue!"))
        chat.activity.requireViewById<EditText>(R.id.etMessage).setText("See you on Monday")
        idle(100)

        // Typing a message is enough to show what sending it costs, here one credit.
        assertTrue(chat.texts().toString(), chat.texts().contains("Credits to be used: 1"))
    }

    @Test
    fun enrollmentTrackerListsInvitedContacts() {
        val screen = openFromHome("Invitation tracker")
        assertEquals(EnrollmentsListActivity::class.java, screen.activity.javaClass)
        assertTrue(screen.texts().toString(), screen.texts().any { it.contains("Dana Smith") })
    }

    @Test
    fun sentChatMessageShowsAndCostsACredit() {
        val details = openContact("Chen Wei")
        Ui.tap(details.window.decorView, "Chat")
        // The Chat tap starts another activity, whose intent is taken from the details screen and
        // followed.
        val chat = Launcher.follow(shadowOf(details).nextStartedActivity)
        Ui.waitFor("the chat", on = chat.activity) { chat.texts().contains("Thanks for the catalogue!") }
        val balance = chat.activity.requireViewById<TextView>(R.id.tvCredits)
        // Waiting for 5 first means the later 4 is a drop caused by the send and not a balance
        // that was still loading.
        Ui.waitFor("the balance", on = chat.activity) { balance.isShown && balance.text.toString() == "5" }
        chat.activity.requireViewById<EditText>(R.id.etMessage).setText("See you on Monday")
        idle(100)
        chat.activity.requireViewById<View>(R.id.sendButton).performClick()
        val messages = chat.activity.requireViewById<View>(R.id.rvMessages)
        Ui.waitFor("the sent message in the list", on = chat.activity) { Ui.find(messages, "See you on Monday") != null }
        Ui.waitFor("the balance one lower", on = chat.activity) { balance.isShown && balance.text.toString() == "4" }
        // The stored chat-1 record must also count 4 credits left, matching the screen.
        assertEquals(4, Ui.held("chats").first { it["uuid"].asString == "chat-1" }["credits_left"].asInt)

        // The field takes the next message: a tap on it gives it the focus (and the keyboard) again.
        val field = chat.activity.requireViewById<EditText>(R.id.etMessage)
        // A drag whose start and end x are the same, at the field's centre in screen coordinates,
        // acts as the tap on the field.
        field.screenBox().let { drag(chat.activity.window.decorView, it.exactCenterX(), it.exactCenterY(), it.exactCenterX()) }
        assertTrue("the message field takes a tap after a send", field.hasFocus())
        field.setText("Bring the samples too")
        idle(100)
        chat.activity.requireViewById<View>(R.id.sendButton).performClick()
        Ui.waitFor("the second message sent", on = chat.activity) {
            // Done once the second message is stored with the status "sent".
            Ui.held("chat_messages").any { it["message"].asString == "Bring the samples too" && it["status"].asString == "sent" }
        }
    }

    @Test
    fun noteOnAContactShowsInItsTimeline() {
        val details = openContact("Chen Wei")
        // The last item of the page's list is scrolled into view first, which is where "Add note"
        // is tapped next.
        details.requireViewById<RecyclerView>(R.id.rvContactDetails).let { it.scrollToPosition(it.adapter!!.itemCount - 1) }
        settle(300)
        Ui.tap(details.window.decorView, "Add note")
        settle(300)
        details.requireViewById<EditText>(R.id.etNote).setText("Prefers calls after six")
        details.requireViewById<View>(R.id.ivSend).performClick()
        Ui.waitFor("the note", on = details) { Ui.find(details.window.decorView, "Prefers calls after six") != null }

        // The note must also be stored as an activity carrying the same message text.
        Ui.waitFor("the note kept", on = details) { Ui.held("activities").any { it["message"]?.asString == "Prefers calls after six" } }
    }

    @Test
    fun contactDeletedFromItsEditor() {
        val details = openContact("Dana Smith")
        details.requireViewById<View>(R.id.ivEdit).performClick()
        Ui.waitFor("the editor", on = details) { Ui.find(dialogRoot(), "Delete contact") != null }
        // Each name label must stand left of its input and be centred vertically within the
        // input's height, both measured as screen rectangles.
        for ((label, field) in listOf(R.id.firstNameHint to R.id.firstNameInput, R.id.lastNameHint to R.id.lastNameInput)) {
            val l = dialogRoot().requireViewById<View>(label).screenBox()
            val f = dialogRoot().requireViewById<View>(field).screenBox()
            assertTrue("$l beside $f", l.right <= f.left && l.centerY() in f.top..f.bottom)
        }
        // The user scrolls the editor down to its end.
        val delete = dialogRoot().requireViewById<View>(R.id.deleteUserButton)
        // Walks up from the delete button to the ScrollView that encloses it and scrolls by its
        // child's full height, which reaches the bottom.
        generateSequence(delete) { it.parent as? View }.filterIsInstance<android.widget.ScrollView>().first().let { it.scrollTo(0, it.getChildAt(0).height) }
        settle(300)
        // The button must then be shown, have a real height, and end inside the dialog's root
        // view.
        assertTrue(delete.screenBox().toString(), delete.isShown && delete.height > 0 && delete.screenBox().bottom <= dialogRoot().height)
        Ui.tap(dialogRoot(), "Delete contact")
        settle(300)
        // The confirmation sheet's Delete and Cancel are each checked against their own background
        // before Delete is tapped.
        listOf(R.id.tvDelete, R.id.tvCancel).forEach { assertOnOwnBackground(topDialogView(details).requireViewById(it)) }
        topDialogView(details).requireViewById<View>(R.id.tvDelete).performClick()
        // co-2 is the contact deleted here, and its record must be gone from the store.
        Ui.waitFor("the contact gone", on = details) { Ui.held("contacts").none { it["uuid"].asString == "co-2" } }
        // The other contact must still show, so a blank or reloading list does not pass as a list
        // without the deleted one.
        Ui.waitFor("the list without her", on = details) { Ui.find(details.window.decorView, "Chen Wei") != null && Ui.find(details.window.decorView, "Dana Smith") == null }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // drawnContrast measures a picture of the screen
    fun todoDeclinedFromItsDetails() {
        val details = openTodo("Follow up with Chen").get()
        details.requireViewById<View>(R.id.llDecline).performClick()
        idle(100)
        topDialog(details).requireView().requireViewById<TextView>(R.id.btnYes).assertReads()
        topDialog(details).requireView().requireViewById<View>(R.id.btnYes).performClick()
        // The decline is seen first in the stored status of td-1 and then in the dialog's
        // btnDeclined, which ends the flow.
        Ui.waitFor("the decline", on = details) { Ui.held("todos").first { it["uuid"].asString == "td-1" }["status"].asString == "declined" }
        Ui.waitFor("the declined state", on = details) { topDialog(details).requireView().findViewById<View>(R.id.btnDeclined)?.isShown == true }
        topDialog(details).requireView().requireViewById<View>(R.id.btnDeclined).performClick()
        awaitListWithout(details, "Follow up with Chen")
    }

    @Test
    fun contactRenamedInItsEditor() {
        val details = openContact("Chen Wei")
        details.requireViewById<View>(R.id.ivEdit).performClick()
        Ui.waitFor("the editor with Chen", on = details) { Ui.find(dialogRoot(), "Chen") != null }
        // Only the first name changes, and the page must then show it with the unchanged last
        // name.
        dialogRoot().requireViewById<EditText>(R.id.firstNameInput).setText("Chenyu")
        dialogRoot().requireViewById<View>(R.id.saveButton).performClick()
        Ui.waitFor("the new name", on = details) { Ui.find(details.window.decorView, "Chenyu Wei") != null }

        assertEquals("Chenyu", Ui.held("contacts").first { it["uuid"].asString == "co-1" }["first_name"].asString)
    }

    @Test
    fun contactWithoutAnyNameCannotBeSaved() {
        val details = openContact("Chen Wei")
        details.requireViewById<View>(R.id.ivEdit).performClick()
        Ui.waitFor("the editor with Chen", on = details) { Ui.find(dialogRoot(), "Chen") != null }
        // A first name of only a space, together with an empty last name, counts as no name at
        // all.
        dialogRoot().requireViewById<EditText>(R.id.firstNameInput).setText(" ")
        dialogRoot().requireViewById<EditText>(R.id.lastNameInput).setText("")
        idle(100)

        // With no usable name the save button must be disabled.
        assertFalse(dialogRoot().requireViewById<View>(R.id.saveButton).isEnabled)
    }

    @Test
    fun todoReminderTurnedOff() {
        val details = openTodo("Follow up with Chen").get()
        details.requireViewById<View>(R.id.llReminder).performClick()
        idle(100)
        val sheet = topDialog(details).requireView()
        // One click on the switch turns the reminder off before saving.
        sheet.requireViewById<View>(R.id.reminderSwitch).performClick()
        sheet.requireViewById<View>(R.id.tvSave).performClick()
        // remind_at must be stored as a JSON null value.
        Ui.waitFor("the reminder cleared", on = details) { Ui.held("todos").first { it["uuid"].asString == "td-1" }["remind_at"].isJsonNull }
    }

    @Test
    fun todoReminderSavedUnchangedKeepsItsDay() {
        // The JVM's default zone is kept so the finally block can restore it, since a changed
        // default would carry into later tests.
        val zone = java.util.TimeZone.getDefault()
        // Here a 09:00 UTC reminder is 23:00 of the day before. The app saves only a reminder ahead of now.
        java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone("Pacific/Honolulu"))
        // Today's midnight in UTC plus three days and nine hours is 09:00 UTC three days ahead,
        // far enough ahead of now to be saved.
        val day = java.time.Instant.now().truncatedTo(java.time.temporal.ChronoUnit.DAYS).plus(java.time.Duration.ofDays(3).plusHours(9))
        try {
            // The seeded reminder of td-1 is set to that instant; Instant.toString ends in Z,
            // which is rewritten as an explicit +00:00 offset.
            Ui.held("todos").first { it["uuid"].asString == "td-1" }.addProperty("remind_at", day.toString().replace("Z", "+00:00"))
            val details = openTodo("Follow up with Chen").get()
            details.requireViewById<View>(R.id.llReminder).performClick()
            idle(100)
            val sheet = topDialog(details).requireView()
            sheet.requireViewById<View>(R.id.tvSave).performClick()
            // The stored value is read only after the sheet's view has left the window.
            Ui.waitFor("the reminder sheet closed", on = details) { !sheet.isAttachedToWindow }
            val remindAt = Ui.held("todos").first { it["uuid"].asString == "td-1" }["remind_at"].asString
            val iso = java.time.format.DateTimeFormatter.ofPattern("uuuu-MM-dd'T'HH:mm:ss[XXX][XX]") // the seed's +00:00, the app's +0000
            // The two values are compared as instants, so a different offset notation still
            // matches, while a save that moved the reminder by a day would be 24 hours off and
            // fail.
            assertEquals(day, java.time.OffsetDateTime.parse(remindAt, iso).toInstant())
        } finally {
            java.util.TimeZone.setDefault(zone)
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // drawnContrast measures a picture of the screen
    fun contactInvitedWithANewLink() {
        // The helper fills in and submits the invitation form, then returns the contact's page.
        val details = inviteChenToTheApp()
        Ui.waitFor("the link to share", on = details) { Ui.find(dialogRoot(), "Enrollment link will be copied") != null }
        // The enrollment link created for co-1; the last wait below reads its status.
        val link = Ui.held("enrollment_links").first { it["contact_id"]?.asString == "co-1" }

        // Back on the contact's page after sharing it, the app asks whether the link was sent.
        val again = openContact("Chen Wei")
        Ui.waitFor("the question", on = again) { dialogRoot().findViewById<View>(R.id.btnYes)?.isShown == true }
        dialogRoot().requireViewById<TextView>(R.id.btnYes).assertReads()
        dialogRoot().requireViewById<View>(R.id.btnYes).performClick()
        // Confirming must mark that link's status "sent".
        Ui.waitFor("the link marked sent", on = again) { link["status"].asString == "sent" }
    }

    @Test
    fun contactLinkedToAUserThenUnlinked() {
        val details = openContact("Chen Wei")
        // A user is picked in the dialog, then the contact's existing details are kept.
        Ui.tap(details.window.decorView, "Link user profile")
        Ui.waitFor("the users", on = details) { Ui.find(dialogRoot(), "Ben") != null }
        Ui.tap(dialogRoot(), "Ben")
        settle(300)
        Ui.tap(dialogRoot(), "Keep existing contact info")
        // related_user_id present and not JSON null means the link was stored.
        Ui.waitFor("the link", on = details) { Ui.held("contacts").first { it["uuid"].asString == "co-1" }["related_user_id"]?.isJsonNull == false }
        settle()
        details.requireViewById<View>(R.id.ivEdit).performClick()
        Ui.waitFor("the unlink button", on = details) { Ui.find(dialogRoot(), "Unlink contact") != null }
        Ui.tap(dialogRoot(), "Unlink contact")
        settle(300)
        listOf(R.id.tvMessage, R.id.tvUnLinkContact, R.id.tvCancel).forEach { assertOnOwnBackground(dialogRoot().requireViewById(it)) }
        dialogRoot().requireViewById<View>(R.id.tvUnLinkContact).performClick()
        // After the unlink the key must be absent from the record altogether, because get returns
        // null only for a missing key and not for a JSON null value.
        Ui.waitFor("the unlink", on = details) { Ui.held("contacts").first { it["uuid"].asString == "co-1" }["related_user_id"] == null }
        Ui.waitFor("the link offered again", on = details) { Ui.find(details.window.decorView, "Link user profile") != null }
    }

    @Test
    fun phoneContactImported() {
        // Registers PhoneContacts under the ContactsContract authority, so the app's address book
        // queries are answered by it.
        Robolectric.setupContentProvider(PhoneContacts::class.java, ContactsContract.AUTHORITY)
        val list = openFromHome("Contacts").activity
        list.requireViewById<View>(R.id.fabAddContact).performClick()
        settle(300)
        // The sheet's title stands above its actions, Cancel below them, each on the sheet's own white.
        val choices = listOf(R.id.tvTitle, R.id.tvCreateContact, R.id.tvImportContacts, R.id.tvCancel).map { dialogRoot().requireViewById<TextView>(it) }
        choices.forEach { assertOnOwnBackground(it) }
        // Sorting the y positions and comparing them with the listed order proves the views stand
        // top to bottom in that order.
        assertEquals(choices.map { it.y }.sorted(), choices.map { it.y })
        Ui.tap(dialogRoot(), "Import phone contacts")
        // The permission prompt is answered by hand, with access granted.
        answerContactsPermission(list, granted = true)
        Ui.waitFor("the phone's contacts", on = list) { Ui.find(dialogRoot(), "Li Na") != null && Ui.find(dialogRoot(), "Wu Lei") != null }
        Ui.tap(dialogRoot(), "Li Na")
        Ui.tap(dialogRoot(), "Wu Lei")
        settle(300)
        dialogRoot().requireViewById<View>(R.id.tvImport).performClick()
        Ui.waitFor("Li Na and Wu Lei in my contacts", on = list) { Ui.find(list.window.decorView, "Li Na") != null && Ui.find(list.window.decorView, "Wu Lei") != null }

        // Each imported contact must be stored with its first name and its phone number, the
        // number being matched anywhere in the record's JSON text.
        assertTrue(Ui.held("contacts").any { it["first_name"]?.asString == "Li" && it.toString().contains("+8613900007001") })
        assertTrue(Ui.held("contacts").any { it["first_name"]?.asString == "Wu" && it.toString().contains("+8613900007002") })
    }

    @Test
    fun phoneContactsNotReadWhenAccessRefused() {
        Robolectric.setupContentProvider(PhoneContacts::class.java, ContactsContract.AUTHORITY)
        // reads lives in a companion object shared by every instance and test, so it is set to
        // zero before counting.
        PhoneContacts.reads = 0
        val list = openFromHome("Contacts").activity
        list.requireViewById<View>(R.id.fabAddContact).performClick()
        settle(300)
        Ui.tap(dialogRoot(), "Import phone contacts")
        answerContactsPermission(list, granted = false)
        settle(500)

        // A refusal must leave the address book unqueried and open no import dialog.
        assertEquals(0, PhoneContacts.reads)
        assertTrue((list as FragmentActivity).supportFragmentManager.allDialogs().none { it is evvato.ImportContactsDialog })
    }

    @Test
    fun phoneContactImportedAfterThePhoneTurns() {
        Robolectric.setupContentProvider(PhoneContacts::class.java, ContactsContract.AUTHORITY)
        home.activity.openSection("Contacts")
        // The activity is built from the intent home started, which gives a controller that can
        // recreate it later.
        val screen = Launcher.track(Robolectric.buildActivity(ContactListActivity::class.java, shadowOf(home.activity).nextStartedActivity).setup())
        screen.get().requireViewById<View>(R.id.fabAddContact).performClick()
        settle(300)
        Ui.tap(dialogRoot(), "Import phone contacts")
        answerContactsPermission(screen.get(), granted = true)
        Ui.waitFor("the phone's contacts", on = screen.get()) { Ui.find(dialogRoot(), "Li Na") != null }
        // The phone turns with the import sheet open: it lists each contact once, and the contact
        // picked in it is still imported.
        val turned = screen.recreate().get()
        Ui.waitFor("the phone's contacts, turned", on = turned) { Ui.find(dialogRoot(), "Li Na") != null }
        Ui.tap(dialogRoot(), "Li Na")
        settle(300)
        // Exactly one "Wu Lei" row must show, so the rebuilt sheet has not added the phone's
        // contacts a second time.
        assertEquals(Ui.texts(dialogRoot()).toString(), 1, Ui.texts(dialogRoot()).count { it == "Wu Lei" })
        dialogRoot().requireViewById<View>(R.id.tvImport).performClick()
        Ui.waitFor("Li Na in my contacts", on = turned) { Ui.find(turned.window.decorView, "Li Na") != null }
    }

    /** The host's prompt for contacts access, answered as the user answers it. */
    private fun answerContactsPermission(activity: android.app.Activity, granted: Boolean) {
        settle(300)
        // The activity's last permission request; the test fails here if none was made.
        val asked = shadowOf(activity).lastRequestedPermission ?: error("no permission asked")
        assertTrue(asked.requestedPermissions.toList().toString(), android.Manifest.permission.READ_CONTACTS in asked.requestedPermissions)
        // The answer is also recorded on the application's shadow, so later permission checks
        // agree with the result delivered next.
        if (granted) shadowOf(app).grantPermissions(*asked.requestedPermissions) else shadowOf(app).denyPermissions(*asked.requestedPermissions)
        val result = if (granted) android.content.pm.PackageManager.PERMISSION_GRANTED else android.content.pm.PackageManager.PERMISSION_DENIED
        // Delivers the same result for every requested permission, through the activity's own
        // callback and with the request's own code.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, IntArray(asked.requestedPermissions.size) { result })
        settle(300)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // drawnContrast measures a picture of the screen
    fun libraryItemSentToAContact() {
        val details = openContact("Chen Wei")
        Ui.tap(details.window.decorView, "Send content")
        Ui.waitFor("the library's files", on = details) { Ui.find(dialogRoot(), "Price list") != null }
        // The library chip's type picker: Apply and See all read on the sheet; See all keeps every file.
        val files = dialogRoot()
        // The library chip opens the type picker.
        files.requireViewById<View>(R.id.chipLibrary).performClick()
        Ui.waitFor("the type picker", on = details) { dialogRoot().findViewById<View>(R.id.seeAllButton)?.isShown == true }
        for (id in listOf(R.id.applyButton, R.id.seeAllButton)) dialogRoot().requireViewById<TextView>(id).assertReads()
        // See all must bring the full file list back, first file included.
        dialogRoot().requireViewById<View>(R.id.seeAllButton).performClick()
        Ui.waitFor("the library's files again", on = details) { Ui.find(files, "Price list") != null }
        // Winter catalogue is the fourth file: the user scrolls the sheet's list to it.
        (Ui.find(files, "Price list")!!.row().parent as RecyclerView).rowWith("Winter catalogue")
        Ui.tap(files, "Winter catalogue")
        settle(300)
        // Next on the file list leads to a preview, which has its own Next.
        files.requireViewById<View>(R.id.btnNext).performClick()
        Ui.waitFor("the preview", on = details) { dialogRoot().findViewById<View>(R.id.btnNext)?.isShown == true }
        dialogRoot().requireViewById<View>(R.id.btnNext).performClick()
        Ui.waitFor("the ways to send", on = details) { Ui.find(dialogRoot(), "Copy message") != null }
        Ui.tap(dialogRoot(), "Copy message")
        // The copy must be logged as a digital_library_message activity for co-1.
        Ui.waitFor("the send logged", on = details) { Ui.held("activities").any { it["type"].asString == "digital_library_message" && it["contact_uuid"].asString == "co-1" } }
    }

    @Test
    fun libraryTypePickedAfterThePhoneTurns() {
        home.activity.openSection("Contacts")
        // Built from the started intent so the controller can recreate the activity mid-flow.
        val screen = Launcher.track(Robolectric.buildActivity(ContactListActivity::class.java, shadowOf(home.activity).nextStartedActivity).setup())
        Ui.waitFor("Chen Wei in the list", on = screen.get()) { Ui.find(screen.get().window.decorView, "Chen Wei") != null }
        Ui.tap(screen.get().window.decorView, "Chen Wei")
        Ui.waitFor("Chen Wei's page", on = screen.get()) { screen.get().findViewById<View>(R.id.rvContactDetails)?.isShown == true }
        Ui.tap(screen.get().window.decorView, "Send content")
        Ui.waitFor("the library's files", on = screen.get()) { Ui.find(dialogRoot(), "Price list") != null }
        dialogRoot().requireViewById<View>(R.id.chipLibrary).performClick()
        Ui.waitFor("the type picker", on = screen.get()) { dialogRoot().findViewById<View>(R.id.applyButton)?.isShown == true }
        // The phone turns with the picker open: the picked type still filters the files.
        val turned = screen.recreate().get()
        Ui.waitFor("the type picker, turned", on = turned) { dialogRoot().findViewById<View>(R.id.applyButton)?.isShown == true }
        Ui.tap(dialogRoot(), "My library")
        dialogRoot().requireViewById<View>(R.id.applyButton).performClick()
        // After the turn the sheet is a new dialog, so the chip is taken from whichever showing
        // dialog holds it.
        val chip = ShadowDialog.getShownDialogs().filter { it.isShowing }.firstNotNullOf { it.findViewById<TextView>(R.id.chipLibrary) }
        // The chip's label must change to the picked type.
        Ui.waitFor("the files of My library", on = turned) { chip.text.toString() == "My library" }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // drawnContrast measures a picture of the screen
    fun salesScriptOfATodoSentToItsContact() {
        val details = openTodo("Send Chen the first-contact script").get()
        // The bar's title and Send read, and no empty message box shows over the details.
        val send = details.requireViewById<TextView>(R.id.btnSend)
        val title = details.requireViewById<TextView>(R.id.tvTitleToolbar)
        assertEquals("Send", send.text.toString())
        send.assertReads()
        title.assertReads()
        // infoSwipe must stay hidden over the details.
        assertFalse(details.requireViewById<View>(R.id.infoSwipe).isShown)
        details.requireViewById<View>(R.id.btnSend).performClick()
        Ui.waitFor("the ways to send", on = details) { Ui.find(dialogRoot(), "Copy message") != null }
        Ui.tap(dialogRoot(), "Copy message")
        // The send is logged as an activity of type "message" for co-1.
        Ui.waitFor("the send logged", on = details) { Ui.held("activities").any { it["type"].asString == "message" && it["contact_uuid"].asString == "co-1" } }
    }

    @Test
    fun invitationLinkDeletedFromTheContactsPage() {
        val details = openContact("Dana Smith")
        val rv = details.requireViewById<RecyclerView>(R.id.rvContactDetails)
        (0 until rv.adapter!!.itemCount).firstOrNull { rv.scrollToPosition(it); settle(); details.findViewById<View>(R.id.flDeleteLink)?.isShown == true }
        details.requireViewById<View>(R.id.flDeleteLink).performClick()
        Ui.waitFor("the delete sheet", on = details) { dialogRoot().findViewById<View>(R.id.tvDelete)?.isShown == true }
        // Its warning above Delete, Cancel below, on the sheet's own white; the "deleting" card waits for the tap.
        val menu = listOf(R.id.tvWarning, R.id.tvDelete, R.id.tvCancel).map { dialogRoot().requireViewById<TextView>(it) }
        menu.forEach { assertOnOwnBackground(it) }
        assertEquals(menu.map { it.y }.sorted(), menu.map { it.y })
        assertFalse(dialogRoot().requireViewById<View>(R.id.cvLoading).isShown)
        dialogRoot().requireViewById<View>(R.id.tvDelete).performClick()
        // Link el-1 must be removed from the store before the invite action comes back to the
        // page.
        Ui.waitFor("the link deleted", on = details) { Ui.held("enrollment_links").none { it["uuid"].asString == "el-1" } }
        Ui.waitFor("the invite offered again", on = details) { Ui.find(details.window.decorView, "Invite to app") != null }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // drawnContrast measures a picture of the screen
    fun salesScriptHandedToTheSmsAppThenConfirmedSent() {
        // An SMS app is registered first so the share's SMS choice has an activity to open.
        val sms = smsAppForChen()
        val screen = openTodo("Send Chen the first-contact script")
        val details = screen.get()
        details.requireViewById<View>(R.id.btnSend).performClick()
        Ui.waitFor("the ways to send", on = details) { Ui.find(dialogRoot(), "Sms") != null }
        Ui.tap(dialogRoot(), "Sms")
        settle(300)
        // Drains every intent the details screen started and keeps the last one, the one sent to
        // the SMS app.
        val started = generateSequence { shadowOf(details).nextStartedActivity }.last()
        // It must target the same smsto data as the registered intent and carry the script as
        // sms_body.
        assertEquals(sms.data, started.data)
        assertTrue(started.getStringExtra("sms_body").toString(), started.getStringExtra("sms_body")!!.endsWith("I would love to show you our catalogue."))
        Ui.waitFor("the send logged", on = details) { Ui.held("activities").any { it["type"].asString == "message" && it["communication_method_type"]?.asString == "phone" } }

        // The SMS app in front, then back to the to-do: its logged send asks whether it went out.
        screen.pause().stop()
        screen.restart().resume()
        Ui.waitFor("the question", on = details) { dialogRoot().findViewById<View>(R.id.btnYes)?.isShown == true }
        assertTrue(Ui.texts(dialogRoot()).toString(), Ui.texts(dialogRoot()).contains("Did you send First contact to Chen Wei?"))
        // Only the question shows, without the completed button.
        assertFalse(dialogRoot().requireViewById<View>(R.id.btnCompleted).isShown)
        dialogRoot().requireViewById<TextView>(R.id.btnYes).let { assertEquals("Confirm sending message", it.text.toString()); it.assertReads() }
        dialogRoot().requireViewById<View>(R.id.btnYes).performClick()
        // single demands exactly one activity for to-do td-7000, and its state must be "done".
        Ui.waitFor("the send confirmed", on = details) { Ui.held("activities").single { it["to_do"]?.asString == "td-7000" }["state"].asString == "done" }
    }

    /** Opens the to-do [title] by its row in the To-do list home opens; the list's screen, showing it. */
    private fun openTodo(title: String): ActivityController<TodoListActivity> {
        // openSection is expected to start the list activity, which is built from that intent so
        // callers receive its controller.
        home.activity.openSection("To-do")
        val list = Launcher.track(Robolectric.buildActivity(TodoListActivity::class.java, shadowOf(home.activity).nextStartedActivity).setup())
        val screen = list.get()
        val rows = screen.requireViewById<RecyclerView>(R.id.rvToDo)
        // The user scrolls down the list to the row.
        Ui.waitFor("$title in the list", on = screen) {
            (0 until (rows.adapter?.itemCount ?: 0)).any { rows.scrollToPosition(it); idle(0); Ui.find(rows, title) != null }
        }
        Ui.tap(rows, title)
        // The details are showing once tvTitle is visible with the same title.
        Ui.waitFor("$title's details", on = screen) { screen.findViewById<TextView>(R.id.tvTitle)?.takeIf { it.isShown }?.text == title }
        return list
    }

    /** Back on the to-do list, reloaded without [title]. */
    private fun awaitListWithout(screen: android.app.Activity, title: String) =
        Ui.waitFor("the list without \"$title\"", on = screen) {
            // The list counts as back only when it shows and a to-do that stays in it is found, so
            // a blank or loading list does not pass as one without the title.
            screen.findViewById<View>(R.id.rvToDo)?.isShown == true && Ui.find(screen.window.decorView, "Send Chen the first-contact script") != null &&
                Ui.find(screen.window.decorView, title) == null
        }

    @Test
    fun chatOpenedFromItsRow() {
        val activity = home.activity
        activity.openSection("Contact chats")
        LearnUi.await { LearnUi.showsText(activity, "Thanks for the catalogue!") }
        LearnUi.tap(activity, "Thanks for the catalogue!")
        // The activity started by the tap must be the chat screen.
        val chat = LearnUi.next(activity)
        assertEquals(ContactChatActivity::class.java, chat.javaClass)
        Ui.waitFor("the chat's messages", on = chat) { Ui.find(chat.window.decorView, "Thanks for the catalogue!") != null }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // drawnContrast measures a picture of the screen
    fun chatDeletedBySwipingItsRow() {
        val activity = home.activity
        askToDeleteChat(activity)
        dialogRoot().requireViewById<TextView>(R.id.btnDelete).assertReads()
        // The button is tapped by its text, read from the dialog.
        LearnUi.tap(activity, dialogRoot().requireViewById<android.widget.TextView>(R.id.btnDelete).text.toString())
        Ui.waitFor("the chat deleted", on = activity) { Ui.held("chats").none { it["uuid"].asString == "chat-1" } }
        Ui.waitFor("the row gone", on = activity) { !LearnUi.showsText(activity, "Thanks for the catalogue!") }
    }

    @Test
    fun chatDeletedAfterThePhoneTurns() {
        // A home screen built from home's own intent and tracked, so it can be recreated.
        val screen = Launcher.track(Robolectric.buildActivity(HomeScreen::class.java, home.activity.intent).setup())
        // Waits until the bottom bar has entries before a section is opened.
        Ui.waitFor("the menu", on = screen.get()) { (screen.get().requireViewById<RecyclerView>(R.id.bottom_bar).adapter?.itemCount ?: 0) > 0 }
        askToDeleteChat(screen.get())
        // The phone turns with the delete question open; home opens its first section over the chats, and
        // back returns to them with the question: the deletion is still told and the row leaves.
        val turned = screen.recreate().get()
        settle(500)
        // Back on the rebuilt activity leaves the first section and returns to the chats.
        turned.onBackPressedDispatcher.onBackPressed()
        Ui.waitFor("the delete question, turned", on = turned) { dialogRoot().findViewById<View>(R.id.btnDelete)?.isShown == true }
        LearnUi.tap(turned, dialogRoot().requireViewById<TextView>(R.id.btnDelete).text.toString())
        Ui.waitFor("the chat deleted", on = turned) { Ui.held("chats").none { it["uuid"].asString == "chat-1" } }
        Ui.waitFor("the deletion told and the row gone", on = turned) {
            Ui.find(turned.window.decorView, "Chat successfully deleted") != null && !LearnUi.showsText(turned, "Thanks for the catalogue!")
        }
    }

    /** Opens Contact chats, swipes the first chat's row open and taps its delete: the delete question shows. */
    private fun askToDeleteChat(activity: android.app.Activity) {
        activity.openSection("Contact chats")
        LearnUi.await { LearnUi.showsText(activity, "Thanks for the catalogue!") }
        // Walks up from the chat's text to its row container.
        val row = generateSequence(LearnUi.find(activity, "Thanks for the catalogue!")) { it.parent as? View }.first { it.id == R.id.chatContainer }
        val at = IntArray(2).also { row.getLocationInWindow(it) }
        val y = at[1] + row.height / 2f
        // Drags from 10 px left of the row's right edge to a third of its width, in window
        // coordinates, to slide the row open.
        drag(activity.window.decorView, at[0] + row.width - 10f, y, at[0] + row.width / 3f)
        // Two seconds for the swiped row to come to rest.
        idle(2_000)
        // flDelete is looked up under the row's parent, next to the row.
        val delete = (row.parent as View).requireViewById<View>(R.id.flDelete)
        val spot = IntArray(2).also { delete.getLocationInWindow(it) }
        // A drag that starts and ends at the centre of the delete control acts as the tap.
        drag(activity.window.decorView, spot[0] + delete.width / 2f, spot[1] + delete.height / 2f, spot[0] + delete.width / 2f)
        Ui.waitFor("the delete question", on = activity) { dialogRoot().findViewById<View>(R.id.btnDelete)?.isShown == true }
    }

    @Test
    fun invitedContactOpenedFromTheTracker() {
        val tracker = openFromHome("Invitation tracker").activity
        LearnUi.await { LearnUi.showsText(tracker, "Dana Smith") }
        LearnUi.tap(tracker, "Dana Smith")
        Ui.waitFor("Dana's page", on = tracker) { tracker.findViewById<View>(R.id.rvContactDetails)?.isShown == true }
        // The page must offer the resend action, which shows for an invited contact.
        Ui.waitFor("her invitation", on = tracker) { Ui.find(tracker.window.decorView, "Resend invitation link") != null }
    }

    @Test
    fun invitationLinkSentBySms() {
        val sms = smsAppForChen()
        val details = inviteChenToTheApp()
        // Waits until the list of share methods offers Sms.
        Ui.waitFor("the ways to send the link", on = details) { dialogRoot().findViewById<RecyclerView>(R.id.rvShareMethods)?.let { Ui.find(it, "Sms") } != null }
        LearnUi.tap(details, "Sms")
        val link = Ui.held("enrollment_links").first { it["contact_id"]?.asString == "co-1" }
        // Drains every started intent and keeps the last, which must be the SMS one.
        val started = generateSequence { shadowOf(details).nextStartedActivity }.last()
        assertEquals(sms.data, started.data)
        // The SMS body must be exactly the link's uri.
        assertEquals(link["uri"].asString, started.getStringExtra("sms_body"))
    }

    @Test
    fun personalTodoKeepsItsPickedTheme() {
        val list = openFromHome("To-do")
        list.activity.requireViewById<View>(R.id.fabCreateToDo).performClick()
        idle(100)
        val sheet = topDialog(list.activity).requireView()
        sheet.requireViewById<EditText>(R.id.etTitle).setText("Invite the Monday group")
        // The themes fill the sheet after the title is typed, and "Invite" is then picked.
        Ui.waitFor("the themes", on = list.activity) { Ui.find(sheet, "Invite") != null }
        LearnUi.tap(list.activity, "Invite")
        sheet.requireViewById<View>(R.id.tvSave).performClick()
        Ui.waitFor("the to-do kept with its theme", on = list.activity) {
            // The stored theme must reference action theme at-2.
            Ui.held("todos").any { it["title"]?.asString == "Invite the Monday group" && it["action_theme"]?.asString == "@ref:action_themes:at-2" }
        }
    }

    @Test
    fun contactsOpenedFromTheHub() {
        val activity = home.activity
        // The hub's contacts card must open the contact list.
        activity.openSection("Contacts manager")
        Ui.waitFor("the hub's cards", on = activity) { activity.findViewById<android.widget.TextView>(R.id.tvContacts)?.isShown == true }
        LearnUi.tap(activity, activity.requireViewById<android.widget.TextView>(R.id.tvContacts).text.toString())
        val contacts = LearnUi.next(activity)
        assertEquals(ContactListActivity::class.java, contacts.javaClass)
        Ui.waitFor("my contacts", on = contacts) { Ui.find(contacts.window.decorView, "Chen Wei") != null }
    }

    /** Chen Wei's page, his invitation form filled in (first category, approved) and submitted. */
    private fun inviteChenToTheApp(): android.app.Activity {
        val details = openContact("Chen Wei")
        Ui.tap(details.window.decorView, "Invite to app")
        Ui.waitFor("the invitation form", on = details) { dialogRoot().findViewById<View>(R.id.btnSubmit)?.isShown == true }
        assertFalse("no empty error box before an error", dialogRoot().requireViewById<View>(R.id.slError).isShown)
        // The form is filled with the first category and the approval box before it is submitted.
        dialogRoot().requireViewById<View>(R.id.rbCategory1).performClick()
        dialogRoot().requireViewById<View>(R.id.cbApproved).performClick()
        dialogRoot().requireViewById<View>(R.id.btnSubmit).performClick()
        return details
    }

    /** An SMS app installed, as the host would have one; the intent that sends Chen Wei a text. */
    private fun smsAppForChen(): Intent {
        // An smsto intent for the same number that is given to the chat intent.
        val sms = Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:+8613800000001"))
        // Registers a resolver entry, so the package manager finds an activity for this intent.
        shadowOf(app.packageManager).addResolveInfoForIntent(sms, android.content.pm.ResolveInfo().apply {
            activityInfo = android.content.pm.ActivityInfo().apply { packageName = "sms.app"; name = "sms.app.Compose" }
        })
        return sms
    }

    /** Opens [name]'s page from the contact list, as the user taps it. */
    private fun openContact(name: String): android.app.Activity {
        // Each call opens the contact list afresh from home.
        val list = openFromHome("Contacts").activity
        Ui.waitFor("$name in the list", on = list) { Ui.find(list.window.decorView, name) != null }
        Ui.tap(list.window.decorView, name)
        // The contact's page shows inside the list activity, so the list activity is returned.
        Ui.waitFor("$name's page", on = list) { list.findViewById<View>(R.id.rvContactDetails)?.isShown == true }
        settle()
        return list
    }

    /**
     * The view of the last dialog fragment in the fragment tree.
     */
    private fun topDialogView(activity: android.app.Activity): View =
        (activity as FragmentActivity).supportFragmentManager.allDialogs().last().requireView()

    /** Opens the section [title] from the bottom bar or the More menu and follows the screen it starts. */
    private fun openFromHome(title: String): Screen {
        home.activity.openSection(title)
        // Follows the intent that opening the section started.
        return Launcher.follow(shadowOf(home.activity).nextStartedActivity)
    }

    /**
     * Loads to-dos of one status through the app's LoadTodoItems, blocking the test thread; a
     * result other than Success fails the cast.
     */
    private fun openTodos(status: String) = runBlocking {
        val result = GlobalContext.get().get<LoadTodoItems>().invoke(LoadTodoItemsParams(status = status))
        (result as ExecutionResult.Success).data.todoList
    }

    private fun topDialog(screen: android.app.Activity): DialogFragment =
        (screen as FragmentActivity).supportFragmentManager.allDialogs().last()

    /**
     * Depth first: each fragment if it is a dialog, then the dialogs of its child fragments, so
     * last() takes the final one in this order.
     */
    private fun FragmentManager.allDialogs(): List<DialogFragment> =
        fragments.flatMap { listOfNotNull(it as? DialogFragment) + it.childFragmentManager.allDialogs() }

    /**
     * Depth-first search for the first EditText; a leaf view that is not one fails the ViewGroup
     * cast, and runCatching turns that into a skip.
     */
    private fun View.findEditText(): EditText =
        this as? EditText ?: (this as android.view.ViewGroup).let { group ->
            (0 until group.childCount).firstNotNullOf { runCatching { group.getChildAt(it).findEditText() }.getOrNull() }
        }

    private fun idle(ms: Long) {
        // Advances the looper clock by ms, sleeps the same real time so other threads progress,
        // then runs whatever they posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
        Thread.sleep(ms)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun personalTodoSwipedAndDeclinedAfterOpeningIt() {
        val screen = openTodo("Follow up with Chen").get()
        // Back from the details to the list.
        screen.onBackPressedDispatcher.onBackPressed()
        val rows = screen.requireViewById<RecyclerView>(R.id.rvToDo)
        Ui.waitFor("the list again", on = screen) { rows.isShown && Ui.find(rows, "Follow up with Chen") != null }
        // The swipe hint must not show before the drag.
        assertFalse(screen.requireViewById<View>(R.id.swipeToast).isShown)
        // Walks up from the title's view to its swipeable row.
        val row = generateSequence(Ui.find(rows, "Follow up with Chen")) { it.parent as? View }
            .first { it is com.evrinex.evrinex.bundleTorveFen.todos.compound.TodoSwipeableItem }
        val box = row.screenBox()
        // Swipes from 10 px inside the right edge to 10 px inside the left edge to open the card.
        drag(screen.window.decorView, box.right - 10f, box.exactCenterY(), box.left + 10f)
        idle(1_000)
        // A short further drag on the open card's left part leaves it open.
        drag(screen.window.decorView, box.left + 60f, box.exactCenterY(), box.left + 30f)
        idle(1_000)
        // Decline must be found inside the opened row.
        val decline = Ui.find(row, "Decline") ?: error("no Decline on ${Ui.texts(row)}")
        val spot = decline.screenBox()
        drag(screen.window.decorView, spot.exactCenterX(), spot.exactCenterY(), spot.exactCenterX())
        // Up to 30 seconds; done once td-1 no longer has the status "new".
        Ui.waitFor("the to-do declined", timeoutMs = 30_000, on = screen) {
            Ui.held("todos").none { it["uuid"].asString == "td-1" && it["status"].asString == "new" }
        }
    }

    @Test
    fun inviteToAppReadsOnItsButton() {
        val details = openContact("Chen Wei")
        val button = generateSequence(Ui.find(details.window.decorView, "Invite to app")) { it.parent as? View }
            .first { it is com.google.android.material.button.MaterialButton } as com.google.android.material.button.MaterialButton
        // The label's text colour must differ from the button's tint colour.
        assertTrue(button.currentTextColor != button.backgroundTintList!!.defaultColor)
    }

    @Test
    fun contactsPageShowsHisPreferredLanguage() {
        val details = openContact("Chen Wei")
        Ui.waitFor("Chen's preferred language", on = details) { details.pageShows("Preferred language: 中文") }
    }

    /** Whether a row of the contact's page, scrolled down to as the user does, shows all of [texts]. */
    private fun android.app.Activity.pageShows(vararg texts: String): Boolean {
        val rv = requireViewById<RecyclerView>(R.id.rvContactDetails)
        // Scrolls to each position, laying out with idle(0), until one position shows all the
        // texts at once.
        return (0 until rv.adapter!!.itemCount).any { rv.scrollToPosition(it); idle(0); texts.all { t -> Ui.find(rv, t) != null } }
    }

    /** Where [this] view stands on the screen. */
    private fun View.screenBox(): android.graphics.Rect {
        // getLocationOnScreen gives the top-left corner, and width and height complete the
        // rectangle.
        val at = IntArray(2).also { getLocationOnScreen(it) }
        return android.graphics.Rect(at[0], at[1], at[0] + width, at[1] + height)
    }

    @Test
    fun aContactsPageShowsHisNextTodo() {
        val details = openContact("Chen Wei")
        Ui.waitFor("Chen's next to-do", on = details) { details.pageShows("Next todo", "Follow up with Chen") }
    }
}

/** The phone's address book, as the platform's contacts provider hands out its data rows. */
class PhoneContacts : ContentProvider() {
    /**
     * Shared by all instances and tests; phoneContactsNotReadWhenAccessRefused sets it to zero
     * before counting.
     */
    companion object {
        /** How often the app read the address book. */
        @Volatile var reads = 0
    }
    override fun onCreate() = true
    /**
     * Ignores the uri, projection, selection and sort: each query returns the same four data rows,
     * two for each contact, tied together by CONTACT_ID.
     */
    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor =
        MatrixCursor(arrayOf(Data.CONTACT_ID, Data.MIMETYPE, Data.DATA1, Data.DATA2, Data.DATA3)).apply {
            // Counts each query.
            reads++
            addRow(arrayOf<Any?>(7001L, StructuredName.CONTENT_ITEM_TYPE, "Li Na", "Li", "Na"))
            // A phone row: DATA1 is the number, DATA2 its type and DATA3 its label, here none.
            addRow(arrayOf<Any?>(7001L, Phone.CONTENT_ITEM_TYPE, "+8613900007001", Phone.TYPE_MOBILE, null))
            addRow(arrayOf<Any?>(7002L, StructuredName.CONTENT_ITEM_TYPE, "Wu Lei", "Wu", "Lei"))
            addRow(arrayOf<Any?>(7002L, Phone.CONTENT_ITEM_TYPE, "+8613900007002", Phone.TYPE_MOBILE, null))
        }
    /**
     * The provider only answers reads: every write does nothing and reports no rows changed.
     */
    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
}
