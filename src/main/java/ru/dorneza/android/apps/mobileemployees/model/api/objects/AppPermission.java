/*
 * Permission entry whose id joins two parts with a hyphen. It is either built locally or filled by
 * Gson, and is written out as "id|name" for the API.
 */
package ru.dorneza.android.apps.mobileemployees.model.api.objects;

import com.google.gson.annotations.SerializedName;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class AppPermission {
    @Retention(RetentionPolicy.SOURCE)
    public @interface ChangeTypeDef {
    }

    public static final int CHANGE_TYPE_UNDEFINED = 0;
    public static final int CHANGE_TYPE_INSTALLED = 1;
    public static final int CHANGE_TYPE_REMOVED = 2;
    public static final int CHANGE_TYPE_ENABLED = 3;
    public static final int CHANGE_TYPE_DISABLED = 4;

    @SerializedName("ID") public String id;
    @SerializedName("Name") public String name;
    /**
     * Stays true when Gson fills an object whose JSON lacks IsAllowed, because Gson uses the
     * private no-argument constructor and the initializer runs.
     */
    @SerializedName("IsAllowed") public boolean isAllowed = true;

    private AppPermission() {
    }

    public AppPermission(String pname, String cname, String name, boolean isAllowed) {
        this.id = getReferenceName(pname, cname);
        this.name = name;
        this.isAllowed = isAllowed;
    }

    public String getPname() {
        String pname = null;
        try {
            // Splits the id on hyphens and takes the first piece, so "com.app-Main" gives
            // "com.app". A null id throws inside the try, and the method returns null.
            pname = this.id.split("\\-")[0];
        } catch (Exception ignored) {}
        return pname;
    }

    public String getCname() {
        String cname = null;
        try {
            // Takes the second piece of the split, so "com.app-Main" gives "Main". An id with no
            // hyphen has no index 1; that exception is caught and the result is null.
            cname = this.id.split("\\-")[1];
        } catch (Exception ignored) {}
        return cname;
    }

    @Override
    public String toString() {
        // Pipes inside the name become spaces, so the only pipe in the output is the separator
        // after the id.
        return id + "|" + name.replace("|", " ");
    }

    public String toApiFormat() {
        return id + "|" + name.replace("|", " ");
    }

    private String getReferenceName(String pname, String cname) {
        return pname + "-" + cname;
    }
}
