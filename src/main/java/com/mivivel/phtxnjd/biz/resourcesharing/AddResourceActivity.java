/*
 * Lets a user publish a resource post: a form for title, main type, resource category, resource
 * name, content and phone, plus cropped photos. Each photo goes from the camera or gallery through
 * the system crop screen back to onActivityResult. It is then saved to local storage and uploaded
 * at once with xUtils HttpUtils, and the URL the server returns is appended to photoList. On
 * submit the fields are checked, the URLs are joined with commas and RequestCenter.postResource is
 * sent. The isOne flag blocks repeat submits and is reset by doFailure and httpCallBackPreFilter,
 * while doSucess shows the outcome and closes the screen.
 */
package com.mivivel.phtxnjd.biz.resourcesharing;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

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
import com.mivivel.phtxnjd.base.BizBaseAct;
import com.mivivel.phtxnjd.biz.login.UserInfo;
import com.mivivel.phtxnjd.biz.request.RequestCenter;
import com.mivivel.phtxnjd.biz.resourcesharing.adapter.MyGridViewAdapter;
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
import com.mivivel.phtxnjd.lib.utils.StringUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AddResourceActivity extends BizBaseAct implements View.OnClickListener {
	@ViewInject(R.id.add_resource_title_et)
	private EditText add_resource_title_et;
	@ViewInject(R.id.addresource__maintype_tv)
	private TextView addresource__maintype_tv;
	@ViewInject(R.id.addresource__resourcetype_tv)
	private TextView addresource__resourcetype_tv;
	@ViewInject(R.id.add_resource_demand_et)
	private EditText add_resource_demand_et;
	@ViewInject(R.id.add_resource_content_et)
	private EditText add_resource_content_et;
	@ViewInject(R.id.add_resource_phone_et)
	private EditText add_resource_phone_et;
	@ViewInject(R.id.add_resource_gv)
	private GridView add_resource_gv;
	@ViewInject(R.id.add_resource_applyfor)
	private Button add_resource_applyfor;

	private static String TAG = "httplog";
	protected ActionSheet.Builder builder;
	/**
	 * Request codes for startActivityForResult; onActivityResult switches on them, so all five
	 * values must stay distinct. MAIN_TYPE and RESOURCE_TYPE are also the codes handed to
	 * goToListSelecter.
	 */
	private static final int Request_Camera_Code = 1000;
	private static final int Request_Pick_Code = 1001;
	private static final int Request_bitmap_Crop_Code = 1002;
	private static final int MAIN_TYPE = 1;
	private static final int RESOURCE_TYPE = 2;
	private MyGridViewAdapter gva;

	private boolean startCamera = false;
	private String photo_temp_path = "";// 启动相机产生的图片暂存路径
	private String str_wfcms_photo = "";// 照片地址
	private String photoUrl = "";
	
	/**
	 * Entries are added only after an upload reply parses, so the order is the order in which
	 * uploads finish, not the order in which photos were picked.
	 */
	private List<String> photoList = new ArrayList<String>();// 上传photo列表 
	private String[] main_type = { "资源提供", "资源需求", "资源共享" };
	/**
	 * Both hold the 1-based index of the chosen option, or -1 until a selector result arrives;
	 * addResource sends them as strings.
	 */
	private int main_type_int = -1;
	private int resource_type_int = -1;
	/**
	 * Cropped bitmaps shown in the grid; its size also marks the position of the add cell. It
	 * grows before the upload starts, so it can hold more items than photoList.
	 */
	private List<Bitmap> bitmapList = new ArrayList<Bitmap>();
	private boolean isOne = true;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.addresource_layout);
		// Must run after setContentView, because it binds the @ViewInject fields to views of that
		// layout, and initView uses those fields right after.
		ViewUtils.inject(this);
		initView();

	}

	//初始化
	public void initView() {
		//设置顶部栏
		getTopbar().setLeftImage(R.drawable.selector_head_back_btn);
		getTopbar().setTitle(getResources().getString(R.string.add_resource));
		getTopbar().setLeftImageListener(this);
		// The camera writes its full image to this path through EXTRA_OUTPUT, and the camera
		// branch of onActivityResult reads the same path for cropping, so the two must stay in
		// step.
		photo_temp_path = Environment.getExternalStorageDirectory().toString()
				+ "/" + "123" + ".ipg";

		// The adapter starts without data; saveBitmapAndResult later hands it bitmapList through
		// notifyDataSetChanged.
		gva = new MyGridViewAdapter(this, null);
		add_resource_gv.setAdapter(gva);
		add_resource_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// 点击最后一项（添加按钮）时选择拍照或相册
				if (position == bitmapList.size()) {
					String[] titles = { "拍照", "相册" };
					builder = ActionSheet
							.createBuilder(AddResourceActivity.this,
									getSupportFragmentManager())
							.setOtherButtonTitles(titles)
							.setCancelButtonTitle(R.string.cancel)
							.setListener(new ActionSheet.ActionSheetListener() {

								public void onDismiss(ActionSheet actionSheet,
										boolean isCancel) {

								}

								public void onOtherButtonClick(
										ActionSheet actionSheet, int index) {
									startCamera = true;
									// Index 0 is the camera and index 1 the gallery, matching the
									// order of titles above.
									switch (index) {
									case 0:
										// 拍照
										Intent intent = new Intent();
										intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
										intent.putExtra(
												"camerasensortype", 2);
										intent.putExtra("autofocus", true);
										intent.putExtra(
												MediaStore.EXTRA_OUTPUT,
												Uri.fromFile(new File(
														photo_temp_path)));
										startActivityForResult(intent,
												Request_Camera_Code);
										break;
									// 我的相册获取
									case 1:
										Intent intent_pick = new Intent(
												Intent.ACTION_PICK, null);
										intent_pick
												.setDataAndType(
														MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
														"image/*");
										startActivityForResult(intent_pick,
												Request_Pick_Code);
										break;
									default:
										break;
									}
								}
							});
					builder.show();
				}
			}

		});
		add_resource_applyfor.setOnClickListener(this);
		addresource__maintype_tv.setOnClickListener(this);
		addresource__resourcetype_tv.setOnClickListener(this);
	}

	/**
	 * Trimming makes input of only spaces count as empty in the submit checks.
	 */
	public String getText(TextView v) {
		return v.getText().toString().trim();
	}

	/**
	 * Handles the back arrow, the two type selectors and the submit button; the selector results
	 * come back later through onActivityResult.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.topbar_leftimage:// 返回
			finish();
			break;
		case R.id.addresource__maintype_tv://选择资源类型
			goToListSelecter("选择资源类型", main_type, MAIN_TYPE);//跳转到类型选择界面
			break;
		case R.id.addresource__resourcetype_tv://选择资源种类
			goToListSelecter("选择资源种类",
					ResourceShareMenu.resourceType, RESOURCE_TYPE);//跳转到种类选择界面
			break;
		case R.id.add_resource_applyfor:
			String title = getText(add_resource_title_et);//发布的资源的标题
			String maintype = getText(addresource__maintype_tv);
			String resourcetype = getText(addresource__resourcetype_tv);
			String demand = getText(add_resource_demand_et);//要共享、需求或提供的资源
			String content = getText(add_resource_content_et);//主题内容
			String phone = getText(add_resource_phone_et);//手机号
			//将已上传的图片地址用逗号拼接
			StringBuilder sb = new StringBuilder();
			// Commas go between entries only, so ["a", "b"] gives "a,b", one entry gives just that
			// URL and no photos gives an empty string.
			for (int i = 0; i < photoList.size(); i++) {
				if (i == photoList.size()-1) {
					sb.append(photoList.get(i));
				}
				else {
					sb.append(photoList.get(i)+",");
				}
			}
			LogUtils.i("-------photo_URL---" + sb.toString());
			// Only title, type, category and resource name are required; content, phone and photos
			// may be empty.
			if (StringUtil.isNull(title)) {
				Toast.makeText(this, "标题不能为空", Toast.LENGTH_SHORT).show();
				return;
			}
			if (StringUtil.isNull(maintype)) {
				Toast.makeText(this, "类型不能为空", Toast.LENGTH_SHORT).show();
				return;
			}
			if (StringUtil.isNull(resourcetype)) {
				Toast.makeText(this, "种类不能为空", Toast.LENGTH_SHORT).show();
				return;
			}
			if (StringUtil.isNull(demand)) {
				Toast.makeText(this, "资源名不能为空", Toast.LENGTH_SHORT).show();
				return;
			}
			// Only the first valid tap sends the request; later taps only show the toast until the
			// reply comes, or the request fails.
			if (isOne) {
				addResource(title, content, sb, demand, phone);
				isOne = false;
			} else {
				Toast.makeText(this, "正在提交，请稍候", Toast.LENGTH_SHORT).show();
			}
			
			break;

		default:
			break;
		}
	}

	
	/**
	 * 调用发布接口，将共享资源，需求资源，提供资源的内容
	 * @param title        标题
	 * @param content      内容
	 * @param photo_url    照片地址
	 * @param demand       共享、需求、提供的资源
	 * @param phone        电话
	 */
	public void addResource(String title, String content, StringBuilder photo_url, String demand, String phone) {
				
		// Sends the form under the current user id with a fixed empty fifth argument. Passing this
		// activity as the callback routes the reply to doSucess, doFailure or
		// httpCallBackPreFilter, which match it by the method name Resource!postResource.action.
		RequestCenter.postResource(UserInfo.getInstance().getUserId(), "" + main_type_int, title, content, "",
				photo_url.toString(), "" + resource_type_int, demand, phone, this);

	}

	@Override
	public boolean doFailure(HttpException error, String msg, String method) {
		// Clearing the flag lets the user tap submit again after the request fails.
		if ("Resource!postResource.action".equals(method)) {
			isOne = true;
		}
		return super.doFailure(error, msg, method);
	}

	@Override
	public boolean httpCallBackPreFilter(String result, String method) {
		// A refused post stops at the filters and never reaches doSucess.
		if ("Resource!postResource.action".equals(method)) {
			isOne = true;
		}
		return super.httpCallBackPreFilter(result, method);
	}

	/**
	 * 获取成功返回信息
	 * @param response 获取发布讯息成功返回数据
	 * @param method 请求的接口名
	 */
	@Override
	public boolean doSucess(CSDResponse response, String method) {
		// Only the post reply is handled here; replies for any other method fall through, and true
		// is returned either way.
		if ("Resource!postResource.action".equals(method)) {
			DialogManager.getInstance().dissMissProgressDialog();

			String status = response.getStatus();
			String message = response.getMessage();	
			//判断状态是否提交成功
			if ("00000000".equals(status)) {
				ToastUtil.getInstance().toastInCenter(
						AddResourceActivity.this,
						"发布成功");
		
			} else {
				ToastUtil.getInstance()
						.toastInCenter(
								AddResourceActivity.this,
								"发布失败：错误" + message);
			}
			finish();
		}

		return true;
	}

	/**
	 * 页面返回的回调函数
	 * 1选择资源类型，2选择资源种类，以及拍照、相册和裁剪的结果
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results other than RESULT_OK, such as a cancelled picker or crop, are ignored and leave
		// the form unchanged.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			// 资源类型
			case MAIN_TYPE:
				DialogManager.getInstance().dissMissProgressDialog();
				// The position extra defaults to 0, so a result without it selects the first
				// option. The stored code is position + 1: position 2 shows "资源共享" and sets
				// main_type_int to 3.
				addresource__maintype_tv.setText(main_type[data.getIntExtra(
						"position", 0)]);
				LogUtils.i("------" + data.getIntExtra("position", 0));
				// 资源类型
				main_type_int = data.getIntExtra("position", 0) + 1;
				break;
		    // 资源种类
			case RESOURCE_TYPE:
				DialogManager.getInstance().dissMissProgressDialog();
				addresource__resourcetype_tv
						.setText(ResourceShareMenu.resourceType[data.getIntExtra(
								"position", 0)]);
				LogUtils.i("------" + data.getIntExtra("position", 0));
				resource_type_int = data.getIntExtra("position", 0) + 1;
				break;
			// 启动相机
			case Request_Camera_Code:
				startCamera = true;
				// The camera returns no data here because its image went to photo_temp_path,
				// whereas the gallery branch below takes the content Uri from data.
				startPhotoZoom(Uri.fromFile(new File(photo_temp_path)));
				break;
			// 选择相册获取
			case Request_Pick_Code:
				startCamera = true;
				startPhotoZoom(data.getData());
				break;
			// 图片裁剪回调
			case Request_bitmap_Crop_Code:
				startCamera = false;
				// The crop screen was started with return-data true, so the cropped image arrives
				// as a Bitmap in the "data" extra.
				if (data != null) {
					Bitmap bitmap = data.getParcelableExtra("data");
					if (bitmap != null) {
						saveBitmapAndResult(bitmap);
					}
				}
				break;
			}
		}
	}
	
	/**
	 * 本地图片上传
	 */
	public void upLoadOneFile(File file, final Bitmap photo) {
		// A missing file is only logged; no dialog is shown and no request is sent.
		if (!file.exists()) {
			LogGloble.d(TAG, "文件不存在");
		} else {
			RequestParams params = new RequestParams();
			params.addBodyParameter("file", file);
			HttpUtils http = new HttpUtils();

			// The query carries the current user id and a fixed USER_TYPE of 3; the file itself
			// travels as the multipart body field "file".
			String url = SystemConfig.PHOTOTURL + "?USER_ID=" + UserInfo.getInstance().getUserId() + "&USER_TYPE=" + 3;
			
			LogGloble.d(TAG, "url ==  " + url);
			LogGloble.d(TAG, "file ==  " + file.getAbsolutePath());
			// The dialog opened here is dismissed in both onSuccess and onFailure.
			DialogManager.getInstance().showProgressDialog(AddResourceActivity.this);
			// 结果回调
			http.send(HttpRequest.HttpMethod.POST, url, params,
					new RequestCallBack<String>() {

						@Override
						public void onStart() {
							LogGloble.d(TAG, "upFile:   开始");
						}
						
						// 上传下载监听
						@Override
						public void onLoading(long total, long current,
								boolean isUploading) {
							if (isUploading) {
								LogGloble.d(TAG, "  upload: " + current + "/"
										+ total);
							} else {
								LogGloble.d(TAG, "  reply: " + current + "/"
										+ total);
							}
						}

						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							DialogManager.getInstance()
									.dissMissProgressDialog();
							LogGloble.d(TAG, "  responseInfo.result: "
									+ responseInfo.result);
							// 数据处理

							try {
								CSDResponseData responseData;
								// Any exception while parsing or reading the "URL" entry lands in
								// the catch below, which shows a server-error toast, and then
								// nothing is added to photoList.
								responseData = MyJSON.parseObject(
										responseInfo.result,
										CSDResponseData.class);
								Map<String, String> data = responseData
										.getResponse().getCommonMapDate();
								str_wfcms_photo = data.get("URL");

								// 将照片保存在文件夹下面
								if (!StringUtil.isNull(str_wfcms_photo)) {
									// Saves a local copy named after the returned URL and clears
									// the small-image cache entry for that path, so a cached older
									// image at the same path is not shown.
									String bitmapStr = str_wfcms_photo + ".jpg";
									String savePahth = FileUtils.getRootDir()
											+ bitmapStr;
									BitmapTools.saveBitmap(savePahth,
											photo);

									File file = new File(savePahth);
									if (file.exists()) {
										HttpBitmapUtils
												.getInstance(
														AddResourceActivity.this)
												.getSmallUtils()
												.clearCache(savePahth);
									}
								}
								LogGloble.d(
										TAG,
										"  photoUrl  ==     "
												+ str_wfcms_photo);
								String photoUrl = data.get("URL");//photo地址
								photoList.add(photoUrl);//将photo地址添加进入一个列表
								

							} catch (Exception e) {
								e.printStackTrace();
								DialogManager.getInstance()
										.dissMissProgressDialog();
								ToastUtil.getInstance().toastInCenter(
										BaseApplication.getContext(), "服务器异常");
								LogGloble.d(TAG, "  parse  数据解析异常了   ");
							}
							LogGloble.d(TAG, "upFile:  文件上传成功");
						}

						@Override
						public void onFailure(HttpException error, String msg) {
							DialogManager.getInstance()
									.dissMissProgressDialog();
							LogGloble.d(TAG, "failure  msg == " + msg);
							// On failure the local file is deleted, but the bitmap stays in
							// bitmapList and in the grid.
							file.delete();
							ToastUtil.getInstance().toastInCenter(
									AddResourceActivity.this, "图片上传失败");
						}
					});
		}
	}
	/**
	 * 启动系统裁剪界面
	 * @param uri
	 */
	private void startPhotoZoom(Uri uri) {
		// Asks the system crop screen for a 2:1 crop scaled to 240 by 120, which matches that
		// ratio, and sends the result to Request_bitmap_Crop_Code.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		// crop为true是设置在开启的intent中设置显示的view可以剪裁
		intent.putExtra("crop", "true");

		// aspectX aspectY 是宽高的比例，这里设置为2:1
		intent.putExtra("aspectX", 2);
		intent.putExtra("aspectY", 1);

		intent.putExtra("scale", true);
		// 去除系统人脸识别
		intent.putExtra("noFaceDetection", true);
		// 设置输出格式
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());

		// outputX outputY 是裁剪图片宽高
		intent.putExtra("outputX", 240);
		intent.putExtra("outputY", 120);
		// return-data true makes the crop screen return the bitmap in the result extras instead of
		// writing a file, which is what the crop branch of onActivityResult reads.
		intent.putExtra("return-data", true);
		intent.putExtra("noFaceDetection", true);
		startActivityForResult(intent, Request_bitmap_Crop_Code);
	}
	
	/**
	 * 将bitmap增加到bitmapList列表当中，保存到本地并上传
	 * @param bitmap
	 */
	private void saveBitmapAndResult(Bitmap bitmap) {
		// The grid is updated before saving and uploading, so the picked image shows at once.
		bitmapList.add(bitmap);
		gva.notifyDataSetChanged(bitmapList);

		// 根据bytes的值，取代当前时间作为图片的名称。
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// The file name comes from the PNG bytes. The decimal forms of the signed bytes are
		// joined, the first character is dropped, and the text is cut at the first remaining "-".
		// For bytes {-5, 12, 7, -3} this gives "-5127-3", then "5127-3", then "5127". Identical
		// images therefore get the same name and overwrite each other's file.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
		byte[] bytes = baos.toByteArray();

		StringBuffer sb = new StringBuffer();
		for (byte b : bytes) {
			sb.append(b);
		}
		String fileName = sb.toString();
		LogUtils.i("----saveBitmap_1---" + fileName);

		fileName = fileName.substring(1);
		LogUtils.i("----saveBitmap_2---" + fileName);

		fileName = fileName.substring(0, fileName.indexOf("-"));
		LogUtils.i("----saveBitmap_3---" + fileName);

		String sdcardpath = FileUtils.getRootDir() + fileName + ".jpg";
		try {
			BitmapTools.saveBitmap(sdcardpath, bitmap);

			// The upload starts only after the save returns; an exception from the save or the
			// upload setup is only logged.
			upLoadOneFile(new File(sdcardpath), bitmap);

		} catch (Exception e) {
			LogGloble.e(TAG, e.getMessage(), e);
		}
	}
}
