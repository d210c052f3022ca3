/*
 * Turns Russian text into a lowercase Latin string. It first lowercases the input and removes
 * whitespace and a few punctuation characters. Then each Cyrillic letter goes through a switch for
 * letters that need two Latin characters or an apostrophe, and convertedChar handles the
 * one-to-one letters. Non-Cyrillic characters are copied as they are. Example: "Щука Ян" becomes
 * "щукаян" and then "shukayan".
 */
package ru.dorneza.android.apps.mobileemployees.common.util.text;

public class TransliterateUtils {
    public static String convertString(final String russian) {
        String latinized = "";
        if (russian.length() > 0) {
            // Apostrophes and backticks are removed here, before conversion, so any apostrophe in
            // the result comes only from ь or ъ. Case folding uses the default locale.
            final String t = russian.toLowerCase().replaceAll("[\\s`'~—]", "");
            // Input made only of removed characters, such as "  ", leaves t empty, which is
            // returned directly.
            if (!t.isEmpty()) {
                final int length = t.length();
                final StringBuilder builder = new StringBuilder(length);
                for (int i = 0; i < length; i++) {
                    final char ch = t.charAt(i);
                    final Character.UnicodeBlock block = Character.UnicodeBlock.of(ch);
                    // Only characters in the basic Cyrillic block reach the switches. Digits,
                    // Latin letters and other symbols pass through unchanged.
                    if (block.equals(Character.UnicodeBlock.CYRILLIC)) {
                        switch (ch) {
                            case 'э':
                                builder.append('e');
                                break;
                            case 'ц':
                                builder.append('t');
                                builder.append('s');
                                break;
                            case 'ч':
                                builder.append('c');
                                builder.append('h');
                                break;
                            case 'ш':
                            // ш and щ both map to "sh", so the two cannot be told apart in the
                            // output.
                            case 'щ':
                                builder.append('s');
                                builder.append('h');
                                break;
                            // ы becomes the two letters "ii", so the output can be longer than the
                            // input.
                            case 'ы':
                                builder.append('i');
                                builder.append('i');
                                break;
                            case 'ь':
                            case 'ъ':
                                builder.append('\'');
                                break;
                            case 'ю':
                                builder.append('y');
                                builder.append('u');
                                break;
                            case 'я':
                                builder.append('y');
                                builder.append('a');
                                break;
                            default:
                                // Any Cyrillic letter not handled above is passed to
                                // convertedChar.
                                builder.append(convertedChar(ch));
                                break;
                        }
                    } else {
                        builder.append(ch);
                    }
                }
                latinized = builder.toString();
            } else {
                latinized = t;
            }
        }

        return latinized;
    }

    /**
     * Maps a Cyrillic letter to one Latin letter, with е and ё both giving 'e' and ж giving 'j'.
     * Cyrillic characters without a case here, for example Ukrainian letters, are returned
     * unchanged and stay in the output.
     */
    private static char convertedChar(char ch) {
        switch (ch) {
            case 'а':
                return 'a';
            case 'б':
                return 'b';
            case 'в':
                return 'v';
            case 'г':
                return 'g';
            case 'д':
                return 'd';
            case 'ё':
            case 'е':
                return 'e';
            case 'ж':
                return 'j';
            case 'з':
                return 'z';
            case 'и':
                return 'i';
            case 'й':
                return 'y';
            case 'к':
                return 'k';
            case 'л':
                return 'l';
            case 'м':
                return 'm';
            case 'н':
                return 'n';
            case 'о':
                return 'o';
            case 'п':
                return 'p';
            case 'р':
                return 'r';
            case 'с':
                return 's';
            case 'т':
                return 't';
            case 'у':
                return 'u';
            case 'ф':
                return 'f';
            case 'х':
                return 'h';
        }
        return ch;
    }
}
