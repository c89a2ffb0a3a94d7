/*
 * Lists the communication channels the contacts UI offers. Each has a key, a label string
 * resource, an icon and, for seven third-party messaging apps, an Android package name. fromValue
 * resolves a key case-insensitively and returns null for null or unknown keys.
 * toCommunicationMethodUI relies on that null to drop unsupported methods.
 */
package app.contacts.mapping

import com.melaleuca.cn.R

/**
 * iconRes defaults to null, but every entry sets one; packageName stays null for all entries that
 * are not third-party apps.
 */
enum class CommunicationMethodType(
    val value: String,
    val labelRes: Int,
    val iconRes: Int? = null,
    val packageName: String? = null
) {
    EMAIL( "email",R.string.label_method_email, R.drawable.ic_method_email_40dp),
    PHONE("phone", R.string.label_sms, R.drawable.ic_method_sms_40dp),
    CALL("call", R.string.label_call, R.drawable.ic_method_call_40dp),
    INSTAGRAM("instagram", R.string.label_instagram, R.drawable.ic_instagram, packageName = "com.instagram.android"),
    WHATS_APP("whats_app", R.string.label_whats_app, R.drawable.ic_whatsapp, packageName = "com.whatsapp"),
    LINKEDIN("linkedin", R.string.label_linkedin, R.drawable.ic_linkedin, packageName = "com.linkedin.android"),
    /**
     * The "facebook" key maps to the Messenger label, icon and package, not to the main Facebook
     * app.
     */
    FACEBOOK("facebook", R.string.label_messenger, R.drawable.ic_messenger, packageName = "com.facebook.orca"),
    KAKAO_TALK("kakao_talk", R.string.label_kakaotalk, R.drawable.ic_kakaotalk, packageName = "com.kakao.talk"),
    WE_CHAT("we_chat", R.string.label_wechat, R.drawable.ic_wechat, packageName = "com.tencent.mm"),
    LINE("line", R.string.label_line, R.drawable.ic_line, packageName = "jp.naver.line.android"),
    FROM_DIGITAL_LIBRARY("from_digital_library", R.string.label_send_content, R.drawable.ic_method_dl_40dp),
    /**
     * Matching uses the key, not the entry name: "chat" resolves here, while "internal_chat"
     * resolves to INTERNAL_CHAT.
     */
    INNER_CHAT("chat", R.string.label_chat, R.drawable.ic_chat_40dp),
    COPY("copy", R.string.label_copy_message, R.drawable.ic_copy_32dp),
    DEFAULT_SHARING("default_sharing", R.string.label_share_via, R.drawable.ic_share_32dp),
    INTERNAL_CHAT("internal_chat", R.string.button_send_message, R.drawable.ic_outline_email_32);


    companion object {
        fun fromValue(value: String?): CommunicationMethodType? {
            return entries.find { it.value.equals(value, ignoreCase = true) }
        }
    }
}
