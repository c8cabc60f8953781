/*
 * Edits the user's profile (name, gender, birth date and home address), prefilling it from
 * SharedPreferencesUtil and writing it back only after two server calls succeed. onCreate posts
 * MSG_LOAD_DATA to a main-looper handler. That handler starts one background thread, which parses
 * the province asset into three index-aligned lists and then posts MSG_LOAD_SUCCESS; until then
 * the address picker ignores clicks. initYearAndMonth builds the birthday picker's year, month and
 * day lists from 1949 to today. onStart wires the listeners and prefills the form; submit
 * validates, calls editInfo, then create_address or change_address, and only then saves and
 * finishes.
 */
package com.daldelin.PatientPancreas.page.account;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.gson.Gson;
import com.daldelin.ActivityAccountEditBinding;
import com.daldelin.PatientPancreas.BaseActivity;
import com.daldelin.PatientPancreas.R;
import com.daldelin.PatientPancreas.model.EditAddressModel;
import com.daldelin.PatientPancreas.model.JsonBean;
import com.daldelin.PatientPancreas.model.SetPwdModel;
import com.daldelin.PatientPancreas.network.RetrofitManager;
import com.daldelin.PatientPancreas.network.networkmodel.SddOperation;
import com.daldelin.PatientPancreas.network.networkmodel.SddRequest;
import com.daldelin.PatientPancreas.util.CheckFastClick;
import com.daldelin.PatientPancreas.util.GetJsonDataUtil;
import com.daldelin.PatientPancreas.util.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;

public class AccountEditActivity extends BaseActivity<ActivityAccountEditBinding> {
    /**
     * First picker level, one JsonBean per province; initJsonData replaces this list with the
     * parsed one.
     */
    private List<JsonBean> options1Items = new ArrayList<>();
    /**
     * Second level: entry i holds the city names of province i, in the same order as
     * options1Items.
     */
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    /**
     * Third level: entry [i][c] holds the area names of city c in province i, so the picker's
     * three selected indices address all three lists together.
     */
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
    /**
     * What-codes handled by mHandler: MSG_LOAD_DATA starts the parsing thread and MSG_LOAD_SUCCESS
     * marks the lists ready.
     */
    private static final int MSG_LOAD_DATA = 0x0001;
    private static final int MSG_LOAD_SUCCESS = 0x0002;
    private static final int MSG_LOAD_FAILED = 0x0003;

    /**
     * Parsing thread; MSG_LOAD_DATA starts it only while this is null.
     */
    private Thread thread;
    /**
     * Per instance, like the thread field: each opening parses the province data again, and the
     * address picker waits until this opening's lists are filled.
     */
    private boolean isLoaded = false;
    private InputMethodManager inputMethodManager;
    /**
     * Name as stored when the form was filled; submit sends null for the name when the field still
     * equals it.
     */
    private String nick;
    /**
     * "0" means no gender chosen, which blocks submit. showMessage overwrites it with the stored
     * value, or "0" when none is stored.
     */
    private String gender = "0";
    private String birth;
    private String phoneCache;
    /**
     * Empty when no address is stored, which makes submit call create_address; otherwise submit
     * calls change_address.
     */
    private String addressId;
    /**
     * Filled from preferences by showMessage and overwritten by the address picker; submit sends
     * these values and stores them on success.
     */
    private String province,city,district;

    /**
     * Today's date, read once when the activity is created.
     */
    private Calendar calendar = Calendar.getInstance();
    /**
     * Parallel lists for the birthday picker: entry y of yearList, its months in monthList[y], and
     * the days of month m in dayList[y][m].
     */
    private List<String> yearList;
    private List<List<String>> monthList;
    private List<List<List<String>>> dayList;

    int year = calendar.get(Calendar.YEAR);
    /**
     * Shifted to 1-12 so it matches the picker's month values and the trimming indices in
     * initYearAndMonth.
     */
    int month = calendar.get(Calendar.MONTH)+1;//0-11
    int day = calendar.get(Calendar.DAY_OF_MONTH);


    @Override
    public void finishAffinity() {
        super.finishAffinity();
    }

    @Override
    public void finishActivity(int requestCode) {
        super.finishActivity(requestCode);
    }

