/*
 * Shows the signed-in user's profile from the shared UserInfo singleton, refetches it from the
 * server on every resume, and lets the user replace the head image. Each profile reply is stored
 * and the fields are redrawn, and every redraw starts a two-step SubjectHandler lookup: first the
 * department list for id "1000", then the grade list keyed by the user's school name value. Flags
 * queue a redraw that arrives while a lookup is still running. A head image change goes from the
 * camera or gallery to the system crop screen, then to a local JPEG, a multipart upload, and a
 * fillInfo call carrying the returned URL. Replies for getCustInfo, SubjectHandler and fillInfo
 * are matched by method name in doSucess and doFailure.
 */
package com.mivivel.phtxnjd.biz.account;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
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
import com.nostra13.universalimageloader.core.ImageLoader;
import com.mivivel.phtxnjd.R;
import com.mivivel.phtxnjd.base.APPActivityManager;
import com.mivivel.phtxnjd.base.BaseApplication;
import com.mivivel.phtxnjd.biz.login.DicDataCenter;
import com.mivivel.phtxnjd.biz.login.UserInfo;
import com.mivivel.phtxnjd.biz.login.UserInfoDetail;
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
import com.mivivel.phtxnjd.lib.utils.FileUtils;
import com.mivivel.phtxnjd.lib.utils.SharedPreferencesUtil;
import com.mivivel.phtxnjd.lib.utils.StringUtil;
import com.mivivel.phtxnjd.lib.widget.CircularImageView;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 
 * <p>
 * Title:UserInfoActivity
 * </p>
 * 
 * <Description>用户信息界面
 * </Description>
 */
public class UserInfoActivity extends AccountBaseAct implements View.OnClickListener {
	@ViewInject(R.id.topbar_righttext)
	private TextView topbar_righttect;
	@ViewInject(R.id.headImg)
	private CircularImageView imgHead;
	@ViewInject(R.id.user_tv_name)
	private TextView user_tv_name;
	@ViewInject(R.id.user_tv_phone)
	private TextView user_tv_phone;
	@ViewInject(R.id.user_tv_type)
	private TextView user_tv_type;
	@ViewInject(R.id.user_tv_province)
	private TextView user_tv_province;
	@ViewInject(R.id.user_tv_city)
	private TextView user_tv_city;
	@ViewInject(R.id.user_tv_class_name)
	private TextView user_tv_class_name;
	@ViewInject(R.id.user_tv_industry)
	private TextView user_tv_industry;
	@ViewInject(R.id.user_tv_work_unit)
	private TextView user_tv_work_unit;
	@ViewInject(R.id.user_tv_job)
	private TextView user_tv_job;
	@ViewInject(R.id.user_tv_remark)
	private TextView user_tv_remark;
	@ViewInject(R.id.user_tv_email)
	private TextView user_tv_email;
	@ViewInject(R.id.user_tv_qq)
	private TextView user_tv_qq;
	@ViewInject(R.id.user_tv_wechat)
	private TextView user_tv_wechat;
	@ViewInject(R.id.user_tv_graduate_date)
	private TextView user_tv_graduate_date;
	@ViewInject(R.id.user_tv_department)
	private TextView user_tv_department;
	@ViewInject(R.id.user_tv_grade)
	private TextView user_tv_grade;
	@ViewInject(R.id.login_out)
	private Button login_out;
	@ViewInject(R.id.love)
	private LinearLayout love;

	/**
	 * Holds the action sheet built by the most recent head image click; a new one is built on
	 * every click.
	 */
	protected ActionSheet.Builder builder;

