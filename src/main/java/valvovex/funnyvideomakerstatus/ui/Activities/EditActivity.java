/*
 * Shows a form for editing the signed-in user's profile: name, email and Facebook, Twitter and
 * Instagram links. onCreate reads the user's id, name and image URL from the launching intent's
 * extras, looks up the views, then starts the avatar load and an API fetch of the user, and
 * finally attaches the watchers. Each field has a validator that sets or clears the error on its
 * TextInputLayout and returns whether the field passes. The same validators run live from
 * FieldWatcher as the user types, and in sequence from submitProfile before the edit request is
 * sent.
 */
package valvovex.funnyvideomakerstatus.ui.Activities;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import valvovex.funnyvideomakerstatus.R;

import com.google.android.material.textfield.TextInputLayout;

import androidx.appcompat.app.AppCompatActivity;

import app.api.ApiClient;
import app.api.ApiService;
import app.favorites.AppPrefs;
import app.listener.EditProfileCallback;
import app.listener.EditSubmitCallback;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Target;

public class EditActivity extends AppCompatActivity  {

    public TextView userNameView;
    public EditText nameInput;
    public EditText emailInput;
    public EditText facebookInput;
    public EditText twitterInput;
    public EditText instagramInput;
    public TextInputLayout nameLayout;
    public TextInputLayout emailLayout;
    public TextInputLayout facebookLayout;
    public TextInputLayout twitterLayout;
    public TextInputLayout instagramLayout;
    public Button submitButton;
    public ProgressDialog loadingDialog;
    public ProgressDialog savingDialog;
    public ImageView profileImageView;

    public int userId;
    public String userName;
    public String imageUrl;
    public String facebookUrl;
    public String twitterUrl;
    public String instagramUrl;
    public String email;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The extras are read before the layout is inflated; only id, name and image come from the
        // intent, and the other profile strings are not set in this method.
        Bundle bundle = getIntent().getExtras();
        userId = bundle.getInt("id");
        userName = bundle.getString("name");
        imageUrl = bundle.getString("image");

