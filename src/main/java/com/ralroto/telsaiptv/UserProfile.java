/*
 * Shows the logged-in user's record as plain text. onCreate asks the app API for the current user.
 * When the answer comes back on the callback, it writes one "key: value" line per field of the
 * returned JSON object into user_data, or a fixed message when the call fails.
 */
package com.ralroto.telsaiptv;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class UserProfile extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_profile);
        final TextView userData = (TextView) findViewById(R.id.user_data);

        Call<JsonObject> call = AppManager.getAppApi().getMe();
        call.enqueue(new retrofit2.Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (!response.isSuccessful() || response.body() == null) {
                    // A refused or empty answer takes the same path as a network failure.
                    // onFailure here ignores its arguments, so passing nulls is enough.
                    onFailure(null, null);
                    return;
                }
                StringBuilder text = new StringBuilder();
                for (Map.Entry<String, JsonElement> field : response.body().entrySet()) {
                    // Primitives are written unquoted, so a string field reads viewer rather than
                    // "viewer". A JSON null or a nested value falls to toString, which prints null
                    // or the raw JSON.
                    text.append(field.getKey()).append(": ").append(field.getValue().isJsonPrimitive() ? field.getValue().getAsString() : field.getValue().toString()).append('\n');
                }
                userData.setText(text);
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                userData.setText("Could not load the profile");
            }
        });
    }
}
