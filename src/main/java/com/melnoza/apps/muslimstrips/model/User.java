/*
 * Holds the signed-in user's id, name, email, avatar and creation date, filled by Gson from the
 * server and kept across launches through save() and Utils.getConnectedUser(). Only name, avatar
 * and createdAt can change after parsing, and a change lasts only once save() is called again.
 */
package com.melnoza.apps.muslimstrips.model;

import com.melnoza.apps.muslimstrips.AppController;
import com.melnoza.apps.muslimstrips.network.GsonHelper;

/**
 * The signed-in user, read by Gson from login/register "data.user". The server's "created_at" is
 * an object, so it is not a field here: callers read its "date" and pass it to setCreatedAt.
 * avatar is kept and returned as stored (a full URL), so it survives the round trip through
 * Avatar in ProfileActivity.
 */
public class User {
    private int id;
    private String name;
    private String email;
    private String avatar;
    /**
     * When save() writes this object, the date goes out under the key "createdAt", not the
     * server's "created_at", so reading it back restores it without clashing with the server's
     * object.
     */
    private String createdAt;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    /**
     * Keeps this user as the signed-in one: its JSON under "user" in the app preferences, read
     * back by Utils.getConnectedUser().
     */
    public void save() {
        // commit() writes synchronously, so a getConnectedUser() right after sees this user.
        AppController.getSharedPreferences().edit()
                .putString("user", GsonHelper.getGson().toJson(this))
                .commit();
    }
}
