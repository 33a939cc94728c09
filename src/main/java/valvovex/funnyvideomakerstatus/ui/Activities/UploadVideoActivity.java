/*
 * Collects a video for upload. The user picks a clip through the system content picker. The clip
 * is copied into the cache directory and its first frame becomes a JPEG thumbnail, while a
 * language list and a category list fill from the API. Submitting sends one multipart request
 * holding both files, the text fields, the signed-in user's id and token, one language id and the
 * comma-joined category ids. A progress dialog fed by FileRequestBody tracks the upload.
 * uploadVideo relies on onActivityResult having set videoFile and selectedImage first, and
 * cancelUpload aborts the pending call and closes the screen.
 */
package valvovex.funnyvideomakerstatus.ui.Activities;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import valvovex.funnyvideomakerstatus.R;

import app.adapter.CategorySelectAdapter;
import app.adapter.CategorySelectHolder;
import app.adapter.LanguageCheckAdapter;
import app.adapter.LanguageCheckHolder;
import app.api.ApiClient;
import app.api.ApiService;
import app.api.FileRequestBody;
import app.favorites.AppPrefs;
import app.listener.UploadCallback;
import app.listener.UploadCancelClickListener;
import app.listener.UploadClickListener;
import app.listener.UploadSubmitClickListener;
import app.model2.ApiResponse;
import app.model2.Category;
import app.model2.Language;

import es.dmoral.toasty.Toasty;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Upload form: the picked video and a thumbnail from its first frame, title, description, one
 * language and any categories.
 */
public class UploadVideoActivity extends AppCompatActivity implements LanguageCheckHolder.LanguageCheckListener, CategorySelectHolder.CategoryCheckListener {
    /**
     * Request code that onActivityResult checks to recognise the answer to the picker opened by
     * selectVideo.
     */
    public static final int PICK_VIDEO = 1;

