/*
 * A withdrawal request form with a payment-method spinner filled from a resource array and a
 * free-text details field. Tapping send checks that the trimmed details are at least five
 * characters long and shows an error toast if not. Otherwise, it shows a cancelable progress
 * dialog and sends the method and details with the logged-in user's id and token, or 0 and an
 * empty token when the user is not logged in. The server's message appears as a success toast for
 * code 200 and as an error toast for any other code. The dialog is dismissed on every response and
 * on failure.
 */
package valvovex.funnyvideomakerstatus.ui.Activities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import valvovex.funnyvideomakerstatus.R;

import androidx.appcompat.app.AppCompatActivity;

import app.api.ApiClient;
import app.api.ApiService;
import app.favorites.AppPrefs;
import app.model2.ApiResponse;

import es.dmoral.toasty.Toasty;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RequestActivity extends AppCompatActivity {
    public Button sendButton;
    public EditText detailsInput;
    public Spinner paymentSpinner;

    public ProgressDialog progressDialog;

    @Override
    public void onBackPressed() {
        // Back and the toolbar up arrow both go through NavigationHelper with the same back
        // animations.
        NavigationHelper.goBack();
        overridePendingTransition(R.anim.back_enter, R.anim.back_exit);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_request);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getResources().getString(R.string.request_withdrawal));
        setSupportActionBar(toolbar);

        // Shows the up arrow. Its clicks arrive in onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        toolbar.setTitleTextColor(getResources().getColor(R.color.white));


        this.sendButton = (Button) findViewById(R.id.send_button);
        this.paymentSpinner = (Spinner) findViewById(R.id.spinner_payments_methode);

        this.detailsInput = (EditText) findViewById(R.id.payments_details_input_input);

        // Spinner adapter
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.payments_methodes, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        this.paymentSpinner.setAdapter(adapter);


        setupSendButton();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            NavigationHelper.goBack();
            overridePendingTransition(R.anim.back_enter, R.anim.back_exit);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void setupSendButton() {
        this.sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Whitespace is trimmed before counting. For example, "  abc  " becomes "abc" with
                // length 3 and is rejected, while "12345" has length 5 and is sent.
                if (RequestActivity.this.detailsInput.getText().toString().trim().length() < 5) {
                    // Duration 0 is Toast.LENGTH_SHORT, and true shows Toasty's error icon.
                    Toasty.error(getApplicationContext(), getResources().getString(R.string.error_short_value), 0, true).show();
                } else {
                    RequestActivity.this.submitRequest();
                }
            }
        });
    }

    public void submitRequest() {
        this.progressDialog = new ProgressDialog(this);
        this.progressDialog.setCancelable(true);
        this.progressDialog.setMessage(getResources().getString(R.string.operation_progress));
        this.progressDialog.show();

        AppPrefs prefs = new AppPrefs(getApplicationContext());

        Call<ApiResponse> request;
        // These defaults are sent when the user is not logged in.
        Integer userId = 0;
        String token = "";

        // Only the exact string "TRUE" counts as logged in.
        if (prefs.getString("LOGGED").toString().equals("TRUE")) {
            // ID_USER must hold a decimal integer string, or parseInt throws
            // NumberFormatException.
            userId = Integer.parseInt(prefs.getString("ID_USER"));
            token = prefs.getString("TOKEN_USER");
        }

        // The spinner's selected entry is sent as its display text. The details are sent trimmed,
        // the same way they were validated.
        request = ApiClient.getClient().create(ApiService.class).requestWithdrawal(
                userId,
                token,
                this.paymentSpinner.getSelectedItem().toString(),
                this.detailsInput.getText().toString().trim()
        );

        request.enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {

                // checkResponse runs on every response before the result is inspected.
                ApiClient.checkResponse(RequestActivity.this, response);
                if (response.isSuccessful()) {
                    Toast message;
                    // code is compared with equals against the boxed 200. Any other code shows the
                    // server message as an error.
                    if (response.body().code.equals(200)) {
                        message = Toasty.success(getApplicationContext(), response.body().message, Toast.LENGTH_LONG);
                    } else {
                        message = Toasty.error(getApplicationContext(), response.body().message, Toast.LENGTH_LONG);
                    }

                    message.show();
                }
                // Dismissed after any response. An HTTP error response shows no toast here.
                RequestActivity.this.progressDialog.dismiss();
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                // On a network failure, dismissing the dialog is the only feedback the user gets.
                RequestActivity.this.progressDialog.dismiss(); // canceling process dialog
            }
        });
    }
}
