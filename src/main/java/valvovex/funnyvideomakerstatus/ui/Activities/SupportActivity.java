/*
 * Collects an e-mail, a name and a message, checks them locally and sends them with addSupport.
 * submit runs validate first, shows a blocking progress dialog and sends the trimmed values. In
 * both callbacks it dismisses the dialog before anything else. Only an HTTP success whose body
 * code is 200 counts: it shows a success toast and closes the screen. Other body codes show the
 * server's message, and a network failure shows the no-connection text.
 */
package valvovex.funnyvideomakerstatus.ui.Activities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Patterns;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.textfield.TextInputLayout;

import valvovex.funnyvideomakerstatus.R;

import app.api.ApiClient;
import app.api.ApiService;
import app.model2.ApiResponse;

import es.dmoral.toasty.Toasty;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Support form: e-mail, name and message sent to the server.
 */
public class SupportActivity extends AppCompatActivity {
    public EditText emailInput;
    public EditText nameInput;
    public EditText messageInput;
    public TextInputLayout emailLayout;
    public TextInputLayout nameLayout;
    public TextInputLayout messageLayout;
    public Button sendButton;
    /**
     * Created by each submit and dismissed in both of its callbacks; it is null until the first
     * send.
     */
    public ProgressDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_support);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getResources().getString(R.string.support_title));
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        emailInput = findViewById(R.id.support_input_email);
        nameInput = findViewById(R.id.support_input_name);
        messageInput = findViewById(R.id.support_input_message);
        emailLayout = findViewById(R.id.support_input_layout_email);
        nameLayout = findViewById(R.id.support_input_layout_name);
        messageLayout = findViewById(R.id.support_input_layout_message);
        sendButton = findViewById(R.id.support_button_send);

        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Every field is checked, so each wrong one shows its error at once.
     */
    public boolean validate() {
        boolean valid = true;
        // The address is trimmed before matching, and the same trimmed value is what submit sends.
        if (!Patterns.EMAIL_ADDRESS.matcher(emailInput.getText().toString().trim()).matches()) {
            emailLayout.setError(getResources().getString(R.string.error_mail_valide));
            valid = false;
        } else {
            // Clearing the error on a good value removes a message left over from an earlier
            // failed attempt.
            emailLayout.setError(null);
        }
        // &= does not short-circuit, so checkLength still runs for the name and message after a
        // bad e-mail.
        valid &= checkLength(nameInput, nameLayout);
        valid &= checkLength(messageInput, messageLayout);
        return valid;
    }

    public boolean checkLength(EditText input, TextInputLayout layout) {
        // Length is measured after trim: " ab " gives 2 and fails, while "abc" gives 3 and passes.
        if (input.getText().toString().trim().length() < 3) {
            layout.setError(getResources().getString(R.string.error_short_value));
            return false;
        }
        layout.setError(null);
        return true;
    }

    public void submit() {
        if (!validate()) {
            return;
        }
        // Shown only after validation passes, so a rejected form never opens the dialog.
        progressDialog = ProgressDialog.show(this, null, getResources().getString(R.string.operation_progress));
        ApiClient.getClient().create(ApiService.class).addSupport(
                emailInput.getText().toString().trim(),
                nameInput.getText().toString().trim(),
                messageInput.getText().toString().trim()
        ).enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                // Dismissed first so the dialog closes whatever the reply. A non-2xx reply then
                // returns after checkResponse with no toast of its own.
                progressDialog.dismiss();
                ApiClient.checkResponse(SupportActivity.this, response);
                if (!response.isSuccessful()) {
                    return;
                }
                if (response.body().code == 200) {
                    Toasty.success(getApplicationContext(), getResources().getString(R.string.message_sended), Toast.LENGTH_LONG).show();
                    // finish runs after the success toast, which uses the application context and
                    // so stays on screen after the activity closes.
                    finish();
                } else {
                    Toasty.error(getApplicationContext(), response.body().message, Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                progressDialog.dismiss();
                Toasty.error(getApplicationContext(), getResources().getString(R.string.no_connexion), Toast.LENGTH_LONG).show();
            }
        });
    }
}
