/*
 * Lets the user pick content languages from a list fetched from the API and saves the choice.
 * loadLanguages fills the shared languages list, flags as active those whose ids appear in the
 * comma-separated LANGUAGE_DEFAULT preference, and only then creates the adapter. The select
 * button reads the adapter's checked items back, writes their ids as a new LANGUAGE_DEFAULT, and
 * also stores the whole list as JSON under LANG_LIST in the MY_LANG shared preferences before
 * closing.
 */
package valvovex.funnyvideomakerstatus.ui.Activities;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import valvovex.funnyvideomakerstatus.R;

import com.leo.simplearcloader.SimpleArcLoader;

import androidx.appcompat.app.AppCompatActivity;

import app.adapter.LanguageHolder;
import app.adapter.LanguageSelectAdapter;
import app.api.ApiClient;
import app.api.ApiService;
import app.favorites.AppPrefs;
import app.model2.Language;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Call;

public class LanguageActivity extends AppCompatActivity
        implements LanguageHolder.LanguageListener {

    public Button selectButton;
    public Button backButton;
    public Toolbar toolbar;
    public SimpleArcLoader loadingIndicator;
    public RecyclerView languageList;
    public LanguageSelectAdapter languageAdapter;
    public GridLayoutManager layoutManager;

    /**
     * The same list instance is handed to the adapter, so changes to its items show after
     * notifyDataSetChanged.
     */
    public final List<Language> languages = new ArrayList<>();

    public AppPrefs preferences;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        preferences = new AppPrefs(getApplicationContext());

        setContentView(R.layout.activity_language);
        toolbar = findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        backButton = findViewById(R.id.button_back_langauge);
        selectButton = findViewById(R.id.button_select_langauge);

        loadingIndicator = findViewById(R.id.simple_arc_loader_lang);
        // A grid with a span count of 1 lays the languages out as a single column.
        layoutManager = new GridLayoutManager(this, 1);
        languageList = findViewById(R.id.selection_list);
        loadLanguages();
        bindButtons();

    }

    public void bindButtons() {

        selectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Until the list has loaded there is no choice to save.
                if (languageAdapter == null) {
                    return;
                }

                // The ids are joined with commas in checked order, so checked items with ids 2 and
                // 5 give "2,5", the format that loadLanguages later splits.
                String langs = "";
                for (int i = 0; i < languageAdapter.getCheckedItems().size(); i++) {

                    langs += (i == 0) ? ((Language) languageAdapter.getCheckedItems().get(i)).id : "," + ((Language) languageAdapter.getCheckedItems().get(i)).id;

                    for (int j = 0; j < languages.size(); j++) {
                        if (languages.get(j).id.equals(((Language) languageAdapter.getCheckedItems().get(i)).id)) {
                            languages.get(j).active = true;
                        }
                    }

                }
                languageAdapter.notifyDataSetChanged();

                // commit writes the id string synchronously, while the list JSON below is written
                // with the asynchronous apply.
                preferences.editor.putString("LANGUAGE_DEFAULT", langs);
                preferences.editor.commit();

                Context context = getApplicationContext();
                List<Language> langList = new ArrayList<Language>();
                for (int i = 0; i < languages.size(); i++) {
                    langList.add(languages.get(i));
                }

                SharedPreferences sPrefs = context.getSharedPreferences("MY_LANG", 0);
                SharedPreferences.Editor editor = sPrefs.edit();
                Gson gson = new Gson();
                // The whole list is serialised, including each language's active flag, so readers
                // of LANG_LIST see the choice as well.
                String json = gson.toJson(langList);
                editor.putString("LANG_LIST", json);
                editor.apply();


                LanguageActivity.this.finish();

            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LanguageActivity.this.finish();
            }
        });
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();

    }

    @Override
    public void onLanguageChecked(Language language) {


    }

    public void loadLanguages() {

        // The loader shows in place of the list until the request finishes; on an error response
        // or a network failure, both are hidden.
        languageList.setVisibility(View.GONE);
        loadingIndicator.setVisibility(View.VISIBLE);
        ApiService service = ApiClient.getClient().create(ApiService.class);
        service.getLanguages().enqueue(new Callback<List<Language>>() {
            @Override
            public void onResponse(Call<List<Language>> call, Response<List<Language>> response) {
                if (response.isSuccessful()) {
                    for (int i = 0; i < response.body().size(); i++) {
                        languages.add(response.body().get(i));
                    }
                    languageList.setVisibility(View.VISIBLE);
                    loadingIndicator.setVisibility(View.GONE);


                    if (response.isSuccessful()) {

                        // The items added above are cleared and added again with their active
                        // flags, so the list holds each language once. For example, a saved "3,7"
                        // splits to {"3","7"}, and the language with id 7 is marked active.
                        languages.clear();
                        String getLang = preferences.getString("LANGUAGE_DEFAULT");
                        String[] langId = getLang.split(",");

                        for (int i = 0; i < response.body().size(); i++) {

                            languages.add(response.body().get(i));
                            // The saved choice shows checked.
                            languages.get(i).active = Arrays.asList(langId).contains(String.valueOf(languages.get(i).id));

                        }

                    }
                    languageList.setHasFixedSize(true);
                    languageList.setLayoutManager(layoutManager);
                    // The adapter is created only after a successful response, which is why the
                    // select button checks it for null.
                    languageAdapter = new LanguageSelectAdapter(LanguageActivity.this,
                            languages, true, LanguageActivity.this);
                    languageList.setAdapter(languageAdapter);

                } else {
                    languageList.setVisibility(View.GONE);
                    loadingIndicator.setVisibility(View.GONE);

                }
            }

            @Override
            public void onFailure(Call<List<Language>> call, Throwable t) {
                languageList.setVisibility(View.GONE);
                loadingIndicator.setVisibility(View.GONE);

            }
        });
    }
}
