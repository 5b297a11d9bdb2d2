/*
 * Screen for editing the signed-in user's profile: class, graduation date, remark, industry,
 * employer, job, province and city, faculty and major, and contact fields. Views are injected from
 * the layout and prefilled from the UserInfo singleton, and a faculty list request starts at once.
 * Every server reply comes back through doSucess, told apart by its method string, and every
 * picker result comes back through onActivityResult, told apart by request codes 33, 44,
 * PROVICEREQUEST and CITYREQUEST. The isFaculty and isOne flags decide whether a SubjectHandler
 * reply fills the faculty list or the major list. When fillInfo succeeds, the submitted values are
 * written back to UserInfo and the screen closes.
 */
package com.mivivel.phtxnjd.biz.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.mivivel.phtxnjd.R;
import com.mivivel.phtxnjd.base.BizBaseAct;
import com.mivivel.phtxnjd.biz.loan.LocalDataCenter;
import com.mivivel.phtxnjd.biz.login.UserInfo;
import com.mivivel.phtxnjd.biz.more.safe.RealeNameValidateAct;
import com.mivivel.phtxnjd.biz.request.RequestCenter;
import com.mivivel.phtxnjd.lib.dialog.DialogManager;
import com.mivivel.phtxnjd.lib.dialog.ToastUtil;
import com.mivivel.phtxnjd.lib.http.entity.CSDResponse;
import com.mivivel.phtxnjd.lib.utils.DateOnlyUtil;
import com.mivivel.phtxnjd.lib.utils.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 类说明:XYH修改资料界面
 */
public class AlterDatda extends BizBaseAct implements View.OnClickListener {
	// 练一下提交按钮
	@ViewInject(R.id.button_commit)
	private Button button_commit;
	// 练一下退出
	@ViewInject(R.id.login_btn_out)
	private Button login_btn_out;
	// 选择的毕业时间文本
	private String str = "";

	// 班级
	@ViewInject(R.id.edt_user_class)
	private EditText edt_user_class;
	// 毕业时间
	@ViewInject(R.id.user_tv_graduate_date)
	private TextView user_tv_graduate_date;
	// 告诉大家
	@ViewInject(R.id.user_ev_remark)
	private EditText user_ev_remark;
	// 行业
	@ViewInject(R.id.edt_industry)
	private EditText edt_industry;
	// 工作单位
	@ViewInject(R.id.edt_work_unit)
	private EditText edt_work_unit;
	// 职务
	@ViewInject(R.id.edt_job)
	private EditText edt_job;

	// 微信
	@ViewInject(R.id.edt_weixin)
	private EditText edt_weixin;
	@ViewInject(R.id.edt_qq)
	private EditText edt_qq;
	@ViewInject(R.id.edt_mail)
	private EditText edt_mail;

	// 省份标志
	private static final int PROVICEREQUEST = 1000;
	// 城市标志
	private static final int CITYREQUEST = 1006;

	// 修改部分：
	// 院系、专业、班级、毕业时间
	private Intent intent;
	/**
	 * Parsed from the user role string and left at 0 when the role is empty, which hides both
	 * alumnus sections.
	 */
	private int type_code;

	// 院系
	@ViewInject(R.id.edt_user_department)
	private TextView edt_user_department;
	// 专业subject
	@ViewInject(R.id.edt_user_subject)
	private TextView edt_user_subject;

	// 省份
	@ViewInject(R.id.user_province_value)
	private TextView user_province_value;
	// 城市
	@ViewInject(R.id.user_city_value)
	private TextView user_city_value;

	@ViewInject(R.id.user_province)
	private LinearLayout user_province;
	@ViewInject(R.id.user_city)
	private LinearLayout user_city;
	// 毕业时间
	@ViewInject(R.id.ll_graduate_time)
	private LinearLayout ll_graduate_time;
	// 院系
	@ViewInject(R.id.ll_user_department)
	private LinearLayout ll_user_department;
	// 专业
	@ViewInject(R.id.ll_user_subject)
	private LinearLayout ll_user_subject;
	
