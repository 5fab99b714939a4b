/*
 * Signs the user in by posting email and password to Constantsurl.LOGIN_URL, and skips the form
 * when SessionManager already reports a login. A successful reply's "u_id" and "role" are stored
 * in "mypref" as "Uid" and "Role_Key", the keys other screens read, and then the session is marked
 * as logged in. openDashboard schedules the daily reminder alarm and opens DashboardActivity, both
 * after a fresh login and on a launch with a saved session.
 */
package com.prirator.attendance;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.prirator.attendance.Model.SessionManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class LoginActivity extends AppCompatActivity {

    EditText email, password;
    Button login;
    SessionManager sessionManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sessionManager = new SessionManager(this);
        // Returns before setContentView, so the form is never inflated and the view fields stay
        // null; only openDashboard runs on this path.
        if (sessionManager.isLoggedIn()) {
            openDashboard();
            return;
        }
        setContentView(R.layout.activity_login);
        email = findViewById(R.id.email);
        password = findViewById(R.id.password);
        login = findViewById(R.id.login);
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
    }

    private void login() {
        String Email = email.getText().toString().trim();
        // The password is not trimmed, unlike the email, so leading and trailing spaces are sent
        // as typed.
        String Password = password.getText().toString();
        if (Email.isEmpty()) {
            email.setError("Fill this field");
            return;
        }
        if (Password.isEmpty()) {
            password.setError("Fill this field");
            return;
        }
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constantsurl.LOGIN_URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // Expects {"users":{"u_id":...,"role":...}}; a missing field throws before
                    // anything is stored, so the session is not marked and the form stays open.
                    JSONObject users = new JSONObject(response).getJSONObject("users");
                    SharedPreferences.Editor editor = getSharedPreferences("mypref", Context.MODE_PRIVATE).edit();
                    editor.putString("Uid", users.getString("u_id"));
                    editor.putString("Role_Key", users.getString("role"));
                    // commit() writes synchronously, so "Uid" is saved before the dashboard and
                    // later screens read it.
                    editor.commit();
                    sessionManager.setLogin(true);
                    openDashboard();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    // A missing networkResponse throws here, as does a body without "message";
                    // both cases fall to the catch and show the error's own message.
                    JSONObject obj = new JSONObject(new String(error.networkResponse.data));
                    Toast.makeText(getApplicationContext(), obj.getString("message"), Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), String.valueOf(error.getMessage()), Toast.LENGTH_LONG).show();
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("email", Email);
                params.put("password", Password);
                return params;
            }
        };
        RequestHandler.getInstance(LoginActivity.this).addToRequestQueue(stringRequest);
    }

    /**
     * The PendingIntent uses the same request code and intent each time, so each call replaces the
     * earlier alarm instead of adding one. As a result, every launch pushes the first reminder to
     * one day after that launch. FLAG_IMMUTABLE is required for PendingIntents on Android 12 and
     * later.
     */
    private void openDashboard() {
        // The daily reminder (DailyReceiver), once a day from now on.
        Intent daily = new Intent(this, DailyReceiver.class).putExtra("action", "actionDaily");
        ((AlarmManager) getSystemService(ALARM_SERVICE)).setInexactRepeating(AlarmManager.RTC_WAKEUP,
                System.currentTimeMillis() + AlarmManager.INTERVAL_DAY, AlarmManager.INTERVAL_DAY,
                PendingIntent.getBroadcast(this, 0, daily, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        startActivity(new Intent(LoginActivity.this, DashboardActivity.class));
        // finish() takes the login screen off the back stack, so Back from the dashboard does not
        // return here.
        finish();
    }
}
