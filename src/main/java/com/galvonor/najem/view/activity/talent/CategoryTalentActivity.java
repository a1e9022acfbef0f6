/*
 * Shows the talent categories fetched from the server in a two-column grid. initial() sets up the
 * grid and requests the list at once, using the stored user token and language; onSuccess then
 * fills the grid from the reply. The next button opens MainActivity without waiting for the list.
 */
package com.galvonor.najem.view.activity.talent;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvonor.najem.Controller.adapters.CategoryTalentAdapter;
import com.galvonor.najem.Controller.networking.CallBack;
import com.galvonor.najem.R;
import com.galvonor.najem.model.basic.MyApplication;
import com.galvonor.najem.model.beans.category_talent.Categorytalent;
import com.galvonor.najem.model.utilits.PreferencesUtils;
import com.galvonor.najem.view.Dialog.LoadingDialog;
import com.galvonor.najem.view.activity.MainActivity;

import java.util.HashMap;

public class CategoryTalentActivity extends AppCompatActivity implements CallBack {

    Button talent_next_btn;
    RecyclerView talent_category_recycler;
    LoadingDialog loadingdialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_category_talent);
        initial();
    }

    public void initial() {
        loadingdialog = new LoadingDialog(this);
        // Not cancelable, so the dialog stays until the category reply or a failure arrives.
        loadingdialog.setCancelable(false);
        talent_next_btn = findViewById(R.id.talent_next_btn);
        talent_category_recycler = findViewById(R.id.talent_category_recycler);
        // Two columns with vertical scrolling: items fill left to right, so item 3 starts the
        // second row.
        GridLayoutManager manager = new GridLayoutManager(getApplicationContext(), 2);
        manager.setOrientation(RecyclerView.VERTICAL);
        talent_category_recycler.setLayoutManager(manager);
        getcategory();
        talent_next_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(CategoryTalentActivity.this, MainActivity.class));
                finish();
            }
        });
    }

    private void getcategory() {
        loadingdialog.show();
        HashMap<String, Object> map = new HashMap<>();
        MyApplication.getInstance().getHttpHelper().setCallback(this);
        // Sends an empty query map. The token read from PreferencesUtils is the one
        // SignupSecondTalentActivity saves just before it starts this screen.
        MyApplication.getInstance().getHttpHelper().get("category", 6, Categorytalent.class, map, PreferencesUtils.getUserToken(), PreferencesUtils.getUserlanguage());
    }

    @Override
    public void onSuccess(int tag, boolean isSuccess, Object result) {
        loadingdialog.dismiss();
        if (isSuccess) {
            Categorytalent categorytalent = (Categorytalent) result;
            // A new adapter is built from each reply; on failure, or when isSuccess is false, the
            // grid stays empty.
            CategoryTalentAdapter adapter = new CategoryTalentAdapter(categorytalent.getData(), getApplicationContext());
            talent_category_recycler.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFailure(int tag, Throwable t) {
        loadingdialog.dismiss();
    }
}
