/*
 * Immutable record of a player's name, password, e-mail and score, all kept as strings and set
 * once by the constructor. When a User is stored through this build's DatabaseReference, the
 * getter names become the stored keys: getUserName gives userName, which leaderboard reads back.
 */
package com.dornerio.braindevelop;

/**
 * A player's record under Users/&lt;nickname&gt;. Every field is text; the score is the player's total.
 */
public class User {

    private final String userName, password, email, score;

    public User(String userName, String password, String email, String score) {
        this.userName = userName;
        this.password = password;
        this.email = email;
        this.score = score;
    }

    public String getUserName() {
        return userName;
    }

    public String getPassword() {
        return password;
    }

    public String getEmail() {
        return email;
    }

    public String getScore() {
        return score;
    }
}
