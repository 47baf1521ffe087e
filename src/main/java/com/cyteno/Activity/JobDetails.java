/*
 * Shows one posted job: onCreate reads the job id and an applied flag from the launching intent,
 * then, if a network is available, fetches the job with the stored token on a background task. The
 * task's onPostExecute fills the title, company and description views from the nested "data"
 * object when status is "1", and otherwise shows the server's message. The progress dialog field
 * is created in onPreExecute and dismissed in onPostExecute.
 */
package com.cyteno.Activity;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.cyteno.Manager.HttpURLManager;
import com.cyteno.Manager.Network;
import com.cyteno.R;
import com.cyteno.Utility.MySingleton;

import org.json.JSONException;
import org.json.JSONObject;

public class JobDetails extends AppCompatActivity {
    private TextView title, company, description, applied;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_job_details);
        title = (TextView) findViewById(R.id.job_title);
        company = (TextView) findViewById(R.id.job_company);
        description = (TextView) findViewById(R.id.job_description);
        applied = (TextView) findViewById(R.id.job_applied);
        // The extra defaults to 0, so the applied label is shown only when the caller passed
        // exactly 1; it otherwise keeps the layout's own visibility.
        if (getIntent().getIntExtra("isApplied", 0) == 1) {
            applied.setVisibility(View.VISIBLE);
        }
        if (new Network().isNetworkConnected(this)) {
            // The id is concatenated into the URL; a missing extra is null and becomes the text
            // "null" in the path.
            new GetJobDetails(getIntent().getStringExtra("id")).execute();
        } else {
            Toast.makeText(this, R.string.network_connection, Toast.LENGTH_LONG).show();
        }
    }

    private class GetJobDetails extends AsyncTask<String, String, String> {
        String id;

        GetJobDetails(String id) {
            this.id = id;
        }

        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(JobDetails.this);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            // The token is read from preferences here, on the worker thread, just before the
            // request.
            return HttpURLManager.getData("https://www.jobportal.example/api/web/v1/posted-job/" + id,
                    MySingleton.getInstance(JobDetails.this).getData("token"));
        }

        @Override
        protected void onPostExecute(String response) {
            progressDialog.dismiss();
            try {
                JSONObject jsonObject = new JSONObject(response);
                if (jsonObject.getString("status").equals("1")) {
                    JSONObject job = jsonObject.getJSONObject("data");
                    // Title and company come from nested objects ("jobTitle" and
                    // "companyProfile"); if either is absent a JSONException stops the remaining
                    // fields from being set.
                    title.setText(job.getJSONObject("jobTitle").getString("title"));
                    company.setText(job.getJSONObject("companyProfile").getString("company_name"));
                    description.setText(job.getString("job_description"));
                } else {
                    Toast.makeText(JobDetails.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
