/*
 * Builds the event-publishing screen. A cover photo goes from camera or gallery to the crop step,
 * then to a local file named from the image bytes, then to an upload, and the URL the upload
 * returns is kept in photoUrl. Submitting checks the required fields in a fixed order and posts
 * them with that photoUrl, which is still empty if no upload finished. The reply callbacks pick
 * out the post by its method string and share the isOne flag with onClick. onActivityResult drives
 * the photo chain by request code, so each step is started by the result of the step before it.
 */
package com.mivivel.phtxnjd.biz.account.creative_event;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.mivivel.phtxnjd.R;
import com.mivivel.phtxnjd.base.BaseApplication;
import com.mivivel.phtxnjd.biz.login.UserInfo;
import com.mivivel.phtxnjd.biz.more.MoreBaseAct;
import com.mivivel.phtxnjd.biz.request.RequestCenter;
import com.mivivel.phtxnjd.lib.constant.SystemConfig;
import com.mivivel.phtxnjd.lib.dialog.ActionSheet;
import com.mivivel.phtxnjd.lib.dialog.DialogManager;
import com.mivivel.phtxnjd.lib.dialog.ToastUtil;
import com.mivivel.phtxnjd.lib.http.HttpBitmapUtils;
import com.mivivel.phtxnjd.lib.http.entity.CSDResponse;
import com.mivivel.phtxnjd.lib.http.entity.CSDResponseData;
import com.mivivel.phtxnjd.lib.http.jsonUtil.MyJSON;
import com.mivivel.phtxnjd.lib.log.LogGloble;
import com.mivivel.phtxnjd.lib.utils.BitmapTools;
import com.mivivel.phtxnjd.lib.utils.DateOnlyUtil;
import com.mivivel.phtxnjd.lib.utils.DateUtils;
import com.mivivel.phtxnjd.lib.utils.FileUtils;
import com.mivivel.phtxnjd.lib.utils.StringUtil;
import com.mivivel.phtxnjd.lib.widget.CircularImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Map;

/**
 * Screen for publishing a new event: picks and crops a cover photo, uploads it, then posts the
 * form fields through RequestCenter.postMaster. The submit button stays locked after the first
 * valid tap until the post is rejected or fails.
 */
public class AddEventActivity extends MoreBaseAct implements View.OnClickListener  {
    /**
     * Request codes for the camera, gallery and crop steps; onActivityResult switches on them, so
     * each must differ from the others and from CHOOSE_STATUS_TYPE.
     */
    private static final int Request_Camera_Code = 1000; // 相机请求
    private static final int Request_Pick_Code = 1001; // 相册请求
    private static final int Request_bitmap_Crop_Code = 1002; // 截图请求
    /**
     * Request code passed to goToListSelecter for the event type list; its result is handled in
     * the same onActivityResult switch as the photo codes.
     */
    private static final int CHOOSE_STATUS_TYPE = 1;
    /** 当前按钮索引 */
    private static int currentFragmentIndex = -1;

    /** 日志标签 */
    private static String TAG = "httplog";

    /**
     * Holds the photo source sheet built in the image click listener; a new one is built on every
     * tap of the image.
     */
    protected ActionSheet.Builder builder;
    /**
     * Server URL of the uploaded cover photo, set by upLoadOneFile and sent by addEvent; it stays
     * "" when no upload succeeded, and the post is still sent with it.
     */
    private String photoUrl = "";
    @ViewInject(R.id.event_found_image_civ)
    private CircularImageView event_found_image_civ;
    @ViewInject(R.id.event_found_initiator_et)
    private EditText event_found_initiator_et;
    @ViewInject(R.id.event_found_name_et)
    private EditText event_found_name_et;
    @ViewInject(R.id.event_found_detail_et)
    private EditText event_found_detail_et;
    @ViewInject(R.id.time_tv)
    private TextView time_tv;
    @ViewInject(R.id.event_found_address_et)
    private EditText event_found_address_et;
    @ViewInject(R.id.event_found_money_et)
    private EditText event_found_money_et;
    @ViewInject(R.id.event_found_phone_et)
    private EditText event_found_phone_et;
    @ViewInject(R.id.event_found_city_et)
    private EditText event_found_city_et;