	private static String TAG = "httplog";
	/**
	 * These request codes tag the camera, gallery and crop screens so onActivityResult can route
	 * each result. The first two lead to cropping, and the third carries the cropped bitmap.
	 */
	private static final int Request_Carem_Code = 1000;
	private static final int Request_Pick_Code = 1001;
	private static final int Request_bitmap_Crop_Code = 1002;
	private String tempPath;
	/**
	 * Set when a sheet option is chosen and kept set through the camera and gallery results.
	 * Cleared by the crop result or by any non-OK result; while it is set, isAppOnForeground
	 * reports true.
	 */
	private boolean startCaramer = false;
	/**
	 * Reassigned at each refreshUserInfo. The subject replies read their school name and grade
	 * keys from it.
	 */
	private UserInfo userInfo = UserInfo.getInstance();
	/**
	 * Maps ID to COLL_NAME for the department step. Entries pile up across lookups and are
	 * overwritten only by rows with an equal ID.
	 */
	private Map<String, String> departmentNames = new HashMap<String, String>();
	private Map<String, String> gradeNames = new HashMap<String, String>();// 存储所有的年级
	/**
	 * Picks how the next SubjectHandler reply is read: true means the department list, false means
	 * the grade list.
	 */
	private boolean isSubject = true;
	/**
	 * Set while a lookup chain is in flight.
	 */
	private boolean subjectLoading = false;
	/**
	 * Records that a refresh asked for a chain while one was running. However many refreshes
	 * arrive meanwhile, the ending chain restarts only once.
	 */
	private boolean subjectPending = false;

	/**
	 * Both lookup steps send this same request. doSucess tells the two replies apart with
	 * isSubject.
	 */
	public void getSubject(String colId) {
		RequestCenter.requestSpecialty(colId, this);
	}

	/**
	 * Example: getCustInfo returns during a chain and its refresh lands here, so only
	 * subjectPending is set. When that chain ends, endSubjectChain calls back here and a new chain
	 * starts from "1000".
	 */
	private void startSubjectChain() {
		if (subjectLoading) {
			subjectPending = true;
			return;
		}
		subjectLoading = true;
		subjectPending = false;
		getSubject("1000");
	}

	/**
	 * Resets isSubject so the next chain reads its first reply as departments, then starts any
	 * queued chain.
	 */
	private void endSubjectChain() {
		subjectLoading = false;
		isSubject = true;
		if (subjectPending)
			startSubjectChain();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_user_info_layout);
		// The camera intent and the camera result both use this one path: the camera writes the
		// photo here, and the crop step reads it back.
		tempPath = Environment.getExternalStorageDirectory().toString() + "/headIcon.ipg";
		ViewUtils.inject(this);
		getTopbar().setTitle(R.string.user_info);
		getTopbar().setLeftImage(R.drawable.selector_head_back_btn);
		getTopbar().setLeftImageListener(this);
		getTopbar().setRightText("修改资料");
		// Draws whatever UserInfo already holds; the server copy arrives later, through onResume's
		// getCustInfo.
		refreshUserInfo();

