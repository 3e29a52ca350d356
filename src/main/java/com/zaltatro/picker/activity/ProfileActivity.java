/*
 * Lets the signed-in user edit nickname, gender, birthday and avatar, and saves them to the
 * server. initViews fills the widgets from the current user and wires their listeners, and each
 * edit sets profileChanged, which decides whether leaving asks to save. A pending new avatar is
 * saved in two stages: uploadAvatar sends a thumbnail, then message 1016 calls submitProfile,
 * which posts the profile with the returned URL; with no pending avatar, submitProfile runs alone.
 * The network callbacks report only through handler messages, whose callback updates the widgets
 * and, on 1017, copies the saved values into the shared user object. The avatar comes from the
 * camera (request 1015) or the gallery (1014), once EasyPermissions has granted camera and storage
 * access.
 */
package com.zaltatro.picker.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zaltatro.picker.MyApplication;
import com.zaltatro.picker.R;
import com.zaltatro.picker.net.ApiClient;
import com.zaltatro.picker.util.ImageUtils;
import com.zaltatro.picker.util.NetworkUtils;
import com.zaltatro.picker.util.ToastUtil;
import com.zaltatro.picker.util.UriUtils;
import com.zaltatro.picker.model.entity.ApiResponse;
import com.zaltatro.picker.model.entity.SearchHit;
import com.zaltatro.picker.model.entity.UserProfile;
import com.tendcloud.tenddata.TCAgent;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Implements EasyPermissions.PermissionCallbacks so the outcome of the camera and storage request
 * made in checkStoragePermissions comes back to onPermissionsGranted or onPermissionsDenied.
 */
public class ProfileActivity extends AppCompatActivity implements EasyPermissions.PermissionCallbacks {


    /**
     * Target file for the camera shot, kept so onActivityResult can read its path on API 24 and
     * above, where photoUri is a content URI rather than a file path.
     */
    private File photoFile;
    private Uri photoUri;
    /**
     * Read when the activity object is built; the save button fetches it again before each save,
     * and message 1017 writes the saved values into it.
     */
    private UserProfile userInfo = MyApplication.getCurrentUser();
    /**
     * Created in onCreate on the main thread, so its callback runs there; the network callbacks
     * post result codes to it instead of touching views.
     */
    private Handler handler;

    private ProgressBar progressBar;
    private TextView avatarHint;
    private CircleImageView avatarView;
    private EditText nicknameInput;
    private EditText phoneInput;
    private ImageButton maleButton;
    private ImageButton femaleButton;
    private TextView maleLabel;
    private TextView femaleLabel;
    private EditText birthdayInput;
    private Button saveButton;
    /**
     * Local path of a newly chosen image until the upload succeeds, then the server URL; null when
     * no new avatar is pending, which makes saving skip the upload. Message 1017 stores it in
     * userInfo and clears it.
     */
    private String avatarPath;
    /**
     * True while avatarPath holds the URL of the uploaded avatar rather than a local file.
     */
    private boolean avatarUploaded = false;

    /**
     * 0 means not set, 1 male and 2 female, as the gender buttons and the initial fill assign;
     * sent to the server as userGender.
     */
    int gender = 0;

    /**
     * Set by the gender controls, the birthday picker, nickname edits and the avatar picker
     * choices; when true the back button asks whether to save first.
     */
    private boolean profileChanged = false;


