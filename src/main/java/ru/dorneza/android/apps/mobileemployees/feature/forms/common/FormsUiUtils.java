/*
 * Sorts form and template lists in place for display: forms newest first or by name, templates by
 * name. Each comparator puts null entries, and entries that lack the sort key, at the end.
 */
package ru.dorneza.android.apps.mobileemployees.feature.forms.common;

import java.text.Collator;
import java.util.Collections;
import java.util.List;

import ru.dorneza.android.apps.mobileemployees.model.dao.FormDescriptionEntity;
import ru.dorneza.android.apps.mobileemployees.model.dao.FormTemplateEntity;

public class FormsUiUtils {

    public static void orderFormsByCreationDate (List<FormDescriptionEntity> forms){
        Collections.sort(forms, (f1, f2) -> {
            // The identity check comes first, so two references to the same entry, or two nulls,
            // compare equal.
            if (f1 == f2) return 0;

            if (f1 == null || f1.getCreationDate() == null) return 1;
            if (f2 == null || f2.getCreationDate() == null) return -1;

            // Negating the comparison puts the newest first.
            return f1.getCreationDate().compareTo(f2.getCreationDate()) * -1;
        });
    }

    public static void orderFormsByAlphabet(List<FormDescriptionEntity> forms) {
        Collections.sort(forms, (f1, f2) -> {
            if (f1 == f2) return 0;

            if (f1 == null || f1.getName() == null) return 1;
            if (f2 == null || f2.getName() == null) return -1;

            // Collator applies the default locale's collation rules instead of comparing raw char
            // codes.
            return Collator.getInstance().compare(f1.getName(), f2.getName());
        });
    }

    public static void orderFormTemplatesByAlphabet(List<FormTemplateEntity> templates) {
        Collections.sort(templates, (f1, f2) -> {
            if (f1 == f2) return 0;

            if (f1 == null || f1.getName() == null) return 1;
            if (f2 == null || f2.getName() == null) return -1;

            return Collator.getInstance().compare(f1.getName(), f2.getName());
        });
    }

}