		imgHead.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String[] str = { "拍照", "相册" };
				builder = ActionSheet.createBuilder(UserInfoActivity.this, getSupportFragmentManager()).setOtherButtonTitles(str)
						.setCancelButtonTitle(R.string.cancel).setListener(new ActionSheet.ActionSheetListener() {
							@Override
							public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

							}

							@Override
							public void onOtherButtonClick(ActionSheet actionSheet, int index) {
								// Set before either external screen opens, so the foreground check
								// already reports true while it is showing.
								startCaramer = true;
								switch (index) {
								case 0:
									Intent intent = new Intent();
									// 指定开启系统相机的Action
									intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
									intent.putExtra("camerasensortype", 2);
									intent.putExtra("autofocus", true); // 自动对焦
									// 根据文件地址创建文件
									File file = new File(tempPath);
									// 把文件地址转换成Uri格式
									Uri uri = Uri.fromFile(file);
									// 设置系统相机拍摄照片完成后图片文件的存放地址
									intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
									startActivityForResult(intent, Request_Carem_Code);
									break;
								case 1:
									Intent intentFromGallery = new Intent(Intent.ACTION_PICK, null);
									intentFromGallery.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
									startActivityForResult(intentFromGallery, Request_Pick_Code);
									break;
								default:
									break;
								}
							}
						});

				builder.show();

			}
		});

		String headUrl = UserInfo.getInstance().getICON_URL();
		if (!StringUtil.isNull(headUrl)) {
			loadImageView(imgHead, headUrl);
		}

		login_out.setOnClickListener(this);
		topbar_righttect.setOnClickListener(this);
	}

	private void initView() {

		RequestCenter.getCustInfo(this);
	}

	@Override
	public boolean doFailure(HttpException error, String msg, String method) {
		DialogManager.getInstance().dissMissProgressDialog();
		if ("SubjectHandler!getDetail.action".equals(method)) {
			// A failed step must end the chain too; otherwise subjectLoading would stay set and
			// every later refresh would only mark itself pending.
			endSubjectChain();
		}
		return super.doFailure(error, msg, method);
	}

	@Override
	public boolean httpCallBackPreFilter(String result, String method) {
		DialogManager.getInstance().dissMissProgressDialog();
		return super.httpCallBackPreFilter(result, method);
	}

	/**
	 * Each matched branch hides the progress dialog. true is returned for every method, whether
	 * matched or not.
	 */
	@Override
	public boolean doSucess(CSDResponse response, String method) {
		DialogManager.getInstance().dissMissProgressDialog();
		if ("McCustomHandler!getCustInfo.action".equals(method)) {
			DialogManager.getInstance().dissMissProgressDialog();
			// The same reply map fills both singletons before the redraw, so refreshUserInfo reads
			// the new values.
			UserInfo.getInstance().putMap(response.getAllDataMapDate());
			UserInfoDetail.getInstance().setUserInfoMap(response.getAllDataMapDate());
			refreshUserInfo();
		} else if ("SubjectHandler!getDetail.action".equals(method)) {
			DialogManager.getInstance().dissMissProgressDialog();
			List<Map<String, String>> list = response.getCommonListDate();
			if (isSubject) {
				Map<String, String> m;
				for (int i = 0; i < list.size(); i++) {
					m = list.get(i);
					// Rows are keyed by ID with COLL_NAME as the label. The department text is
					// then looked up with the school name value and shows blank when no row
					// matches.
					departmentNames.put(m.get("ID"), m.get("COLL_NAME"));
				}
				user_tv_department.setText(departmentNames.get(userInfo.getSchoolName()));
				if (!StringUtil.isNull(userInfo.getSchoolName())) {
					DialogManager.getInstance().showProgressDialog(this);
					// The second step passes the school name value as the id, and its reply fills
					// gradeNames.
					getSubject(userInfo.getSchoolName());
				}
				// Flipped after issuing the follow-up so the next SubjectHandler reply is read as
				// grades; it flips back to true once grades are stored. Without a school id the
				// chain ends here.
				if (StringUtil.isNull(userInfo.getSchoolName()))
					endSubjectChain();
				else
					isSubject = false;
			} else {
				Map<String, String> m;
				for (int i = 0; i < list.size(); i++) {
					m = list.get(i);
					gradeNames.put(m.get("ID"), m.get("COLL_NAME"));
				}
				// Ending the chain may send a queued "1000" request right away. The grade text set
				// next still comes from this reply's rows, keyed by the user's grades value.
				endSubjectChain();
				user_tv_grade.setText(gradeNames.get(userInfo.getGrades()));
			}
		} else if ("McCustomHandler!fillInfo.action".equals(method)) {
			DialogManager.getInstance().dissMissProgressDialog();

			String status = response.getStatus();
			String message = response.getMessage();
			// Only status "00000000" counts as success. Any other status shows the server message
			// after the failure text.
			if ("00000000".equals(status)) {
				ToastUtil.getInstance().toastInCenter(this, "上传成功");
			} else {
				ToastUtil.getInstance().toastInCenter(this, "上传失败：错误" + message);
			}
		}

		return true;
	}

	private void refreshUserInfo() {
		userInfo = UserInfo.getInstance();
		String headUrl = userInfo.getICON_URL();
		if (!StringUtil.isNull(headUrl)) {
			LogUtils.i(headUrl + "-------headUrl_userinfor");
			ImageLoader.getInstance().displayImage(headUrl, imgHead);
		}
		String type_text;
		// A missing role falls back to 3, which keeps the love block visible.
		Integer type_code = 3;
		if (!StringUtil.isNull(userInfo.getUserRole())) {
			type_code = StringUtil.getIntFromStr(userInfo.getUserRole());
		}
		if (type_code == 3 || type_code == 1) {
			love.setVisibility(View.VISIBLE);
		} else
			love.setVisibility(View.GONE);
		// type_code is used as a 1-based index: role "2" gives entry 1 and hides the love block,
		// while the default 3 gives entry 2.
		type_text = DicDataCenter.getInstance().getUserTypeArray()[type_code - 1];
		user_tv_phone.setText(StringUtil.getThreeFourThreeString(userInfo.getPhone()));
		user_tv_name.setText(userInfo.getRealName());
		user_tv_type.setText(type_text);
		user_tv_city.setText(userInfo.getCity());
		user_tv_province.setText(userInfo.getProvince());
		user_tv_city.setText(userInfo.getCity());
		user_tv_graduate_date.setText(userInfo.getTime());

		// A non-empty class name gets the 班 suffix; an empty one shows blank text rather than the
		// suffix alone.
		if (!StringUtil.isNull(userInfo.getClassName())) {
			user_tv_class_name.setText(userInfo.getClassName() + "班");
		} else
			user_tv_class_name.setText("");
		user_tv_industry.setText(userInfo.getIndustry());
		user_tv_work_unit.setText(userInfo.getWorkUnit());
		user_tv_job.setText(userInfo.getJob());
		user_tv_remark.setText(userInfo.getRemark());
		user_tv_email.setText(userInfo.getMail());
		user_tv_qq.setText(userInfo.getQQ());
		user_tv_wechat.setText(userInfo.getWX());
		// Every refresh starts the department/grade chain with id "1000"; refresh runs again after
		// getCustInfo returns, and a refresh while a chain is in flight runs once it ends.
		startSubjectChain();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.topbar_leftimage:
			finish();
			break;
		case R.id.login_out:
			// Clears the in-memory profile, the login flag and the stored user file, and resets
			// gest_psd_flag. All of this happens before every activity except the main one is
			// finished.
			UserInfo.getInstance().clearUserInfo();
			BaseApplication.getContext().setLogin(false);
			SharedPreferencesUtil.clearFile(this, "user_info_file");
			SharedPreferencesUtil.saveValue(this, "gest_psd_flag", false);
			APPActivityManager.getInstance().finishActivitiesButMain();
			break;
		case R.id.topbar_righttext:
			Intent intent = new Intent(UserInfoActivity.this, AlterDatda.class);
			// The profile shown here is refetched by onResume whenever this screen comes back to
			// the front.
			intent.putExtra("boolean_key", true);
			startActivity(intent);
			break;

		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs after onCreate and on every return from the camera, gallery, crop and edit screens,
		// so each return also triggers a profile refresh and a new lookup chain.
		initView();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			// 可以根据多个请求代码来作相应的操作

			switch (requestCode) {
			case Request_Carem_Code:
				startCaramer = true;
				// The photo is read back from tempPath, where the camera wrote it, and passed on
				// to cropping.
				startPhotoZoom(Uri.fromFile(new File(tempPath)));
				break;
			case Request_Pick_Code:
				startCaramer = true;
				// The gallery returns the chosen image's Uri in the result intent, and that Uri
				// goes straight to cropping.
				startPhotoZoom(data.getData());
				break;
			case Request_bitmap_Crop_Code:
				startCaramer = false;
				// The crop screen returns the bitmap in the "data" extra because startPhotoZoom
				// asks for return-data. A null intent or bitmap ends the flow with no message.
				if (data != null) {
					// 取得返回的Bitmap
					Bitmap bm = data.getParcelableExtra("data");
					if (bm != null) {
						saveBitmapAndResult(bm);
					}
				}

				break;
			}
		} else {
			// Any cancelled or failed result clears the flag, so foreground checks go back to the
			// inherited rule.
			startCaramer = false;
		}

	}

	/**
	 * 裁剪图片方法实现
	 * 
	 * @param uri
	 */
	private void startPhotoZoom(Uri uri) {

		// Asks for a square 120x120 crop returned inline as the "data" extra; the result comes
		// back under Request_bitmap_Crop_Code.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		// 设置裁剪
		intent.putExtra("crop", "true");

		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);

		intent.putExtra("scale", true);
		intent.putExtra("noFaceDetection", true);
		// outputX outputY 是裁剪图片宽高
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra("outputX", 120);
		intent.putExtra("outputY", 120);
		intent.putExtra("return-data", true);
		intent.putExtra("noFaceDetection", true); // no face detection
		startActivityForResult(intent, Request_bitmap_Crop_Code);
	}

	private void saveBitmapAndResult(Bitmap biatmap) {
		// The file is named after the login code, so each new crop overwrites the previous local
		// copy.
		String bitmapStr = UserInfo.getInstance().getLoginCode() + ".jpg";
		String sdcardpath = FileUtils.getRootDir() + bitmapStr;

		try {
			BitmapTools.saveBitmap(sdcardpath, biatmap);
			// The upload starts only after the save succeeds. An exception from either step is
			// only logged, with no message to the user.
			upLoadOneFile(new File(sdcardpath), biatmap);
		} catch (Exception e) {
			LogGloble.e(TAG, e.getMessage(), e);
		}
	}

	public void upLoadOneFile(final File file, final Bitmap photo) {
		// A missing file is only logged; no dialog or toast is shown.
		if (!file.exists()) {
			LogGloble.d(TAG, "文件不存在");
		} else {
			RequestParams params = new RequestParams();

			params.addBodyParameter("file", file);
			HttpUtils http = new HttpUtils();
			// The user id and type travel in the query string, and the image goes as the multipart
			// body part "file".
			String url = SystemConfig.HEADURL + "?USER_ID=" + UserInfo.getInstance().getUserId() + "&USER_TYPE=" + UserInfo.getInstance().getUserType();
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
					LogGloble.d(TAG, "  responseInfo.result:---zzy- " + responseInfo.result);
					try {
						CSDResponseData responseData = MyJSON.parseObject(responseInfo.result, CSDResponseData.class);

						// 得到头像的url
						String headUrl = responseData.getResponse().getCommonMapDate().get("URL");
						// The URL is stored before the emptiness check, so an empty or absent URL
						// replaces the cached one.
						UserInfo.getInstance().setICON_URL(headUrl);
						if (!StringUtil.isNull(headUrl)) {
							String bitmapStr = headUrl + ".jpg";
							// A second copy of the photo is saved under the URL plus ".jpg". The
							// small-image cache for that path is cleared before redisplay so the
							// old image is not shown.
							String savePahth = FileUtils.getRootDir() + bitmapStr;
							BitmapTools.saveBitmap(savePahth, photo);
							LogUtils.i("------savePath-----------" + savePahth);
							File file = new File(savePahth);
							if (file.exists()) {
								// 如果文件存在 先将此地址对应的图片缓存清理掉 然后更改显示图片
								HttpBitmapUtils.getInstance(UserInfoActivity.this).getSmallUtils().clearCache(savePahth);
								ImageLoader.getInstance().displayImage(headUrl, imgHead);
							} else {
								ImageLoader.getInstance().displayImage(headUrl, imgHead);
							}
						}
						LogGloble.d(TAG, "  headUrl  ==     " + headUrl);
						// Runs even when the URL is empty; its reply is handled in doSucess's
						// fillInfo branch.
						postPhoto(headUrl);
					} catch (Exception e) {
						e.printStackTrace();
						// Parsing or saving errors land here: the dialog is hidden and a server
						// error toast is shown.
						DialogManager.getInstance().dissMissProgressDialog();
						ToastUtil.getInstance().toastInCenter(BaseApplication.getContext(), "服务器异常");
						LogGloble.d(TAG, "  parse  数据解析异常了   ");
					}

				}

				@Override
				public void onFailure(HttpException error, String msg) {
					DialogManager.getInstance().dissMissProgressDialog();
					LogGloble.d(TAG, "failure  msg == " + msg);
					// A failed upload also deletes the local file that was just saved.
					file.delete();
					// 图片上传失败
					ToastUtil.getInstance().toastInCenter(UserInfoActivity.this, "图片上传失败");
				}
			});
		}
	}

	// fillInfo
	public void postPhoto(String photo) {
		// Only the photo argument carries a value; every other field is sent as an empty string.
		RequestCenter.fillInfo("", "", "", "", "", "", "", "", "", "", photo, "", "", "", this);

	}

	@Override
	public boolean isAppOnForeground() {
		// The flag overrides the inherited foreground check while the camera, gallery or crop
		// screen is on top.
		if (startCaramer)
			return true;
		return super.isAppOnForeground();
	}
}