	//点亮参数
	@ViewInject(R.id.alumnus1)
	private LinearLayout alumnus1;
	@ViewInject(R.id.alumnus2)
	private LinearLayout alumnus2;

	private DateOnlyUtil dateOnlyUtil;
	// 省份id
	private String province_id = "";
	private String time, remark, class_name, province, city, user_industry,
			user_work_unit, user_job, weixin, QQ, mail;
	// 修改部分：
	private String departments, subject;

	/**
	 * Empty until the first faculty reply arrives, so tapping the faculty row before then only
	 * shows a toast.
	 */
	private String[] facultyNames = new String[] {};
	private String[] majorNames = new String[] {};
	/**
	 * Picker position of the last chosen faculty or major, used as the index into facultyList or
	 * majorList.
	 */
	private int subjectId = 0;
	private Map<String, String> facultyMap;

	/**
	 * True means the next SubjectHandler reply is a faculty list; false means it is the major list
	 * of a chosen faculty.
	 */
	private boolean isFaculty = true;
	// 院系
	private String facultyId = "";
	// 专业
	private String majorId = "";

	private List<Map<String, String>> facultyList = new ArrayList<Map<String, String>>();
	private List<Map<String, String>> majorList = new ArrayList<Map<String, String>>();

	/**
	 * Stays true only during the startup chain, where the saved faculty and major names are shown
	 * without opening a picker.
	 */
	private boolean isOne = true;

