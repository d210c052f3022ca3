/*
 * Reads an email step's server, message size, addresses and login from its attributes. Text
 * attributes that are absent or blank stay null, and numbers take their defaults.
 */
package com.bralatro.mcc.api.scriptprocessor.parser;

import org.w3c.dom.Element;

public class EmailTest extends BaseTest {

    private final String hostName;
    private final int port;
    private final int emailSize;
    private final String emailAddressFrom;
    private final String emailAddressTo;
    private final boolean secure;
    private final String username;
    private final String password;

    public EmailTest(Element element, int position) {
        super(element, position);
        hostName = attribute(element, "host");
        // The port defaults to 25. A non-numeric value throws NumberFormatException out of the
        // constructor, which makes the whole script parse fail.
        port = (int) longAttribute(element, "port", 25);
        // The size is 0 when the attribute is missing or blank.
        emailSize = (int) longAttribute(element, "size", 0);
        emailAddressFrom = attribute(element, "from");
        emailAddressTo = attribute(element, "to");
        // Only true, 1 or yes make the test secure, with the words matched ignoring case.
        secure = booleanAttribute(element, "secure");
        username = attribute(element, "username");
        password = attribute(element, "password");
    }

    public String getHostName() {
        return hostName;
    }

    public int getPort() {
        return port;
    }

    public int getEmailSize() {
        return emailSize;
    }

    public String getEmailAddressFrom() {
        return emailAddressFrom;
    }

    public String getEmailAddressTo() {
        return emailAddressTo;
    }

    /**
     * A secure test logs in (AUTH LOGIN) with the username and password.
     */
    public boolean isSecure() {
        return secure;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    @Override
    public String toString() {
        // The username and password are kept out of the text form.
        return super.toString() + " host=" + hostName + ":" + port + " size=" + emailSize + " secure=" + secure;
    }
}
