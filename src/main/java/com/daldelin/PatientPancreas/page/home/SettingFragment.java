/*
 * Shows the home page's settings screen with the user's name, avatar and function list. On each
 * start it reads the stored login user, phone, nickname, avatar key and "if_agree" flag, fills in
 * the name and avatar, sets the list adapter, wires the click handlers and fetches the address
 * list so the first address can be cached. Tapping the avatar while a token is stored opens a
 * bottom popup for a camera shot or a cropped gallery pick. onActivityResult uploads the chosen
 * file under a new object key, reports the key to the server, and on success stores it and shows
 * the local file. Without a token, the taps open a protocol dialog whose agree button records
 * consent and opens LoginActivity.
 */
package com.daldelin.PatientPancreas.page.home;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.lifecycle.Observer;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.donkingliang.imageselector.utils.ImageSelector;
import com.daldelin.FragmentSettingBinding;
import com.daldelin.PatientPancreas.BaseFragment;
import com.daldelin.PatientPancreas.R;
import com.daldelin.PatientPancreas.model.AddressModel;
import com.daldelin.PatientPancreas.model.SetPwdModel;
import com.daldelin.PatientPancreas.network.RetrofitManager;
import com.daldelin.PatientPancreas.page.ProtocolActivity;
import com.daldelin.PatientPancreas.page.account.AccountEditActivity;
import com.daldelin.PatientPancreas.page.login.LoginActivity;
import com.daldelin.PatientPancreas.util.CheckFastClick;
import com.daldelin.PatientPancreas.util.OssManagerWithSts;
import com.daldelin.PatientPancreas.util.SharedPreferencesUtil;

import java.io.File;

public class SettingFragment extends BaseFragment<FragmentSettingBinding> {
    /**
     * Request codes that let onActivityResult tell a gallery pick (0) from a camera capture (1).
     */
    private final int SELECT_IMG = 0;
    private final int SELECT_IMG_CAMERA = 1;
    private CardView cvCamera, cvAlbum, cvCancel;
    private OssManagerWithSts ossManagerWithSts;
    /**
     * Object key of the stored avatar, read in onStart; when it is empty, no remote avatar is
     * loaded.
     */
    private String headIcon = "";
    private String user, phone;
    /**
     * Target file of the latest camera capture. It is set in the camera click handler and read
     * back in onActivityResult, so a capture result relies on that handler having run in this
     * instance.
     */
    private File cameraFile;
    /**
     * Loaded from the "if_agree" preference on each start; the dialog's agree button sets that
     * preference to true.
     */
    boolean isAgree ;

