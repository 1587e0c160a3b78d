/*
 * Lets a newly registered user pick gender, height, weight and birth year, then saves them. The
 * pickers are built in initData and seeded from the current UserManager profile. Their callbacks
 * write the height, weight, birthYear and age fields, which the save button later sends to the
 * presenter's updateUserInfo. When saveUserInfo is called back, those same fields are copied onto
 * the shared UserInfo, stored through UserManager, and the main screen opens. The toolbar back
 * icon is hidden and onBackPressed is empty, so the only exit this class provides is saveUserInfo.
 */
package fit.hplus.hplusfit.mvp.view.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;

import fit.hplus.hplusfit.R;
import fit.hplus.hplusfit.base.BaseActivity;
import fit.hplus.hplusfit.bean.daoBean.UserInfo;
import fit.hplus.hplusfit.common.UserManager;
import fit.hplus.hplusfit.mvp.Contract.SetUserInfoContract;
import fit.hplus.hplusfit.mvp.presenter.SetUserInfoPresenter;
import fit.hplus.hplusfit.tool.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class SetUserInfoActivity extends BaseActivity<SetUserInfoContract.ISetUserInfoPresenter> implements
        SetUserInfoContract.ISetUserInfoView, CompoundButton.OnCheckedChangeListener {

    /**
     * Defaults to male until one of the gender checkboxes changes; onCheckedChanged keeps it in
     * step with them.
     */
    private boolean male = true;
    private CheckBox maleBox;
    private CheckBox femaleBox;
    private LinearLayout heightLl;
    private LinearLayout weightLl;
    private LinearLayout birthLl;
    private TextView heightTv;
    private TextView weightTv;
    private TextView birthTv;
    private TextView saveTv;

    // 当前选择的身高
    private int height;
    // 当前选择的体重
    private int weight;
    /**
     * Four-digit year, first read from the profile in initTimePicker and replaced by the birth
     * picker's choice.
     */
    private int birthYear;
    /**
     * Derived from the birth date with DateUtils.getAge. It is written to the profile in
     * saveUserInfo but is not passed to updateUserInfo.
     */
    private int age;
    // 身高数据
    private List<Integer> mHeightList = new ArrayList<>();
    /**
     * Picker over mHeightList. A row index equals the height in cm because the list holds 0 to 249
     * in order.
     */
    private OptionsPickerView pvHeightOptions;
    // 体重数据
    private List<Integer> mWeightList = new ArrayList<>();
    private OptionsPickerView pvWeightOption;
    /**
     * Year-only picker. It stays null if the stored birth year fails to parse in initTimePicker.
     */
    private TimePickerView pvBirthTime;
    private String userName;


    public static void startSetUserInfoActivity(Context context) {
        context.startActivity(new Intent(context, SetUserInfoActivity.class));
    }

    @Override
    protected void initView() {
        maleBox = findViewById(R.id.set_user_info_male);
        femaleBox = findViewById(R.id.set_user_info_female);
        heightLl = findViewById(R.id.set_user_info_height);
        weightLl = findViewById(R.id.set_user_info_weight);
        birthLl = findViewById(R.id.set_user_info_birthday);
        heightTv = findViewById(R.id.set_user_info_height_tv);
        weightTv = findViewById(R.id.set_user_info_weight_tv);
        birthTv = findViewById(R.id.set_user_info_birthday_tv);
        // The view with id set_user_info_bind_device serves as the save button in onClickView.
        saveTv = findViewById(R.id.set_user_info_bind_device);

        maleBox.setOnCheckedChangeListener(this);
        femaleBox.setOnCheckedChangeListener(this);
        heightLl.setOnClickListener(this);
        weightLl.setOnClickListener(this);
        birthLl.setOnClickListener(this);
        saveTv.setOnClickListener(this);

        // Hiding the back arrow, together with the empty onBackPressed, keeps the user on this
        // screen until the save completes.
        mIvBack.setVisibility(View.GONE);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Needs UserManager to already hold a profile. The user name read here is reused as the
        // nickname when saving.
        userName = UserManager.get().getUserInfo().getUserName();
        // Each init method reads its starting value from the same profile, so the fields hold the
        // stored values even if the user changes nothing.
        initHeightOption();
        initWeightOption();
        initTimePicker();
    }

    @Override
    public boolean isUseToolbar() {
        return true;
    }

    @Override
    protected SetUserInfoContract.ISetUserInfoPresenter createPresenter() {
        return new SetUserInfoPresenter(this);
    }

    @Override
    public void onClickView(View view) {
        super.onClickView(view);
        switch (view.getId()) {
            case R.id.set_user_info_height:
                pvHeightOptions.show();
                break;
            case R.id.set_user_info_weight:
                pvWeightOption.show();
                break;
            case R.id.set_user_info_birthday:
                pvBirthTime.show();
                break;
            case R.id.set_user_info_bind_device:
                if (mPresenter != null) {
                    // Sends the current fields. A picker the user never touched contributes the
                    // profile value loaded in initData.
                    mPresenter.updateUserInfo(userName, height, weight, male, birthYear);
                }
                break;
                default:
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_set_user_info;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Keeps the two boxes mutually exclusive, because setChecked on the other box fires this
        // listener again. Example: unchecking male calls femaleBox.setChecked(true), whose
        // callback sets male to false. maleBox is already unchecked there, so setChecked(false)
        // causes no further callback, and exactly one box stays checked.
        boolean check = !isChecked;
        switch (buttonView.getId()) {
            case R.id.set_user_info_male:
                femaleBox.setChecked(check);
                male = isChecked;
                break;
            case R.id.set_user_info_female:
                maleBox.setChecked(check);
                male = !isChecked;
                break;
                default:
        }
    }

    private void initHeightOption() {
        // Holds the values 0 to 249, so row i stands for i cm. That lets setSelectOptions(height)
        // use the stored height directly as a row index, for stored heights from 0 to 249.
        for (int i = 0; i < 250; i++) {
            mHeightList.add(i);
        }
        //条件选择器
        height = UserManager.get().getUserInfo().getHeight();
        pvHeightOptions = new OptionsPickerBuilder(this, (options1, option2, options3, v) -> {
            // options1 is the chosen row index. For example, row 175 gives a height of 175 and the
            // label "175cm".
            height = mHeightList.get(options1);
            heightTv.setText(height + "cm");
        }).setTitleText(getString(R.string.set_height_title))
                .setContentTextSize(20)
                .setDividerColor(getResources().getColor(R.color.color_EBEBEB))
                .setSelectOptions(height)
                .setBgColor(Color.WHITE)
                .setTitleBgColor(Color.WHITE)
                .setTitleColor(getResources().getColor(R.color.color_888888))
                .setCancelColor(getResources().getColor(R.color.color_ED3131))
                .setSubmitColor(getResources().getColor(R.color.color_2C7AFF))
                .setTextColorCenter(getResources().getColor(R.color.color_2A2A2A))
                .isRestoreItem(true)
                .isCenterLabel(false)
                .setOutSideColor(Color.TRANSPARENT)
                .build();
        pvHeightOptions.setPicker(mHeightList);
    }

    private void initWeightOption() {
        // Uses the same 0 to 249 scheme as height, here in kg, so row index and weight coincide.
        for (int i = 0; i < 250; i++) {
            mWeightList.add(i);
        }
        //条件选择器
        weight = UserManager.get().getUserInfo().getWeight();
        pvWeightOption = new OptionsPickerBuilder(this, (options1, option2, options3, v) -> {
            // For example, row 60 sets weight to 60 and shows "60kg".
            weight = mWeightList.get(options1);
            weightTv.setText(weight + "kg");
        }).setTitleText(getString(R.string.set_weight_title))
                .setContentTextSize(20)
                .setDividerColor(getResources().getColor(R.color.color_EBEBEB))
                .setSelectOptions(weight)
                .setBgColor(Color.WHITE)
                .setTitleBgColor(Color.WHITE)
                .setTitleColor(getResources().getColor(R.color.color_888888))
                .setCancelColor(getResources().getColor(R.color.color_ED3131))
                .setSubmitColor(getResources().getColor(R.color.color_2C7AFF))
                .setTextColorOut(getResources().getColor(R.color.color_C4C4C4))
                .setTextColorCenter(getResources().getColor(R.color.color_2A2A2A))
                .isRestoreItem(true)
                .isCenterLabel(false)
                .setOutSideColor(Color.TRANSPARENT)
                .build();
        pvWeightOption.setPicker(mWeightList);
    }

    private void initTimePicker() {
        //时间选择器
        SimpleDateFormat format = new SimpleDateFormat("yyyy", Locale.getDefault());
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        // Calendar months are zero-based, so the earliest selectable date is 1 February 1900.
        // endDate is left at the current time, which makes today the latest date.
        startDate.set(1900,1,1);
        try {
            birthYear = UserManager.get().getUserInfo().getBirthyear();
            // The "yyyy" format turns the stored year into 1 January of that year in the default
            // time zone; for example, 1990 becomes 1 January 1990. That date seeds both the picker
            // and the initial age.
            selectedDate.setTime(format.parse("" + birthYear));
            age = DateUtils.getAge(selectedDate.getTime());
            pvBirthTime = new TimePickerBuilder(this, (date, v) -> {//选中事件回调
                // Reads the year back from the picked date with the same format. For example, any
                // date in 1985 gives a birthYear of 1985.
                birthYear = Integer.parseInt(format.format(date));
                age = DateUtils.getAge(date);
                birthTv.setText(birthYear + "");
            })
                    .setTitleText(getString(R.string.set_birth_title))
                    .setType(new boolean[]{true, false, false, false, false, false})
                    .isDialog(false)
                    .setBgColor(Color.WHITE)
                    .setTitleBgColor(Color.WHITE)
                    .setTitleColor(getResources().getColor(R.color.color_888888))
                    .setCancelColor(getResources().getColor(R.color.color_ED3131))
                    .setSubmitColor(getResources().getColor(R.color.color_2C7AFF))
                    .setTextColorOut(getResources().getColor(R.color.color_C4C4C4))
                    .setTextColorCenter(getResources().getColor(R.color.color_2A2A2A))
                    .setDate(selectedDate)
                    .setRangDate(startDate, endDate)
                    .build();
            Dialog mDialog = pvBirthTime.getDialog();
            if(mDialog != null){
                // Stretches the picker container to the full width and anchors it at the bottom of
                // the dialog.
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT,
                        LayoutParams.WRAP_CONTENT,
                        Gravity.BOTTOM);
                params.leftMargin = 0;
                params.rightMargin = 0;
                pvBirthTime.getDialogContainerLayout().setLayoutParams(params);
                Window window = mDialog.getWindow();
                if (window != null) {
                    window.setWindowAnimations(R.style.picker_view_slide_anim);//添加动画
                    window.setGravity(Gravity.BOTTOM); //设置弹窗位于屏幕底部
                    // A dim amount of 0.1 darkens the screen behind the picker only slightly.
                    window.setDimAmount(0.1f);
                }
            }
        } catch (ParseException e) {
            // On a parse failure the rest of the setup is skipped, including building pvBirthTime.
            e.printStackTrace();
        }
    }

    /**
     * The empty override means system back does nothing here, instead of the default behaviour of
     * finishing the activity.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public void saveUserInfo() {
        // Copies the fields that were sent through updateUserInfo, plus age, onto the profile held
        // by UserManager. It then stores that profile and opens the main screen.
        UserInfo userInfo = UserManager.get().getUserInfo();
        userInfo.setGender(male);
        userInfo.setHeight(height);
        userInfo.setWeight(weight);
        userInfo.setBirthyear(birthYear);
        userInfo.setAge(age);
        // The login user name becomes the nickname.
        userInfo.setNickname(userName);
        UserManager.get().updateUserInfo(userInfo);
        MainActivity.startMainActivity(getViewContext());
        finish();
    }
}
