/*
 * Shows either the signed-in user's own profile or another user's profile, and lets the owner
 * replace the avatar and the cover image. onCreate reads the optional "typeprofile" and "id"
 * arguments. With no type, initial loads the user's own profile (GET user/profile, tag 13) and
 * wires the settings, avatar and cover taps. With "talent" or "brand", it loads that user instead
 * (GET user, tag 30). onSuccess branches on the tag, loads images with Glide and fills a
 * horizontal header list with a tab-name array chosen by account type and by own-or-visitor view.
 * A picked or captured image comes back in onActivityResult, which turns it into filePath and
 * uploads it as avatar (tag 1) or cover (tag 17), depending on imagetype.
 */
package com.galvonor.najem.view.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.galvonor.najem.Controller.adapters.ProfileAdapter;
import com.galvonor.najem.Controller.networking.CallBack;
import com.galvonor.najem.R;
import com.galvonor.najem.model.basic.MyApplication;
import com.galvonor.najem.model.beans.Profile.Myprofile;
import com.galvonor.najem.model.beans.getuser.Getuser;
import com.galvonor.najem.model.utilits.AppConstants;
import com.galvonor.najem.model.utilits.PreferencesUtils;
import com.galvonor.najem.model.utilits.camera.Camera;
import com.galvonor.najem.view.Dialog.LoadingDialog;
import com.galvonor.najem.view.activity.MainActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Objects;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import pub.devrel.easypermissions.EasyPermissions;

public class ProfileFragment extends Fragment   implements CallBack  {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;

    View view;
    FrameLayout frameprofile_profile;
    MainActivity activity;
    RoundedImageView profile_image;
    RecyclerView heder_profile_recycler;

    TextView name_brand_profile;
    /**
     * The four tab-name arrays are built in initial: own talent has 5 entries, own brand 4,
     * visited talent 4 and visited brand 3.
     */
    String[] nametalent;

    String[] namebrand;

    String[] nametalentvistor;

    String[] namebrandvistor;
    LinearLayout setting_image;
    LoadingDialog loadingDialog;
    /**
     * Self reference set in initial and passed with activity to Camera.showGalleryFromFragment
     * from the tap lambdas.
     */
    ProfileFragment profileFragment;
    ImageView coverimage;
    /**
     * Set to "avatar" or "cover" by whichever view was tapped before the gallery opened;
     * onActivityResult reads it to pick the upload endpoint. It is null until a tap.
     */
    String imagetype;

    public ProfileFragment() {
        // Required empty public constructor
    }
    /**
     * filePath starts as "", so the isEmpty check in onActivityResult skips the upload until a
     * path has been resolved.
     */
    String profil_img,filePath="";

    public static ProfileFragment newInstance(String param1, String param2) {
        ProfileFragment fragment = new ProfileFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * type "" means the user's own profile; id is the target user's id when visiting.
     */
    String type="",id="";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }

        // "typeprofile" and "id" are read only when present, so a fragment built by newInstance
        // keeps both at "".
        if(getArguments() != null  && getArguments().containsKey("typeprofile"))
            type = getArguments().getString("typeprofile");

        if(getArguments() != null  && getArguments().containsKey("id"))
            id = getArguments().getString("id");

    }
/**
 * Set in onSuccess to "visitor" for another user's profile (tag 30) and "notvisitor" for the own
 * profile (tag 13). It is passed to ProfileAdapter unchanged.
 */
