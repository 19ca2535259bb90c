/*
 * Shows the login form unless a session is already saved, in which case it goes straight to
 * MainActivity. Login sends the typed username and password through AppApi.auth. On a successful
 * response with a body it saves the returned token and the logged-in flag before opening
 * MainActivity, so the AppManager interceptor sends the token on later calls. Any failure shows a
 * toast and leaves the form open.
 */
package com.ralroto.telsaiptv;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Response;

public class LoginActivity extends AppCompatActivity {
    private AppSettings appSettings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appSettings = new AppSettings(this);
        // Checked before setContentView so a logged-in user never sees the form.
        if (appSettings.isLoggedIn()) {
            openMain();
            return;
        }
        setContentView(R.layout.activity_login);
        final EditText username = (EditText) findViewById(R.id.username);
        final EditText password = (EditText) findViewById(R.id.password);
        Button login = (Button) findViewById(R.id.login);
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Call<JsonObject> call = AppManager.getAppApi().auth(username.getText().toString(), password.getText().toString());
                call.enqueue(new retrofit2.Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (!response.isSuccessful() || response.body() == null) {
                            // A non-2xx status or an empty body is routed to the same toast as a
                            // network failure; the null arguments are never read there.
                            onFailure(null, null);
                            return;
                        }
                        // The token is saved before the login flag, so isLoggedIn never reports
                        // true without a stored token; a body lacking a token field makes get
                        // return null and this line throw.
                        appSettings.setToken(response.body().get("token").getAsString());
                        appSettings.setLogin(true);
                        openMain();
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        Toast.makeText(LoginActivity.this, "Login failed", Toast.LENGTH_LONG).show();
                    }
                });
            }
        });
    }

    private void openMain() {
        startActivity(new Intent(this, MainActivity.class));
        // Finishing removes the login screen from the back stack, so Back from MainActivity does
        // not return here.
        finish();
    }
}