	/**
	 * Set to 2 while a province request is pending so repeated taps do not send more; the province
	 * reply sets it back to 1.
	 */
	private int flagCity = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xyh_alter_data);
		ViewUtils.inject(this);
		intent = getIntent();
		// For example, role "3" gives type_code 3 and shows alumnus1 and alumnus2; role "2" hides
		// them.
		if (!StringUtil.isNull(UserInfo.getInstance().getUserRole())) {
			type_code = StringUtil.getIntFromStr(UserInfo.getInstance()
					.getUserRole());
		}
		if(type_code==1||type_code==3){
			alumnus1.setVisibility(View.VISIBLE);
			alumnus2.setVisibility(View.VISIBLE);
		} else{
			alumnus1.setVisibility(View.GONE);
			alumnus2.setVisibility(View.GONE);
		}
		// With boolean_key true the bottom button is hidden and a back arrow is added to the top
		// bar instead. INVISIBLE keeps the button's space in the layout.
		if (intent.getBooleanExtra("boolean_key", false)) {
			login_btn_out.setVisibility(View.INVISIBLE);
		} else if (!intent.getBooleanExtra("boolean_key", false)) {
			login_btn_out.setVisibility(View.VISIBLE);
		}
		initView();
		// The remark cursor stays hidden until the field is tapped, where onClick turns it on.
		user_ev_remark.setCursorVisible(false);
		getTopbar().setTitle("完善资料");
		if (intent.getBooleanExtra("boolean_key", false)) {
			getTopbar().setLeftImage(R.drawable.selector_head_back_btn);
			getTopbar().setLeftImageListener(this);
		}
		button_commit.setOnClickListener(this);
		login_btn_out.setOnClickListener(this);
		user_province.setOnClickListener(this);
		user_city.setOnClickListener(this);
		ll_graduate_time.setOnClickListener(this);
		user_ev_remark.setOnClickListener(this);
		// The chosen date goes into str and the date text; dataCommit reads the text view, not
		// str.
		dateOnlyUtil = new DateOnlyUtil(this, "请选择时间",
				new DateOnlyUtil.OnDateTimeChanged() {

					@Override
					public void onDateTimeListenner(String date) {
						str = date;
						user_tv_graduate_date.setText(str);
					}
				});
		ll_user_department.setOnClickListener(this);
		ll_user_subject.setOnClickListener(this);
	}

	private void initView() {
		user_tv_graduate_date.setText(UserInfo.getInstance().getTime());
		edt_user_class.setText(UserInfo.getInstance().getClassName());
		edt_industry.setText(UserInfo.getInstance().getIndustry());
		edt_work_unit.setText(UserInfo.getInstance().getWorkUnit());
		edt_job.setText(UserInfo.getInstance().getJob());
		user_ev_remark.setText(UserInfo.getInstance().getRemark());

		user_province_value.setText(UserInfo.getInstance().getProvince());
		province_id = UserInfo.getInstance().getProvinceID();
		user_city_value.setText(UserInfo.getInstance().getCity());
		// 微信
		edt_weixin.setText(UserInfo.getInstance().getWX());
		edt_qq.setText(UserInfo.getInstance().getQQ());
		edt_mail.setText(UserInfo.getInstance().getMail());
		// These hold IDs, not names: doSucess uses the same UserInfo values as keys into the
		// ID-to-name maps to find the text to show.
		facultyId = UserInfo.getInstance().getSchoolName();
		majorId = UserInfo.getInstance().getGrades();
		// The reply reaches doSucess while isFaculty is still true, so it fills the faculty list
		// and starts the startup chain.
		getFaculty("1000");// 获取院系
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.topbar_leftimage:
			finish();
			break;
		case R.id.button_commit:// 提交按钮
			dataCommit();
			break;
		case R.id.user_province:// 省份
		case R.id.user_city:// 城市
			// The province row and the city row both start with the province list; cities are only
			// requested after a province is picked.
			if(flagCity == 1){
				DialogManager.getInstance().dissMissProgressDialog();
				RequestCenter.getProvinces(this);
				++flagCity;
			}
			break;
		case R.id.ll_graduate_time:// 时间

			dateOnlyUtil.getDataDialog();
			break;
		case R.id.ll_user_department:// 院系
			if (facultyNames.length > 0) {
				goToListSelecter("选择院系", facultyNames, 33);
			} else {
				ToastUtil.getInstance().toastInCenter(this, "没得到数据");
			}
			break;
		case R.id.ll_user_subject:// 专业
			if (facultyNames.length > 0) {
				goToListSelecter("选择院系", facultyNames, 33);
			} else {
				ToastUtil.getInstance().toastInCenter(this, "没得到数据");
			}
			break;
		case R.id.user_ev_remark:// 告诉大家
			user_ev_remark.setCursorVisible(true);
			break;
		case R.id.login_btn_out:
			Intent intent = new Intent(this, RealeNameValidateAct.class);
			startActivity(intent);
			finishDelay();
			break;
		default:
			break;
		}
	}

	/**
	 * 获取院系 id 已获取
	 */
	public void getFaculty(String id) {
		// Faculties and majors use the same request and reply method; which list a reply fills
		// depends on isFaculty at the time it arrives.
		RequestCenter.requestSpecialty(id, this);
	}

	/**
	 * Faculty and major are sent as IDs, stored or chosen in the pickers, not as the shown text; the remark
	 * is sent untrimmed.
	 */
	private void dataCommit() {
		time = user_tv_graduate_date.getText().toString().trim();
		remark = user_ev_remark.getText().toString();
		departments = facultyId;

		subject = majorId;

		class_name = edt_user_class.getText().toString().trim();
		province = user_province_value.getText().toString().trim();
		city = user_city_value.getText().toString().trim();
		user_industry = edt_industry.getText().toString().trim();
		user_work_unit = edt_work_unit.getText().toString().trim();
		user_job = edt_job.getText().toString().trim();

		weixin = edt_weixin.getText().toString().trim();
		QQ = edt_qq.getText().toString().trim();
		mail = edt_mail.getText().toString().trim();

		// The progress dialog is closed in doSucess when the fillInfo reply arrives.
		DialogManager.getInstance().showProgressDialog(this);
		RequestCenter.fillInfo(time, departments, subject, class_name, remark,
				province, city, user_industry, user_work_unit, user_job, "",
				weixin, QQ, mail, this);

		// With boolean_key1 set, the screen opens real-name validation and closes right after
		// sending, without waiting for the fillInfo reply.
		if (intent.getBooleanExtra("boolean_key1", false)) {
			Intent intent = new Intent(this, RealeNameValidateAct.class);
			startActivity(intent);
			finish();
		}
	}

	@Override
	public boolean doSucess(CSDResponse response, String method) {
		DialogManager.getInstance().dissMissProgressDialog();
		// Each branch matches the exact action string the request was sent with; a reply that
		// matches none is only acknowledged.
		if ("ProvinceCity!getProvinces.action".equals(method)) {
			List<Map<String, String>> provinceList = response.getProvinceListData();
			LocalDataCenter.getInstance().setProvinceLists(provinceList);
			// Clearing the guard here lets the user open the province picker again later.
			flagCity = 1;
			goToListSelecter("选择省份", getValuesInMap(provinceList, "NAME"),
					PROVICEREQUEST);
		} else if ("ProvinceCity!getCitys.action?ID=".equals(method)) {
			List<Map<String, String>> cityList = response.getProvinceListData();
			LocalDataCenter.getInstance().setCitysLists(cityList);
			goToListSelecter("选择城市", getValuesInMap(cityList, "NAME"),
					CITYREQUEST);
		} else if ("McCustomHandler!fillInfo.action".equals(method)) {
			// UserInfo takes the values captured in dataCommit, not the current view text, along
			// with the province_id set by the province picker.
			UserInfo.getInstance().setSchoolName(departments);
			UserInfo.getInstance().setGrades(subject);
			UserInfo.getInstance().setTime(time);
			UserInfo.getInstance().setRemark(remark);
			UserInfo.getInstance().setClassName(class_name);
			UserInfo.getInstance().setProvince(province);
			UserInfo.getInstance().setProvinceID(province_id);
			UserInfo.getInstance().setCity(city);
			UserInfo.getInstance().setIndustry(user_industry);
			UserInfo.getInstance().setWorkUnit(user_work_unit);
			UserInfo.getInstance().setJob(user_job);
			UserInfo.getInstance().setWX(weixin);
			UserInfo.getInstance().setQQ(QQ);
			UserInfo.getInstance().setMail(mail);
			ToastUtil.getInstance().toastInCenter(this, "资料提交成功");
			finish();
		} else if ("SubjectHandler!getDetail.action".equals(method)) {// 院系获取
			List<Map<String, String>> list = response.getCommonListDate();
			if (isFaculty) {
				// facultyNames, facultyList and facultyMap are all built from the same reply in
				// the same order, so a picker position indexes facultyList directly.
				facultyNames = new String[list.size()];
				for (int i = 0; i < list.size(); i++) {
					facultyNames[i] = list.get(i).get("COLL_NAME");
				}
				facultyList.clear();

				facultyList.addAll(list);

				facultyMap = new HashMap<String, String>();

				for (Map<String, String> map : list) {
					facultyMap.put(map.get("ID"), map.get("COLL_NAME"));
				}

				LogUtils.i(UserInfo.getInstance().getSchoolName()
						+ "-------AlterDatda---");
				// At startup the saved faculty ID is turned into its name through facultyMap, and
				// that faculty's majors are requested next with isFaculty switched to false.
				if (isOne) {
					edt_user_department.setText(facultyMap.get(UserInfo
							.getInstance().getSchoolName()));
					getFaculty(UserInfo.getInstance().getSchoolName());
					isFaculty = false;
				}
				// The dialog opened here is closed by the next reply or by a picker result.
				DialogManager.getInstance().showProgressDialog(this);
			} else {
				majorNames = new String[list.size()];
				for (int i = 0; i < list.size(); i++) {
					majorNames[i] = list.get(i).get("COLL_NAME");
				}
				majorList.clear();

				majorList.addAll(list);

				Map<String, String> majorMap = new HashMap<String, String>();

				for (Map<String, String> map : list) {
					majorMap.put(map.get("ID"), map.get("COLL_NAME"));
				}

				// The first major reply shows the saved major's name, then clears isOne so later
				// replies open the picker, and resets isFaculty for the next faculty reply.
				if (isOne) {
					LogUtils.i("-----AlterDatda----"
							+ majorMap.get(UserInfo.getInstance().getGrades())
							+ "-------"
							+ UserInfo.getInstance().getGrades());
					edt_user_subject.setText(majorMap.get(UserInfo.getInstance()
							.getGrades()));
					isOne = false;
					isFaculty = true;
				} else {
					// A faculty with no majors clears the major ID and its text, so a stale major
					// from another faculty is not submitted.
					if (majorNames.length == 0) {
						ToastUtil.getInstance().toastInCenter(this,
								"暂无系别，请联系管理员添加");
						majorId = "";
						edt_user_subject.setText("");
					} else {
						goToListSelecter("选择专业", majorNames, 44);
					}
				}
			}

		}
		// Returns true for every method, matched or not.
		return true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled picker leaves all fields and IDs unchanged.
		if (resultCode == RESULT_OK) {// 判断是否点击了确定按钮 并且读取id位置
			switch (requestCode) {
			case 33:// 院系
				DialogManager.getInstance().dissMissProgressDialog();
				// A result without "position" falls back to index 0, which is the first faculty.
				edt_user_department.setText(facultyNames[data.getIntExtra("position",
						0)]);
				LogUtils.i("---AkterDatda---" + data.getIntExtra("position", 0));
				subjectId = data.getIntExtra("position", 0);
				// facultyList keeps the same order as facultyNames, so the position shown in the picker
				// is also the index here.
				facultyId = facultyList.get(subjectId).get("ID");
				subjectId++;
				// The next request uses the picked faculty's ID.
				String subjectStr = facultyId;
				// Switching isFaculty here makes the reply to the next request fill the major list
				// and open the major picker.
				isFaculty = false;
				DialogManager.getInstance().showProgressDialog(this);
				getFaculty(subjectStr);
				break;
			case 44:// 专业
				DialogManager.getInstance().dissMissProgressDialog();
				edt_user_subject.setText(majorNames[data
						.getIntExtra("position", 0)]);
				LogUtils.i("---AkterDatda---" + data.getIntExtra("position", 0));
				subjectId = data.getIntExtra("position", 0);
				// majorList keeps the same order as majorNames, so the picked position gives the
				// matching major ID.
				majorId = majorList.get(subjectId).get("ID");

				LogUtils.i("---AkterDatda--333-"
						+ majorList.get(subjectId).get("ID"));

				// The next SubjectHandler reply is read as a faculty list again.
				isFaculty = true;

				break;
			case PROVICEREQUEST:// 省份
				// The province picker returns the province ID and name plus a city name; the
				// cities of that province are then requested, and their reply opens the city
				// picker.
				province_id = data.getStringExtra("PROVINCE_ID");
				user_province_value.setText(data
						.getStringExtra("PROVINCE_NAME"));
				user_city_value.setText(data.getStringExtra("CITY_NAME"));
				RequestCenter.getCitys(province_id, this);
				break;
			case CITYREQUEST:// 城市
				// The city picker returns only a position, which is looked up in the city list
				// that doSucess cached in LocalDataCenter.
				user_city_value.setText(getPositioinValueInMap(LocalDataCenter
						.getInstance().getCitysLists(), "NAME", data
						.getIntExtra("position", 0)));
				break;
			default:
				break;
			}
		}
	}

}
