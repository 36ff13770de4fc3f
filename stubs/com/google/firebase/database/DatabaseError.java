// Stand-in for the Firebase Realtime Database client's error; the in-memory store never fails a read.
package com.google.firebase.database;

public class DatabaseError {
}
