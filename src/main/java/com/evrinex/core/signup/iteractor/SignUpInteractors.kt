package com.evrinex.core.signup.iteractor

/**
 * The sign-up screen's interactors in one place; each is called through its invoke operator.
 */
class SignUpInteractors(
    val signUp: SignUp,
    val getSignUpConfig: GetSignUpConfig,
    val acceptRules: AcceptRules,
    val collectEmailConsent: CollectEmailConsent,
    val itemsCreator: SignUpItemCreator
)