    @ViewInject(R.id.event_found_type_et)
    private TextView event_found_type_et;

    @ViewInject(R.id.event_found_time_rl)
    private RelativeLayout event_found_time_rl;

    @ViewInject(R.id.submit_event_apply_for)
    private Button submit_event_apply_for;
    private DateOnlyUtil dateOnlyUtil;

    private boolean startCamera = false;
    /**
     * Camera output path set in initView; the camera writes the full image here and the crop step
     * reads it back from the same path.
     */
    private String photo_temp_path = "";
    private String str_wfcms_photo = "";
    /**
     * Event type code sent to the server, set from the picked list position plus 2; it is empty
     * until a type is picked, and while empty the submit check stops.
     */
    private String status="";
    /**
     * Labels for the type picker; the index the picker returns selects both the label shown and,
     * offset by 2, the code stored in status.
     */
    String [] type_strs={"基金会活动","讲座","展览","社团活动","文艺汇演","体育比赛","学术会议","校友聚会"};
    /**
     * Cleared only after addEvent() is first called, so a second tap shows the "please wait" toast
     * and does not post again. A rejected or failed post sets it again, so the user can retry.
     */
    private boolean isOne = true;

    @Override
    public void onClick(View v) {
        // A view whose Integer tag equals currentFragmentIndex is ignored; views without a tag go
        // straight to the switch.
        if (null != v.getTag()) {
            int index = (Integer) v.getTag();
            if (index == currentFragmentIndex) {
                return;
            }

        }
        switch (v.getId()) {
        case R.id.topbar_leftimage:
            finish();

            break;
            case R.id.event_found_type_et:
                goToListSelecter("选择活动类型", type_strs,CHOOSE_STATUS_TYPE);
                break;
            case R.id.event_found_time_rl:
                dateOnlyUtil.getDataDialog();

                break;
        // The checks run top to bottom and only the first empty field is reported; the initiator
        // field is not checked, so it may be sent empty.
        case R.id.submit_event_apply_for:
            if (StringUtil.isNull(UserInfo.getInstance().getUserId())) {
                ToastUtil.getInstance().toastInCenter(this, "用户ID为空！");
            } else if (StringUtil.isNull(event_found_name_et.getText().toString().trim())) {
                ToastUtil.getInstance().toastInCenter(this, "活动名称不能为空！");
            } else if (StringUtil.isNull(event_found_detail_et.getText().toString().trim())) {
                ToastUtil.getInstance().toastInCenter(this, "活动描述不能为空！");
            } else if (StringUtil.isNull(status)) {
                ToastUtil.getInstance().toastInCenter(this, "活动类型不能为空！");
            } else if (StringUtil.isNull(event_found_address_et.getText().toString().trim())) {
                ToastUtil.getInstance().toastInCenter(this, "活动地址不能为空！");
            } else if (StringUtil.isNull(time_tv.getText().toString().trim())) {
                ToastUtil.getInstance().toastInCenter(this, "活动时间不能为空！");
            } else if (StringUtil.isNull(event_found_money_et.getText().toString().trim())) {
                ToastUtil.getInstance().toastInCenter(this, "活动费用不能为空！");
            } else if (StringUtil.isNull(event_found_phone_et.getText().toString().trim())) {
                ToastUtil.getInstance().toastInCenter(this, "手机号码不能为空！");
            } else if (StringUtil.isNull(event_found_city_et.getText().toString().trim())) {
                ToastUtil.getInstance().toastInCenter(this, "城市不能为空！");
            } else {
                if (isOne){
                    addEvent();
                    isOne = false;
                }else {
                    ToastUtil.getInstance().toastInCenter(this, "正在提交，请稍候！");
                }
            }
            break;
        default:
            break;
        }
    }

