/*
 * Holds the profile screen's state and turns profile, custom-attribute and image-upload calls into
 * ProfileViewState values posted on resultLiveData. loadProfile or a successful updateProfile
 * stores the returned Profile in currentProfile, applies its language code as the locale, then
 * calls syncCustomAttributes, which posts a second state of its own. updateProfileName and the
 * upload methods only change the stored profile after a load has filled currentProfile. An
 * ApiError from updateProfile becomes ValidationFailed, which the caller can pass to
 * mapValidationErrors to attach messages to the current attribute rows.
 */
package app.profile

import android.content.Intent
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.date.mimeType
import app.date.isSizeBelowMb
import app.mediapicker.BaseViewModel
import rl.AttributeItemMapper
import rl.CustomAttribute as EditProfileValidatable
import rl.ProfileAttribute
import form.ProfileViewState
import app.util.callback.IntercomProvider
import com.melaleuca.cn.R
import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.profile.interactor.ProfileInteractors
import com.evrinex.core.profile.model.Profile
import com.evrinex.core.user.interactor.GetCustomAttributes
import com.evrinex.core.user.model.AttributeType
import com.evrinex.core.user.model.CustomAttribute
import com.evrinex.data.common.cache.DBCleaner
import com.evrinex.data.translate.manager.TranslationsManager
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.io.File

