package ru.dorneza.android.apps.mobileemployees.model.api.utils;

/**
 * Holder for resolving service hosts; MobileEmployeesApi creates one but no call uses it yet, so the
 * clients resolve hosts with OkHttp's system DNS.
 */
public class DnsUtils {
}
