/*
 * Start screen that keeps a player's running total and best score across launches and registers
 * the player online. onCreate loads banner and interstitial ads, reads the stored total and best
 * from SharedPreferences, folds in the last game's score from loginscreen.Global.scoree, shows
 * both and saves them again. On the first start a non-empty nickname is required; it is persisted
 * with the check and nickcontrol flags, the game screen opens, and a User record keyed by nickname
 * is written under the Firebase "Users" node. Menu handlers, onPause and Back save the totals and
 * zero the shared score so a later onCreate does not add it again.
 */
package com.dornerio.braindevelop;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

/**
 * @noinspection ALL
 */
public class startscreen extends AppCompatActivity {

    /**
     * sum is the total of all game scores, persisted under "sum"; score holds the last game's
     * score only while onCreate runs.
     */
    private int sum = 0, score;
    /**
     * Highest single game score seen, persisted under "best".
     */
    private int best;
    /**
     * nickcontrol becomes 1 once a nickname has been stored, after which onCreate shows the
     * greeting instead of the input field.
     */
    private int control , nickcontrol;
    /**
     * 1 after a non-empty nickname was accepted; persisted under "check" and decides whether
     * starting asks for a nickname.
     */
    private int check = 0;

    TextView scoreTxt,bestTxt,nick;
    Button start,howtoplay;
    EditText nickname;
    TextView eposta,pass;

    DrawerLayout drawerLayout;

    private AdView AdView1;
    private InterstitialAd mInterstitialAd;