    /**
     * Sends the trimmed field texts in the argument order postMaster takes, with "1" and "" as
     * fixed values and this as the callback, so the reply comes back through the overrides below.
     */
    public void addEvent() {
        RequestCenter.postMaster(UserInfo.getInstance().getUserId(), "1", event_found_name_et.getText().toString().trim()
                , event_found_detail_et.getText().toString().trim(),
                "", photoUrl, status, event_found_address_et.getText().toString().trim(),
                time_tv.getText().toString().trim(),  event_found_money_et.getText().toString().trim(),
                event_found_city_et.getText().toString().trim(), event_found_phone_et.getText().toString().trim(),
                event_found_initiator_et.getText().toString().trim(),this);
    }


    @Override
    public boolean doSucess(CSDResponse response, String method) {
        // Only replies to the post are handled here; "00000000" is the success status and closes
        // the screen, while any other status keeps the form open and shows the server message.
        if ("Master!postMaster.action".equals(method)) {
            DialogManager.getInstance().dissMissProgressDialog();
            String status = response.getStatus();
            String message = response.getMessage();
            if ("00000000".equals(status)) {
                ToastUtil.getInstance().toastInCenter(this, "发布成功");
                finish();
            } else {
                ToastUtil.getInstance().toastInCenter(this, "发布失败：" + "错误" + message);
            }

        }
        return true;
    }

    @Override
    public boolean doFailure(HttpException error, String msg, String method) {
        // Unlocking submit after a transport failure lets the user tap again; the base class
        // handling still runs afterwards.
        if ("Master!postMaster.action".equals(method)) {
            isOne = true;
        }
        return super.doFailure(error, msg, method);
    }

    @Override
    public boolean httpCallBackPreFilter(String result, String method) {
        // A refused post stops at the filters and never reaches doSucess.
        if ("Master!postMaster.action".equals(method)) {
            isOne = true;
        }
        return super.httpCallBackPreFilter(result, method);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ViewUtils.inject needs the layout set first and must run before the time text and
        // initView, which use the injected fields. The time field starts at the current time, so
        // its check normally passes.
        setContentView(R.layout.add_event_layout);
        ViewUtils.inject(this);
        time_tv.setText(DateUtils.getCurrentFormateTime2());
        initView();
    }

