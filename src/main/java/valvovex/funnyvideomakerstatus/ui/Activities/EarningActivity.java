/*
 * Shows the signed-in user's points, earnings and reference code, and lists their transactions.
 * onCreate wires the buttons and pull-to-refresh to listener classes that receive this activity.
 * It then starts loadData and loadList, two independent requests whose replies may arrive in
 * either order, both sending userId and userKey from AppPrefs. loadData fills the three text views
 * from name/value pairs. loadList appends transactions to items and always ends by stopping the
 * refresh spinner.
 */
package valvovex.funnyvideomakerstatus.ui.Activities;

import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import valvovex.funnyvideomakerstatus.R;

import app.adapter.EarningAdapter;
import app.api.ApiClient;
import app.api.ApiService;
import app.favorites.AppPrefs;
import app.listener.EarningExitClickListener;
import app.listener.EarningRefreshListener;
import app.listener.EarningRequestClickListener;
import app.listener.ReferenceCodeCopyListener;
import app.model2.ApiResponse;
import app.model2.NameValue;
import app.model2.Transaction;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Points, earnings and reference code of the signed-in user, with the list of transactions.
 */
public class EarningActivity extends AppCompatActivity {
    /**
     * The list given to EarningAdapter; loadList only ever appends to it and never clears it.
     */
    public List<Transaction> items = new ArrayList<>();
    public int offset = 0;
    public int page = 0;
    /**
     * Cleared by stopRefreshing after each transactions reply or failure.
     */
    public boolean refreshing = false;

    public TextView pointsView;
    public TextView earningView;
    public TextView referenceCodeView;
    public SwipeRefreshLayout swipeRefreshLayout;
    public RecyclerView recyclerView;
    public EarningAdapter adapter;
    public AppPrefs prefs;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_earning);
        prefs = new AppPrefs(getApplicationContext());

        pointsView = findViewById(R.id.text_view_earning_points);
        earningView = findViewById(R.id.text_view_earning_amount);
        referenceCodeView = findViewById(R.id.text_view_earning_code);
        swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout_earning);
        recyclerView = findViewById(R.id.recycler_view_transactions);

        adapter = new EarningAdapter(items, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        findViewById(R.id.image_view_earning_exit).setOnClickListener(new EarningExitClickListener(this));
        findViewById(R.id.button_copy_code).setOnClickListener(new ReferenceCodeCopyListener(this));
        findViewById(R.id.button_request_withdrawal).setOnClickListener(new EarningRequestClickListener(this));
        swipeRefreshLayout.setOnRefreshListener(new EarningRefreshListener(this));

        loadData();
        loadList();
    }

    /**
     * Logged out, user 0 and an empty key are sent, so the server refuses with its own message.
     */
    public int userId() {
        // Only the exact string "TRUE" counts as logged in; ID_USER is then parsed as a decimal
        // int.
        if (prefs.getString("LOGGED").equals("TRUE")) {
            return Integer.parseInt(prefs.getString("ID_USER"));
        }
        return 0;
    }

    /**
     * Uses the same "TRUE" test as userId, so the id and key sent are either both the logged-in
     * values or both the logged-out ones.
     */
    public String userKey() {
        return prefs.getString("LOGGED").equals("TRUE") ? prefs.getString("TOKEN_USER") : "";
    }

    public void loadData() {
        ApiClient.getClient().create(ApiService.class).getEarnings(userId(), userKey()).enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                ApiClient.checkResponse(EarningActivity.this, response);
                // A non-2xx reply leaves the three views as they were, after checkResponse has
                // been called.
                if (!response.isSuccessful()) {
                    return;
                }
                // HTTP success is not enough: the body's own code must be 200, otherwise the
                // body's message is shown as an error toast.
                if (response.body().code == 200) {
                    // Entries are matched by name. Unknown names are skipped, and a name that is
                    // absent leaves its view unchanged.
                    for (NameValue entry : response.body().values) {
                        if (entry.name.equals("points")) {
                            pointsView.setText(entry.value);
                        } else if (entry.name.equals("earning")) {
                            earningView.setText(entry.value);
                        } else if (entry.name.equals("code")) {
                            referenceCodeView.setText(entry.value);
                        }
                    }
                } else {
                    Toasty.error(getApplicationContext(), response.body().message, Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                Toasty.error(getApplicationContext(), getResources().getString(R.string.no_connexion), Toast.LENGTH_LONG).show();
            }
        });
    }

    public void loadList() {
        // The refresh listener has just emptied items: the list must know before it lays out again.
        adapter.notifyDataSetChanged();
        ApiClient.getClient().create(ApiService.class).getTransactions(userId(), userKey()).enqueue(new Callback<List<Transaction>>() {
            @Override
            public void onResponse(Call<List<Transaction>> call, Response<List<Transaction>> response) {
                // A null body is treated like a failure: nothing is added, but the spinner still
                // stops.
                if (response.isSuccessful() && response.body() != null) {
                    items.addAll(response.body());
                    adapter.notifyDataSetChanged();
                }
                stopRefreshing();
            }

            @Override
            public void onFailure(Call<List<Transaction>> call, Throwable t) {
                stopRefreshing();
            }
        });
    }

    public void stopRefreshing() {
        // Resets the spinner and the refreshing flag together, so the two always agree after a
        // transactions reply.
        swipeRefreshLayout.setRefreshing(false);
        refreshing = false;
    }
}
