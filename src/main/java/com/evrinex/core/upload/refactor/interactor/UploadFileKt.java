/*
 * String keys naming S3 upload configurations, one per upload kind, held as constants in a final
 * class.
 */
package com.evrinex.core.upload.refactor.interactor;

public final class UploadFileKt {
	/**
	 * These are compile-time constants, so callers inline them, and changing a value means
	 * recompiling every user.
	 */
	public static final String S3_CONFIG_CONTACT_US_WIDGET_ATTACHMENT = "contact_us_widget_attachment";
	public static final String S3_CONFIG_TASK_EMAIL_ATTACHMENT = "task_email_attachment";
	public static final String S3_CONFIG_TASK_FILE = "task_file";
	public static final String S3_DL_ITEM = "dl_item";
	public static final String S3_DL_ITEM_COVER = "dl_item_cover";
	public static final String S3_USER_AVATAR = "user_avatar";
	public static final String S3_USER_COVER = "user_cover";
}