    //更新数据
    private void showMessage(){
        // Empty values leave the placeholder text in place.
        nick = (String) SharedPreferencesUtil.getData("Nick","");
        Log.e("昵称",nick);
        if (!TextUtils.isEmpty(nick))
            binding.etName.setText(nick);

        // A stored value other than "1" or "2" leaves both radio buttons unchecked while gender
        // keeps that value.
        gender = (String) SharedPreferencesUtil.getData("Sex","0");
        if (gender.equals("1"))
            binding.rb1.setChecked(true);
        else if (gender.equals("2"))
            binding.rb2.setChecked(true);

        birth = (String) SharedPreferencesUtil.getData("Birth","");
        if (!TextUtils.isEmpty(birth)){
            binding.tvBirthday.setText(birth);
            // Dark text marks a real value rather than the placeholder.
            binding.tvBirthday.setTextColor(Color.parseColor("#222222"));
        }

        addressId = (String) SharedPreferencesUtil.getData("ADDRESS_ID","");
        Log.e("addressId",addressId);
        // The address text is shown only when both an address id and a province are stored.
        if (!TextUtils.isEmpty(addressId)){
            province = (String) SharedPreferencesUtil.getData("ADDRESS_PROVINCE","");
            city =(String) SharedPreferencesUtil.getData("ADDRESS_CITY","");
            district = (String) SharedPreferencesUtil.getData("ADDRESS_DISTRICT","");

            Log.e("addressId",addressId+"  "+province+"  "+city+"  "+district);
            if (!TextUtils.isEmpty(province)){
                binding.tvAddress.setText(province+city+district);
                binding.tvAddress.setTextColor(Color.parseColor("#222222"));
            }
        }

    }

