/*
 * Handles the reply to EditActivity's profile save. A successful status stores the entered name
 * under NAME_USER, shows a success toast and finishes the activity. Any other status, or a
 * failure, shows the no_connexion toast and leaves the screen open. savingDialog is dismissed on
 * every path.
 */
package app.listener;

import android.widget.Toast;

import valvovex.funnyvideomakerstatus.R;
import valvovex.funnyvideomakerstatus.ui.Activities.EditActivity;
import app.favorites.AppPrefs;
import app.model2.ApiResponse;
import es.dmoral.toasty.Toasty;
import retrofit2.Callback;
import retrofit2.Call;
import retrofit2.Response;

public class EditSubmitCallback implements Callback<ApiResponse> {
    public final EditActivity activity;
    public final AppPrefs prefs;

    public EditSubmitCallback(EditActivity activity, AppPrefs prefs) {
        this.activity = activity;
        this.prefs = prefs;
    }

    @Override
    public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
        if (response.isSuccessful()) {
            // The name is read from nameInput when the reply arrives, not when the request was
            // sent. commit() writes synchronously, before the activity finishes.
            prefs.editor.putString("NAME_USER", activity.nameInput.getText().toString());
            prefs.editor.commit();
            Toasty.success(activity.getApplicationContext(), activity.getResources().getString(R.string.message_sended), Toast.LENGTH_SHORT).show();
            activity.finish();
        } else {
            Toasty.error(activity.getApplicationContext(), activity.getString(R.string.no_connexion), Toast.LENGTH_SHORT).show();
        }
        activity.savingDialog.dismiss();
    }

    @Override
    public void onFailure(Call<ApiResponse> call, Throwable error) {
        activity.savingDialog.dismiss();
        Toasty.error(activity.getApplicationContext(), activity.getString(R.string.no_connexion), Toast.LENGTH_SHORT).show();
    }
}
