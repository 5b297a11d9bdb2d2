/*
 * Collects a story's title, content and stage, then posts them to the server in one or two
 * requests. Without a TITLE extra the title is posted first, with flag at 1. A successful reply
 * then triggers a second post of the content, carrying the TAG from the reply's first row, and the
 * next success closes the screen. With a TITLE extra the title field is locked and only the
 * content is posted, using the TAG extra. The isOne flag blocks repeat submits while a post is
 * pending, and the stage picker and photo crop both report back through onActivityResult.
 */
package com.mivivel.phtxnjd.biz.account.creative_event;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.mivivel.phtxnjd.R;
import com.mivivel.phtxnjd.biz.login.UserInfo;
import com.mivivel.phtxnjd.biz.more.MoreBaseAct;
import com.mivivel.phtxnjd.biz.request.RequestCenter;
import com.mivivel.phtxnjd.lib.dialog.ActionSheet;
import com.mivivel.phtxnjd.lib.dialog.DialogManager;
import com.mivivel.phtxnjd.lib.dialog.ToastUtil;
import com.mivivel.phtxnjd.lib.http.HttpCallBack;
import com.mivivel.phtxnjd.lib.http.entity.CSDResponse;
import com.mivivel.phtxnjd.lib.log.LogGloble;
import com.mivivel.phtxnjd.lib.utils.BitmapTools;
import com.mivivel.phtxnjd.lib.utils.FileUtils;
import com.mivivel.phtxnjd.lib.utils.StringUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.List;
import java.util.Map;

public class AddCreativeActivity extends MoreBaseAct implements View.OnClickListener, HttpCallBack {

    @ViewInject(R.id.creative_name_et)
    private EditText creative_name_et;
    @ViewInject(R.id.creative_content_et)
    private EditText creative_content_et;
    @ViewInject(R.id.submit_creative_apply_for)
    private Button submit_creative_apply_for;
    @ViewInject(R.id.creative_status_tv)
    private TextView creative_status_tv;

    private static final int Request_Camera_Code = 1000;
    private static final int Request_Pick_Code = 1001;
    private static final int Request_bitmap_Crop_Code = 1002;
    /**
     * Static and starting at -1; onClick ignores a view whose Integer tag equals it.
     */
    private static int currentFragmentIndex = -1;
    private boolean startCamera = false;
    private String photo_temp_path = "";
    private String str_wfcms_photo = "";
    private String photoUrl = "";
    private static String TAG = "httplog";


    @Override
    public void onClick(View v) {
           // Untagged views skip this check and go straight to the id switch.
           if (v.getTag() != null) {
            int index = (Integer) v.getTag();
            if (index == currentFragmentIndex) {
                return;
            }
        }
        switch (v.getId()) {
            case R.id.topbar_leftimage:
                finish();
                break;
            case R.id.creative_status_tv:
                // The picker is started with request code CHOOSE_STATUS_TYPE, and the chosen
                // position comes back in onActivityResult.
                goToListSelecter("选择项目阶段", status_strs, CHOOSE_STATUS_TYPE);
                break;
            case R.id.submit_creative_apply_for:
                // The checks run in order, and the first empty value shows its toast and stops the
                // submit, so nothing is posted until user id, title, content and stage are all
                // filled.
                if (StringUtil.isNull(UserInfo.getInstance().getUserId())){
                    ToastUtil.getInstance().toastInCenter(this,"用户名ID为空！");
                    return;
                }
                if ( StringUtil.isNull(creative_name_et.getText().toString().trim())){
                    ToastUtil.getInstance().toastInCenter(this,"标题不能为空！");
                    return;
                }
                if (StringUtil.isNull(creative_content_et.getText().toString().trim())){
                    ToastUtil.getInstance().toastInCenter(this,"内容不能为空！");
                    return;
                }
                if (StringUtil.isNull(creative_status_tv.getText().toString().trim())){
                    ToastUtil.getInstance().toastInCenter(this,"类型不能为空！");
                    return;
                }
                // isOne is cleared while a post is in progress and set back when its reply or
                // failure arrives, so taps in between only show the "submitting" toast.
                if (isOne) {
                    // isAdd means the title came in the intent, so the title post is skipped and
                    // the content is posted at once.
                    if (isAdd) {
                        addContent(null);
                    }else {
                        addTitle();
                    }
                    isOne = false;
                }else {
                    ToastUtil.getInstance().toastInCenter(this, "正在提交，请稍候！");
                }
                break;
        }
    }

