/*
 * Second brand sign-up step. It takes the account fields carried in from SignupBrandActivity, adds
 * the brand name, social links and an optional logo picked from the gallery, and posts everything
 * as one multipart registration request. OneSignal is set up in initial so that its device user id
 * can go into the request. The shared HttpHelper reports to this activity's CallBack methods, and
 * on success the returned user and token are saved and PackageBrandActivity opens. saveImage
 * writes a bitmap as a JPEG under external storage and returns its path.
 */
package com.galvonor.najem.view.activity.Brand;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.onesignal.OneSignal;
import com.galvonor.najem.Controller.networking.CallBack;
import com.galvonor.najem.R;
import com.galvonor.najem.model.basic.MyApplication;
import com.galvonor.najem.model.beans.BrandRegister.Brandregister;
import com.galvonor.najem.model.utilits.AppConstants;
import com.galvonor.najem.model.utilits.PreferencesUtils;
import com.galvonor.najem.model.utilits.camera.Camera;
import com.galvonor.najem.view.Dialog.LoadingDialog;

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

public class SignupBrandInfoActivity extends AppCompatActivity implements CallBack {
    Button next_brand_btn;
    EditText name_brand,industry_brand,instgram_brand,facebook_brand,website_brand;
    TextView upload_brand_textview;
    LoadingDialog loadingdialog;
    /**
     * Holds the picked image's content URI string, which is shown on the upload label.
     */
    String profil_img;
    /**
     * Empty until a gallery pick sets it in onActivityResult; signupbrand sends a logo part only
     * once it is set.
     */
    String filePath="";
    /**
     * Folder that saveImage appends to the external storage root.
     */
    private static final String IMAGE_DIRECTORY = "/najem";
    private static final String ONESIGNAL_APP_ID = "YOUR_ONESIGNAL_APP_ID";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup_brand_info);
        initial();
    }

    public void initial(){
        // Extras put by SignupBrandActivity; the click listener reads email, password,
        // confirmpass, countrybrandid and phone from them.
        Bundle bundle = getIntent().getExtras();
        loadingdialog=new LoadingDialog(this);
        loadingdialog.setCancelable(false);
        next_brand_btn=findViewById(R.id.next_brand_btn);
        name_brand=findViewById(R.id.name_brand);
        industry_brand=findViewById(R.id.industry_brand);
        instgram_brand=findViewById(R.id.instgram_brand);
        facebook_brand=findViewById(R.id.facebook_brand);
        website_brand=findViewById(R.id.website_brand);

        upload_brand_textview=findViewById(R.id.upload_brand_textview);

        // OneSignal is set up here because signupbrand reads its device user id and sends it as
        // firebase_token.
        OneSignal.setLogLevel(OneSignal.LOG_LEVEL.VERBOSE, OneSignal.LOG_LEVEL.NONE);
        OneSignal.initWithContext(this);
        OneSignal.setAppId(ONESIGNAL_APP_ID);

        next_brand_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Checks run in order: name, then industry, then at least one of Facebook or
                // Instagram. The first failure sets an error and no request is sent.
                if (!TextUtils.isEmpty(name_brand.getText().toString())){
                    if (!TextUtils.isEmpty(industry_brand.getText().toString())){
                        // Only when both are empty do both fields get the error. Either one alone,
                        // with the website left blank, lets the request go.
                        if (TextUtils.isEmpty(facebook_brand.getText().toString()) && TextUtils.isEmpty(instgram_brand.getText().toString())){
                            facebook_brand.setError(getResources().getString(R.string.Atleastone));
                            instgram_brand.setError(getResources().getString(R.string.Atleastone));
                        }else
                            signupbrand(name_brand.getText().toString(),bundle.getString("email"),bundle.getString("password"),bundle.getString("confirmpass"),bundle.getString("countrybrandid"),bundle.getString("phone"),instgram_brand.getText().toString(),website_brand.getText().toString(),facebook_brand.getText().toString());

                    }else
                        industry_brand.setError(getResources().getString(R.string.Required));
                }else
                    name_brand.setError(getResources().getString(R.string.Required));
            }
        });

        upload_brand_textview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The gallery result comes back through onActivityResult, which handles it under
                // Camera.GALLERY.
                Camera.showGallery(SignupBrandInfoActivity.this);
            }
        });
    }

    private void signupbrand(String name, String email, String password, String confirmpass,String countryid,String phone,String instgram,String website,String facebook){
        loadingdialog.show();
        // Maps multipart form field names to their text parts; the logo travels separately in img.
        HashMap<String, RequestBody> hashMap = new HashMap();
        RequestBody rbody;
        // A one-slot array, so the helper gets an array of file parts whether or not a logo was
        // picked.
        MultipartBody.Part[] img = new MultipartBody.Part[1];
        File file = new File(filePath);
        RequestBody requestFile =RequestBody.create(MediaType.parse("image/*"), file);
        // The part's filename is the full local path of the picked file. With no logo picked the
        // entry stays null and the request carries no logo part.
        if (!filePath.isEmpty())
            img[0] = MultipartBody.Part.createFormData("logo", file.getPath(), requestFile);
        RequestBody rnamebody = RequestBody.create(MediaType.parse("text/plain"), name);
        RequestBody rmailbody = RequestBody.create(MediaType.parse("text/plain"), email);
        RequestBody rphonebody = RequestBody.create(MediaType.parse("text/plain"), phone);
        RequestBody rpasswordbody = RequestBody.create(MediaType.parse("text/plain"), password);
        RequestBody rctpasswordbody = RequestBody.create(MediaType.parse("text/plain"), confirmpass);
        RequestBody rcountryidbody = RequestBody.create(MediaType.parse("text/plain"), countryid);
        // Objects.requireNonNull throws NullPointerException when OneSignal returns no device
        // state; a user id not yet assigned is sent empty.
        rbody = RequestBody.create(MediaType.parse("text/plain"), Objects.toString(Objects.requireNonNull(OneSignal.getDeviceState()).getUserId(), ""));
        RequestBody rplatformbody = RequestBody.create(MediaType.parse("text/plain"), "android");
        // Platform and timezone are fixed values rather than read from the device; app_version
        // comes from AppConstants.version.
        RequestBody rtimezonebody = RequestBody.create(MediaType.parse("text/plain"), "Asia/Amman");
        RequestBody rappversionbody = RequestBody.create(MediaType.parse("text/plain"), AppConstants.version);
        RequestBody rinstgrambody = RequestBody.create(MediaType.parse("text/plain"), instgram);
        RequestBody rwebsitebody = RequestBody.create(MediaType.parse("text/plain"), website);
        RequestBody rfacebookbody = RequestBody.create(MediaType.parse("text/plain"), facebook);


        // These keys are the field names the server receives, each paired with the matching text
        // part built above.
        hashMap.put("name", rnamebody);
        hashMap.put("email", rmailbody);
        hashMap.put("phone_number", rphonebody);
        hashMap.put("password", rpasswordbody);
        hashMap.put("password_confirmation", rctpasswordbody);
        hashMap.put("country_id", rcountryidbody);
        hashMap.put("firebase_token", rbody);
        hashMap.put("platform", rplatformbody);
        hashMap.put("timezone", rtimezonebody);
        hashMap.put("app_version", rappversionbody);
        hashMap.put("instagram", rinstgrambody);
        hashMap.put("web_url", rwebsitebody);
        hashMap.put("facebook", rfacebookbody);

        // The callback is set on the shared helper just before posting, so the result reaches this
        // activity rather than the last screen that used the helper.
        MyApplication.getInstance().getHttpHelper().setCallback(this);
        // Tag 5 marks this request. The current language is passed, but no user token goes to this
        // call.
        MyApplication.getInstance().getHttpHelper().postImagessignup("auth/register/brand", 5, Brandregister.class, hashMap, img,this,PreferencesUtils.getUserlanguage());

    }

    @Override
    public void onSuccess(int tag, boolean isSuccess, Object result) {
        loadingdialog.dismiss();
        if (isSuccess) {
            Brandregister brandregister = (Brandregister) result;
            // User and token are saved before PackageBrandActivity starts, because that screen sends
            // the token with its package request.
            PreferencesUtils.setUser(brandregister.getData().getUser(), getApplicationContext());
            PreferencesUtils.setUserToken(brandregister.getData().getToken());
            startActivity(new Intent(this, PackageBrandActivity.class));
            // Finishing removes this form, so back from the package screen does not return here.
            finish();
        }
    }

    @Override
    public void onFailure(int tag, Throwable t) {
        // On failure the dialog closes and the user stays on the form with the entries intact,
        // free to press next again.
        loadingdialog.dismiss();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Back reopens SignupBrandActivity as a new, empty form, since that screen finished itself
        // when it started this one.
        startActivity(new Intent(this, SignupBrandActivity.class));
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("OnActivityResult", requestCode + "," + "Result " + resultCode);
        // A cancelled or failed pick leaves filePath and the label as they were.
        if (resultCode != RESULT_OK)
            return;

        if (requestCode == Camera.GALLERY && Uri.parse(data.getData().buildUpon().toString()) != null) {
            profil_img = data.getData().buildUpon().toString();
        }

        // Only the gallery result is handled.
        if (requestCode == Camera.GALLERY) {
            // Asks for READ_EXTERNAL_STORAGE with request code 233 and an empty rationale. The
            // path is resolved right after, without waiting for the answer.
            EasyPermissions.requestPermissions(this,
                    "", 233, Manifest.
                            permission.READ_EXTERNAL_STORAGE);
             // filePath is resolved from the content URI and is what gets uploaded (empty when it
             // cannot be read); the label below shows the URI string, not this path.
             filePath = Objects.toString(Camera.getPath(this, data.getData()), "");

            if (Uri.parse(data.getData().buildUpon().toString()) != null) {
                profil_img = data.getData().buildUpon().toString();

                upload_brand_textview.setText(profil_img.toString());
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Compresses the bitmap to JPEG at quality 90 in memory, then writes it to a file named from
     * the current time in milliseconds plus ".jpg". Returns that file's absolute path, or an empty
     * string if creating or writing the file throws IOException.
     */
    public String saveImage(Bitmap myBitmap) {
        // The numbered Trace calls mark how far saveImage got, from 1 at entry to 7 just before
        // the path is returned.
        AppConstants.Trace("saveImage", "1");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        AppConstants.Trace("saveImage", "2");
        myBitmap.compress(Bitmap.CompressFormat.JPEG, 90, bytes);
        File wallpaperDirectory = new File(
                Environment.getExternalStorageDirectory() + IMAGE_DIRECTORY);
        AppConstants.Trace("saveImage", "3");
        // have the object build the directory structure, if needed.
        if (!wallpaperDirectory.exists()) {
            AppConstants.Trace("saveImage", "4");
            wallpaperDirectory.mkdirs();
        }
        AppConstants.Trace("saveImage", "5");
        try {
            AppConstants.Trace("saveImage", "6");
            File f = new File(wallpaperDirectory, Calendar.getInstance()
                    .getTimeInMillis() + ".jpg");
            f.createNewFile();
            FileOutputStream fo = new FileOutputStream(f);
            fo.write(bytes.toByteArray());
            // The scan registers the new file with the media store. It runs asynchronously, with
            // no completion callback.
            MediaScannerConnection.scanFile(this,
                    new String[]{f.getPath()},
                    new String[]{"image/jpeg"}, null);
            fo.close();
            Log.d("TAG", "File Saved::--->" + f.getAbsolutePath());
            AppConstants.Trace("saveImage", "7");
            return f.getAbsolutePath();
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        return "";
    }
}