    private void initView() {
        // Fixed camera output file under external storage; every camera shot overwrites it.
        photo_temp_path = Environment.getExternalStorageDirectory().toString() + "/" + "123" + ".ipg";
        getTopbar().setTitle("发布活动");
        getTopbar().setLeftImage(R.drawable.selector_head_back_btn);
        getTopbar().setLeftImageListener(this);


        event_found_image_civ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String[] titles = { "拍照", "相册" };
                builder = ActionSheet .createBuilder(AddEventActivity.this, getSupportFragmentManager()).setOtherButtonTitles(titles).setCancelButtonTitle(R.string.cancel)
                        .setListener(new ActionSheet.ActionSheetListener() {
                            @Override
                            public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
                            }
                            @Override
                            public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                                startCamera = true;
                                Intent intent;
                                // Index 0 is the first sheet title, the camera; index 1 is the
                                // gallery. Each result comes back to onActivityResult under its
                                // own request code.
                                switch (index) {
                                case 0:
                                    // 获取拍照图片
                                    intent = new Intent();
                                    intent.setAction("android.media.action.IMAGE_CAPTURE");
                                    intent.putExtra("camerasensortype", 2); // 调用前置摄像头
                                    intent.putExtra("autofocus", true); // 自动对焦
                                    // The "output" extra makes the camera write to photo_temp_path
                                    // instead of returning the image, which is why the camera
                                    // branch of onActivityResult reads that file.
                                    intent.putExtra("output", Uri.fromFile(new File(photo_temp_path)));
                                    startActivityForResult(intent, Request_Camera_Code);
                                    break;
                                case 1:
                                    intent = new Intent(Intent.ACTION_PICK, null);
                                    intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                                    startActivityForResult(intent, Request_Pick_Code);
                                    break;
                                default:
                                    break;
                                }
                            }
                        });
                builder.show();
            }
        });

        event_found_type_et.setOnClickListener(this);
        submit_event_apply_for.setOnClickListener(this);
         // The date dialog writes the chosen text straight into time_tv, which is what the submit
         // check and addEvent read.
         dateOnlyUtil=new DateOnlyUtil(this, "请选择时间", new DateOnlyUtil.OnDateTimeChanged() {
             @Override
            public void onDateTimeListenner(String dateTime) {
                time_tv.setText(dateTime);
            }
        });

        event_found_time_rl.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results are ignored, so backing out of any step leaves the current photo and
        // type as they were.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
            case Request_Camera_Code: // 拍照
                startCamera = true;
                Uri uri = Uri.fromFile(new File(photo_temp_path));

                // Both photo sources lead to the crop step; only the crop result carries the
                // bitmap that gets uploaded.
                startPhotoZoom(uri);
                break;
            case Request_Pick_Code: // 相册
                startCamera = true;
                startPhotoZoom(data.getData());
                break;
                case CHOOSE_STATUS_TYPE://选择活动类型
                    DialogManager.getInstance().dissMissProgressDialog();
                    // position defaults to 0 when the extra is absent, which picks the first type.
                    // Example: position 3 shows type_strs[3] and sets status to "5".
                    event_found_type_et.setText(type_strs[data.getIntExtra("position",0)]);
                    LogUtils.i("------"+data.getIntExtra("position",0));
                    status=(data.getIntExtra("position",0)+2)+"";
                    break;
            case Request_bitmap_Crop_Code:
                startCamera = false;
                // Because startPhotoZoom asks for return-data, the cropped image arrives in the
                // "data" extra; a null intent or bitmap ends the chain with no upload.
                if (data != null) {
                    Bitmap bitmap = data.getParcelableExtra("data");
                    if (bitmap != null) {
                        saveBitmapAndResult(bitmap);
                    }

                }
                break;
            default:
                break;
            }
        }

    }

    /**
     * Posts the local file as the multipart field "file" to the photo URL tagged with the user id
     * and USER_TYPE=5. A missing file is only logged, so no dialog appears and photoUrl keeps its
     * old value. The progress dialog shown below is dismissed in both outcome callbacks.
     */
    public void upLoadOneFile(File file, final Bitmap photo) {
        if (!file.exists()) {
            LogGloble.d(TAG, "文件不存在");
        } else {
            RequestParams params = new RequestParams();
            params.addBodyParameter("file", file);
            HttpUtils http = new HttpUtils();
            String url = SystemConfig.PHOTOTURL + "?USER_ID=" + UserInfo.getInstance().getUserId() + "&USER_TYPE=5";
            LogGloble.d(TAG, "url ==  " + url);
            LogGloble.d(TAG, "file ==  " + file.getAbsolutePath());
            DialogManager.getInstance().showProgressDialog(this);
            http.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {

                @Override
                public void onStart() {
                    LogGloble.d(TAG, "upFile:   开始");
                }

                @Override
                public void onLoading(long total, long current, boolean isUploading) {
                    if (isUploading) {
                        LogGloble.d(TAG, "  upload: " + current + "/" + total);
                    } else {
                        LogGloble.d(TAG, "  reply: " + current + "/" + total);
                    }
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    DialogManager.getInstance().dissMissProgressDialog();
                    LogGloble.d(TAG, "  responseInfo.result: " + responseInfo.result);
                    try {
                        CSDResponseData responseData = MyJSON.parseObject(responseInfo.result, CSDResponseData.class);
                        // The reply map must carry the image address under "URL"; the same value
                        // becomes photoUrl below even when it is null or empty.
                        Map<String, String> data = responseData.getResponse().getCommonMapDate();
                        str_wfcms_photo = data.get("URL");
                        if (!StringUtil.isNull(str_wfcms_photo)) {
                            // 存入本地磁盘
                            String bitmapStr = str_wfcms_photo + ".jpg";
                            String savePahth = FileUtils.getRootDir() + bitmapStr;
                            BitmapTools.saveBitmap(savePahth, photo);
                            File file = new File(savePahth);
                            if (file.exists()) {
                                HttpBitmapUtils.getInstance(AddEventActivity.this).getSmallUtils().clearCache(savePahth);
                                HttpBitmapUtils.getInstance(AddEventActivity.this).displaySmall(event_found_image_civ, savePahth);
                            } else {
                                HttpBitmapUtils.getInstance(AddEventActivity.this).displaySmall(event_found_image_civ, str_wfcms_photo);
                            }
                        }
                        LogGloble.d(TAG, "  headUrl  ==     " + str_wfcms_photo);
                        photoUrl=data.get("URL");
                    } catch (Exception e) {
                        e.printStackTrace();
                        DialogManager.getInstance().dissMissProgressDialog();
                        ToastUtil.getInstance().toastInCenter(BaseApplication.getContext(), "服务器异常");
                        LogGloble.d(TAG, "  parse  数据解析异常了   ");
                    }
                    LogGloble.d(TAG, "upFile:  文件上传成功");
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    DialogManager.getInstance().dissMissProgressDialog();
                    LogGloble.d(TAG, "failure  msg == " + msg);
                    // 删除
                    file.delete();
                    ToastUtil.getInstance().toastInCenter(AddEventActivity.this, "图片上传失败");
                }
            });
        }
    }

    /**
     * Asks a crop activity for a 2:1 region scaled to the display width plus 200 pixels. Example:
     * a 1080-pixel-wide display gives outputX 1280 and outputY 640.
     */
    private void startPhotoZoom(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 2);
        intent.putExtra("aspectY", 1);
        intent.putExtra("scale", true);
        intent.putExtra("noFaceDetection", true);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth() + 200;
        LogUtils.i("AddEventActivity--------width---"+width);
        intent.putExtra("outputX", width);
        intent.putExtra("outputY", (width / 2));
        // return-data makes the crop result hold the bitmap itself, which the
        // Request_bitmap_Crop_Code branch reads.
        intent.putExtra("return-data", true);
        intent.putExtra("noFaceDetection", true);
        startActivityForResult(intent, Request_bitmap_Crop_Code);
    }

    private void saveBitmapAndResult(Bitmap bitmap) {
        ByteArrayOutputStream baos = null;
        baos = new ByteArrayOutputStream();
        // The PNG bytes are used only to build the file name; the image itself is written by
        // BitmapTools.saveBitmap under a .jpg name.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        // 由图片字节生成文件名
        byte[] bitmapBytes = baos.toByteArray();
        StringBuffer sb = new StringBuffer();
        // Each signed byte is appended as decimal text, the first character is dropped, and the
        // name is cut at the first "-". Example: bytes 5, 12, -3, 7 give "512-37", then "12-37",
        // then the name "12".
        for (final byte b : bitmapBytes) {
            sb.append(b);
        }
        String fileName = sb.toString().substring(1);
        fileName = fileName.substring(0, fileName.indexOf("-"));
        String sdcardpath = FileUtils.getRootDir() + fileName + ".jpg";
        // The upload starts only after the save returns; an exception in either is only logged,
        // and the user sees nothing.
        try {
            BitmapTools.saveBitmap(sdcardpath, bitmap);
            upLoadOneFile(new File(sdcardpath), bitmap);
        } catch (Exception e) {
            LogGloble.e(TAG, e.getMessage(), e);
        }
    }
}