    protected ActionSheet.Builder builder;
    private static final int CHOOSE_STATUS_TYPE = 1;
    String[] status_strs = {"事业发展", "企业贡献", "攻克难题", "创业事迹", "奋斗故事"};
    /**
     * Server code for the chosen stage, set in onActivityResult as 11 plus the picked position; it
     * stays "0" until a stage is picked.
     */
    String status = "0";
    /**
     * Counts posts so doSucess can tell the title reply, while it is 1, from a content reply, once
     * addContent has raised it.
     */
    int flag = 1;
    boolean isAdd = false;

    private boolean isOne = true;
    public void addTitle(){
        // Resetting flag to 1 makes doSucess treat the next successful reply as the title reply
        // and chain the content post.
        flag = 1;
        RequestCenter.addthestory(UserInfo.getInstance().getUserId(),creative_name_et.getText().toString().trim(),"", "", "10", "3", "", "", this);
    }

    /**
     * list may be null only when isAdd is true, since the TAG then comes from the intent;
     * otherwise the title reply must hold at least one row with a TAG.
     */
    public void addContent(List<Map<String, String>> list){
        String tag = "";
        if(isAdd){
            tag = getIntent().getStringExtra("TAG");
        }else{
            tag = list.get(0).get("TAG");
        }
        RequestCenter.addthestory("", "", creative_content_et.getText().toString().trim(), "", status, "3", "", tag, this);
        // Clearing isOne here also covers the chained call from doSucess, where the pre-filter has
        // just set it back to true.
        isOne = false;
        // On the title path flag goes from 1 to 2 here, so the content reply takes the finishing
        // branch in doSucess.
        flag++;
    }

    @Override
    public boolean doSucess(CSDResponse resObj, String method) {
        if("Master!postAlumnusStory.action".equals(method)){
            DialogManager.getInstance().dissMissProgressDialog();
            // The list may be empty, for example for the content response.
            List<Map<String, String>> list = resObj.getCommonListDate();
            if (list != null && !list.isEmpty()) {
                LogUtils.i(list.get(0).get("TAG") + "-------------------");
            }
            String status = resObj.getStatus();
            String message = resObj.getMessage();
            // Only the status "00000000" counts as success; any other status shows the server
            // message and leaves the form open for another try.
            if("00000000".equals(status)){
                if(flag == 1){
                    addContent(list);
                }else{
                    // When the title came in the intent, the detail screen for the same TAG is
                    // opened before this screen finishes.
                    if(isAdd){
                        Intent intent = new Intent(AddCreativeActivity.this,CreativeDetailActivity.class);
                        intent.putExtra("TAG", getIntent().getStringExtra("TAG"));
                        startActivity(intent);
                        ToastUtil.getInstance().toastInCenter(AddCreativeActivity.this,"发布成功，请等待审核通过");
                    }
                    finish();
                    ToastUtil.getInstance().toastInCenter(AddCreativeActivity.this,"发布成功，请等待审核通过");
                }
            }else{
                ToastUtil.getInstance().toastInCenter(AddCreativeActivity.this, "发布失败，错误：" + message);
            }
        }
        return true;
    }

    @Override
    public boolean httpCallBackPreFilter(String result, String method) {
        // A refused post stops at the filters and never reaches doSucess.
        if ("Master!postAlumnusStory.action".equals(method)) {
            // Every reply for the post method passes this filter before doSucess, so isOne is
            // reset even when the reply goes no further.
            isOne = true;
        }
        return super.httpCallBackPreFilter(result, method);
    }

