/*
 * Encodes a form's option list as one semicolon-separated string and decodes it back, escaping any
 * semicolon inside an option as %3B.
 */
package ru.dorneza.android.apps.mobileemployees.feature.forms.common;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class FormUtils {
    private static final Character DELIMITER_CHAR = ';';
    private static final String DELIMITER = DELIMITER_CHAR.toString();
    /**
     * The hex code of ';' is 3B, so this is "%3B".
     */
    private static final String DELIMITER_ESC = "%" + Integer.toHexString(DELIMITER_CHAR).toUpperCase();

    public static String optionListToString(String[] options){
        String str = "";
        if(options != null){
            for(int i=0; i<options.length; i++){
                // Writes the escaped text back into the caller's array.
                options[i] = options[i].replace(DELIMITER, DELIMITER_ESC);
            }

            str = TextUtils.join(DELIMITER, options);
        }
        return str;
    }

    public static List<String> stringToOptionList(String str){
        List<String> options = new ArrayList<String>();
        if(str != null){
            // Example: "a%3Bb;c" gives ["a;b", "c"]. split drops trailing empty entries, and an
            // empty string gives one empty option.
            String[] opts = str.split(DELIMITER);
            for(String o: opts){
                options.add(o.replace(DELIMITER_ESC, DELIMITER));
            }
        }
        return options;
    }
}
