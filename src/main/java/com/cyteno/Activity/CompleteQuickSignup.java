/*
 * Lets the user enter an email address, checks it against Android's email pattern and, when the
 * device reports a network connection, posts it with the stored token to an edit-profile endpoint
 * on a background task. The click handler and the task share state through fields: onClick sets
 * email before execute, onPreExecute creates the dialog that onPostExecute dismisses, and
 * mySingleton supplies the token and stores the result. The server's message is always shown as a
 * toast, and only a status of "1" saves the email and moves on to Main2Activity.
 */
package com.cyteno.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.cyteno.Manager.HttpURLManager;
import com.cyteno.Manager.Network;
import com.cyteno.R;
import com.cyteno.Utility.MySingleton;

import org.json.JSONException;
import org.json.JSONObject;

public class CompleteQuickSignup extends AppCompatActivity {
    private EditText emailEt;
    private String email;
    private MySingleton mySingleton;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complete_quick_signup);
        mySingleton = MySingleton.getInstance(this);
        emailEt = (EditText) findViewById(R.id.complete_email);
        Button submit = (Button) findViewById(R.id.complete_submit);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The trimmed value goes into the field so that the background request and the
                // later save both use the same address the pattern accepted, even if the text box
                // changes meanwhile.
                email = emailEt.getText().toString().trim();
                if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                    emailEt.setError("Please enter valid email");
                } else if (new Network().isNetworkConnected(CompleteQuickSignup.this)) {
                    // A fresh task is built per tap, since an AsyncTask instance can run only
                    // once.
                    new PostEmailOnServer().execute();
                } else {
                    Toast.makeText(CompleteQuickSignup.this, R.string.network_connection, Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    private class PostEmailOnServer extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(CompleteQuickSignup.this);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            JSONObject jsonObject = new JSONObject();
            try {
                // The exception is only printed, so the request would still be sent with whatever
                // the object holds.
                jsonObject.accumulate("email", email);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // getData returns "" for a missing token, so an unset token is sent as an empty string
            // rather than null.
            return HttpURLManager.postData("https://www.api-host.example/api/web/v1/user/edit-profile", jsonObject, mySingleton.getData("token"));
        }

        @Override
        protected void onPostExecute(String response) {
            // The dialog is dismissed before parsing so it closes even when the body turns out not
            // to be JSON.
            progressDialog.dismiss();
            try {
                JSONObject jsonObject = new JSONObject(response);
                Toast.makeText(CompleteQuickSignup.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                // Status is compared as a string; a missing "message" or "status" key throws
                // JSONException, which is only printed, leaving the user on this screen with no
                // toast.
                if (jsonObject.getString("status").equals("1")) {
                    mySingleton.saveData("email", email);
                    startActivity(new Intent(CompleteQuickSignup.this, Main2Activity.class));
                    // finish removes this screen so back from Main2Activity does not return to the
                    // email form.
                    finish();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
