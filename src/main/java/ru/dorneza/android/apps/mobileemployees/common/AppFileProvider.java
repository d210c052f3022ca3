/*
 * Subclass of the AndroidX FileProvider that adds nothing, so it behaves as FileProvider.
 */
package ru.dorneza.android.apps.mobileemployees.common;

import androidx.core.content.FileProvider;

public class AppFileProvider extends FileProvider {
}