class ProfileViewModel(
    private val dbCleaner: DBCleaner,
    private val translationsManager: TranslationsManager,
    private val profileInteractors: ProfileInteractors,
    private val getCustomAttributes: GetCustomAttributes,
    private val intercomProvider: IntercomProvider,
) : BaseViewModel() {
    /**
     * Every state is posted with setValue from viewModelScope coroutines, which run on the main
     * dispatcher.
     */
    val resultLiveData: MutableLiveData<ProfileViewState> = MutableLiveData()
    /**
     * One Intent is shared by every save, so extras put by an earlier profile, avatar or cover
     * save stay on it and ride along with later Saved states.
     */
    private val intent = Intent()
    /**
     * Null until loadProfile or updateProfile succeeds; while null, updateProfileName sends
     * nothing and uploads post Saved with a null profile.
     */
    private var currentProfile: Profile? = null
    private var profileId: Long = 0

    /**
     * The default locale is read from translationsManager at each call, not once.
     */
    fun loadProfile(locale: String = translationsManager.getLocale()): Job = viewModelScope.launch {
        resultLiveData.setValue(
            when (val result = profileInteractors.getMyProfile(locale)) {
                is ExecutionResult.Success -> {
                    profileId = result.data.id
                    translationsManager.setLocale(result.data.langCode)
                    currentProfile = result.data
                    // syncCustomAttributes launches its own coroutine, so its ItemsUpdated or
                    // error state is posted independently of the ProfileUpdated state set here.
                    syncCustomAttributes()
                    ProfileViewState.ProfileUpdated(result.data)
                }

                is ExecutionResult.ApiError -> result.modifiedResponse?.let { ProfileViewState.ShowError(it) }
                    ?: ProfileViewState.ShowError("Oops, something went wrong")

                is ExecutionResult.NetworkError -> result.errorMessage?.let { ProfileViewState.ShowError(it) }
                    ?: ProfileViewState.ShowError("Oops, something went wrong")
            }
        )
    }

    fun updateProfile(updateProfile: Profile): Job = viewModelScope.launch {
        resultLiveData.setValue(
            when (val result = profileInteractors.updateMyProfile(updateProfile)) {
                is ExecutionResult.Success -> {
                    currentProfile = result.data
                    translationsManager.setLocale(result.data.langCode)
                    // Intercom gets the new name and language only after currentProfile holds the
                    // server's response.
                    intercomProvider.updateUser(currentProfile?.getSafeFullName(), result.data.langCode)
                    syncCustomAttributes()
                    dbCleaner.clearOnProfileUpdate()
                    ProfileViewState.SavedWithMessage(
                        profile = result.data,
                        message = translationsManager.getTranslationValueByKey(R.string.message_profile_updated_successfully),
                        intent = intent.apply {
                            putExtra("profile_updated_extra", currentProfile)
                        }
                    )
                }

                is ExecutionResult.ApiError -> ProfileViewState.ValidationFailed(result)

                is ExecutionResult.NetworkError -> result.errorMessage?.let { ProfileViewState.ShowError(it) }
                    ?: ProfileViewState.ShowError("Oops, something went wrong")
            }
        )
    }

    fun handleImagePicked(maxSize: Double, imageType: Int, file: File) {
        // A file at or over the limit posts ShowMessage with the limit and uploads nothing.
        if (!file.isSizeBelowMb(maxSize)) {
            resultLiveData.setValue(ProfileViewState.ShowMessage(maxSize))
            return
        }
        val fileName = file.name
        // 111 is the avatar request, 222 the cover request
        when (imageType) {
            111 -> {
                // When no MIME type can be found, the generic image wildcard is sent.
                val mimeType = file.mimeType ?: "image/*"
                uploadAvatar(fileName, file, mimeType)
            }

            222 -> {
                val mimeType = file.mimeType ?: "image/*"
                uploadCover(fileName, file, mimeType)
            }
        }
    }

    fun updateProfileName(
        firstName: String,
        lastName: String,
        isValid: Boolean,
        userDataAttributes: List<CustomAttribute>?
    ): Boolean {
        // Yields currentProfile only when isValid is true, so an invalid form or a profile not yet
        // loaded sends no request.
        val validProfile = isValid.takeIf { it }?.run { currentProfile }
        validProfile?.let {
            updateProfile(
                it.copy(
                    langCode = translationsManager.getLocale(),
                    firstName = firstName,
                    lastName = lastName,
                    userDataAttributes = userDataAttributes
                )
            )
        }
        // The flag is returned as given, even when no update was sent because currentProfile was
        // null.
        return isValid
    }

    /**
     * Each violation's propertyPath is turned into an index into the EditProfileValidatable rows
     * only, in list order; other row types are skipped when counting.
     */
    fun mapValidationErrors(result: ExecutionResult.ApiError, currentList: java.util.ArrayList<ProfileAttribute>) {
        val validationErrors = java.util.ArrayList<ProfileAttribute>()
        val finalizedList = arrayListOf<ProfileAttribute>()
        result.error?.violations?.forEach { violation ->
            val list = currentList.filter { it is EditProfileValidatable }
            // This return leaves mapValidationErrors itself, not just the loop, because forEach is
            // inline: one violation without a usable index means no ErrorsShown state is posted at
            // all.
            val index = violation.propertyPath?.extractAttributeValue() ?: return
            // An index outside the validatable rows also ends the method with nothing posted; e.g.
            // two validatable rows and index 2 stops here.
            if (index < 0 || index >= list.size) return
            (list[index] as? EditProfileValidatable)?.let { attr ->
                validationErrors.add(
                    attr.replicate(attr.isRequired, attr.name, attr.value, violation.message, attr.errorResId)
                )
            }
        }
        currentList.forEach { oldAttr ->
            if (oldAttr is EditProfileValidatable) {
                // Rows are matched by name, so with duplicate names the first error copy wins;
                // e.g. rows [Header, age, city] with an error copy for city give [Header, age,
                // city-with-message].
                finalizedList.add(validationErrors.firstOrNull { (it as EditProfileValidatable).name == oldAttr.name }
                    ?: oldAttr)
            } else {
                finalizedList.add(oldAttr)
            }
        }
        resultLiveData.setValue(ProfileViewState.ErrorsShown(finalizedList))
    }


    fun applyCustomAttributes(
        attributes: ArrayList<CustomAttribute>,
        currentList: ArrayList<ProfileAttribute>
    ) {
        // An empty list leaves currentList untouched and posts nothing.
        if (attributes.isNotEmpty()) {

            // Keeps only the FirstName, LastName, Email and Header rows, then the mapped custom
            // rows are appended after them in the order given.
            currentList.removeAll { isEditableField(it) }

            attributes.forEach { attribute ->
                when (attribute.type) {
                    AttributeType.CUSTOM_ATTRIBUTE_TYPE_TEXT -> AttributeItemMapper.toTextItem(attribute)
                    AttributeType.CUSTOM_ATTRIBUTE_TYPE_TEXT_AREA -> AttributeItemMapper.toTextAreaItem(attribute)
                    AttributeType.CUSTOM_ATTRIBUTE_TYPE_URL -> AttributeItemMapper.toUrlItem(attribute)
                    AttributeType.CUSTOM_ATTRIBUTE_TYPE_TEL -> AttributeItemMapper.toTelItem(attribute)
                    AttributeType.CUSTOM_ATTRIBUTE_TYPE_INTEGER -> AttributeItemMapper.toIntegerItem(attribute)
                    AttributeType.CUSTOM_ATTRIBUTE_TYPE_FLOAT -> AttributeItemMapper.toFloatItem(attribute)
                    AttributeType.CUSTOM_ATTRIBUTE_TYPE_DATE_PICKER -> AttributeItemMapper.toDatePickerItem(attribute)
                    AttributeType.CUSTOM_ATTRIBUTE_TYPE_DATE_TIME_PICKER -> AttributeItemMapper.toDateTimePickerItem(
                        attribute
                    )
                    AttributeType.CUSTOM_ATTRIBUTE_TYPE_BOOLEAN -> AttributeItemMapper.toBooleanItem(attribute)
                    AttributeType.UNKNOWN -> AttributeItemMapper.toUnknownItem(attribute)
                    else -> null
                }?.let { currentList.add(it) }
            }
            // The caller's list is changed in place and the same instance is posted.
            resultLiveData.setValue(ProfileViewState.ItemsSubmitted(currentList))
        }
    }

    /**
     * Called after every successful load or update so the custom attribute rows follow the stored
     * profile's values.
     */
    private fun syncCustomAttributes() {
        viewModelScope.launch {
            resultLiveData.setValue(
                when (val result = getCustomAttributes.execute()) {
                    is ExecutionResult.Success -> {
                        ArrayList<CustomAttribute>().apply {
                            // Walks the profile's attributes in order and keeps only those whose
                            // name matches a definition from the server; e.g. profile [color=red,
                            // size=9] with definitions [size, age] gives [size with value 9].
                            currentProfile?.userDataAttributes?.forEach { newAttribute ->
                                val resAttribute =
                                    result.data.firstOrNull { it.name == newAttribute.name }
                                resAttribute?.apply {
                                    // The value is written onto the definition object from the
                                    // result itself, not onto a copy.
                                    value = newAttribute.value
                                    add(resAttribute)
                                }
                            }
                        }.let { ProfileViewState.ItemsUpdated(it) }
                    }

                    is ExecutionResult.ApiError -> result.modifiedResponse?.let { ProfileViewState.ShowError(it) }
                        ?: ProfileViewState.ShowError("Oops, something went wrong")

                    is ExecutionResult.NetworkError -> result.errorMessage?.let { ProfileViewState.ShowError(it) }
                        ?: ProfileViewState.ShowError("Oops, something went wrong")
                }
            )
        }
    }

    fun uploadAvatar(fileName: String, avatar: File, mimeType: String): Job = viewModelScope.launch {
        resultLiveData.setValue(
            when (val result = profileInteractors.updateAvatar(fileName, avatar, mimeType)) {
                is ExecutionResult.Success -> {
                    // A missing URL is stored as an empty string in both the profile and the
                    // extra.
                    val avatarUrl = result.data.url.orEmpty()
                    // If no profile was loaded yet, currentProfile stays null and Saved carries
                    // null.
                    currentProfile = currentProfile?.copy(avatar = avatarUrl)
                    ProfileViewState.Saved(intent.apply { putExtra("avatar_url_extra", avatarUrl) }, currentProfile)
                }

                is ExecutionResult.ApiError -> result.modifiedResponse?.let { ProfileViewState.ShowError(it) }
                    ?: ProfileViewState.ShowError("Oops, something went wrong")

                is ExecutionResult.NetworkError -> result.errorMessage?.let { ProfileViewState.ShowError(it) }
                    ?: ProfileViewState.ShowError("Oops, something went wrong")
            }
        )
    }

    fun uploadCover(fileName: String, cover: File, mimeType: String): Job = viewModelScope.launch {
        resultLiveData.setValue(
            when (val result = profileInteractors.updateCover(fileName, cover, mimeType)) {
                is ExecutionResult.Success -> {
                    val coverUrl = result.data.url.orEmpty()
                    // Same flow as uploadAvatar, but it writes the cover field and the cover URL
                    // extra.
                    currentProfile = currentProfile?.copy(cover = coverUrl)
                    ProfileViewState.Saved(intent.apply { putExtra("cover_url_extra", coverUrl) }, currentProfile)
                }

                is ExecutionResult.ApiError -> result.modifiedResponse?.let { ProfileViewState.ShowError(it) }
                    ?: ProfileViewState.ShowError("Oops, something went wrong")

                is ExecutionResult.NetworkError -> result.errorMessage?.let { ProfileViewState.ShowError(it) }
                    ?: ProfileViewState.ShowError("Oops, something went wrong")
            }
        )
    }

    /**
     * True for every row except the four fixed header and identity rows, which
     * applyCustomAttributes keeps.
     */
    private fun isEditableField(it: ProfileAttribute): Boolean {
        return !(it is ProfileAttribute.FirstName || it is ProfileAttribute.Header || it is ProfileAttribute.LastName || it is ProfileAttribute.Email)
    }
}
