package cydavex

/**
 * The Knox plugin's application context is the one the app's plugins, services and receivers share.
 */
typealias ApplicationContextProvider = appcontext.AppContextHolder