        setContentView(R.layout.activity_edit);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // The toolbar becomes the support action bar only here, so the earlier null-checked call
        // acts on whatever bar the theme provides, and this second call enables the up arrow on
        // the toolbar itself.
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getResources().getString(R.string.edit_my_profile));
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // bindViews must run first because loadProfile and bindTextWatchers dereference the view
        // fields it fills. The watchers are attached last so that nameInput.setText in loadProfile
        // does not fire validation on the pre-filled name.
        bindViews();
        loadProfile();
        bindTextWatchers();

    }

    /**
     * Each watcher is given its own field so afterTextChanged can pick the matching validator by
     * view id.
     */
    public void bindTextWatchers() {
        emailInput.addTextChangedListener(new FieldWatcher(emailInput));
        nameInput.addTextChangedListener(new FieldWatcher(nameInput));
        facebookInput.addTextChangedListener(new FieldWatcher(facebookInput));
        twitterInput.addTextChangedListener(new FieldWatcher(twitterInput));
        instagramInput.addTextChangedListener(new FieldWatcher(instagramInput));
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitProfile();
            }
        });
    }

    public void bindViews() {
        userNameView = findViewById(R.id.text_view_name_user);
        emailInput = findViewById(R.id.edit_input_email);
        nameInput = findViewById(R.id.edit_input_name);
        facebookInput = findViewById(R.id.edit_input_facebook);
        twitterInput = findViewById(R.id.edit_input_twitter);
        instagramInput = findViewById(R.id.edit_input_instragram);
        emailLayout = findViewById(R.id.edit_input_layout_email);
        nameLayout = findViewById(R.id.edit_input_layout_name);
        facebookLayout = findViewById(R.id.edit_input_layout_facebook);
        twitterLayout = findViewById(R.id.edit_input_layout_twitter);
        instagramLayout = findViewById(R.id.edit_input_layout_instragram);
        profileImageView = findViewById(R.id.image_view_user_profile);
        submitButton = findViewById(R.id.edit_button);
    }

    public void loadProfile() {

        userNameView.setText(userName);

        // Load the profile picture, center-cropped and resized, into the image view
        RequestCreator creator = Picasso.get().load(imageUrl);
        creator.placeholder(R.drawable.profile);
        creator.error(R.drawable.profile);
        // The image is scaled and cropped to fill exactly 100 by 80 pixels.
        creator.centerCrop().resize(100, 80);

        // The target only acts on success; the placeholder and error drawables reach the empty
        // callbacks and are dropped, so the image view keeps its layout drawable unless a bitmap
        // arrives.
        Target target = new Target() {
            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {
            }

            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom loadedFrom) {
                profileImageView.setImageBitmap(bitmap);
            }

            @Override
            public void onBitmapFailed(Exception e, Drawable errorDrawable) {
            }
        };

        creator.into(target);


        // The dialog is kept in a field so code outside this method can dismiss it once the user
        // request completes.
        loadingDialog = ProgressDialog.show(this, null,
                getString(R.string.loading_user_data));

        nameInput.setText(userName);
        ApiService apiService =
               ApiClient.getClient().create(ApiService.class);
        // The same user id is passed for both arguments, and the response is handed to
        // EditProfileCallback with this activity.
        apiService.getUser(Integer.valueOf(userId), Integer.valueOf(userId))
                .enqueue(new EditProfileCallback(this));

    }

    /**
     * The validators run in a fixed order and the method stops at the first failure, so only that
     * field shows an error and takes focus. A blank email or link counts as valid.
     */
    public void submitProfile() {

        if (!validateName()) {
            return;
        }

        if (!validateEmail()) {
            return;
        }

        if (!(validateFacebook())) {
            return;
        }

        if (!(validateTwitter())) {
            return;
        }

        if (!(validateInstagram())) {
            return;
        }

        AppPrefs preferences = new AppPrefs(getApplicationContext());
        String isLogged = preferences.getString("LOGGED");

        // The request is sent only when the stored LOGGED value is exactly "TRUE"; in any other
        // case the tap does nothing after validation.
        if (isLogged.toString().equals("TRUE")) {

            // This local userId shadows the int field and comes from preferences, not from the
            // intent. It must be a decimal integer string for parseInt below.
            String userId = preferences.getString("ID_USER");
            String token = preferences.getString("TOKEN_USER");

            savingDialog = ProgressDialog.show(this, null,
                    getString(R.string.progress_login));

            ApiService apiService =
                   ApiClient.getClient().create(ApiService.class);
            apiService.editUser(Integer.parseInt(userId),
                    token,
                    nameInput.getText().toString(),
                    emailInput.getText().toString(),
                    facebookInput.getText().toString(),
                    twitterInput.getText().toString(),
                    instagramInput.getText().toString())
                    .enqueue(new EditSubmitCallback(this, preferences));

        }

    }

    public boolean validateName() {

        // The trimmed text must be non-empty and the raw text at least 3 characters long. For
        // example, "ab" fails on length, while "abc" passes.
        if (nameInput.getText().toString().trim().isEmpty() || nameInput.getText().length() < 3) {
            nameLayout.setError(getString(R.string.error_short_value));
            focusInvalidField(nameInput);
            return false;
        } else {
            nameLayout.setErrorEnabled(false);
            return true;
        }

    }

    public boolean validateFacebook() {

        if (facebookInput.getText().toString().trim().length() == 0) {
            return true;
        }

        if (!URLUtil.isValidUrl(facebookInput.getText().toString())) {
            facebookLayout.setError(getString(R.string.invalide_url));
            focusInvalidField(facebookInput);
            return false;
        } else {
            facebookLayout.setErrorEnabled(false);
            return true;
        }
    }

    public boolean validateInstagram() {

        if (instagramInput.getText().toString().trim().length() == 0) {
            return true;
        }

        if (!URLUtil.isValidUrl(instagramInput.getText().toString())) {
            instagramLayout.setError(getString(R.string.invalide_url));
            focusInvalidField(instagramInput);
            return false;
        } else {
            instagramLayout.setErrorEnabled(false);
            return true;
        }
    }

    public boolean validateTwitter() {

        if (twitterInput.getText().toString().trim().length() == 0) {
            return true;
        }

        if (!URLUtil.isValidUrl(twitterInput.getText().toString())) {
            twitterLayout.setError(getString(R.string.invalide_url));
            focusInvalidField(twitterInput);
            return false;
        } else {
            twitterLayout.setErrorEnabled(false);
            return true;
        }
    }

    public boolean validateEmail() {

        // Email is optional: a blank field passes without clearing any earlier error. Non-blank
        // text must match Patterns.EMAIL_ADDRESS after trimming.
        if (emailInput.getText().toString().trim().length() == 0) {
            return true;
        }

        String mail = emailInput.getText().toString().trim();

        if (mail.isEmpty() || !(!TextUtils.isEmpty(mail) && Patterns.EMAIL_ADDRESS.matcher(mail).matches())) {
            emailLayout.setError(getString(R.string.error_mail_valide));
            focusInvalidField(emailInput);
            return false;
        } else {
            emailLayout.setErrorEnabled(false);
            return true;
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow behaves like the back button.
        if (item.getItemId() == android.R.id.home) {
            super.onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Runs the validator of its field after every edit, so error messages appear and clear while
     * the user types. A view with any other id falls through the switch with no effect.
     */
    public class FieldWatcher implements TextWatcher {

        public View view;

        public FieldWatcher(View view) {
            this.view = view;
        }

        public void afterTextChanged(Editable editable) {
            switch (view.getId()) {
                case R.id.edit_input_email:
                    validateEmail();
                    break;
                case R.id.edit_input_name:
                    validateName();
                    break;
                case R.id.edit_input_twitter:
                    validateTwitter();
                    break;
                case R.id.edit_input_facebook:
                    validateFacebook();
                    break;
                case R.id.edit_input_instragram:
                    validateInstagram();
                    break;
            }
        }

        public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        }

        public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        }
    }

    /**
     * The soft keyboard is forced visible only when the field actually accepted focus.
     */
    public final void focusInvalidField(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

}
