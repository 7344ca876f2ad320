/*
 * Read-only user profile built from a Bundle. create copies the value under each public key
 * constant into a new instance, and the getters and toString only read those fields.
 */
package com.galvibex.howto.exitdailog;

import android.os.Bundle;
import android.support.annotation.Nullable;

public class UserProfile {

    /**
     * Bundle keys read by create; the presence of ID alone decides whether a profile is built.
     */
    public static final String ID = "id";
    public static final String DISPLAY_NAME = "displayName";
    public static final String FIRST_NAME = "firstName";
    public static final String LAST_NAME = "lastName";
    public static final String DESCRIPTION = "description";
    public static final String EMAIL = "email";
    public static final String EMAIL_VERIFIED = "emailVerified";

    protected String id;
    protected String displayName;
    protected String firstName;
    protected String lastName;
    protected String description = null;
    protected String email;
    /**
     * Stays false unless create finds a true value.
     */
    protected boolean emailVerified;


    public String getDescription() {
        return description;
    }

    public String getId() {

        return id;
    }

    public String getDisplayName() {

        return displayName;
    }

    public String getFirstName() {

        return firstName;
    }

    public String getLastName() {

        return lastName;
    }

    public String getEmail() {
        return email;
    }

    public boolean isEmailVerified() {
        return emailVerified;
    }


    /**
     * Builds a one-line summary; null fields print as the text null.
     */
    @Override
    public String toString() {
        String profile = "UserProfile{";
        profile += "id:" + id + ", ";
        profile += "first:" + firstName + ", ";
        profile += "last:" + lastName + ", ";
        profile += "displayName:" + displayName + ", ";
        profile += "description:" + description + ", ";
        profile += "email:" + email + ", ";
        profile += "verified:" + emailVerified;
        profile += "}";
        return profile;
    }

    /**
     * Returns null when info is null or lacks the id key. Any other missing key reads as null, and
     * emailVerified as false, since those are Bundle's defaults. For example, a bundle holding
     * only id gives a profile whose other strings are all null.
     */
    public static UserProfile create(@Nullable Bundle info) {
        if (info != null && info.containsKey(UserProfile.ID)) {
            UserProfile user = new UserProfile();
            user.id = info.getString(UserProfile.ID);
            user.displayName = info.getString(UserProfile.DISPLAY_NAME);
            user.firstName = info.getString(UserProfile.FIRST_NAME);
            user.lastName = info.getString(UserProfile.LAST_NAME);
            user.description = info.getString(UserProfile.DESCRIPTION);
            user.email = info.getString(UserProfile.EMAIL);
            user.emailVerified = info.getBoolean(UserProfile.EMAIL_VERIFIED);
            return user;
        }

        return null;
    }

}
