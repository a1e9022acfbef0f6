/*
 * Lists the user's portfolio in a three-column grid and uploads new images or videos to it.
 * initial wires the views, opens the gallery picker when the add image is tapped, and fetches the
 * list through getportfolio with tag 16. A picked file comes back through onActivityResult, which
 * resolves its path into filePath and calls setportfolio to upload it with tag 19. Both requests
 * route their replies to onSuccess and onFailure, which share the loading dialog and tell the
 * requests apart by tag. saveImage writes a bitmap as a JPEG under an external storage folder.
 */
package com.galvonor.najem.view.fragment.Profile;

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
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvonor.najem.Controller.adapters.PortfolioAdapter;
import com.galvonor.najem.Controller.networking.CallBack;
import com.galvonor.najem.R;
import com.galvonor.najem.model.basic.MyApplication;
import com.galvonor.najem.model.beans.Portfolio.Portfolio;
import com.galvonor.najem.model.utilits.AppConstants;
import com.galvonor.najem.model.utilits.PreferencesUtils;
import com.galvonor.najem.model.utilits.camera.Camera;
import com.galvonor.najem.view.Dialog.LoadingDialog;
import com.galvonor.najem.view.Dialog.PortfolioDialog;
import com.galvonor.najem.view.activity.MainActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import pub.devrel.easypermissions.EasyPermissions;

public class PortfolioProfileFragment extends Fragment implements CallBack {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * saveImage appends this to the external storage root to form the folder that images are saved
     * in.
     */
    private static final String IMAGE_DIRECTORY = "/najem";
    CircleImageView addportfolio_image;
    String profil_img;
    String visitor;

    private String mParam1;
    private String mParam2;

    RecyclerView portfolio_recycler;

    View view;
    LoadingDialog loadingDialog;

    /**
     * Path of the picked file. setportfolio reads it, so onActivityResult must set it first; an
     * empty value means there is nothing to upload.
     */
    String filePath = "";
    MainActivity activity;
    PortfolioDialog portfolioDialog;
    String info[];
    /**
     * Holds this fragment so the anonymous click listener and the dialog can pass it to the code
     * that starts the picker.
     */
    PortfolioProfileFragment portfolioProfileFragment;

    public PortfolioProfileFragment() {
        // Required empty public constructor
    }

