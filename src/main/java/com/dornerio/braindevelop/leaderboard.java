/*
 * Reads the Users node once, orders its records by numeric score, highest first, and shows each
 * record as "name : score" in a plain list. The read uses a single-value listener, so later score
 * changes are not shown until the screen is built again.
 */
package com.dornerio.braindevelop;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists every registered player with its score, highest score first. Scores are stored as text, so
 * they are compared as numbers.
 */
public class leaderboard extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leaderboard);
        ListView list = findViewById(R.id.list);

        FirebaseDatabase.getInstance().getReference("Users").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                List<DataSnapshot> users = new ArrayList<>();
                for (DataSnapshot user : snapshot.getChildren()) {
                    users.add(user);
                }
                // Comparing b with a gives descending order. For example, scores "9", "10" and "2"
                // come out as 10, 9, 2, whereas a descending text sort would give 9, 2, 10.
                users.sort((a, b) -> Integer.compare(score(b), score(a)));
                List<String> rows = new ArrayList<>();
                for (DataSnapshot user : users) {
                    // The row is built from the child keys userName and score, which are the names
                    // that storing a User produces.
                    rows.add(user.child("userName").getValue(String.class) + " : " + score(user));
                }
                list.setAdapter(new ArrayAdapter<>(leaderboard.this, android.R.layout.simple_list_item_1, rows));
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });
    }

    private static int score(DataSnapshot user) {
        // A missing score (parseInt(null)) or text that is not a whole number throws
        // NumberFormatException out of the sort or the row loop.
        return Integer.parseInt(user.child("score").getValue(String.class));
    }
}