    /**
     * Runs on the main looper, so isLoaded is set on the main thread, where the address click
     * reads it.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case MSG_LOAD_DATA:
                    if (thread == null) {//如果已创建就不再重新创建子线程了
                        thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // 写子线程中的操作,解析省市区数据
                                initJsonData();
                            }
                        });
                        thread.start();

                    }
                    break;

                case MSG_LOAD_SUCCESS:
                    isLoaded = true;
                    break;
            }
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Parsing is started here, before onStart wires the picker, and the address click does
        // nothing until it finishes.
        mHandler.sendEmptyMessage(MSG_LOAD_DATA);

        phoneCache = (String) SharedPreferencesUtil.getData("Phone","");
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Built once per instance; every birthday picker opened from onStart reuses these lists.
        initYearAndMonth();
    }

    private void hideInput(){
        // Uses the name field's window token, so the keyboard closes before a picker or gender
        // change takes over.
        inputMethodManager.hideSoftInputFromWindow(binding.etName.getWindowToken(),0);
    }
    /**
     * Adds one entry per year from 1949 to the current year, each with months 1-12 and their day
     * counts. It then trims the last year to the current month, and that month to today. Removal
     * runs from the highest index down, so each remove(i-1) takes the last remaining element.
     * Example: on 15 March 2024, i runs 12..4 and removes indexes 11..3, leaving months 1-3. It
     * then runs 31..16 and removes indexes 30..15, leaving March days 1-15.
     */
    public void initYearAndMonth(){
        yearList = new ArrayList<>();
        monthList = new ArrayList<>();
        dayList = new ArrayList<>();

        for (int i = 1949;i <= year;i++){
            Log.e("年",i+"            "+calendar.get(Calendar.YEAR));
            List<String> listMonth = new ArrayList<>();
            List<List<String>> listDay = new ArrayList<>();//月对应的日
            for (int j = 1;j<13;j++){
                listMonth.add(String.valueOf(j));
                List<String> listOneDay = new ArrayList<>();//单月的日数列
                // One string per day, from 1 to that month's length as given by
                // getDayCurrentMonth.
                for (int k = 1;k <= getDayCurrentMonth(i,j);k++){
                    listOneDay.add(String.valueOf(k));
                }
                listDay.add(listOneDay);
            }
            dayList.add(listDay);
            monthList.add(listMonth);
            yearList.add(String.valueOf(i));
        }
        //去除当前日期之后的月份
        for (int i = 12;i> month;  i--){
            monthList.get(monthList.size()-1).remove(i-1);
        }

        //去除当前月份之后的日
        for (int i = getDayCurrentMonth(year,month);i> day;i--){
            dayList.get(dayList.size()-1).get(month-1).remove(i-1);
        }
    }
    /**
     * Returns 31 for months 1, 3, 5, 7, 8, 10 and 12. February gets 29 when year is divisible by 4
     * and 28 otherwise, so (2023,2) gives 28 and (2024,2) gives 29. Any other month value gets 30.
     */
    public int getDayCurrentMonth(int year, int month){
        if (month == 1
                || month == 3
                || month == 5
                || month == 7
                || month == 8
                || month == 10
                || month == 12){
            return 31;
        }else if (month == 2){
            if (year % 4 == 0){
                return 29;
            }else {
                return 28;
            }

        }else {
            return 30;
        }
    }
    @Override
    protected void onStart() {
        super.onStart();
        // Listeners are set in onStart, so every return to the foreground sets them again and runs
        // showMessage, which reloads the stored values into the form.
        binding.imgBack.setOnClickListener(v -> finish());
        binding.tvAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //加载界面+选择省市区
                if (!isLoaded){
                    return;
                }
                hideInput();
                // A new picker is built on each click from the parsed lists.
                OptionsPickerView pvOptions = new OptionsPickerBuilder(AccountEditActivity.this, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View view) {
                        //返回的分别是三个级别的选中位置
                        province = options1Items.size() > 0 ?
                                options1Items.get(options1).getPickerViewText() : "";

                        // A level with no entries yields an empty string, so the text and the
                        // saved fields keep only the levels that exist.
                        city = (options2Items.size() > 0
                                && options2Items.get(options1).size() > 0) ?
                                options2Items.get(options1).get(options2) : "";

                        district = (options2Items.size() > 0
                                && options3Items.get(options1).size() > 0
                                && options3Items.get(options1).get(options2).size()
                                > 0) ?
                                options3Items.get(options1).get(options2)
                                        .get(options3) : "";

                        // Joined without separators, the same way showMessage rebuilds the text
                        // from preferences.
                        String tx = province + city + district;

                        binding.tvAddress.setText(tx);
                        binding.tvAddress.setTextColor(Color.parseColor("#222222"));
                    }
                })
                        .setTitleText("城市选择")
                        .setDividerColor(Color.BLACK)
                        .setTextColorCenter(Color.BLACK)
                        .setContentTextSize(20)
                        .build();

                pvOptions.setPicker(options1Items, options2Items, options3Items);
                pvOptions.show();
            }
        });
        //性别选择
        binding.rgGender.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                Log.e("性别",""+checkedId);
                hideInput();
                // Any checked id other than rb1 counts as "2".
                if (checkedId == R.id.rb1){
                    gender = "1";
                }else {
                    gender = "2";
                }
            }
        });
        //生日选择
        binding.tvBirthday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Values are read back from the lists rather than taken from the indices, because
                // the last year holds fewer months and days.
                OptionsPickerView pvOptions = new OptionsPickerBuilder(AccountEditActivity.this, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        //返回的分别是三个级别的选中位置

                        int month = Integer.valueOf(monthList.get(options1).get(options2));
                        // Month and day are zero-padded, so 5 March 2024 becomes 2024/03/05;
                        // submit sends and stores this exact text.
                        String monthStr = month+"";
                        if (month < 10){
                            monthStr = "0" + monthStr;
                        }
                        int day = Integer.valueOf(dayList.get(options1).get(options2).get(options3));
                        String dayStr = day+"";
                        if (day < 10){
                            dayStr = "0" + dayStr;
                        }

                        String tx = yearList.get(options1) + "/"
                                + monthStr + "/" + dayStr;
                        binding.tvBirthday.setText(tx);
                        binding.tvBirthday.setTextColor(Color.parseColor("#222222"));

                    }
                })
                        .build();
                pvOptions.setPicker(yearList, monthList, dayList);
                // Opens on today: the last year, with month-1 and day-1 as indices. These work
                // because the last year's lists start at 1 and end at the current month and day.
                pvOptions.setSelectOptions(yearList.size()-1,month - 1,day - 1);
                pvOptions.show();
            }
        });
        //显示已保存的个人信息
        showMessage();
        //提交编辑
        binding.tvSubmit.setOnClickListener(view -> {
            // Ignores the tap when CheckFastClick does not allow it.
            if (!CheckFastClick.isClickAllowed())
                return;
            // A trimmed name of one character or none is rejected.
            if (binding.etName.getText().toString().trim().length() <= 1){
                Toast.makeText(AccountEditActivity.this,"请输入姓名",Toast.LENGTH_SHORT).show();
                return;
            }
            if (gender.equals("0")){
                Toast.makeText(AccountEditActivity.this,"请选择性别",Toast.LENGTH_SHORT).show();
                return;
            }
            // Address and birthday count as unset while their text still equals the placeholder
            // string.
            if (binding.tvAddress.getText().toString().equals("请选择居住地")){
                Toast.makeText(AccountEditActivity.this,"请选择居住地",Toast.LENGTH_SHORT).show();
                return;
            }

            if (binding.tvBirthday.getText().toString().equals("请选择出生日期")){
                Toast.makeText(AccountEditActivity.this,"请选择出生日期",Toast.LENGTH_SHORT).show();
                return;
            }

            // Sends the birthday text, the name (or null when it matches the stored nick) and
            // gender. The address request is sent only if this one succeeds.
            RetrofitManager.getInstance().editInfo(binding.tvBirthday.getText().toString(),binding.etName.getText().toString().equals(nick) ? null : binding.etName.getText().toString(),gender)
                    .observe(AccountEditActivity.this, new Observer<SetPwdModel>() {
                @Override
                public void onChanged(SetPwdModel setPwdModel) {
                    if (setPwdModel == null){
                        Toast.makeText(AccountEditActivity.this,"编辑信息失败",Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Log.e("编辑信息",JSONObject.toJSONString(setPwdModel));
                    // Only the first entry of the response list decides success.
                    if (setPwdModel.getResponse().get(0).isResult()){
                        SddOperation operation;
                        if (TextUtils.isEmpty(addressId)){//地址id为空，创建地址，不为空直接修改地址
                            operation = new SddOperation("user", "create_address");
                        }else {
                            operation = new SddOperation("user", "change_address");
                        }
                        // UID is added for both operations and carries addressId even when it is
                        // empty.
                        operation.add("UID", addressId);
                        operation.add("province", province);
                        operation.add("city", city);
                        operation.add("district", district);
                        SddRequest request = new SddRequest();
                        request.setOperation(operation);

                        RetrofitManager.getInstance().editAddress(request.toJsonObject()).observe(AccountEditActivity.this, new Observer<EditAddressModel>() {
                            @Override
                            public void onChanged(EditAddressModel editAddressModel) {
                                if (editAddressModel != null){
                                    Log.e("编辑信息地址",JSONObject.toJSONString(editAddressModel));
                                    Log.e("编辑信息地址",province + city + district);
                                    if (editAddressModel.getResponse().get(0).isResult()){
                                        Toast.makeText(AccountEditActivity.this,"编辑信息成功",Toast.LENGTH_SHORT).show();
                                        // Preferences are written only on this path, after both
                                        // calls succeed, so any failure leaves the stored profile
                                        // as it was.
                                        SharedPreferencesUtil.putData("Nick",binding.etName.getText().toString());
                                        SharedPreferencesUtil.putData("Sex",gender);
                                        SharedPreferencesUtil.putData("ADDRESS_PROVINCE",province);
                                        SharedPreferencesUtil.putData("ADDRESS_CITY",city);
                                        SharedPreferencesUtil.putData("ADDRESS_DISTRICT",district);
                                        SharedPreferencesUtil.putData("Birth",binding.tvBirthday.getText().toString());
                                        finish();
                                        //提交成功
                                    }else {
                                        Toast.makeText(AccountEditActivity.this,"编辑信息失败",Toast.LENGTH_SHORT).show();
                                    }
                                }else {
                                    Log.e("编辑信息地址",JSONObject.toJSONString(editAddressModel));
                                    Toast.makeText(AccountEditActivity.this,"编辑信息失败",Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                    }else {
                        Toast.makeText(AccountEditActivity.this,setPwdModel.getResponse().get(0).getError().getError_msg(),Toast.LENGTH_SHORT).show();
                    }
                }
            });
        });
    }
    /**
     * Runs on the background thread. Each province iteration appends exactly one city list and one
     * area list, which keeps index i aligned across options1Items, options2Items and
     * options3Items.
     */
    private void initJsonData() {//解析数据

        String JsonData = new GetJsonDataUtil().getJson(this, "province.json");//获取assets目录下的json文件数据

        ArrayList<JsonBean> jsonBean = parseData(JsonData);//用Gson 转成实体

        /**
         * 添加省份数据
         *
         * 注意：如果是添加的JavaBean实体，则实体类需要实现 IPickerViewData 接口，
         * PickerView会通过getPickerViewText方法获取字符串显示出来。
         */
        options1Items = jsonBean;

        for (int i = 0; i < jsonBean.size(); i++) {//遍历省份
            ArrayList<String> CityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> Province_AreaList = new ArrayList<>();//该省的所有地区列表（第三极）

            for (int c = 0; c < jsonBean.get(i).getCityList().size(); c++) {//遍历该省份的所有城市
                String CityName = jsonBean.get(i).getCityList().get(c).getName();
                CityList.add(CityName);//添加城市
                ArrayList<String> City_AreaList = new ArrayList<>();//该城市的所有地区列表

                // Each city gets its own list of area names.
                City_AreaList.addAll(jsonBean.get(i).getCityList().get(c).getArea());
                Province_AreaList.add(City_AreaList);//添加该省所有地区数据
            }

            /**
             * 添加城市数据
             */
            options2Items.add(CityList);

            /**
             * 添加地区数据
             */
            options3Items.add(Province_AreaList);
        }

        // Posted after the loop whatever parseData returned; with an empty result the picker opens
        // with no entries.
        mHandler.sendEmptyMessage(MSG_LOAD_SUCCESS);
    }

    /**
     * Reads result as a JSON array and maps each element to JsonBean with Gson. On any exception
     * it posts MSG_LOAD_FAILED and returns the entries parsed so far, possibly none.
     */
    public ArrayList<JsonBean> parseData(String result) {//Gson 解析
        ArrayList<JsonBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                JsonBean entity = gson.fromJson(data.optJSONObject(i).toString(), JsonBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
            mHandler.sendEmptyMessage(MSG_LOAD_FAILED);
        }
        return detail;
    }
    @Override
    protected int getLayout() {
        return R.layout.activity_account_edit;
    }
}
