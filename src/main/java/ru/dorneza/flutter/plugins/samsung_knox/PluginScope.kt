package ru.dorneza.flutter.plugins.samsung_knox

/**
 * The plugin's coroutine scope is the app's one scope, on the main thread where event sinks are used.
 */
internal typealias PluginScope = scopes.AppScope