String visitor="";
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_profile, container, false);
        initial(view);

        return view;
    }

    public void initial(View v) {

        // requireNonNull throws if the fragment is not attached to a context at this point.
        loadingDialog = new LoadingDialog(Objects.requireNonNull(getContext()));
        loadingDialog.setCancelable(false);
        nametalent= new String[]{getResources().getString(R.string.About), getResources().getString(R.string.Portfolio),
                getResources().getString(R.string.Collaborations),getResources().getString(R.string.My_opportunities),getResources().getString(R.string.Notifications)};

        namebrand= new String[]{getResources().getString(R.string.About), getResources().getString(R.string.Portfolio),
                getResources().getString(R.string.My_Influencers), getResources().getString(R.string.Events)};

        nametalentvistor= new String[]{getResources().getString(R.string.About),getResources().getString(R.string.Portfolio),
                getResources().getString(R.string.Collaborations),getResources().getString(R.string.Insights)};

        namebrandvistor= new String[]{getResources().getString(R.string.About), getResources().getString(R.string.Portfolio),
                getResources().getString(R.string.Events)};



        frameprofile_profile = v.findViewById(R.id.frameprofile_profile);
        profile_image = v.findViewById(R.id.profile_image);
        name_brand_profile = v.findViewById(R.id.name_brand_profile);
        setting_image = v.findViewById(R.id.setting_image);
        coverimage = v.findViewById(R.id.coverimage);
        heder_profile_recycler = v.findViewById(R.id.heder_profile_recycler);
        profileFragment=this;
        activity = (MainActivity) getActivity();

        // Both permissions are asked in one request with code 233, as a second request made while
        // the first is open is dropped; this fragment handles no result for it.
        EasyPermissions.requestPermissions(Objects.requireNonNull(getActivity()), "", 233,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);



        LinearLayoutManager layoutManager;
        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        heder_profile_recycler.setLayoutManager(layoutManager);

        // A type other than "", "talent" or "brand" sends no request, so the header list stays
        // empty.
        if(type.equalsIgnoreCase("")){

            myprofile();

        }else {

            if(type.equalsIgnoreCase("talent")){
                visitoruser(id,"talent");

            }else if(type.equalsIgnoreCase("brand")){
                visitoruser(id,"brand");

            }

        }

    }




    /**
     * Always attaches a new empty Bundle, so the target fragment gets non-null arguments with no
     * keys.
     */
    private void setFragment(Fragment fragment) {
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        ((MainActivity) Objects.requireNonNull(getContext())).getSupportFragmentManager().beginTransaction()
                .replace(R.id.main_frame, fragment, "OptionsFragment").addToBackStack(null).commit();
    }


    /**
     * Tag 13 marks this reply in onSuccess as the user's own profile.
     */
    public void getmyprofile() {
        loadingDialog.show();
        HashMap<String, Object> map = new HashMap<>();
        MyApplication.getInstance().getHttpHelper().setCallback(this);
        MyApplication.getInstance().getHttpHelper().get(
                "user/profile", 13, Myprofile.class, map, PreferencesUtils.getUserToken(),PreferencesUtils.getUserlanguage());
    }


    /**
     * Sends the target id as "user_id"; tag 30 marks the reply as a visited profile.
     */
    public void getuserprofile(String id) {
        loadingDialog.show();
        HashMap<String, Object> map = new HashMap<>();
        map.put("user_id", id);
        MyApplication.getInstance().getHttpHelper().setCallback(this);
        MyApplication.getInstance().getHttpHelper().get(
                "user", 30, Getuser.class, map, PreferencesUtils.getUserToken(),PreferencesUtils.getUserlanguage());
    }




    /**
     * Uploads filePath as a multipart part named "avatar", using the full path as the file name
     * and an empty text-field map. Its tag 1 matches neither branch in onSuccess, so the reply
     * only dismisses the dialog.
     */
    private void setprofileavatar() {
        loadingDialog.show();
        HashMap<String, RequestBody> map = new HashMap<>();
        MultipartBody.Part[] uploadImagesParts = new MultipartBody.Part[1];
        File file = new File(filePath);
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), file);
        uploadImagesParts[0] = MultipartBody.Part.createFormData("avatar", file.getPath(), requestFile);
        MyApplication.getInstance().getHttpHelper().setCallback(this);
        MyApplication.getInstance().getHttpHelper().postImages("user/profile/avatar",
                1, Myprofile.class, map, uploadImagesParts, PreferencesUtils.getUserToken(),PreferencesUtils.getUserlanguage());

    }








    /**
     * Same as the avatar upload, but with the part name "cover_image", its own endpoint and tag
     * 17, which onSuccess also leaves unhandled apart from the dialog.
     */
    private void setprofilecover() {
        loadingDialog.show();
        HashMap<String, RequestBody> map = new HashMap<>();
        MultipartBody.Part[] uploadImagesParts = new MultipartBody.Part[1];
        File file = new File(filePath);
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), file);
        uploadImagesParts[0] = MultipartBody.Part.createFormData("cover_image", file.getPath(), requestFile);
        MyApplication.getInstance().getHttpHelper().setCallback(this);
        MyApplication.getInstance().getHttpHelper().postImages("user/profile/cover-image",
                17, Myprofile.class, map, uploadImagesParts, PreferencesUtils.getUserToken(),PreferencesUtils.getUserlanguage());

    }








    /**
     * The settings and image-change listeners are set only on this path, so a visited profile has
     * no tap handlers on these views.
     */
    private void myprofile(){
        getmyprofile();

        setting_image.setOnClickListener(view -> setFragment(new SettingsFragment()));

        profile_image.setOnClickListener(view -> {
            imagetype="avatar";
            Camera.showGalleryFromFragment(activity, profileFragment);
        });

        coverimage.setOnClickListener(view -> {
            imagetype="cover";
            Camera.showGalleryFromFragment(activity, profileFragment);
        });

    }




    /**
     * Both known types make the same request; any other type does nothing.
     */
    private void visitoruser(String id , String type){


        if(type.equalsIgnoreCase("talent")){
            getuserprofile(id);

        }else if(type.equalsIgnoreCase("brand")){
            getuserprofile(id);

        }



    }


    /**
     * Upload replies (tags 1 and 17) match neither branch. When status is false, only the dialog
     * is dismissed.
     */
    @Override
    public void onSuccess(int tag, boolean status, Object data) {
        loadingDialog.dismiss();
        if (status) {
            if(tag==30){
                Getuser getuser= (Getuser) data;

                visitor="visitor";

              // A null avatar makes toString throw; the catch leaves the current image in place.
              // In the visitor view, the cover and name are not set.
              try{
                  Glide.with(Objects.requireNonNull(getContext())).load(getuser.getData().getAvatar()
                          .toString()).into(profile_image);
              }catch (Exception e){
                  e.printStackTrace();
              }



                    // In the visitor view, a missing about text stays "" because the exception is
                    // silently swallowed.
                    if(getuser.getData().getTypeAccount().equalsIgnoreCase("talent")){

                    String aboutTxt = "";
                    try {
                        aboutTxt = getuser.getData().getAbout().toString();
                    } catch (Exception e) {
                    }


                    ProfileAdapter profileAdapter = new ProfileAdapter(nametalentvistor, getContext(),aboutTxt,visitor);
                    heder_profile_recycler.setAdapter(profileAdapter);
                    profileAdapter.notifyDataSetChanged();

                }else if(getuser.getData().getTypeAccount().equalsIgnoreCase("brand")){

                // Brand profiles pass null for the about text.
                ProfileAdapter profileAdapter = new ProfileAdapter(namebrandvistor, getContext(),null,visitor);
                heder_profile_recycler.setAdapter(profileAdapter);
                profileAdapter.notifyDataSetChanged();
            }


            }else if(tag==13){
                Myprofile myprofile= (Myprofile) data;

                visitor="notvisitor";

                // The cover load sits in its own try, so a missing cover does not stop the avatar
                // and name from being set.
                try{
                    Glide.with(Objects.requireNonNull(getContext())).load(myprofile.getData().getCoverImage().toString()).into(coverimage);
                }catch (Exception e){
                    e.printStackTrace();
                }



                // If the avatar is missing, the app logo is loaded into the avatar view instead.
                try{
                    Glide.with(Objects.requireNonNull(getContext())).load(myprofile.getData().getAvatar().toString()).into(profile_image);
                }catch (Exception e){
                    try {
                    Glide.with(Objects.requireNonNull(getContext())).load(R.drawable.applogo).into(profile_image);
                }catch (Exception ee){
                    ee.printStackTrace();
                }
                }


                name_brand_profile.setText(myprofile.getData().getName());
                if(myprofile.getData().getTypeAccount().equalsIgnoreCase("talent")){

                    String aboutTxt = "";
                    try {
                        aboutTxt = myprofile.getData().getAbout().toString();
                    } catch (Exception e) {
                        // For the user's own talent profile, a missing about text is replaced with
                        // the prompt string.
                        aboutTxt = getResources().getString(R.string.Change_your_about_here);
                    }


                    ProfileAdapter profileAdapter = new ProfileAdapter(nametalent, getContext(),aboutTxt,visitor);
                    heder_profile_recycler.setAdapter(profileAdapter);
                    profileAdapter.notifyDataSetChanged();

                }else if(myprofile.getData().getTypeAccount().equalsIgnoreCase("brand")){

                    ProfileAdapter profileAdapter = new ProfileAdapter(namebrand, getContext(),null,visitor);
                    heder_profile_recycler.setAdapter(profileAdapter);
                    profileAdapter.notifyDataSetChanged();
                }
            }
        }


    }


    @Override
    public void onFailure(int tag, Throwable throwable) {
        loadingDialog.dismiss();
    }

    /**
     * Results that are not RESULT_OK return before super is called; all other results reach super
     * at the end.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {

        Log.d("OnActivityResult", requestCode + ",Result " + resultCode);
        if (resultCode != Activity.RESULT_OK) {
            return;}
        if (requestCode == Camera.GALLERY )
        {

          if (Uri.parse(intent.getData().buildUpon().toString()) != null)
          {



              // profil_img holds the picked URI as a string; the upload below reads filePath, not
              // this value.
              profil_img= intent.getData().buildUpon().toString();





          }

        }


        // A gallery result resolves the picked image into filePath, uploaded below.
        if (requestCode == Camera.GALLERY ) {
             EasyPermissions.requestPermissions(activity, "", 233, Manifest.permission.READ_EXTERNAL_STORAGE);

            // Camera.getPath turns the content URI from the picker into the file path that the
            // upload methods open.
            filePath = Camera.getPath(activity, intent.getData());

            if (Uri.parse(intent.getData().buildUpon().toString()) != null)
            {



                profil_img= intent.getData().buildUpon().toString();





            }
        }else if (requestCode  == 1888) {

            // Camera result (1888): the thumbnail bitmap in extra "data" is saved to a file. That
            // path becomes filePath, which is then uploaded as avatar or cover depending on imagetype.
            Bitmap photo = (Bitmap) intent.getExtras().get("data");

            // saveImage returns "" when writing fails, so the emptiness check below then skips the
            // upload.
            Log.d("File path", filePath = saveImage(photo));
        }
        // A pick or photo that gave no readable file uploads nothing.
        if ((requestCode == Camera.GALLERY || requestCode == 1888) && !TextUtils.isEmpty(filePath)) {
            // If imagetype was never set, the equalsIgnoreCase call on null throws and is caught
            // here, so nothing is uploaded.
            try {

                if(imagetype.equalsIgnoreCase("avatar")){
                    setprofileavatar();
                }else if(imagetype.equalsIgnoreCase("cover")){
                    setprofilecover();

                }

            } catch (Exception e) {
                e.printStackTrace();
                }

        }

        super.onActivityResult(requestCode, resultCode, intent);

    }

    /**
     * Directory name appended to the external storage root by saveImage.
     */
    private static final String IMAGE_DIRECTORY = "/najem";

    /**
     * Compresses the bitmap to JPEG at quality 90 and writes it under external storage + "/najem"
     * as "<current millis>.jpg". It then asks the media scanner to index the file and returns the
     * absolute path, or "" on an IOException.
     */
    public String saveImage(Bitmap myBitmap) {

        AppConstants.Trace("saveImage", "1");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();

        AppConstants.Trace("saveImage", "2");

        myBitmap.compress(Bitmap.CompressFormat.JPEG, 90, bytes);
        File wallpaperDirectory = new File(
                (Environment.getExternalStorageDirectory()) + IMAGE_DIRECTORY);
        AppConstants.Trace("saveImage", "3");
        // have the object build the directory structure, if needed.
        if (!wallpaperDirectory.exists()) {
            AppConstants.Trace("saveImage", "4");


            // The result of mkdirs is not checked; if the directory is still missing, creating the
            // file throws IOException and "" is returned.
            wallpaperDirectory.mkdirs();
        }
        AppConstants.Trace("saveImage", "5");
        try {
            AppConstants.Trace("saveImage", "6");
            File f = new File(wallpaperDirectory, Calendar.getInstance()
                    .getTimeInMillis() + ".jpg");
            f.createNewFile();
            try (FileOutputStream fo = new FileOutputStream(f)) {
                fo.write(bytes.toByteArray());
            }
            // The scan is given the path and the "image/jpeg" type with no completion listener, so
            // this method returns without waiting for it.
            MediaScannerConnection.scanFile(getActivity(),
                    new String[]{f.getPath()},
                    new String[]{"image/jpeg"}, null);
            Log.d("TAG", "File Saved::--->" + f.getAbsolutePath());
            AppConstants.Trace("saveImage", "7");

            return f.getAbsolutePath();
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        return "";
    }
}