    @Override
    public boolean doFailure(HttpException error, String msg, String method) {
        if ("Master!postAlumnusStory.action".equals(method)) {
            // A network failure also frees the submit so the user can retry.
            isOne = true;
        }
        return super.doFailure(error, msg, method);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_creative_layout);
        ViewUtils.inject(this);
        String title = getIntent().getStringExtra("TITLE");
        // A non-empty TITLE extra fixes the title field in place and switches the submit to the
        // content-only path.
        if(!StringUtil.isNull(title)){
            creative_name_et.setText(title);
            creative_name_et.setEnabled(false);
            creative_name_et.setClickable(false);
            creative_name_et.setCursorVisible(false);
            creative_name_et.setFocusable(false);
            creative_name_et.setFocusableInTouchMode(false);
            isAdd = true;
        }
        initView();
    }

    private void initView() {
        getTopbar().setTitle("发布校友故事");
        getTopbar().setLeftImage(R.drawable.selector_head_back_btn);
        getTopbar().setLeftImageListener(this);
        creative_status_tv.setOnClickListener(this);
        submit_creative_apply_for.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 在Activity们跳转返回处理
        super.onActivityResult(requestCode, resultCode, data);
       if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CHOOSE_STATUS_TYPE:
                    DialogManager.getInstance().dissMissProgressDialog();
                    // Example: position 2 shows the third stage name and sets status to "13"; a
                    // missing extra falls back to position 0 and "11".
                    creative_status_tv.setText(status_strs[data.getIntExtra("position", 0)]);
                    status = (11 + data.getIntExtra("position", 0)) + "";
                    break;
                case Request_bitmap_Crop_Code:
                    startCamera = false;
                    // The crop was asked to return its result inline, so the 120x120 bitmap
                    // arrives in the "data" extra.
                    if (data != null) {
                        Bitmap bitmap = data.getParcelableExtra("data");
                        if (bitmap != null) {
                            saveBitmapAndResult(bitmap);
                        }
                    }
                    break;
                case Request_Camera_Code:
                    // Camera and gallery results both go through the crop screen before the image
                    // is saved.
                    startCamera = true;
                    startPhotoZoom(Uri.fromFile(new File(photo_temp_path)));
                    break;
                case Request_Pick_Code:
                    startCamera = true;
                    startPhotoZoom(data.getData());
                    break;
                default:
                    break;
            }
        } else {
            // Any result that is not OK clears startCamera, whatever the request.
            startCamera = false;
        }
    }

    private void startPhotoZoom(Uri uri) {
        // Asks the system crop activity for a square 120x120 JPEG returned as data rather than
        // written to a file.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("scale", true);
        intent.putExtra("noFaceDetection", true);

        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("outputX", 120);
        intent.putExtra("outputY", 120);
        intent.putExtra("return-data", true);
        intent.putExtra("noFaceDetection", true);
        startActivityForResult(intent, Request_bitmap_Crop_Code);
    }

    private void saveBitmapAndResult(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] bitmapBytes = baos.toByteArray();
        //写文件到SDcard
        StringBuffer sb = new StringBuffer();
        // Builds a file name from the image bytes: each byte is appended as a signed decimal, the
        // first character is dropped, and the text is cut at the first minus sign, so bytes 12,
        // 34, -5 give "1234-5", then "234-5", then "234".
        for (int i = 0; i < bitmapBytes.length; i++) {
            sb.append(bitmapBytes[i]);
        }
        String temp_str = sb.toString().substring(1);
        String only_str = temp_str.substring(0, temp_str.indexOf("-"));

        String sdcardpath = FileUtils.getRootDir() + only_str + ".jpg";
        // A save failure is only logged, and nothing is returned or shown to the user.
        try {
            BitmapTools.saveBitmap(sdcardpath, bitmap);
        } catch (Exception e) {
            LogGloble.e(TAG, e.getMessage(), e);
        }
    }
}
