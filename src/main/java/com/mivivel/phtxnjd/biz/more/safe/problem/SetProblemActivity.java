/*
 * Lets the user pick three security questions from the list in ProblemDataCenter and answer each
 * one. Tapping a row opens a list selector showing only questions not already chosen in any row,
 * with request code 100, 200 or 300 naming the row. onActivityResult rebuilds that same filtered
 * list and indexes it with the returned position to fill the row. The chosen state lives only in
 * the rows' text, where "请选择" means none picked. Submit validates, turns the chosen texts into IDs
 * through getProblemIds and sends them with the answers; doSucess marks questions as set and
 * closes.
 */
package com.mivivel.phtxnjd.biz.more.safe.problem;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.mivivel.phtxnjd.R;
import com.mivivel.phtxnjd.biz.login.UserInfo;
import com.mivivel.phtxnjd.biz.more.MoreBaseAct;
import com.mivivel.phtxnjd.biz.request.RequestSafeCenter;
import com.mivivel.phtxnjd.lib.dialog.DialogManager;
import com.mivivel.phtxnjd.lib.dialog.ToastUtil;
import com.mivivel.phtxnjd.lib.http.entity.CSDResponse;
import com.mivivel.phtxnjd.lib.log.LogGloble;
import com.mivivel.phtxnjd.lib.regexp.RegexpUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SetProblemActivity extends MoreBaseAct implements View.OnClickListener{
	
	@ViewInject(R.id.problem1)
	private LinearLayout problem1Layout;
	@ViewInject(R.id.chooseProb1)
	private TextView problem1TV;
	@ViewInject(R.id.anwsner1)
	private EditText answer1Edt;
	@ViewInject(R.id.problem2)
	private LinearLayout problem2Layout;
	@ViewInject(R.id.chooseProb2)
	private TextView problem2TV;
	@ViewInject(R.id.anwsner2)
	private EditText answer2Edt;
	@ViewInject(R.id.problem3)
	private LinearLayout problem3Layout;
	@ViewInject(R.id.chooseProb3)
	private TextView problem3TV;
	@ViewInject(R.id.anwsner3)
	private EditText answer3Edt;
	@ViewInject(R.id.btn_commitProb)
	private Button submitBtn;

	/**
	 * Holds the last question text picked in onActivityResult; it is only used there to fill a
	 * row.
	 */
	private String problem;
	private String[] problems;
	private String[] haveExitProblems;
	private String[] newProblems;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.problem_set_layout);
		ViewUtils.inject(this);
		initView();
	}
	
	private void initView() {
		getTopbar().setLeftImage(R.drawable.selector_head_back_btn);
		getTopbar().setTitle("问题验证");
		getTopbar().setLeftImageListener(this);
		problem1Layout.setOnClickListener(this);
		problem2Layout.setOnClickListener(this);
		problem3Layout.setOnClickListener(this);
		submitBtn.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case  R.id.topbar_leftimage:
				finish();
				break;
		    
			case R.id.btn_commitProb:
				// Views are added in row order so the validator pairs each question with its own
				// answer box.
				List<TextView> chooseViewList =new ArrayList<TextView>();
				chooseViewList.add(problem1TV);
				chooseViewList.add(problem2TV);
				chooseViewList.add(problem3TV);
				List<EditText> answerViewList =new ArrayList<EditText>();
				answerViewList.add(answer1Edt);
				answerViewList.add(answer2Edt);
				answerViewList.add(answer3Edt);
				
				if(RegexpUtils.regexEdttext(this, chooseViewList, answerViewList)){
					DialogManager.getInstance().showProgressDialog(this);
					String answer1 = answer1Edt.getText().toString().trim();
					String answer2 = answer2Edt.getText().toString().trim();
					String answer3 = answer3Edt.getText().toString().trim();
					// getProblemIds is rebuilt on each get(). It gives the IDs in row order, so each
					// answer goes with its own question; it needs three matching IDs, or get(2) throws.
					RequestSafeCenter.setProblems(getProblemIds().get(0), getProblemIds().get(1), getProblemIds().get(2) ,
							answer1,answer2,answer3, this);
				}
				break;
				
			// The request codes 100, 200 and 300 are what onActivityResult uses to know which row
			// the pick belongs to.
			case R.id.problem1:
				goToListSelecter("选择问题",
								getListNoInclude(ProblemDataCenter.getIntance().getProblems(),"PROBLEM", getHaveExitProblems()),
								100);
				break;
				
			case R.id.problem2:
				goToListSelecter("选择问题",
								getListNoInclude(ProblemDataCenter.getIntance().getProblems(),"PROBLEM", getHaveExitProblems()),
								200);
				break;
			case R.id.problem3:
				goToListSelecter("选择问题",
								getListNoInclude(ProblemDataCenter.getIntance().getProblems(),"PROBLEM",  getHaveExitProblems()),
								300);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 100:
			if(data!=null){
				// The position indexes a list rebuilt now, which matches the one shown only if no
				// row changed meanwhile; e.g. with questions Q1 to Q5 and Q2 in row 2, the list is
				// Q1, Q3, Q4, Q5 and position 1 gives Q3. A missing extra gives position 0, and
				// null data leaves the row unchanged.
				problem = getListNoInclude(ProblemDataCenter.getIntance().getProblems(),"PROBLEM", getHaveExitProblems())[data.getIntExtra("position", 0)];
				problem1TV.setText(problem);
				// The hint is set as well as the text, so it matches the chosen question.
				problem1TV.setHint(problem);
			}
			
			break;
		case 200:
			if(data!=null){
				problem = getListNoInclude(ProblemDataCenter.getIntance().getProblems(),"PROBLEM", getHaveExitProblems())[data.getIntExtra("position", 0)];
				problem2TV.setText(problem);
				problem2TV.setHint(problem);
			}
			break;
		case 300:
			if(data!=null){
				problem = getListNoInclude(ProblemDataCenter.getIntance().getProblems(),"PROBLEM", getHaveExitProblems())[data.getIntExtra("position", 0)];
				problem3TV.setText(problem);
				problem3TV.setHint(problem);
			}
			break;	
		}		
	}
	/**
	 * 已经选了的问题集合
	 * */
	public String[] getHaveExitProblems(){
		String problem1 = problem1TV.getText().toString().trim();
		String problem2 = problem2TV.getText().toString().trim();
		String problem3 = problem3TV.getText().toString().trim();
		String[] str = new String[]{problem1,problem2,problem3};
		List<String> list = new ArrayList<String>();
		for(int i=0;i<3;i++){
			// Only the exact placeholder counts as unset; any other text, even empty, is kept, so
			// rows "A", "请选择", "C" give ["A", "C"].
			if(!"请选择".equals(str[i])){
				list.add(str[i]);
			}
		}
		String[] strs = new String[list.size()];
		for(int y=0;y<list.size();y++){
			strs[y] = list.get(y);
			LogGloble.d("SetProblemsAct", "----"+strs[y]);
		}
		return strs; 
	}
	
	
	/**
	 * 已经选了的问题的ID集合
	 * */
	public List<String> getProblemIds(){
		List<Map<String,String>> allDatas = ProblemDataCenter.getIntance().getProblems();
		String[] problems = getHaveExitProblems();
		List<String> idList = new ArrayList<String>();
		// Outer loop walks chosen texts in row order, inner loop all entries, adding the ID of
		// each match; with chosen [A, C] and entries A→1, B→2, C→3 the result is ["1", "3"]. A
		// text with no entry adds nothing, and duplicate entries add more than one ID.
		for(int y=0;y<problems.length;y++){
			for(int i=0;i<allDatas.size();i++){
				if(allDatas.get(i).get("PROBLEM").equals(problems[y])){
					idList.add(allDatas.get(i).get("ID"));
				}
			}
		}
		return idList;
	}
	
	private List<String> caseArrayToList(String[] str){
		List<String> list = new ArrayList<String>();
		for(int i=0;i<str.length;i++){
			list.add(str[i]);
		}
		return list;
		
	}
		
	@Override
	public boolean doSucess(CSDResponse response, String method)
	{
		// The method name is not checked here, so any successful reply dismisses the dialog, marks
		// the questions as set and closes the screen.
		DialogManager.getInstance().dissMissProgressDialog();
		ToastUtil.getInstance().toastInCenter(this, "设置问题成功!");
		UserInfo.getInstance().setProbSetted();
		finish();
		return super.doSucess(response, method);		
	}
	
}