    /**
     * Builds a full-screen, focusable popup from dialog_select_img with camera, album and cancel
     * cards, and dims the activity window while it is shown.
     */
    private void showDialog() {
        final View v = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_select_img, null, false);
        cvCamera = v.findViewById(R.id.cvCamera);
        cvAlbum = v.findViewById(R.id.cvAlbum);
        cvCancel = v.findViewById(R.id.cvCancel);
        final PopupWindow popupWindow = new PopupWindow(v, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(null);
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        // Anchored bottom-left, with a y offset equal to the negated screen position read from the
        // freshly inflated view.
        popupWindow.showAtLocation(v, Gravity.BOTTOM | Gravity.LEFT, 0, -location[1]);
        final WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        // Alpha 0.7 dims the screen behind the popup. The dismiss listener puts it back to 1, so
        // the screen returns to full opacity whichever card or outside touch closes the popup.
        lp.alpha = 0.7f;
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getActivity().getWindow().setAttributes(lp);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                lp.alpha = 1f;
                getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getActivity().getWindow().setAttributes(lp);
            }
        });

        cvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        cvCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();

                // Each capture gets a new timestamped name, "<millis>.png", under the app's
                // external files "img" folder.
                cameraFile = new File(getActivity().getExternalFilesDir("")
                        .getAbsoluteFile() + "/img/" + System.currentTimeMillis() + ".png");

                Log.e("图片路径", cameraFile.getAbsolutePath());
                // The folder and an empty file are created first so the camera app has a target to
                // write into; creation failures are only printed.
                if (!cameraFile.getParentFile().exists()) {
                    cameraFile.getParentFile().mkdirs();
                }
                if (!cameraFile.exists()) {
                    try {
                        cameraFile.createNewFile();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // Below Android N a plain file URI is passed. From N on, file URIs may not be
                // shared with other apps, so the file goes through the app's ".fileprovider"
                // FileProvider authority with write permission granted to the camera app.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
                } else {
                    intent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".fileprovider", cameraFile));
                }
                startActivityForResult(intent, SELECT_IMG_CAMERA);
            }
        });

        cvAlbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                // Gallery picker with a 1:1 crop, preview on and its own camera button off,
                // started against the host activity with SELECT_IMG.
                ImageSelector.builder()
                        .setCrop(true)
                        .setCropRatio(1)
                        .canPreview(true)
                        .useCamera(false)
                        .start(getActivity(), SELECT_IMG);
            }
        });


    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_setting;
    }


    /**
     * Both image sources follow the same flow: get a new object key with getObjectKey(-1), upload
     * the local file under that key, then send the key through uploadHeadIcon. Only on success is
     * the key saved as "icon" and the local file drawn into imgUser.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The gallery branch depends on data being non-null. The camera branch depends on
        // RESULT_OK instead, because the capture writes into cameraFile rather than returning
        // data.
        if (requestCode == SELECT_IMG && data != null) {
            Log.e("选择图片", data.getStringArrayListExtra(ImageSelector.SELECT_RESULT).size() + "");
            Log.e("选择图片1", data.getStringArrayListExtra(ImageSelector.SELECT_RESULT).get(0) + "");
            if (data.getStringArrayListExtra(ImageSelector.SELECT_RESULT).size() > 0) {
                // The selected path is used as given both for the upload and for the local Glide
                // preview.
                String headIconPath = data.getStringArrayListExtra(ImageSelector.SELECT_RESULT).get(0);
                String userOssKey = OssManagerWithSts.getInstance(getActivity().getApplicationContext()).getObjectKey(-1);
                OssManagerWithSts.getInstance(getActivity().getApplicationContext()).upload(userOssKey, headIconPath);
                RetrofitManager.getInstance().uploadHeadIcon(userOssKey).observe(getViewLifecycleOwner(), new Observer<SetPwdModel>() {
                    @Override
                    public void onChanged(SetPwdModel setPwdModel) {
                        // Success means a non-null model whose first response entry reports
                        // isResult(); any other reply leaves the stored icon and the image
                        // unchanged.
                        if (setPwdModel != null && setPwdModel.getResponse().get(0).isResult()) {
                            SharedPreferencesUtil.putData("icon", userOssKey);
                            Glide.with(getActivity()).load(headIconPath).into(binding.imgUser);
                        }
                    }
                });
            }

        } else if (requestCode == SELECT_IMG_CAMERA && resultCode == Activity.RESULT_OK) {
            Uri imgUri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                imgUri = FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".fileprovider", cameraFile);
            } else {
                imgUri = Uri.fromFile(cameraFile);
            }
            Log.e("img--------", cameraFile.getAbsolutePath());
            // Same key, upload and report sequence as the gallery branch, but the path comes from
            // cameraFile.
            final String userOssKey = OssManagerWithSts.getInstance(getActivity().getApplicationContext()).getObjectKey(-1);
            OssManagerWithSts.getInstance(getActivity().getApplicationContext()).upload(userOssKey, cameraFile.getAbsolutePath());
            RetrofitManager.getInstance().uploadHeadIcon(userOssKey).observe(getViewLifecycleOwner(), new Observer<SetPwdModel>() {
                @Override
                public void onChanged(SetPwdModel setPwdModel) {
                    if (setPwdModel != null && setPwdModel.getResponse().get(0).isResult()) {
                        SharedPreferencesUtil.putData("icon", userOssKey);
                        Glide.with(getActivity()).load(cameraFile.getAbsolutePath()).into(binding.imgUser);
                    }
                }
            });
        }
    }

    /**
     * Runs on every return to the screen, so name, avatar, listeners and the address cache are
     * refreshed after coming back from AccountEditActivity or LoginActivity.
     */
    @Override
    public void onStart() {
        super.onStart();
        Log.e("img----------", "--------onStart");
        // A fresh instance is made on each start, while the uploads and URL building in this class
        // go through getInstance.
        ossManagerWithSts = new OssManagerWithSts(getActivity().getApplicationContext());
        user = (String) SharedPreferencesUtil.getData("User", "");
        phone = (String) SharedPreferencesUtil.getData("Phone", "");String nickName = (String) SharedPreferencesUtil.getData("Nick", "");
         isAgree = (boolean) SharedPreferencesUtil.getData("if_agree", false);
        // An empty "User" value is treated as logged out and shows a login prompt; the avatar is
        // then left as it is.
        if (TextUtils.isEmpty(user)) {
            binding.tvUserName.setText("请登录");
        } else {//根据昵称手机号
            if (TextUtils.isEmpty(nickName)) {
                // With no nickname, the phone is masked by keeping the first three characters and
                // everything from index 7 on. For example, "12345678901" becomes "123" + "****" +
                // "8901".
                binding.tvUserName.setText(phone.substring(0, 3) + "****" + phone.substring(7));
            } else {
                binding.tvUserName.setText(nickName);
            }

            headIcon = (String) SharedPreferencesUtil.getData("icon", "");
            Log.e("img----------", "--------onStart-" + headIcon);
            if (!TextUtils.isEmpty(headIcon)) {
                // The stored key is turned into a full URL by getOssTotalPath and drawn with 20px
                // rounded corners.
                String iconUrl = OssManagerWithSts.getInstance(getContext().getApplicationContext()).getOssTotalPath(headIcon);
                Log.e("img----------", "--------onStart-" + iconUrl);
                Glide.with(getContext()).load(iconUrl)
                        .transform(new RoundedCorners(20))
                        .into(binding.imgUser);
            }

        }


        binding.rvFun.setAdapter(new SettingFunAdapter(getContext()));

        binding.imgUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // CheckFastClick drops rapid repeat taps. A non-empty "Token" counts as logged in;
                // otherwise the protocol dialog opens instead.
                if (CheckFastClick.isClickAllowed()) {
                    if (!SharedPreferencesUtil.getData("Token", "").equals("")) {
                        // If storage permission is missing, storage and camera permissions are
                        // both requested with code 1, and the popup does not open on this tap.
                        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(getActivity(), new String[]{
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.CAMERA
                            }, 1);
                        } else {
                            showDialog();
                        }
                    } else {
                        initLoginDialog();
                    }
                }
            }
        });
        binding.tvSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CheckFastClick.isClickAllowed()) {
                    if (!SharedPreferencesUtil.getData("Token", "").equals("")) {
                        startActivity(new Intent(getActivity(), AccountEditActivity.class));
                    } else {
                        initLoginDialog();
                    }
                }
            }
        });

            // Tied to the view's lifecycle, like the other requests here, so the observer of each
            // onStart goes with the view.
            RetrofitManager.getInstance().getAddress().observe(getViewLifecycleOwner(), new Observer<AddressModel>() {
                @Override
                public void onChanged(AddressModel addressModel) {
                    // A null model is only logged; nothing is cached.
                    if(addressModel==null){
                        Log.e("---------地址","null");
                    }else{
                        Log.e("---------地址", JSONObject.toJSONString(addressModel));
                        // Caching happens only when the first response entry succeeds and its
                        // record holds at least one address. The uid, province, city and district
                        // are then taken from the first address.
                        if (addressModel.getResponse().size() != 0 && addressModel.getResponse().get(0).isResult()) {
                            if (addressModel.getResponse().get(0).getRecord()!=null && !addressModel.getResponse().get(0).getRecord().getData().isEmpty()) {
                                Log.e("---------地址", JSONObject.toJSONString(addressModel));
                                // Both branches write the same first entry, so when there are
                                // several addresses the first one is the one kept.
                                if (addressModel.getResponse().get(0).getRecord().getData().size() == 1) {
                                    SharedPreferencesUtil.putData("ADDRESS_ID", String.valueOf(addressModel.getResponse().get(0).getRecord().getData().get(0).getUid()));
                                    SharedPreferencesUtil.putData("ADDRESS_PROVINCE", addressModel.getResponse().get(0).getRecord().getData().get(0).getProvince());
                                    SharedPreferencesUtil.putData("ADDRESS_CITY", addressModel.getResponse().get(0).getRecord().getData().get(0).getCity());
                                    SharedPreferencesUtil.putData("ADDRESS_DISTRICT", addressModel.getResponse().get(0).getRecord().getData().get(0).getDistrict());
                                } else {//更新存储的数据，id和详细地址，
                                    SharedPreferencesUtil.putData("ADDRESS_ID", String.valueOf(addressModel.getResponse().get(0).getRecord().getData().get(0).getUid()));
                                    SharedPreferencesUtil.putData("ADDRESS_PROVINCE", addressModel.getResponse().get(0).getRecord().getData().get(0).getProvince());
                                    SharedPreferencesUtil.putData("ADDRESS_CITY", addressModel.getResponse().get(0).getRecord().getData().get(0).getCity());
                                    SharedPreferencesUtil.putData("ADDRESS_DISTRICT", addressModel.getResponse().get(0).getRecord().getData().get(0).getDistrict());
                                }
                            }
                        }
                    }
                }
            });

    }

    /**
     * Shows the consent dialog from dialog_protocal, which outside touches cannot close. Its text
     * links to the two protocol pages, and its buttons are Back and Agree.
     */
    private void initLoginDialog() {
        final View v = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_protocal, null, false);
        final TextView tvContent = v.findViewById(R.id.tvContent),  tvBack = v.findViewById(R.id.tvBack), tvAgree = v.findViewById(R.id.tvAgree);

        final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
        dialogBuilder.setView(v);
        final AlertDialog dialog = dialogBuilder.create();
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);
        // The background is set after show(), once the dialog's window exists.
        dialog.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.dialog_trans));

        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append("我们非常重视您的个人信息和隐私保护，为了更好地保障您的合法权益，在您使用我们的产品前，请您阅读并同意《用户服务协议》与《隐私政策》内的所有条款。");

        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(getActivity(), ProtocolActivity.class);
                intent.putExtra("type", 0);
                startActivity(intent);
            }
        };

        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(getActivity(), ProtocolActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
            }
        };
        // The spans use character offsets into the appended text: the first covers 50 to 57 (end
        // 58 is exclusive), the second 59 to 64. Changing the text means moving these numbers.
        // Each span opens ProtocolActivity with "type" 0 or 1.
        ssb.setSpan(clickableSpan1, 50, 59 - 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        ssb.setSpan(clickableSpan2, 59, 65, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        tvContent.setText(ssb);
        // LinkMovementMethod is needed for taps on the ClickableSpans to reach their onClick.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());


        // Back only closes the dialog and leaves "if_agree" unchanged.
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
        tvAgree.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Consent is stored before LoginActivity starts. No result is awaited
                        // here; onStart reloads the user data when the screen returns.
                        dialog.dismiss();
                        SharedPreferencesUtil.putData("if_agree", true);

                        Intent intent = new Intent(getActivity(), LoginActivity.class);
                        startActivity(intent);
                    }
                }
        );

        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        // The dialog width is 80% of the screen width, for example 1080px gives 864px; it is
        // applied after show(), when the window attributes exist.
        layoutParams.width = (int) (metrics.widthPixels * 0.8);
        dialog.getWindow().setAttributes(layoutParams);
    }
}