    public static PortfolioProfileFragment newInstance(String param1, String param2) {
        PortfolioProfileFragment fragment = new PortfolioProfileFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
            visitor = getArguments().getString("visitor");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_portfolio_profile, container, false);
        initial(view);
        return view;
    }

    private void initial(View v) {
        portfolio_recycler = v.findViewById(R.id.portfolio_recycler);
        addportfolio_image = v.findViewById(R.id.addportfolio_image);
        // The cast requires the host activity to be a MainActivity; the picker, the dialog and
        // saveImage all use this reference.
        activity = ((MainActivity) getActivity());
        portfolioProfileFragment = this;
        try {
            if (visitor.equalsIgnoreCase("visitor")) {
                addportfolio_image.setVisibility(View.GONE);

            }
        } catch (Exception e) {
            e.printStackTrace();

        }

        // Three columns, scrolling vertically.
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 3);
        manager.setOrientation(RecyclerView.VERTICAL);
        portfolio_recycler.setLayoutManager(manager);
        loadingDialog = new LoadingDialog(getContext());
        loadingDialog.setCancelable(false);

        // The dialog is given both the activity and this fragment so it can refer back to them.
        portfolioDialog = new PortfolioDialog(getContext(), activity, portfolioProfileFragment);
        portfolioDialog.setCancelable(true);

        addportfolio_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Camera.showGalleryFromFragmentportfolio(activity, portfolioProfileFragment, getContext());
            }
        });

        // Loads the list as soon as the view is built, sending skip "0". It comes last because
        // getportfolio shows loadingDialog, which must already exist.
        getportfolio("0");


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("OnActivityResult", requestCode + ",Result " + resultCode);
        // A cancelled pick brings no file and uploads nothing.
        if (resultCode != Activity.RESULT_OK) return;

        // A gallery result only records the picked content URI. It starts no upload.
        if (requestCode == Camera.GALLERY) {
            Uri contentURI = data.getData();
            if (Uri.parse(contentURI.buildUpon().toString()) != null) {
                profil_img = contentURI.buildUpon().toString();
            }
        }
        // A permission request with request code 233 is made on every successful result, before
        // the path is read.
        EasyPermissions.requestPermissions(activity, "", 233, Manifest.permission.READ_EXTERNAL_STORAGE);
        try {
            // If the path cannot be resolved, filePath is left empty and nothing is uploaded.
            filePath = Camera.getPath(activity, data.getData());
        } catch (Exception e) {
            e.printStackTrace();
            filePath = "";
        }
        // Runs for every request code, not just the gallery one, and inside a try, so a failure
        // here only logs and does not prevent the upload step.
        try {
            Uri contentURI = data.getData();
            if (Uri.parse(contentURI.buildUpon().toString()) != null) {
                profil_img = contentURI.buildUpon().toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A video pick uploads the file as "video" and an image pick as "image". Any other code
        // uploads nothing.
        if (TextUtils.isEmpty(filePath)) return;
        if (requestCode == Camera.VIDEO) {
            setportfolio("video");
        } else if (requestCode == Camera.IMAGE) {
            setportfolio("image");
        }
        // Reached only when a path was resolved; the early returns above skip the superclass call.
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void getportfolio(String skip) {
        loadingDialog.show();
        HashMap<String, Object> map = new HashMap<>();
        // skip is the only parameter sent with the GET.
        map.put("skip", skip);

        MyApplication.getInstance().getHttpHelper().setCallback(this);
        MyApplication.getInstance().getHttpHelper().get("user/portfolio", 16
                , Portfolio.class, map, PreferencesUtils.getUserToken(), PreferencesUtils.getUserlanguage());
    }

    private void setportfolio(String type) {
        loadingDialog.show();
        // The upload holds a single part: the file sent under the form field "file", with its full
        // path as the file name.
        MultipartBody.Part[] uploadImagesParts = new MultipartBody.Part[1];
        File file = new File(filePath);
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/*"), file);
        uploadImagesParts[0] = MultipartBody.Part.createFormData("file", file.getPath(), requestBody);

        Map<String, RequestBody> map = new HashMap<>();
        // type travels as a plain-text part, "image" or "video", chosen by request code in
        // onActivityResult.
        map.put("type", RequestBody.create(MediaType.parse("text/plain"), type));
        MyApplication.getInstance().getHttpHelper().setCallback(this);
        MyApplication.getInstance().getHttpHelper().postImages("user/portfolio", 19
                , Portfolio.class, map, uploadImagesParts,
                PreferencesUtils.getUserToken(), PreferencesUtils.getUserlanguage());
    }

    @Override
    public void onSuccess(int tag, boolean isSuccess, Object result) {
        loadingDialog.dismiss();
        // A failed reply only closes the dialog.
        if (isSuccess) {
            switch (tag) {
                case 16://get portfolio
                    Portfolio portfolio = (Portfolio) result;
                    // Each list reply builds a new adapter from the returned data and replaces the
                    // previous one.
                    PortfolioAdapter portfolioAdapter = new PortfolioAdapter(portfolio.getData(), getContext());
                    portfolio_recycler.setAdapter(portfolioAdapter);
                    portfolioAdapter.notifyDataSetChanged();
                    break;
                // An upload only shows a toast. The grid is not reloaded here, so the new item
                // appears only after the next getportfolio call.
                case 19://successfully upload image/video
                    if (isSuccess) {
                        Toast.makeText(getContext(), "Uploaded", Toast.LENGTH_LONG).show();
                    }
                    break;
            }
        }
    }

    @Override
    public void onFailure(int tag, Throwable t) {
        // Failures of both tags end here, and only the dialog is closed.
        loadingDialog.dismiss();
    }

    /**
     * Compresses the bitmap to JPEG at quality 90 in memory, creates the folder if it is absent,
     * writes the bytes to a file named after the current time in milliseconds, and asks the media
     * scanner to index it. Returns the absolute path, or "" if creating or writing the file throws
     * an IOException.
     */
    public String saveImage(Bitmap myBitmap) {
        AppConstants.Trace("saveImage", "1");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        AppConstants.Trace("saveImage", "2");
        myBitmap.compress(Bitmap.CompressFormat.JPEG, 90, bytes);
        File wallpaperDirectory = new File(Environment.getExternalStorageDirectory() + IMAGE_DIRECTORY);
        AppConstants.Trace("saveImage", "3");
        // have the object build the directory structure, if needed.
        if (!wallpaperDirectory.exists()) {
            AppConstants.Trace("saveImage", "4");
            // The result of mkdirs is ignored; if the folder still does not exist, createNewFile
            // throws an IOException and the method returns "".
            wallpaperDirectory.mkdirs();
        }
        AppConstants.Trace("saveImage", "5");
        try {
            AppConstants.Trace("saveImage", "6");
            File f = new File(wallpaperDirectory, Calendar.getInstance().getTimeInMillis() + ".jpg");
            f.createNewFile();
            try (FileOutputStream fo = new FileOutputStream(f)) {
                fo.write(bytes.toByteArray());
            }
            // activity is the MainActivity cast in initial, so saveImage depends on initial having
            // run.
            MediaScannerConnection.scanFile(activity,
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