    /**
     * Names the file after the current time in milliseconds at the external storage root, so each
     * shot gets a new file.
     */
    private void launchCamera(){
        photoFile = new File(Environment.getExternalStorageDirectory().getPath() + "/" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            photoUri = FileProvider.getUriForFile(this,getPackageName()+".provider", photoFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            photoUri = Uri.fromFile(photoFile);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        // Request code 1015 lets onActivityResult tell a camera result from a gallery result
        // (1014).
        startActivityForResult(intent, 1015);
    }

    private void initViews(){

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null){
            // The layout supplies its own title and back button, so the action bar is hidden.
            actionBar.hide();
        }

        ImageButton backButton = findViewById(R.id.back_button);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no unsaved change the back button simply finishes.
                if(profileChanged) {
                    final AlertDialog.Builder normalDialog = new AlertDialog.Builder(ProfileActivity.this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
                    normalDialog.setMessage("您的个人资料已经修改，退出前要保存吗？");
                    normalDialog.setPositiveButton("保存",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The Save choice runs the same checks as the save button: a
                                    // blank or whitespace-only nickname, or network type 1
                                    // (treated as offline), stops it; otherwise the progress bar
                                    // shows and the upload or profile post starts. The activity
                                    // finishes only after message 1017.
                                    if (nicknameInput.getText().toString().trim().isEmpty()){
                                        ToastUtil.show(ProfileActivity.this, "昵称不能为空");
                                    } else if (NetworkUtils.getNetworkType(ProfileActivity.this) == 1){
                                        ToastUtil.show(ProfileActivity.this, "当前没有网络，请稍后再试");
                                    } else {
                                        progressBar.setVisibility(View.VISIBLE);
                                        if(avatarPath != null) {
                                            uploadAvatar();
                                        } else {
                                            submitProfile();
                                        }
                                    }
                                }
                            });
                    normalDialog.setNeutralButton("取消",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    // Don't save discards the edits by finishing without any request.
                    normalDialog.setNegativeButton("不保存",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    ProfileActivity.this.finish();
                                }
                            });
                    normalDialog.setTitle("提示");
                    AlertDialog dialog = normalDialog.create();
                    dialog.show();
                } else {
                    finish();
                }
            }
        });

        TextView name = findViewById(R.id.pretty_name);
        name.setText("资料编辑");

        progressBar = findViewById(R.id.profile_progress_bar);
        avatarHint = findViewById(R.id.avatar_hint);
        avatarView = findViewById(R.id.avatar_photo);

        nicknameInput = findViewById(R.id.nickname_input);
        phoneInput = findViewById(R.id.phone_input);

        maleLabel = findViewById(R.id.male_label);
        femaleLabel = findViewById(R.id.female_label);
        maleButton = findViewById(R.id.male_button);
        femaleButton = findViewById(R.id.female_button);


        // The two buttons and their labels share one effect: highlight the chosen side, grey the
        // other, mark the profile changed and set gender, 1 for male and 2 for female.
        maleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                maleLabel.setTextColor(getResources().getColor(android.R.color.black));
                femaleLabel.setTextColor(getResources().getColor(R.color.lightGray));
                maleButton.setImageResource(R.drawable.ic_male_checked);
                femaleButton.setImageResource(R.drawable.ic_female_unchecked);
                profileChanged = true;
                gender = 1;
            }
        });
        femaleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                femaleLabel.setTextColor(getResources().getColor(android.R.color.black));
                maleLabel.setTextColor(getResources().getColor(R.color.lightGray));
                maleButton.setImageResource(R.drawable.ic_male_unchecked);
                femaleButton.setImageResource(R.drawable.ic_female_checked);
                profileChanged = true;
                gender = 2;
            }
        });

        maleLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                maleLabel.setTextColor(getResources().getColor(android.R.color.black));
                femaleLabel.setTextColor(getResources().getColor(R.color.lightGray));
                maleButton.setImageResource(R.drawable.ic_male_checked);
                femaleButton.setImageResource(R.drawable.ic_female_unchecked);
                profileChanged = true;
                gender = 1;
            }
        });
        femaleLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                femaleLabel.setTextColor(getResources().getColor(android.R.color.black));
                maleLabel.setTextColor(getResources().getColor(R.color.lightGray));
                maleButton.setImageResource(R.drawable.ic_male_unchecked);
                femaleButton.setImageResource(R.drawable.ic_female_checked);
                profileChanged = true;
                gender = 2;
            }
        });

        birthdayInput = findViewById(R.id.birthday_input);

        if (userInfo.getUserGender() == 1) {
            maleLabel.setTextColor(getResources().getColor(android.R.color.black));
            maleButton.setImageResource(R.drawable.ic_male_checked);
        } else if (userInfo.getUserGender() == 2) {
            femaleLabel.setTextColor(getResources().getColor(android.R.color.black));
            femaleButton.setImageResource(R.drawable.ic_female_checked);
        }

        birthdayInput.setOnClickListener(new View.OnClickListener() {
            @TargetApi(Build.VERSION_CODES.N)
            @Override
            public void onClick(View v) {
                birthdayInput.setClickable(false);
                Calendar calendar = Calendar.getInstance();
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                // The field's current text seeds the picker; text that does not parse as
                // yyyy-MM-dd, such as an empty field, falls back to today.
                try {
                    calendar.setTime(sdf.parse(birthdayInput.getText().toString()));
                } catch (ParseException e) {
                    e.printStackTrace();
                    calendar.setTimeInMillis(System.currentTimeMillis());
                }

                int nowYear = calendar.get(Calendar.YEAR);
                int nowMonth = calendar.get(Calendar.MONTH);
                int nowDay = calendar.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog datePickerDialog = new DatePickerDialog(ProfileActivity.this, DatePickerDialog.THEME_HOLO_LIGHT, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int selectedYear, int selectedMonth, int selectedDay) {
                        // DatePicker months are 0-based, hence the +1; parts are not zero-padded,
                        // so 5 March 2000 becomes "2000-3-5", which the parse above still reads
                        // back.
                        String selectedDate = selectedYear + "-" + (selectedMonth + 1) + "-" + selectedDay;
                        birthdayInput.setText(selectedDate);
                        profileChanged = true;

                    }
                }, nowYear, nowMonth, nowDay);
                // Dates after today cannot be picked.
                datePickerDialog.getDatePicker().setMaxDate(new Date().getTime());
                // The lower bound keeps the month and day taken from the field or from today and
                // changes only the year, so a field of 1990-6-15 makes the earliest date 15 June
                // 1919. This must follow the dialog's construction, which read the same calendar.
                calendar.set(Calendar.YEAR, 1919);
                datePickerDialog.getDatePicker().setMinDate(calendar.getTimeInMillis());
                datePickerDialog.show();

            }
        });

        saveButton = findViewById(R.id.save_button);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Refetches the current user so the 1017 step writes into the latest object.
                userInfo = MyApplication.getCurrentUser();
                if(nicknameInput.getText().toString().trim().length() == 0){
                    ToastUtil.show(ProfileActivity.this, "昵称不能为空");
                    nicknameInput.requestFocus();
                } else if (NetworkUtils.getNetworkType(ProfileActivity.this) == 1){
                    ToastUtil.show(ProfileActivity.this, "当前没有网络，请稍后再试");
                } else {
                    // A pending avatar is uploaded first; its success message 1016 then calls
                    // submitProfile.
                    if (avatarPath != null) {
                        uploadAvatar();
                        progressBar.setVisibility(View.VISIBLE);
                    } else {
                        submitProfile();
                        progressBar.setVisibility(View.VISIBLE);
                    }
                }

            }
        });

        // Both the hint and the photo open the avatar picker, after the permission check.
        avatarHint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkStoragePermissions(ProfileActivity.this);
            }
        });
        avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkStoragePermissions(ProfileActivity.this);
            }
        });

        Log.e("msg","userAvatar:"+userInfo.getUserAvatar());
        if (userInfo.getUserAvatar() == null) {
            avatarView.setImageResource(R.drawable.default_avatar);
        }
        else {
            // A stored bitmap, kept from an earlier save, is shown instead of loading the URL
            // again.
            if (userInfo.getUserAvatarBitmap() == null) {
                Glide.with(this)
                        .load(userInfo.getUserAvatar())
                        .into(avatarView);
            } else {
                avatarView.setImageBitmap(userInfo.getUserAvatarBitmap());
            }
        }

        if (userInfo.getUserName() == null) {
            nicknameInput.setHint("请输入昵称");
        }
        else {
            nicknameInput.setText(userInfo.getUserName());
            nicknameInput.clearFocus();
        }

        // Attached after the saved nickname is filled in, so the prefill does not count as a
        // change; the red-highlighted text set by message 1512 does.
        nicknameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                Log.i("msg", "afterTextChanged:"+ editable);
                Log.i("msg", "userName" + userInfo.getUserName());
                profileChanged = true;
            }
        });

        // Without a bound phone, tapping the field opens BindPhoneActivity; a bound number is
        // shown greyed and cannot be focused or edited here.
        if (userInfo.getPhoneNum() == null) {
            phoneInput.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //点击跳转
                    startActivity(new Intent(ProfileActivity.this, BindPhoneActivity.class));
                }
            });

        } else {
            phoneInput.setText(userInfo.getPhoneNum());
            phoneInput.setFocusable(false);
            phoneInput.setTextColor(getResources().getColor(R.color.lightGray));
        }



        // Sets the gender field from the saved value so an untouched gender is sent back
        // unchanged; without this a save would send 0.
        if (userInfo.getUserGender() == 0) {
            Log.i("msg","未设置性别");
        } else if (userInfo.getUserGender() == 1) {
            maleLabel.setTextColor(getResources().getColor(android.R.color.black));
            maleButton.setImageResource(R.drawable.ic_male_checked);
            gender = 1;

        } else if (userInfo.getUserGender() == 2) {
            femaleLabel.setTextColor(getResources().getColor(android.R.color.black));
            femaleButton.setImageResource(R.drawable.ic_female_checked);
            gender = 2;
        }



        // An empty stored birthday shows a hint instead.
        if (userInfo.getUserBirthday().equals("")) {
            birthdayInput.setHint("请输入生日");
        }
        else {
            birthdayInput.setText(userInfo.getUserBirthday());
        }




    }

    /**
     * Records the chosen image as a pending avatar: its local path goes into avatarPath and
     * avatarUploaded is reset, so the next save uploads it. A cancelled or unmatched result leaves
     * avatarPath as it was.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        String photoPath = null;

        if (requestCode == 1015 && resultCode == Activity.RESULT_OK) {   //拍照返回
            // On API 24 and above photoUri is a content URI, so the path is taken from photoFile
            // instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    /*
                        适配Android 7.0,不能直接分享File路径
                        需要使用FileProvider的content://URI
                     */
                photoPath = String.valueOf(photoFile);
            } else {
                photoPath = photoUri.getEncodedPath();
            }
            Log.d("拍照返回图片路径:", photoPath);
            avatarView.setImageBitmap(userInfo.getUserAvatarBitmap());
            avatarPath = photoPath;
            avatarUploaded = false;
        } else if (requestCode == 1014 && resultCode == Activity.RESULT_OK) {    //相册返回
            photoUri = data.getData();
            // UriUtils turns the gallery's content URI into a file path for the decode in
            // uploadAvatar.
            photoPath = UriUtils.getPath(this, data.getData());
            Log.d("相册返回图片路径:", photoPath);
            avatarView.setImageBitmap(userInfo.getUserAvatarBitmap());
            avatarPath = photoPath;
            avatarUploaded = false;
        }
        // Shows the pending image, whether just chosen or left over from an earlier pick.
        if (avatarPath != null) {
            Glide.with(this)
                    .load(avatarPath)
                    .into(avatarView);
        }

        super.onActivityResult(requestCode, resultCode, data);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        initViews();
        // Message codes: -1 request or server failure, 1512 sensitive word in the nickname (obj
        // holds the word), -1012 a resultCode other than 0, 1017 profile saved, 1016 avatar
        // uploaded. Each branch that ends a save hides the progress bar; 1016 leaves it showing
        // while the profile is posted.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {

                if (message.what == -1) {
                    progressBar.setVisibility(View.INVISIBLE);
                    ToastUtil.show(ProfileActivity.this, "服务器异常");
                } else if(message.what == 1512) {    //用户名含有敏感词
                    progressBar.setVisibility(View.INVISIBLE);
                    // Example: nickname "abXab" with the word "ab" gets red spans at 0 to 2 and 3
                    // to 5.
                    String match = (String)message.obj;
                    SpannableString s = new SpannableString(nicknameInput.getText().toString());
                    // The returned word is matched as plain text, and every match in the current
                    // nickname is coloured red.
                    Pattern p = Pattern.compile(Pattern.quote(match));
                    Matcher m = p.matcher(nicknameInput.getText().toString());
                    while(m.find()){
                        int start = m.start();
                        int end = m.end();
                        s.setSpan(new ForegroundColorSpan(Color.RED), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    // Setting the spanned text fires the nickname watcher, which marks the profile
                    // changed.
                    nicknameInput.setText(s);
                    ToastUtil.show(ProfileActivity.this, "您输入的昵称包含敏感词汇，请更换重试");
                } else if(message.what == -1012) {    //格式错误
                    progressBar.setVisibility(View.INVISIBLE);
                    ToastUtil.show(ProfileActivity.this, "昵称格式错误");
                } else if(message.what == 1017) {
                    progressBar.setVisibility(View.INVISIBLE);
                    Log.e("msg", "avatarPath:" + avatarPath);
                    if (avatarPath != null) {
                        // avatarPath holds the uploaded URL here; storing it and clearing the
                        // field makes a later save skip the upload unless a new image is picked.
                        userInfo.setUserAvatar(avatarPath);
                        avatarPath = null;
                    }
                    userInfo.setUserAvatarBitmap(avatarView.getDrawingCache());
                    userInfo.setUserGender(gender);
                    userInfo.setUserName(nicknameInput.getText().toString());
                    nicknameInput.setTextColor(getResources().getColor(R.color.colorEditText));
                    Log.i("msg", "userName" + nicknameInput.getText().toString());
                    userInfo.setUserBirthday(birthdayInput.getText().toString());
                    Log.d("msg", " 收到profile上传成功的消息");
                    // The activity finishes only when this confirmation's button is pressed, after
                    // the analytics event is logged through TCAgent.
                    final AlertDialog.Builder normalDialog = new AlertDialog.Builder(ProfileActivity.this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
                    normalDialog.setMessage("保存成功");
                    normalDialog.setPositiveButton("确定",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    TCAgent.onEvent(ProfileActivity.this, "information_edit_success");
                                    dialog.dismiss();
                                    ProfileActivity.this.finish();
                                }
                            });
                    normalDialog.setTitle("提示");
                    AlertDialog dialog = normalDialog.create();
                    dialog.show();
                } else if (message.what == 1016) {
                    // The upload set avatarPath to the URL before sending 1016, so this profile
                    // post carries it.
                    submitProfile();
                    Log.d("msg", " 图片上传成功，保存profile");
                }
                return false;
            }
        });

        if (userInfo.getUserAvatarBitmap() != null) {
            avatarView.setImageBitmap(userInfo.getUserAvatarBitmap());
        } else {
            Glide.with(this)
                    .load(userInfo.getUserAvatar())
                    .into(avatarView);
        }

    }

    /**
     * Passes the system result to EasyPermissions, which calls onPermissionsGranted or
     * onPermissionsDenied.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions
                .onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
    /**
     * The context must be a ProfileActivity, since it is cast to one both to show the picker and
     * to request permissions. Camera, write and read storage are asked for together under request
     * code 1; if all are already held, the picker opens at once.
     */
    public static void checkStoragePermissions(Context context) {
        String[] perms = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        if (EasyPermissions
                .hasPermissions(context, perms)) {
            // Already have permission, do the thing
            Log.i("msg","已取得权限");
            ((ProfileActivity) context).showAvatarPicker(context);
        } else {
            // Do not have permissions, request them now
            EasyPermissions
                    .requestPermissions((Activity) context, "需要获取您的相册、照相使用权限", 1, perms);
        }
    }

    /**
     * Posts nickname, gender and birthday as JSON, plus userAvatar only when avatarPath is set (by
     * then the upload URL), and maps the reply to a handler message: a failed call or non-success
     * HTTP status gives -1, resultCode 0 gives 1512 or 1017, and any other resultCode gives -1012.
     */
    public void submitProfile() {
        ApiClient client = ApiClient.getInstance();
        JSONObject params = new JSONObject();
        try {
            params.put("userName", nicknameInput.getText().toString());
            if (avatarPath != null)
                params.put("userAvatar", avatarPath);
            params.put("userGender", gender);
            params.put("userBirthday", birthdayInput.getText().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.i("msg",params.toString());
        client.post("/user/modifyuserprofile", params.toString(), new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("msg",e.toString());
                handler.sendEmptyMessage(-1);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // -1 is posted before the throw so the screen hears of the failure.
                if (!response.isSuccessful()) {
                    response.close();
                    handler.sendEmptyMessage(-1);
                    throw new IOException("Unexpected code" + response);
                }

                String responseBody = response.body().string();
                Log.i("msg", "response:"+response.toString());
                Log.e("msg", "response body string=" + responseBody);
                JSONObject jsonBody = null;

                try {
                    jsonBody = new JSONObject(responseBody);
                    int resultCode = jsonBody.getInt("resultCode");

                    if (resultCode == 0) {  //成功
                        try {
                            String strData = jsonBody.getString("data");
                            JSONObject data = new JSONObject(strData);
                            // If data or its hasSensitiveWord flag is missing, the JSONException
                            // handler reports the save as done (1017); a false flag does so too.
                            boolean hasSensitiveWord = data.getBoolean("hasSensitiveWord");
                            if(hasSensitiveWord) {
                                String sensitiveWordResponse = data.getString("sensitiveWordResponse");
                                Gson gson = new Gson();
                                // sensitiveWordResponse is itself a JSON string, parsed with Gson
                                // into ApiResponse; only the first hit's text is reported and
                                // highlighted.
                                ApiResponse sensitiveResult = gson.fromJson(sensitiveWordResponse, new TypeToken<ApiResponse>() {
                                }.getType());
                                List<SearchHit> terms = sensitiveResult.getData().getHit();
                                String sensitiveWord = terms.get(0).getText();
                                Log.e("msg", "sensitive word:" + sensitiveWord);
                                Message message = new Message();
                                message.what = 1512;
                                message.obj = sensitiveWord;
                                handler.sendMessage(message);
                            } else {
                                handler.sendEmptyMessage(1017);
                            }
                        } catch(JSONException e) {
                            e.printStackTrace();
                            handler.sendEmptyMessage(1017);
                        }
                    } else {
                        // A nonzero resultCode is shown to the user as a nickname format error.
                        handler.sendEmptyMessage(-1012);
                    }
                } catch (JSONException e) {
                    // A reply that is not JSON or has no resultCode is a server failure.
                    e.printStackTrace();
                    handler.sendEmptyMessage(-1);
                }
            }
        });
    }

    /**
     * Writes the decoded image to a fixed file name in the cache directory, so each upload
     * overwrites the previous thumbnail. On success, avatarPath is replaced by the server's
     * imageUrl and message 1016 triggers submitProfile; every failure posts -1. An avatar already
     * uploaded by an earlier save (one refused for its nickname) is not sent again: avatarPath
     * holds its URL, and the profile is submitted at once.
     */
    public void uploadAvatar() {
        if (avatarUploaded) {
            submitProfile();
            return;
        }
        ApiClient client = ApiClient.getInstance();
        // ImageUtils.decodeSampledBitmap gets 300 by 300 as its size arguments; the file saved
        // from that bitmap, not the original image, is what gets uploaded.
        Bitmap bitmap = ImageUtils.decodeSampledBitmap(avatarPath, 300, 300);
        String directory = ImageUtils.getCacheDirPath(this);
        String fileName = directory + "/avatar_thumbnail";
        ImageUtils.saveBitmap(bitmap, fileName);
        // Any HTTP, parse or missing-imageUrl failure posts -1 and leaves avatarUploaded false, so
        // the next save uploads again.
        client.uploadFile("/upload/useravatar", new File(fileName), new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("msg",e.toString());
                handler.sendEmptyMessage(-1);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (!response.isSuccessful()) {
                    response.close();
                    handler.sendEmptyMessage(-1);
                    throw new IOException("Unexpected code" + response);
                }

                String responseBody = response.body().string();
                Log.i("msg", "response:"+response.toString());
                Log.i("msg", "response body string=" + responseBody);

                try {
                    JSONObject jsonBody = new JSONObject(responseBody);
                    String strData = jsonBody.getString("data");
                    JSONObject dataJSON = new JSONObject(strData);
                    String url = dataJSON.getString("imageUrl");
                    Log.i("msg","url" + url);
                    // Set before 1016 is posted, so submitProfile, run from the handler, reads the
                    // URL.
                    avatarPath = url;
                    avatarUploaded = true;
                    handler.sendEmptyMessage(1016);
                } catch (JSONException e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(-1);
                }

            }
        });
    }

    /**
     * Shows a bottom dialog with gallery, camera and cancel choices. Choosing gallery or camera
     * marks the profile changed at once, before any image comes back.
     */
    public void showAvatarPicker(Context context) {
        //设置dialog
        final Dialog dialog = new Dialog(context, R.style.picker_dialog);
        dialog.setCanceledOnTouchOutside(true);



        View view = LayoutInflater.from(context).inflate(
                R.layout.dialog_picker_avatar, null);
        dialog.setContentView(view);

        TextView mPickAlbum = (TextView) view.findViewById(R.id.dialog_avatar_picker_album);
        TextView mPickCamera = (TextView) view.findViewById(R.id.dialog_avatar_picker_camera);
        TextView mCancelBtn = (TextView) view.findViewById(R.id.dialog_avatar_picker_cancel);
        mCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("msg","点击取消");
                dialog.dismiss();
            }
        });
        mPickAlbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("msg", "点击相册");
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_PICK);
                intent.setType("image/*");
                // Request code 1014 marks a gallery result in onActivityResult.
                startActivityForResult(intent, 1014);
                dialog.dismiss();
                profileChanged = true;
            }
        });
        mPickCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("msg", "点击拍照");
                launchCamera();
                dialog.dismiss();
                profileChanged = true;
            }
        });
        //宽度设为屏幕宽度
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // The content is widened to the screen width and the window anchored at the bottom,
        // sliding in with picker_view_slide_anim.
        layoutParams.width =
                context.getResources().getDisplayMetrics().widthPixels;
        view.setLayoutParams(layoutParams);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        //设置动画
        dialog.getWindow().setWindowAnimations(R.style.picker_view_slide_anim);
        dialog.show();
    }

    @Override
    public void onPermissionsGranted(int i, List<String> list) {
        // Once granted, the picker opens just as it does when the permissions were already held.
        showAvatarPicker(ProfileActivity.this);
        ToastUtil.show(this, "相关权限获取成功");
    }

    @Override
    public void onPermissionsDenied(int i, List<String> list) {
        // Denial only shows a toast; the picker stays closed, and the next tap asks again.
        ToastUtil.show(this, "请同意相关权限，否则功能无法使用");
    }
}
