/*
 * Validates form fields in order and stops at the first problem, toasting a single message.
 * Selection TextViews must be non-blank; then each EditText must be non-blank and, when its
 * resource entry name has a rule, must match that rule's regex. The rules load once into a static
 * map shared by all callers, and emptyMessage builds the prompt for a blank field from the view's
 * hint.
 */
package com.mivivel.phtxnjd.lib.regexp;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.mivivel.phtxnjd.R;
import com.mivivel.phtxnjd.lib.dialog.ToastUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 输入校验：逐个检查，提示第一个问题。
 * 格式规则在res/raw/regexplist，每行"控件id名=正则|提示"
 */
public class RegexpUtils {
	private static Map<String, String[]> rules;

	public static boolean regexEdttext(Context context, EditText... editTexts) {
		for (EditText editText : editTexts) {
			if (!regex(context, editText)) {
				return false;
			}
		}
		return true;
	}

	public static boolean regexEdttext(Context context, List<TextView> textViews,
			List<EditText> editTexts) {
		return regexTextViewAndEdttext(context, textViews,
				editTexts.toArray(new EditText[editTexts.size()]));
	}

	/** 先检查选择项（TextView）是否已选，再校验输入框 */
	public static boolean regexTextViewAndEdttext(Context context,
			List<TextView> textViews, EditText... editTexts) {
		for (TextView textView : textViews) {
			if (textView.getText().toString().trim().length() == 0) {
				ToastUtil.getInstance().toastInCenter(context,
						emptyMessage("请选择", textView));
				return false;
			}
		}
		return regexEdttext(context, editTexts);
	}

	private static boolean regex(Context context, EditText editText) {
		String text = editText.getText().toString().trim();
		if (text.length() == 0) {
			ToastUtil.getInstance().toastInCenter(context,
					emptyMessage("请输入", editText));
			return false;
		}
		// A view without an id has no entry name to look up, so only the non-blank check applies
		// to it.
		if (editText.getId() == View.NO_ID) {
			return true;
		}
		String[] rule = getRules(context).get(
				context.getResources().getResourceEntryName(editText.getId()));
		// matches requires the whole trimmed text to fit the pattern, not only a part of it.
		if (rule != null && !text.matches(rule[0])) {
			ToastUtil.getInstance().toastInCenter(context, rule[1]);
			return false;
		}
		return true;
	}

	private static String emptyMessage(String verb, TextView textView) {
		CharSequence hint = textView.getHint();
		if (hint == null || hint.length() == 0) {
			return "请填写完整信息";
		}
		// A hint that already starts with 请 is used as it is; otherwise the verb goes in front, so
		// the hint "手机号" with the verb "请输入" gives "请输入手机号".
		return hint.toString().startsWith("请") ? hint.toString() : verb + hint;
	}

	private static synchronized Map<String, String[]> getRules(Context context) {
		if (rules == null) {
			// The map is assigned before reading, so after an IOException the rules read so far
			// stay in place and loading is not attempted again.
			rules = new HashMap<String, String[]>();
			try {
				BufferedReader reader = new BufferedReader(new InputStreamReader(
						context.getResources().openRawResource(R.raw.regexplist), "UTF-8"));
				String line;
				while ((line = reader.readLine()) != null) {
					int eq = line.indexOf('=');
					// lastIndexOf lets a | inside the regex stay part of the pattern, because only
					// the last bar splits off the message; a line without an = before a later | is
					// skipped.
					int bar = line.lastIndexOf('|');
					if (eq > 0 && bar > eq) {
						rules.put(line.substring(0, eq).trim(), new String[] {
								line.substring(eq + 1, bar), line.substring(bar + 1) });
					}
				}
				reader.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return rules;
	}
}
