/*
 * The server's sign-up form configuration: its list of fields.
 */
package com.evrinex.core.signup.model

data class SignUpConfig(val fields: List<SignUpField>)
