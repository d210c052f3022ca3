package ru.dorneza.android.apps.mobileemployees.common.util.java;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The login sends md5(session id + password) and md5(password): 32 lower-case hex digits of the UTF-8 bytes. */
public class HashTest {

    @Test
    public void md5IsLowerCaseHexWithLeadingZerosOfUtf8() {
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", Hash.md5(""));
        assertEquals("0cc175b9c0f1b6a831c399e269772661", Hash.md5("a"));
        assertEquals("0de11ac1196b52daf939330dab389ac5", Hash.md5("S123" + "secret"));
        assertEquals("e242f36f4f95f12966da8fa2efd59992", Hash.md5("пароль"));
    }
}
