/*
 * Collects a new user's avatar, gender and birthday, then saves them to the server before the user
 * moves on. Picking a photo (camera or album) stores its local path in avatarPath. The gender and
 * date controls set gender and birthday. Three flags track which of these are filled, and submit
 * runs only when all are set. Submitting uploads a shrunken copy of the avatar, replaces
 * avatarPath with the returned URL, then posts the profile. Both network callbacks report through
 * a Handler whose callback runs on the UI thread: 0 copies the values into the current user and
 * finishes the activity, and -1 shows an error toast. A sticky UserProfile event fills in account
 * fields on that same user object.
 */
package com.zaltatro.picker.activity;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.zaltatro.picker.MyApplication;
import com.zaltatro.picker.R;
import com.zaltatro.picker.net.ApiClient;
import com.zaltatro.picker.util.ImageUtils;
import com.zaltatro.picker.util.ToastUtil;
import com.zaltatro.picker.util.UriUtils;
import com.zaltatro.picker.model.entity.UserProfile;
import com.tendcloud.tenddata.TCAgent;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Implements EasyPermissions callbacks so the camera and storage request made in checkPermissions
 * reports back here through onRequestPermissionsResult.
 */
public class InfoCollectActivity extends AppCompatActivity  implements EasyPermissions.PermissionCallbacks{

    /**
     * Target file for the camera capture. On Android N and above, onActivityResult reads the photo
     * back through this path.
     */
    private File photoFile;
    private ProgressBar progressBar;
    private Button submitButton;
    private Button birthdayButton;
    /**
     * Built in onCreate on the UI thread, so network callbacks on other threads post 0 (saved) or
     * -1 (failed) through it instead of touching views.
     */
    private Handler handler;
    /**
     * Fields set by the sticky event and by a successful save are written to the object
     * getCurrentUser returned when this activity was created.
     */
    private UserProfile user = MyApplication.getCurrentUser();

    private CircleImageView avatarView;

    /**
     * 0 until a side is tapped, then 1 for the left layout and 2 for the right.
     */
    private int gender;
    /**
     * Text of the birthday button, for example 1995-3-7: the month is 1-based and nothing is
     * zero-padded.
     */
    private String birthday;
    private Uri photoUri;

    /**
     * A local image path after picking, the server URL after upload, and null again once a save
     * succeeds.
     */
    private String avatarPath;

    /**
     * True while avatarPath holds the URL of the uploaded avatar rather than a local file.
     */
    private boolean avatarUploaded = false;

    /**
     * Each flag turns true when its field is first set and is never cleared, and all three gate
     * the submit click.
     */
    private Boolean hasAvatar = false;
    private Boolean hasGender = false;
    private Boolean hasBirthday = false;

