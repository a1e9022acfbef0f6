/*
 * Offers image and video options for adding to the user's portfolio. Tapping add_image opens the
 * gallery through Camera.showGalleryFromFragment, using the stored activity and portfolio
 * fragment, and sets type to image. Tapping add_video only sets type to video. setportfolio wraps
 * the file at filePath and a name into a multipart POST to "user/portfolio", sent with the stored
 * token and language. onSuccess shows the server's message in a long toast.
 */
package com.galvonor.najem.view.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.galvonor.najem.Controller.networking.CallBack;
import com.galvonor.najem.R;
import com.galvonor.najem.model.basic.MyApplication;
import com.galvonor.najem.model.beans.Portfolio.Portfolio;
import com.galvonor.najem.model.utilits.PreferencesUtils;
import com.galvonor.najem.model.utilits.camera.Camera;
import com.galvonor.najem.view.activity.MainActivity;
import com.galvonor.najem.view.fragment.Profile.PortfolioProfileFragment;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class PortfolioDialog extends Dialog implements CallBack {
    LoadingDialog loadingdialog;
    String[] info;
    Context mContext;
    MainActivity activity;
    PortfolioProfileFragment portfolioProfileFragment;
    String profil_img;
    /**
     * setportfolio builds its upload File from whatever path this holds when it is called.
     */
    String filePath="";
    CircleImageView add_video;
    CircleImageView add_image;
    /**
     * Holds "image" or "video", depending on which button was tapped last.
     */
    String type;


    public PortfolioDialog(@NonNull Context context, MainActivity activity, PortfolioProfileFragment portfolioProfileFragment) {
        super(context);
        this.mContext = context;
        this.activity = activity;
        this.portfolioProfileFragment = portfolioProfileFragment;

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.portfolio_update_layout);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setCancelable(true);
        add_video = findViewById(R.id.add_video);
        add_image = findViewById(R.id.add_image);
        loadingdialog = new LoadingDialog(getContext());
        loadingdialog.setCancelable(false);

        add_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Camera.showGalleryFromFragment(activity,portfolioProfileFragment);
                type="image";

            }
        });
        add_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type="video";


            }
        });

    }

    private void setportfolio(String name) {

        loadingdialog.show();
        // The array always holds exactly one part: the single file.
        MultipartBody.Part[] image_list=new MultipartBody.Part[1];
            File file=new File(filePath);
            RequestBody requestFile=RequestBody.create(MediaType.parse("image/*"),file);
            // Sent under the form field "file", with the file's full path as its filename.
            MultipartBody.Part image=MultipartBody.Part.createFormData("file",file.getPath(),requestFile);
            image_list[0]=image;
            HashMap<String, RequestBody> map = new HashMap<>();
            // The name travels as a separate text/plain part under the key "name", next to the
            // file part.
            RequestBody name_body = RequestBody.create(MediaType.parse("text/plain"),name);
            map.put("name", name_body);

        MyApplication.getInstance().getHttpHelper().setCallback(this);
        MyApplication.getInstance().getHttpHelper().postImages("user/portfolio",19, Portfolio.class,map,image_list, PreferencesUtils.getUserToken(),PreferencesUtils.getUserlanguage());

    }

    @Override
    public void onSuccess(int tag, boolean isSuccess, Object result) {
        loadingdialog.dismiss();
        if(isSuccess){
            Portfolio portfolio=(Portfolio)result;
           // Only a successful result gives feedback; a false isSuccess or a call to onFailure
           // just closes the loader.
           Toast.makeText(mContext,portfolio.getMessage().toString(),Toast.LENGTH_LONG).show();

        }
    }

    @Override
    public void onFailure(int tag, Throwable t) {
        loadingdialog.dismiss();

    }
}
