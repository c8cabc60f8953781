/*
 * Collects a feedback form: a category from a radio group, a description, a phone number and up to
 * nine picked images. On submit it checks the description, then starts an upload through
 * OssManagerWithSts for each picked path. The object keys are gathered into a comma-joined string,
 * and the phone is checked against the pattern before submitFeedBack runs. submitFeedBack sends an
 * SddOperation wrapped in an SddRequest and closes the screen on success. Images are picked with
 * ImageSelector under request code SELECT_IMG, and onActivityResult adds the returned paths to the
 * list that SelectedImgAdapter displays.
 */
package com.daldelin.PatientPancreas.page.feedback;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;

import com.alibaba.fastjson.JSONObject;
import com.donkingliang.imageselector.utils.ImageSelector;
import com.daldelin.ActivityFeedBackBinding;
import com.daldelin.PatientPancreas.BaseActivity;
import com.daldelin.PatientPancreas.R;
import com.daldelin.PatientPancreas.model.FeedBackModel;
import com.daldelin.PatientPancreas.network.RetrofitManager;
import com.daldelin.PatientPancreas.network.networkmodel.SddOperation;
import com.daldelin.PatientPancreas.network.networkmodel.SddRequest;
import com.daldelin.PatientPancreas.util.CheckFastClick;
import com.daldelin.PatientPancreas.util.OssManagerWithSts;
import com.daldelin.PatientPancreas.util.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FeedBackActivity extends BaseActivity<ActivityFeedBackBinding> {

    /**
     * Accepts exactly eleven digits starting with 1 whose second digit isn't 0, 1 or 2;
     * "13000000000" matches and "12000000000" doesn't.
     */
    private Pattern pattern = Pattern.compile("^1[^012]\\d{9}$");
    /**
     * Uses the same label that map gives radioButton1, so a submit without touching the group
     * still sends a category.
     */
    private String problemType = "软件使用问题";
    /**
     * Maps radio button ids to the category text sent to the server; an id missing from it would
     * set problemType to null.
     */
    private Map<Integer, String> map = new HashMap<>();
    private List<String> imgList = new ArrayList<>();
    private GridLayoutManager gridLayoutManager;
    private SelectedImgAdapter imgAdapter;
    /**
     * Comma-joined object keys of the uploaded images; an empty string means no image field is
     * added to the request.
     */
    private String imgsStr = "";
    /**
     * SelectedImgAdapter starts the picker with the same literal 0x00, so picks from the button
     * and from the grid reach the same case in onActivityResult.
     */
    private final int SELECT_IMG = 0x00;
    private OssManagerWithSts ossManagerWithSts;

    @Override
    protected int getLayout() {
        return R.layout.activity_feed_back;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ossManagerWithSts = new OssManagerWithSts(getApplicationContext());
        map.put(R.id.radioButton1, "软件使用问题");
        map.put(R.id.radioButton2, "产品建议");
        map.put(R.id.radioButton3, "其他");

        // The adapter stores this list object itself, so paths it adds or removes are the ones the
        // submit loop reads.
        imgList = new ArrayList<>();
        // Four columns; the adapter reads this manager's width and span count to size square
        // cells.
        gridLayoutManager = new GridLayoutManager(this, 4);
        imgAdapter = new SelectedImgAdapter(imgList, this, gridLayoutManager);
    }

    @Override
    protected void onStart() {
        super.onStart();
        binding.imgBack.setOnClickListener(v -> finish());

        binding.radioType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                problemType = map.get(checkedId);
            }
        });

        binding.rvSelectImg.setAdapter(imgAdapter);
        binding.rvSelectImg.setLayoutManager(gridLayoutManager);

        binding.tvSelectImg.setOnClickListener(view -> {
            if (CheckFastClick.isClickAllowed()) {
                ImageSelector.builder()
                        .setCropRatio(1)//截图宽高比例，0为不启用裁剪
                        .setMaxSelectCount(9 - imgAdapter.getAdapterLength())
                        .canPreview(true)
                        .useCamera(false)
                        .start(FeedBackActivity.this, SELECT_IMG);
            }
        });

        binding.tvSubmit.setOnClickListener(view -> {
            if (!CheckFastClick.isClickAllowed()) {
                return;
            }
            if (binding.etDesc.getText().toString().trim().length() == 0) {
                Toast.makeText(FeedBackActivity.this, "请输入问题描述", Toast.LENGTH_SHORT).show();
                return;
            }
            // Reset on every submit so a second attempt doesn't append keys to the previous ones.
            imgsStr = "";
            if (imgAdapter.getAdapterLength() > 0) {
                for (int i = 0; i < imgAdapter.getAdapterLength(); i++) {
                    String path = imgAdapter.getImgList().get(i);
                    // The key is built from the index, and the same key is used for the upload and
                    // in the submitted string.
                    String objectKey = ossManagerWithSts.getObjectKey(i);
                    imgsStr = imgsStr + objectKey + ",";
                    ossManagerWithSts.upload(objectKey,path);

                }
                // Drops the trailing comma, so "a,b," becomes "a,b".
                imgsStr = imgsStr.substring(0, imgsStr.length() - 1);
            }
            Matcher matcher = pattern.matcher(binding.etPhone.getText().toString());
            // Without a match the form stays open with a toast and nothing is sent to the server.
            if (!matcher.matches()) {
                Toast.makeText(FeedBackActivity.this, "请输入联系方式", Toast.LENGTH_SHORT).show();
                return;
            }
            submitFeedBack();
        });

        binding.tvCall.setOnClickListener(v -> {
            if (!CheckFastClick.isClickAllowed()) {
                return;
            }
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:000—00000000"));
            startActivity(intent);

        });
    }

    /**
     * 提交反馈
     */
    public void submitFeedBack() {
        SddOperation sddOperation = new SddOperation("feedback","insert_feedback");
        // The user id comes from shared preferences, defaulting to an empty string when none is
        // stored.
        sddOperation.add("user_id", SharedPreferencesUtil.getData("Uid", ""));
        sddOperation.add("phone", binding.etPhone.getText().toString());
        sddOperation.add("category", problemType);
        sddOperation.add("content", binding.etDesc.getText().toString());
        // The image field is sent only when at least one key was built in the submit handler.
        if (!imgsStr.equals("")) {
            sddOperation.add("image", imgsStr);
        }
        SddRequest sddRequest = new SddRequest();
        sddRequest.setOperation(sddOperation);
        RetrofitManager
                .getInstance()
                .feedBack(sddRequest.toJsonObject())
                .observe(FeedBackActivity.this, new Observer<FeedBackModel>() {
                    @Override
                    public void onChanged(FeedBackModel feedBackModel) {
                        if (feedBackModel != null) {
                            Log.e("反馈", JSONObject.toJSONString(feedBackModel));
                            // Only the first response element is checked; on failure its error
                            // message is shown and the screen stays open.
                            if (feedBackModel.getResponse().get(0).isResult()) {
                                Toast.makeText(FeedBackActivity.this, "反馈成功", Toast.LENGTH_SHORT).show();
                                finish();
                            } else {
                                Toast.makeText(FeedBackActivity.this, feedBackModel.getResponse().get(0).getError().getError_msg(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(FeedBackActivity.this, "反馈失败，请稍后重试", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case SELECT_IMG:
                // When the picker returns no data nothing is added; the break sits inside the if,
                // which changes nothing since there is no other case.
                if (data != null) {
                    // The picked paths are read under the "select_result" extra key.
                    ArrayList<String> list = data.getStringArrayListExtra("select_result");
                    imgAdapter.addImgList(list);
                    break;
                }
        }
    }
}
