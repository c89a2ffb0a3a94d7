package app.util

/** The name screens inject the deep-link handler under ([LinkingUtil.handleDeepLink]). */
typealias DeepLinkRouter = LinkingUtil