    /**
     * Sends gender and birthday, plus the avatar when avatarPath is set. This runs on the upload
     * callback thread (or on the UI thread when the avatar was uploaded by an earlier submit), so
     * the outcome is reported through the handler rather than touching views.
     */
    private void saveProfile(){
        ApiClient client = ApiClient.getInstance();
        JSONObject data=new JSONObject();
        try {
            // After a successful save avatarPath is null, so the userAvatar key is left out.
            if( avatarPath != null){
                data.put("userAvatar",avatarPath);
            }
            data.put("userGender",gender);
            data.put("userBirthday",birthday);
        }catch (JSONException e){
            e.printStackTrace();
        }

        Log.e("msg",data.toString());
        String api = "/user/modifyuserprofile";
        //发起post请求
        client.post(api, data.toString(), new okhttp3.Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                Log.i("msg", e.toString());
                // Network failure: -1 hides the progress bar and shows the error toast on the UI
                // thread.
                handler.sendEmptyMessage(-1);
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                // A -1 is sent before the throw, so the UI hears about the failure even though
                // OkHttp only logs the exception; the response is closed first.
                if (!response.isSuccessful()) {
                    response.close();
                    handler.sendEmptyMessage(-1);
                    throw new IOException("Unexpected code" + response);
                }
                // Reads the whole body as a string, which also closes it.
                String responseBody = response.body().string();
                Log.e("msg", "modify response:" + response.toString());
                Log.i("msg", "response body string=" + responseBody);
                try {
                    JSONObject jsonObject = new JSONObject(responseBody);
                    // Only a resultCode of 0 posts success, and success applies the fields and
                    // finishes the activity. Any other code posts -1.
                    if (jsonObject.getInt("resultCode") == 0) {
                        handler.sendEmptyMessage(0);
                    } else {
                        handler.sendEmptyMessage(-1);
                    }
                } catch (JSONException e) {
                    handler.sendEmptyMessage(-1);
                    e.printStackTrace();
                }
            }
        });
    }

    //上传头像
    public void uploadAvatar(){
        // Order matters. The local image is shrunk to fit 300x300 and saved as a cache file named
        // avatar_thumbnail, which is overwritten on each upload. Only after the server returns a
        // URL does saveProfile run. A throw before the upload starts is printed and posts -1.
        // An avatar already uploaded by an earlier submit is not sent again: avatarPath holds its
        // URL, and the profile is saved at once.
        if (avatarUploaded) {
            saveProfile();
            return;
        }
        try {
            ApiClient client = ApiClient.getInstance();
            //压缩图片
            Bitmap compressAvatar = ImageUtils.decodeSampledBitmap(avatarPath, 300, 300);
            //本地文件夹中关联上存储头像路径
            String path = ImageUtils.getCacheDirPath(InfoCollectActivity.this)
                    + "/avatar_thumbnail";
            ImageUtils.saveBitmap(compressAvatar, path);
            String api = "/upload/useravatar";
            client.uploadFile(api, new File(path), new okhttp3.Callback() {
                @Override
                public void onFailure(@NonNull Call call, @NonNull IOException e) {
                    Log.i("msg", e.toString());
                    handler.sendEmptyMessage(-1);
                }

                @Override
                public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                    if (!response.isSuccessful()) {
                        response.close();
                        handler.sendEmptyMessage(-1);
                        throw new IOException("Unexpected code" + response);
                    }
                    String responseBody = response.body().string();
                    Log.i("msg", "response:" + response.toString());
                    Log.i("msg", "response body string=" + responseBody);
                    try {
                        JSONObject jsonObject = new JSONObject(responseBody);
                        // The data field is read as a string and parsed again as its own JSON
                        // object before imageUrl is taken from it.
                        String strData = jsonObject.getString("data");
                        JSONObject dataJSON = new JSONObject(strData);
                        String url = dataJSON.getString("imageUrl");
                        Log.i("msg", "url" + url);

                        // Set before saveProfile runs, so if the save fails, a later submit reuses
                        // this URL and skips the upload.
                        avatarPath = url;
                        avatarUploaded = true;
                        // Reads the picture currently shown, which works because onCreate enabled
                        // the view's drawing cache.
                        user.setUserAvatarBitmap(avatarView.getDrawingCache());
                        saveProfile();

                    } catch (JSONException e) {

                        e.printStackTrace();
                        handler.sendEmptyMessage(-1);
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
            handler.sendEmptyMessage(-1);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);

        // Registering delivers any sticky UserProfile already posted at once. onDestroy
        // unregisters.
        EventBus.getDefault().register(this);
        //去掉顶部动作栏
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        TextView title = findViewById(R.id.title);
        title.setText("基本资料");
        ImageButton button = findViewById(R.id.left_btn);
        // Hidden because leaving goes through onBackPressed, which posts the EventBus message
        // first.
        button.setVisibility(View.INVISIBLE);


        //初始化progressbar
        progressBar = findViewById(R.id.edit_progress);

        //处理线程消息
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Any outcome ends the wait, so the bar is hidden before the switch.
                progressBar.setVisibility(View.INVISIBLE);
                switch (msg.what) {
                    case 0:
                        // The user object changes only after the server has accepted the save.
                        // Clearing avatarPath stops a repeated save from resending the URL.
                        if (avatarPath != null) {
                            user.setUserAvatar(avatarPath);
                            avatarPath = null;
                        }
                        user.setUserGender(gender);
                        user.setUserBirthday(birthday);
                        ToastUtil.show(InfoCollectActivity.this, "个人信息保存成功");
                        InfoCollectActivity.this.finish();
                        break;
                    case -1:
                        ToastUtil.show(InfoCollectActivity.this, "服务器异常，请稍后再试");
                        break;
                }
                // Returning false lets Handler's own handleMessage run too.
                return false;
            }

        });

        //头像、性别图标
        avatarView = findViewById(R.id.avatar);
        // Lets the upload callback take the shown avatar from the view's drawing cache.
        avatarView.setDrawingCacheEnabled(true);
        final ImageView maleIcon = findViewById(R.id.male_icon);
        final ImageView femaleIcon = findViewById(R.id.female_icon);
        final TextView maleText = findViewById(R.id.male_text);
        final TextView femaleText = findViewById(R.id.female_text);

        //点击压住图片选取头像
        avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InfoCollectActivity.this.showAvatarDialog(InfoCollectActivity.this);
            }
        });

        TextView avatarText = findViewById(R.id.avatar_text);
        avatarText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InfoCollectActivity.this.showAvatarDialog(InfoCollectActivity.this);
            }
        });

        //提交按钮
        submitButton = findViewById(R.id.submit_button);
        //生日按钮
        birthdayButton = findViewById(R.id.birthday_button);
        birthdayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePicker();

            }
        });
        //选择性别
        final LinearLayout leftLayout = findViewById(R.id.left);
        final LinearLayout rightLayout = findViewById(R.id.right);
        leftLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The left layout selects gender 1 and swaps both icons and text colours to show
                // the choice.
                maleIcon.setImageResource(R.drawable.ic_male);
                femaleIcon.setImageResource(R.drawable.female2);
                maleText.setTextColor(Color.parseColor("#000000"));
                femaleText.setTextColor(Color.parseColor("#999999"));
                gender = 1;
                hasGender = true;
                // Only the background changes, showing that the form is complete. The click
                // handler checks the flags again on its own.
                if(hasAvatar && hasBirthday){
                    submitButton.setBackgroundResource(R.drawable.submit_button_bg);
                }
            }
        });
        rightLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The mirror of the left handler: gender 2, with the icons and colours swapped the
                // other way.
                maleIcon.setImageResource(R.drawable.male2);
                femaleIcon.setImageResource(R.drawable.ic_female);
                maleText.setTextColor(Color.parseColor("#999999"));
                femaleText.setTextColor(Color.parseColor("#000000"));
                hasGender = true;
                gender = 2;
                if(hasAvatar && hasBirthday){
                    submitButton.setBackgroundResource(R.drawable.submit_button_bg);
                }
            }
        });

        //提交
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When any of the three is missing, nothing is sent and a toast asks for the rest.
                if (hasAvatar && hasGender && hasBirthday){
                    progressBar.setVisibility(View.VISIBLE);

                    // uploadAvatar returns at once while the requests run. The EventBus message
                    // below is posted without waiting for the result.
                    uploadAvatar();
                    Message msg = new Message();
                    msg.what = 1011;
                    msg.arg1 = 0;
                    EventBus.getDefault().post(msg);
                }else {
                    ToastUtil.show(InfoCollectActivity.this,"请补充完整头像、性别、生日信息");
                }

            }
        });

    }

    //接收sticky的user对象
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(UserProfile user) {
        Log.e("msg", "infoCollect receive user");
        this.user.setUserName(user.getUserName());
        this.user.setUserToken(user.getUserToken());
        this.user.setPassword(user.getPassword());
        this.user.setPhoneNum(user.getPhoneNum());
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Ends the page timing started in onResume under the same name, shouji.
        TCAgent.onPageEnd(this, "shouji");
        super.onPause();
    }

    @Override
    protected void onResume() {
        TCAgent.onPageStart(this, "shouji");
        super.onResume();
    }

    /**
     * Opens on today's month and day in 1995. The range runs from that same day in 1919 up to now,
     * so a future birthday cannot be picked.
     */
    public void showDatePicker() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        // Only the year changes, so the initial date keeps today's month and day.
        calendar.set(Calendar.YEAR,1995);
        Log.i("msg", "time" + calendar.get(Calendar.DAY_OF_MONTH));
        DatePickerDialog dialog = new DatePickerDialog(InfoCollectActivity.this, DatePickerDialog.THEME_HOLO_LIGHT, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // Choosing a date turns on the flag. The submit style is set only when avatar and
                // gender are also present.
                hasBirthday = true;
                if(hasAvatar && hasGender){
                    submitButton.setBackgroundResource(R.drawable.submit_button_bg);
                    submitButton.setClickable(true);
                }

                // monthOfYear is zero-based, so March arrives as 2 and is shown as 3. birthday
                // copies the button text rather than building its own string.
                birthdayButton.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
                birthday = birthdayButton.getText().toString();
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        dialog.getDatePicker().setMaxDate(new Date().getTime());
        // The calendar is reused for the minimum date after the dialog has already taken its start
        // values from it.
        calendar.set(Calendar.YEAR,1919);
        dialog.getDatePicker().setMinDate(calendar.getTimeInMillis());
        Log.i("msg", "time" + calendar.get(Calendar.DAY_OF_MONTH));
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 is the camera from openCamera, and 2 is the album pick from
        // showAvatarDialog.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            //拍照
            String photoPath;
            // From N on, photoUri is a FileProvider content URI and holds no file path, so the
            // path comes from photoFile. Below N, the file URI's path is used instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                photoPath = String.valueOf(photoFile);
            } else {
                photoPath = photoUri.getEncodedPath();
            }
            Log.d("拍照返回图片路径:", photoPath);
            Bitmap bitmap = BitmapFactory.decodeFile(photoPath);
            user.setUserAvatarBitmap(bitmap);
            avatarView.setImageBitmap(user.getUserAvatarBitmap());

            //将路径存入avatarPath
            avatarPath = photoPath;
            // A newly picked image must be uploaded again, even if an earlier submit already
            // uploaded a different one.
            avatarUploaded = false;

        } else if (requestCode == 2 && resultCode == RESULT_OK) {
            photoUri = data.getData();
            String path = UriUtils.getPath(this, data.getData());
            Log.d("相册返回图片路径:",path);
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            user.setUserAvatarBitmap(bitmap);
            avatarView.setImageBitmap(user.getUserAvatarBitmap());
            avatarPath = path;
            avatarUploaded = false;

        }
        // This also runs for cancelled or other results, so it sets the flag again whenever an
        // earlier pick left avatarPath set.
        if(avatarPath != null){
            hasAvatar = true;
            if(hasGender && hasBirthday){
                submitButton.setBackgroundResource(R.drawable.submit_button_bg);
            }
        }
        Log.e("msg", "avatarPath:"+avatarPath );
        super.onActivityResult(requestCode, resultCode, data);
    }


    //获取相机和读取内存权限
    public static void checkPermissions(Context context) {
        String[] perms = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(context, perms)) {
            Log.i("msg","已取得权限");
        } else {
            // The request is asynchronous, so the caller goes on before the user answers.
            EasyPermissions.requestPermissions((Activity) context, "需要获取您的相册、照相使用权限", 1, perms);
        }
    }


    //照相机方法
    private void openCamera(){
        // The file name comes from the current time in milliseconds, giving each capture its own
        // file in the external storage root.
        photoFile = new File(Environment.getExternalStorageDirectory().getPath() + "/" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        //7.0及以上通过FileProvider提供Uri
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The authority must match a FileProvider declared for this package. The read grant
            // lets the camera app open the URI.
            photoUri = FileProvider.getUriForFile(InfoCollectActivity.this,
                    getPackageName() + ".provider", photoFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            photoUri = Uri.fromFile(photoFile);
        }
        // With EXTRA_OUTPUT set, the camera writes the image to photoFile. onActivityResult reads
        // that file and does not use the returned intent.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        startActivityForResult(intent, 1);
    }

    public void showAvatarDialog(Context context) {
        // The dialog is built at once, without waiting for the permission answer.
        checkPermissions(context);
        final android.app.Dialog dlg = new android.app.Dialog(context, R.style.General_Dialog);
        dlg.setCanceledOnTouchOutside(true);
        View layout = LayoutInflater.from(context).inflate(R.layout.layout_avatar_dialog, null);
        dlg.setContentView(layout);
        TextView album = layout.findViewById(R.id.choose_from_album);
        TextView shot = layout.findViewById(R.id.take_photo);
        //头像选择器取消点击
        TextView cancel = layout.findViewById(R.id.cancel_avatar_dlg);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.i("msg", "点击取消");
                dlg.dismiss();
            }
        });

        album.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.i("msg", "点击相册");
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_PICK);
                intent.setType("image/*");
                // Request code 2 routes the chosen image to the album branch of onActivityResult.
                startActivityForResult(intent, 2);
                dlg.dismiss();
            }
        });

        shot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.i("msg", "点击拍照");
                openCamera();
                dlg.dismiss();
            }
        });
        // Stretches the sheet to the full screen width, and the lines below pin it to the bottom
        // with a rising animation.
        ViewGroup.LayoutParams params = layout.getLayoutParams();
        params.width = context.getResources().getDisplayMetrics().widthPixels;
        layout.setLayoutParams(params);
        dlg.getWindow().setGravity(Gravity.BOTTOM);
        dlg.getWindow().setWindowAnimations(R.style.Animation_Bottom_Rising);
        dlg.show();
    }

    @Override
    public void onBackPressed() {
        // Posts the same what 1011, arg1 0 message that submit posts, then leaves normally.
        Message msg = new Message();
        msg.what = 1011;
        msg.arg1 = 0;
        EventBus.getDefault().post(msg);

        super.onBackPressed();
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        //权限获取成功
        ToastUtil.show(InfoCollectActivity.this, "相关权限获取成功");
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        ToastUtil.show(InfoCollectActivity.this, "请同意相关权限，否则功能无法使用");
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // EasyPermissions needs the raw result so it can call onPermissionsGranted or
        // onPermissionsDenied on this activity.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forward results to EasyPermissions
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
}