    public EditText titleInput;
    public EditText descriptionInput;
    public ImageView thumbnailView;
    /**
     * Cache copy of the picked video, always named upload.mp4, so each new pick overwrites the
     * previous one; null until a pick gets as far as the copy.
     */
    public File videoFile;
    /**
     * Absolute path of the thumbnail JPEG, set only after both the copy and the frame grab
     * succeed.
     */
    public String selectedImage;
    public ProgressDialog progressDialog;
    public LanguageCheckAdapter languageAdapter;
    public CategorySelectAdapter categoryAdapter;
    /**
     * The pending upload, kept so cancelUpload can abort it; null until uploadVideo has run.
     */
    public Call<ApiResponse> uploadCall;
    public AppPrefs prefs;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_video);
        prefs = new AppPrefs(getApplicationContext());

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getResources().getString(R.string.upload_title));
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        titleInput = findViewById(R.id.edit_text_upload_title);
        descriptionInput = findViewById(R.id.edit_text_upload_description);
        thumbnailView = findViewById(R.id.image_view_upload_thumbnail);
        findViewById(R.id.button_select_video).setOnClickListener(new UploadClickListener(this));
        findViewById(R.id.button_upload).setOnClickListener(new UploadSubmitClickListener(this));
        findViewById(R.id.button_cancel_upload).setOnClickListener(new UploadCancelClickListener(this));

        // Both lists start empty and fill in when loadLanguages and loadCategories answer; the
        // boolean argument differs between them, matching the single language and the many
        // categories that uploadVideo reads back.
        languageAdapter = new LanguageCheckAdapter(this, new ArrayList<Language>(), false, this);
        categoryAdapter = new CategorySelectAdapter(this, new ArrayList<Category>(), true, this);
        setupList(findViewById(R.id.recycler_view_upload_languages), languageAdapter);
        setupList(findViewById(R.id.recycler_view_upload_categories), categoryAdapter);
        loadLanguages();
        loadCategories();
    }

    /**
     * Gives the list a vertical layout and turns off its nested scrolling, so it does not take
     * scroll gestures of its own inside the form.
     */
    public void setupList(RecyclerView recyclerView, RecyclerView.Adapter adapter) {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow just closes this screen instead of navigating to a parent.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void loadLanguages() {
        ApiClient.getClient().create(ApiService.class).getLanguages().enqueue(new Callback<List<Language>>() {
            @Override
            public void onResponse(Call<List<Language>> call, Response<List<Language>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    // Id 0 is the "All" entry, which is no language of a video.
                    for (Language language : response.body()) {
                        if (language.id != 0) {
                            languageAdapter.items.add(language);
                        }
                    }
                    languageAdapter.notifyDataSetChanged();
                }
            }

            // A failed request leaves the language list empty and tells the user nothing.
            @Override
            public void onFailure(Call<List<Language>> call, Throwable t) {
            }
        });
    }

    public void loadCategories() {
        ApiClient.getClient().create(ApiService.class).getCategories().enqueue(new Callback<List<Category>>() {
            @Override
            public void onResponse(Call<List<Category>> call, Response<List<Category>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    // Unlike languages, every category is kept, with no id filter.
                    categoryAdapter.items.addAll(response.body());
                    categoryAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<List<Category>> call, Throwable t) {
            }
        });
    }

    // The adapters keep the checked flags; nothing more to do here.
    @Override
    public void onItemChecked(Language language) {
    }

    @Override
    public void onItemChecked(Category category) {
    }

    /**
     * Lets any app that can hand back a video answer; the result arrives in onActivityResult
     * tagged with PICK_VIDEO.
     */
    public void selectVideo() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("video/*");
        startActivityForResult(intent, PICK_VIDEO);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores other request codes, a back-out from the picker and a missing result Intent.
        if (requestCode != PICK_VIDEO || resultCode != RESULT_OK || data == null) {
            return;
        }
        try {
            // The content URI is copied to a real file because MediaMetadataRetriever here and
            // FileRequestBody later both work from a file path.
            videoFile = new File(getCacheDir(), "upload.mp4");
            copy(getContentResolver().openInputStream(data.getData()), videoFile);

            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(videoFile.getAbsolutePath());
            // Time 0 microseconds is the start of the clip; a null frame means it could not be
            // decoded, and then videoFile is already set while selectedImage keeps its earlier
            // value.
            Bitmap frame = retriever.getFrameAtTime(0);
            retriever.release();
            if (frame == null) {
                Toasty.error(getApplicationContext(), getResources().getString(R.string.image_upload_error), Toast.LENGTH_SHORT).show();
                return;
            }
            File image = new File(getCacheDir(), "upload.jpg");
            OutputStream out = new FileOutputStream(image);
            // JPEG quality 90 on the 0 to 100 scale.
            frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
            // Set only after the JPEG is written and closed, so the path never points at a file
            // still being written.
            selectedImage = image.getAbsolutePath();
            thumbnailView.setImageBitmap(frame);
        } catch (IOException e) {
            Toasty.error(getApplicationContext(), getResources().getString(R.string.image_upload_error), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Copies in 8 KB chunks until read returns -1, then closes both streams; FileOutputStream
     * truncates first, so a shorter clip fully replaces a longer earlier one.
     */
    public static void copy(InputStream in, File file) throws IOException {
        OutputStream out = new FileOutputStream(file);
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
        out.close();
        in.close();
    }

    /**
     * Shows the progress dialog, builds the multipart request and enqueues it; UploadCallback
     * handles the answer.
     */
    public void uploadVideo() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // Progress values from FileRequestBody are drawn against a maximum of 100, so 50 fills
        // half the bar.
        progressDialog.setMax(100);
        // Back and outside taps cannot close it; only the negative button or code can.
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getResources().getString(R.string.operation_progress));
        // The screen's cancel button lies under the dialog: the dialog carries the way out.
        progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getResources().getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                cancelUpload();
            }
        });
        progressDialog.show();

        FileRequestBody videoBody = new FileRequestBody(videoFile, new FileRequestBody.ProgressListener() {
            @Override
            public void onProgress(int progress) {
                progressDialog.setProgress(progress);
            }
        });
        // Requires an earlier successful pick, since this reads both selectedImage and videoFile.
        File image = new File(selectedImage);
        // The server receives the parts under the field names video and thumbnail, with the cache
        // file names upload.mp4 and upload.jpg.
        MultipartBody.Part video = MultipartBody.Part.createFormData("video", videoFile.getName(), videoBody);
        MultipartBody.Part thumbnail = MultipartBody.Part.createFormData("thumbnail", image.getName(),
                RequestBody.create(MediaType.parse("image/jpeg"), image));

        // One language at most (single choice), "" when none is checked.
        String language = "";
        List<Language> languages = languageAdapter.getCheckedItems();
        if (!languages.isEmpty()) {
            language = String.valueOf(languages.get(0).id);
        }
        // Ids keep the adapter's order and are joined into one string, for example "3,7,12"; with
        // nothing checked the string is empty.
        List<String> categoryIds = new ArrayList<>();
        for (Category category : categoryAdapter.getCheckedItems()) {
            categoryIds.add(String.valueOf(category.id));
        }

        // Title and description are trimmed; user id and token are read from prefs at send time.
        uploadCall = ApiClient.getClient().create(ApiService.class).uploadVideo(video, thumbnail,
                prefs.getString("ID_USER"),
                prefs.getString("TOKEN_USER"),
                titleInput.getText().toString().trim(),
                descriptionInput.getText().toString().trim(),
                language,
                TextUtils.join(",", categoryIds));
        uploadCall.enqueue(new UploadCallback(this));
    }

    /**
     * Also works before any upload has started: with no call, it only closes the screen.
     */
    public void cancelUpload() {
        if (uploadCall != null) {
            uploadCall.cancel();
            // Closed now: UploadCallback's later dismiss would find the window of a finished screen.
            progressDialog.dismiss();
        }
        finish();
    }
}