    FirebaseDatabase database;
    DatabaseReference users;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_startscreen);
        AdView1 = findViewById(R.id.adView1);

        AdRequest adRequest = new AdRequest.Builder().build();
        AdView1.loadAd(adRequest);

        MobileAds.initialize(this,
                "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }
        });

        database = FirebaseDatabase.getInstance();
        users = database.getReference("Users");

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        drawerLayout = findViewById(R.id.drawer_layout);

        nickname = findViewById(R.id.nickname);
        eposta = findViewById(R.id.eposta);
        pass = findViewById(R.id.pass);
        nick = findViewById(R.id.nick);
        // Only Update makes nick visible.
        eposta.setVisibility(View.INVISIBLE);
        pass.setVisibility(View.INVISIBLE);
        nick.setVisibility(View.INVISIBLE);


        start = findViewById(R.id.start);
        howtoplay = findViewById(R.id.howtoplay);

        scoreTxt = findViewById(R.id.score);
        bestTxt = findViewById(R.id.best);

        // Example: stored sum 40 and best 15, last game 20, gives best 20 and a shown total of 60,
        // which saveDatatotal then persists.
        score = loginscreen.Global.scoree;
        LoadDatatotal();
        if(best<score) { best = score; }
        bestTxt.setText(String.valueOf(best));
        if(score != 0) {
            sum += score;
        }
        scoreTxt.setText(String.valueOf(sum));

        score = 0;
        saveDatatotal();

        // Reset before loading so the stored flag, default 0, decides whether Update runs.
        nickcontrol = 0;
        LoadDatanickcontrol();
        if(nickcontrol == 1) {
            Update();
        }

        // Must be loaded before any click handler reads check.
        LoadDatacheck();

        howtoplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(startscreen.this,leaderboard.class));
            }
        });
        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (check == 0){
                    startWithNickname();
                    // With an empty nickname startWithNickname only shows its toast: nothing is
                    // stored or registered.
                    if (check == 0) {
                        return;
                    }
                }
                else {
                    // A returning player goes straight to the game screen.
                    startActivity(new Intent(startscreen.this,loginscreen.class));
                }
                mInterstitialAd.show();
                saveDatatotal();
                // startWithNickname saved the nickname with nickcontrol still 0; this second save
                // records 1, so the next onCreate calls Update.
                if(nickcontrol == 0){
                    nickcontrol = 1;
                    saveDatanickcontrol();
                }

                // The record is built from the nickname field, which holds the stored nickname for a
                // returning player. The e-mail and password fields are invisible views, and the score
                // is the total that scoreTxt shows.
                User user = new User(nickname.getText().toString(),pass.getText().toString(),eposta.getText().toString(),scoreTxt.getText().toString());
                // Reads the whole "Users" node once; both branches write the same record, and only
                // a new nickname gets the toast.
                users.addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot snapshot) {
                        // An existing record gets the current total; a new one is registered.
                        if (snapshot.child(user.getUserName()).exists()) {
                            users.child(user.getUserName()).setValue(user);
                        } else {
                            users.child(user.getUserName()).setValue(user);
                            Toast.makeText(startscreen.this.getApplicationContext(), "User registration success !", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError error) {

                    }
                });
            }
        });
    }

    /**
     * Leaves check at 0 on an empty field; otherwise sets it, mirrors it to Global.checkk,
     * persists check and nickname, and opens the game screen.
     */
    private void startWithNickname() {
        if(TextUtils.isEmpty(nickname.getText().toString())){
            Toast.makeText(getApplicationContext(),"Enter Your Nickname.",Toast.LENGTH_SHORT).show();
        }
        else {
            check = 1;
            Global.checkk = check;
            saveDatacheck();
            saveDatanickcontrol();
            startActivity(new Intent(startscreen.this, loginscreen.class));
        }
    }

    /**
     * Takes a View so it can serve as a layout click handler, as do the other Click methods.
     */
    public void ClickMenu(View view) {
        openDrawer(drawerLayout);
        saveDatatotal();
    }

    private static void openDrawer(DrawerLayout drawerLayout) {
        drawerLayout.openDrawer(GravityCompat.START);
    }

    /**
     * Clears the shared score, then opens the store page in whatever app handles ACTION_VIEW.
     */
    public void ClickLogo(View view) {
        loginscreen.Global.scoree = 0;
        Uri uri = Uri.parse("https://play.google.com/store/apps/dev?id=0000000000000000000&hl=tr");
        Intent intent = new Intent(Intent.ACTION_VIEW,uri);
        saveDatatotal();
        startActivity(intent);
    }

    /**
     * Closes the start-side drawer only if it is open.
     */
    private static void closeDrawer(DrawerLayout drawerLayout) {
        if(drawerLayout.isDrawerOpen(GravityCompat.START)){
            drawerLayout.closeDrawer(GravityCompat.START);
        }
    }

    /**
     * Same routing as the start button, but with no ad and no Firebase write.
     */
    public void ClickHome(View view) {
        loginscreen.Global.scoree = 0;
        if (check == 0){
            startWithNickname();
        }
        else {
            startActivity(new Intent(startscreen.this, loginscreen.class));
        }
    }

    /**
     * Opens the leaderboard as a new task.
     */
    public void ClickLeader(View view) {
        redirectActivity(this,leaderboard.class);
        loginscreen.Global.scoree = 0;
        saveDatatotal();
    }

    /**
     * recreate reruns onCreate, which reloads the total and best from storage.
     */
    public void ClickStart(View view) {
        recreate();
        saveDatatotal();
        loginscreen.Global.scoree = 0;
    }

    private static void redirectActivity(Activity activity, Class aClass) {
        Intent intent = new Intent(activity, aClass);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);

    }

    public void ClickLogout(View view) {
        logout(this);
        saveDatatotal();
    }

    /**
     * Yes finishes every activity in this task's affinity and ends the process; No only dismisses
     * the dialog.
     */
    private static void logout(Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        builder.setTitle("Logout");
        builder.setMessage("Are you sure you want to logout ?");
        builder.setPositiveButton("Yes", (dialog, which) -> {
            activity.finishAffinity();
            System.exit(0);
        });
        builder.setNegativeButton("No", (dialog, which) -> {
            dialog.dismiss();
        });
        builder.show();
    }

    /**
     * Key for the nickname in the "Nickname" file, and also the value LoadDatanickcontrol returns
     * when no nickname was saved.
     */
    public static final String Nickname = "Shared";
    /**
     * Writes the flag and the current field text to two separate preference files; apply commits
     * asynchronously.
     */
    public void saveDatanickcontrol() {
        SharedPreferences preferences = getSharedPreferences("nickcontrol",Context.MODE_PRIVATE);
        SharedPreferences preferences1 = getSharedPreferences("Nickname",Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = preferences.edit();

        SharedPreferences.Editor editor1 = preferences1.edit();

        editor.putInt("nickcontrol",nickcontrol);
        editor1.putString(Nickname,nickname.getText().toString());

        editor1.apply();
        editor.apply();
    }

    /**
     * Persists sum and best in their own preference files, each under a key of the same name.
     */
    public void saveDatatotal(){
        SharedPreferences preferences = getSharedPreferences("sum",Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = preferences.edit();

        editor.putInt("sum", sum);

        editor.apply();

        SharedPreferences preferences2 = getSharedPreferences("best",Context.MODE_PRIVATE);

        SharedPreferences.Editor editor2 = preferences2.edit();

        editor2.putInt("best", best);

        editor2.apply();
    }
    /**
     * Both values default to 0 on a first launch.
     */
    public void LoadDatatotal(){
        SharedPreferences preferences = getSharedPreferences("sum", MODE_PRIVATE);
        sum = preferences.getInt("sum",0);

        SharedPreferences preferences2 = getSharedPreferences("best", MODE_PRIVATE);
        best = preferences2.getInt("best",0);

    }

    /**
     * Nickname loaded by LoadDatanickcontrol and shown by Update.
     */
    private String text;
    public void LoadDatanickcontrol(){
        SharedPreferences preferences = getSharedPreferences("nickcontrol", MODE_PRIVATE);
        SharedPreferences preferences1 = getSharedPreferences("Nickname", MODE_PRIVATE);
        nickcontrol = preferences.getInt("nickcontrol",0);
        text = preferences1.getString(Nickname,Nickname);
    }

    /**
     * Hides the input and copies the stored nickname into it, so the start button's record uses
     * the saved name.
     */
    public void Update(){
        nick.setVisibility(View.VISIBLE);
        nickname.setVisibility(View.INVISIBLE);
        nick.setText("Welcome Again : "+text);
        nickname.setText(text);
    }

    public void saveDatacheck(){
        SharedPreferences preferences = getSharedPreferences("check",Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = preferences.edit();

        editor.putInt("check", check);

        editor.apply();
    }

    /**
     * Defaults to 0, so a fresh install asks for a nickname.
     */
    public void LoadDatacheck(){
        SharedPreferences preferences = getSharedPreferences("check", MODE_PRIVATE);
        check = preferences.getInt("check",0);

    }

    /**
     * Zeroes the shared score, so a game score already folded into sum is not counted a second
     * time.
     */
    @Override
    protected void onPause() {
        super.onPause();
        loginscreen.Global.scoree = 0;
        closeDrawer(drawerLayout);
        saveDatatotal();
    }

    /**
     * Super is not called, so this activity is not finished; the user is sent to the home screen
     * instead.
     */
    @Override
    @SuppressLint("MissingSuperCall")
    public void onBackPressed() {
        saveDatatotal();
        loginscreen.Global.scoree = 0;
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * checkk mirrors check for other classes; in this code it is only written, in
     * startWithNickname.
     */
    public static class Global {
        public static int checkk;
    }

}
