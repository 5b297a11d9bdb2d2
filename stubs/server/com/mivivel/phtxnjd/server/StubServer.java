/*
 * Server stand-in: plays the alumni association's server (SystemConfig.BASE_SERVICE_URL) for the tests and the start
 * command, on 127.0.0.1 and a free port, in the same process. It answers every "XxxHandler!method.action" that the
 * request classes send, in the envelope CSDResponse reads, from the rows of seed.json beside it; it serves the pages
 * under www/ filled from those rows, the images and packages there, and keeps uploaded images. SMS codes go to its log
 * instead of a phone.
 */
package com.mivivel.phtxnjd.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadLocalRandom;

public class StubServer {
	static final String OK = "00000000", REFUSED = "99999999";
	/** Pages a WebView may ask for under another name (SystemConfig builds the names). */
	static final String[] PAGES = {"certificate", "notice", "ditu", "aboutus", "cunqianguan", "huitianfu", "xinlangzhifu", "share", "pay"};
	static final List<String> TEXT = Arrays.asList("TITLE", "ALUMNUS_NAME", "PROJ_NAME");
	static final List<String> SECRET = Arrays.asList("PASSWORD", "TRADER_PWD", "ANSWER1", "ANSWER2", "ANSWER3");

	static String base;
	static Map<String, List<Map<String, Object>>> db = new HashMap<>();
	static Map<String, String> codes = new HashMap<>();
	static Map<String, byte[]> uploads = new HashMap<>();

	/** Starts the stand-in once per class loader and returns its base URL (also System property "phtxnjd.server"). */
	public static synchronized String start() {
		if (base != null) {
			return base;
		}
		try {
			HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
			server.createContext("/", StubServer::handle);
			server.setExecutor(Executors.newCachedThreadPool(r -> {
				Thread t = new Thread(r, "server-stand-in");
				t.setDaemon(true);
				return t;
			}));
			Thread starter = new Thread(server::start); // its dispatcher thread inherits daemon from the starter
			starter.setDaemon(true);
			starter.start();
			starter.join();
			base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
		} catch (IOException | InterruptedException e) {
			throw new IllegalStateException(e);
		}
		System.setProperty("phtxnjd.server", base);
		reset();
		log("started at " + base);
		return base;
	}

	/** Reloads seed.json: drops everything posted, every issued SMS code and every upload. */
	public static synchronized void reset() {
		if (base == null) {
			start();
			return;
		}
		String text = new String(read(StubServer.class.getResourceAsStream("seed.json")), StandardCharsets.UTF_8);
		JSONObject seed = JSON.parseObject(text.replace("{BASE}", base));
		db.clear();
		for (String name : seed.keySet()) {
			for (Object row : seed.getJSONArray(name)) {
				t(name).add((JSONObject) row);
			}
		}
		codes.clear();
		uploads.clear();
	}

	/** The live rows of a table (users, projrec, deposits, comments, ...). */
	public static synchronized List<Map<String, Object>> table(String name) {
		return t(name);
	}

	/** The last SMS code issued for this phone, or null. */
	public static synchronized String lastCode(String mobile) {
		return codes.get(mobile);
	}

	static List<Map<String, Object>> t(String name) {
		return db.computeIfAbsent(name, k -> new ArrayList<>());
	}

	static void log(String s) {
		System.out.println("[server stand-in] " + s);
	}

	// ---------------------------------------------------------------- HTTP

	static void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			String action = path.substring(path.lastIndexOf('/') + 1);
			byte[] body = read(ex.getRequestBody());
			String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
			if (!"POST".equals(ex.getRequestMethod()) && serve(ex, path, !action.endsWith(".action"))) {
				return;
			}
			if (action.endsWith(".action")) {
				P p = new P();
				JSONObject header = new JSONObject();
				String text = new String(body, StandardCharsets.UTF_8).trim();
				try {
					if (text.startsWith("{")) {
						JSONObject o = JSON.parseObject(text);
						header = o.getJSONObject("header") != null ? o.getJSONObject("header") : header;
						JSONObject rq = o.getJSONObject("request");
						JSONObject params = rq == null ? null : rq.getJSONObject("params");
						if (params != null) {
							params.forEach((k, v) -> p.put(k, v == null ? "" : String.valueOf(v)));
						}
					} else {
						form(p, text);
					}
				} catch (RuntimeException e) {
					log("unreadable body of " + action + ": " + e);
				}
				form(p, ex.getRequestURI().getRawQuery());
				Map<String, Object> response = new LinkedHashMap<>();
				synchronized (StubServer.class) {
					try {
						response.put("result", act(action, p));
						response.put("status", OK);
						response.put("message", "成功");
					} catch (Refused r) {
						response.put("status", r.status);
						response.put("message", r.getMessage());
						log(action + " refused: " + r.getMessage());
					}
				}
				Map<String, Object> envelope = new LinkedHashMap<>();
				envelope.put("header", header);
				envelope.put("response", response);
				send(ex, 200, "application/json;charset=UTF-8",
						JSON.toJSONString(envelope, SerializerFeature.DisableCircularReferenceDetect).getBytes(StandardCharsets.UTF_8));
			} else {
				byte[] file = filePart(body, type);
				String name;
				synchronized (StubServer.class) {
					name = "upload/" + (uploads.size() + 1) + (file.length > 3 && file[1] == 'P' && file[2] == 'N' ? ".png" : ".jpg");
					uploads.put(name, file);
				}
				Map<String, Object> response = m("status", OK, "message", "上传成功", "result", r(one(m("URL", base + name))));
				send(ex, 200, "application/json;charset=UTF-8", JSON.toJSONString(m("header", m(), "response", response)).getBytes(StandardCharsets.UTF_8));
			}
		} catch (RuntimeException e) {
			log("failed: " + ex.getRequestURI() + " " + e);
			e.printStackTrace();
			send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}

	/**
	 * Sends an upload, a file under www/ or a page whose name the path holds, its {KEY}s filled from the rows the query names;
	 * else a 404 when notFound is set.
	 */
	static boolean serve(HttpExchange ex, String path, boolean notFound) throws IOException {
		byte[] file;
		synchronized (StubServer.class) {
			file = uploads.get(path.substring(1));
		}
		String name = path;
		InputStream in = file != null || path.lastIndexOf('.') < path.lastIndexOf('/') ? null : StubServer.class.getResourceAsStream("www" + path);
		for (int i = 0; file == null && in == null && i < PAGES.length; i++) {
			if (path.toLowerCase().contains(PAGES[i])) {
				name = "page/" + PAGES[i] + ".html";
				in = StubServer.class.getResourceAsStream("www/" + name);
			}
		}
		if (file == null && in != null) {
			file = read(in);
		}
		if (file != null && name.endsWith(".html")) {
			P q = new P();
			form(q, ex.getRequestURI().getRawQuery());
			String html = new String(file, StandardCharsets.UTF_8);
			synchronized (StubServer.class) {
				for (Map.Entry<String, Object> e : pageValues(q).entrySet()) {
					html = html.replace("{" + e.getKey() + "}", String.valueOf(e.getValue()));
				}
			}
			file = html.replaceAll("\\{[A-Z_]+}", "").getBytes(StandardCharsets.UTF_8);
		}
		if (file != null) {
			send(ex, 200, name.endsWith(".html") ? "text/html;charset=UTF-8" : name.endsWith(".png") ? "image/png"
					: name.endsWith(".apk") ? "application/vnd.android.package-archive" : "image/jpeg", file);
		} else if (notFound) {
			send(ex, 404, "text/plain;charset=UTF-8", "没有这个页面".getBytes(StandardCharsets.UTF_8));
		}
		return file != null || notFound;
	}

	/**
	 * What the pages show: the notice named by noticeId, the payment named by PROJREC_ID (its certificate names the donor,
	 * hidden from lists or not), the members counted by province.
	 */
	static Map<String, Object> pageValues(P q) {
		Map<String, Object> v = new LinkedHashMap<>();
		Map<String, Object> notice = find("notices", "ID", q.get("noticeId")), rec = find("projrec", "ID", q.get("PROJREC_ID"));
		v.putAll(notice == null ? m() : notice);
		v.putAll(rec == null ? m() : out("projrec", rec, q));
		v.put("REAL_NAME", s(find("users", "ID", s(rec, "USER_ID")), "REAL_NAME"));
		StringBuilder members = new StringBuilder();
		for (Map<String, Object> province : t("provinces")) {
			members.append(province.get("NAME")).append("：")
					.append(t("users").stream().filter(u -> s(u, "PROVINCE").equals(s(province, "NAME"))).count()).append("人<br>");
		}
		v.put("MEMBERS", members);
		return v;
	}

	static void send(HttpExchange ex, int code, String type, byte[] data) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, data.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(data);
		}
	}

	static byte[] read(InputStream in) {
		try (InputStream i = in) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			for (int n; (n = i.read(buf)) > 0; ) {
				out.write(buf, 0, n);
			}
			return out.toByteArray();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Adds a=b&c=d pairs that the params do not already carry. */
	static void form(P p, String query) {
		if (query == null || query.isEmpty()) {
			return;
		}
		for (String pair : query.split("&")) {
			int i = pair.indexOf('=');
			try {
				String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8");
				if (p.get(k).isEmpty()) {
					p.put(k, i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
				}
			} catch (Exception e) {
				log("bad parameter " + pair);
			}
		}
	}

	/** The bytes of the first file of a multipart body (the whole body when it is not multipart). */
	static byte[] filePart(byte[] body, String type) {
		int b = type.indexOf("boundary=");
		if (b < 0) {
			return body;
		}
		String s = new String(body, StandardCharsets.ISO_8859_1);
		int f = Math.max(0, s.indexOf("filename="));
		int start = s.indexOf("\r\n\r\n", f) + 4;
		int end = s.indexOf("\r\n--" + type.substring(b + 9).replace("\"", "").trim(), start);
		return start < 4 ? body : Arrays.copyOfRange(body, start, end < 0 ? body.length : end);
	}

	// ---------------------------------------------------------------- actions

	static Map<String, Object> act(String a, P p) {
		Map<String, Object> u, row;
		switch (a) {
			// lists: table, then the row fields the params filter on ("F" param F, "F=Q" param Q, "F:V" constant,
			// "@" the calling user's rows)
			case "WebMgmHandler!getBanner.action": return list(p, "banners", "FILE_TYPE");
			case "NoticeHandler!getNotice.action": return list(p, "notices", "NOTICE_TYPE");
			case "AreaHandler!selectProvince.action": return list(p, "provinces");
			case "AreaHandler!selectCity.action": return list(p, "cities", "PROVINCE_ID");
			case "AreaHandler!selectHouse.action": return list(p, "houses", "CITY_ID");
			case "McCustomHandler!getProvinceInfo.action": return list(p, "provinces", "NAME=PROVINCE");
			case "ProjapprHandler!bindDictionaryOfLimit.action": return list(p, "terms");
			case "BankHandler!queryBankForApp.action": return list(p, "banks");
			case "BankHandler!queryBindBank.action": return list(p, "cards", "@");
			case "McCustomHandler!getDic.action": return list(p, "dics", "DIC_TYPE");
			case "RegisHandler!queryProblem.action": return list(p, "problems");
			case "SubjectHandler!getDetail.action": return list(p, "colleges", "PARENT_COLL");
			case "AlumnusHandler!getAPPAlumnus.action": return list(p, "alumni", "ID", "ALUMNUS_NAME");
			case "Resource!getResource.action":
				return list(p, "resources", "ID", "USER_ID", "MAIN_TYPE", "TITLE", "STATUS", "RESOURCE_TYPE");
			case "Comment!getComment.action": return list(p, "comments", "ID", "FROM_ID", "TO_ID", "RESOURCE_ID");
			case "Master!getAlumnusStoryList.action": return list(p, "stories", "USER_ID", "TAG", "ACTIVITY_TYPE");
			case "Master!getMaster.action":
				return list(p, "master", "ID", "MAIN_TYPE", "TITLE", "ACTIVITY_TYPE", "1".equals(p.get("ONE_OR_ALL")) ? "@" : "");
			case "Master!getCount.action": return list(p, "joins", "LEFT_ID");
			case "McCustomHandler!qryProj.action": return list(p, "projects", "PROJ_TYPE");
			case "ProjapprHandler!queryMainPageTotalData.action": return list(p, "projects");
			case "McCustomHandler!getCustProjRec.action": return list(p, "projrec", "@", "PROJ_TYPE");
			case "McCustomHandler!getProjRec.action":
				p.put("PROJ_ID", s(project(p.get("PROJ_ID")), "ID"));
				return list(p, "projrec", "PROJ_ID");
			case "ProjInvestHandler!queryInvestedByProjCodeForApp.action": return list(p, "projrec", "PROJ_ID=PROJ_CODE");
			case "ProjInvestHandler!queryInvestListForApp.action": return list(p, "invests", "@", "INVEST");
			case "ProjapprHandler!queryFinancRecordForApp.action": return list(p, "loans", "@", "FINANC_STATUS");
			case "AccountHandler!queryDeposit.action": return list(p, "deposits", "@");
			case "AccountHandler!queryWithdraw.action": return list(p, "withdrawals", "@");
			case "AccountHandler!investRate.action": return list(p, "income", "@", "INCOME_TYPE:1");
			case "AccountHandler!tjRate.action": return list(p, "income", "@", "INCOME_TYPE:2");
			case "AccountHandler!mySavingIncome.action": return list(p, "income", "@", "INCOME_TYPE:3");
			case "SubjectHandler!getUserSubjectInfo.action": {
				Map<String, Object> r = list(p, "users", "ID=USER_ID", "GRADU_COLL", "GRADU_MAJOR", "GUARDU_CLASS");
				Map<?, ?> main = (Map<?, ?>) r.get("main_data");
				for (Object o : (List<?>) main.get("data")) {
					((Map<String, Object>) o).put("MAIN_COUNT", main.get("recode_count"));
				}
				return r;
			}
			case "Select!getAll.action": {
				String v = p.get("VALUE");
				switch (p.get("TYPE")) {
					case "1": return list(p, "master", "MAIN_TYPE:3", "TITLE:" + v);
					case "2": return list(p, "alumni", "ALUMNUS_NAME:" + v);
					case "3": return list(p, "stories", "ACTIVITY_TYPE:10", "TITLE:" + v);
					case "4": return list(p, "master", "MAIN_TYPE:1", "TITLE:" + v);
					case "5": return list(p, "projects", "PROJ_NAME:" + v);
					case "6": return list(p, "resources", "TITLE:" + v);
					default: throw no("不支持的搜索类型");
				}
			}
			case "ProvinceCity!getProvinces.action": return r(((Map<?, ?>) list(p, "provinces").get("main_data")).get("data"));
			case "ProvinceCity!getCitys.action":
				p.put("PROVINCE_ID", p.get("ID"));
				p.put("ID", "");
				return r(((Map<?, ?>) list(p, "cities", "PROVINCE_ID").get("main_data")).get("data"));
			case "SoftUpdateHandler!queryAndroidUpdateVersion.action": return r(one(t("version").get(0)));

			// posts
			case "Comment!postComment.action":
				if (p.get("CONTENT").trim().isEmpty()) {
					throw no("评论不能为空");
				}
				user(p.get("FROM_ID"));
				return r(one(post("comments", p)));
			case "Resource!postResource.action": return r(one(post("resources", p)));
			case "Master!postMaster.action": return r(one(post("master", p)));
			case "Master!postAlumnusStory.action":
				row = post("stories", p);
				if (s(row, "TAG").isEmpty()) {
					row.put("TAG", row.get("ID"));
				}
				return r(one(row));
			case "SuggestionHandler!addSuggestion.action": return r(one(post("suggestions", p)));
			case "McCustomHandler!saveProjAppr.action":
				row = post("projects", p);
				row.put("STS", "sts_un");
				row.put("PROJ_PROMOTER", s(user(p), "REAL_NAME"));
				return r(one(row));
			case "ProjapprHandler!addProjapprFromApp.action":
				u = user(p);
				row = post("loans", p);
				// Every loan gets the fixed rate 8.0 and FINANC_STATUS 1 (under review). No action
				// here ever changes that status, and no investment is ever recorded against the
				// loan.
				row.putAll(m("USER_ID", u.get("ID"), "REPAY_ID", row.get("ID"), "PROJ_CODE", "L" + row.get("ID"),
						"PROJ_NAME", "2".equals(p.get("LOAN_PRODUCT")) ? "购房消费贷" : "流动资金贷", "FINANC_STATUS", "1",
						"STATUS_NAME", "审核中", "BID_AMOUNT", p.get("LOAN_TOTAL_AMOUNT"), "INVESTED_AMOUNT", "0", "ANNUAL_RATE", "8.0",
						"APPL_DATE", now().substring(0, 10)));
				row.put("LOAN_TYPE", row.get("PROJ_NAME"));
				return r(one(row));
			case "Master!postActivity.action": {
				List<Map<String, Object>> joins = t("joins");
				joins.removeIf(j -> s(j, "LEFT_ID").equals(p.get("LEFT_ID")) && s(j, "RIGHT_ID").equals(p.get("RIGHT_ID")));
				if ("1".equals(p.get("STATUS"))) {
					user(p.get("RIGHT_ID"));
					return r(one(post("joins", p)));
				}
				return r(one(m()));
			}
			case "Master!deleteMaster.action":
				row = find("master", "ID", p.get("ID"));
				if (row == null) {
					throw no("活动不存在");
				}
				t("master").remove(row);
				t("joins").removeIf(j -> s(j, "LEFT_ID").equals(p.get("ID")));
				return r(one(m()));

			// users
			case "LoginHandler!login.action":
				u = phoneUser(p.get("LOGIN_CODE"));
				if (u == null || !s(u, "PASSWORD").equals(p.get("PASSWORD"))) {
					throw no("用户名或密码错误");
				}
				return me(u);
			case "Master!getPerson.action":
			case "RegisHandler!getUserInfo.action": return me(user(p));
			case "McCustomHandler!getCustInfo.action": return r(out("users", user(p), p));
			case "MessageHandler!sendMessageValidCode.action": {
				String phone = p.get("MOBILE");
				if (!phone.matches("1\\d{10}")) {
					throw no("请输入正确的手机号码");
				}
				if ("0".equals(p.get("VALID_TYPE")) && phoneUser(phone) != null) {
					throw no("该手机号已注册");
				}
				if ("4".equals(p.get("VALID_TYPE")) && phoneUser(phone) == null) {
					throw no("该手机号未注册");
				}
				issue(phone);
				return r(one(m()));
			}
			case "RegisHandler!addXnPerson.action":
			case "RegisHandler!addEnterprise.action": {
				String phone = p.get("MOBILE");
				if (phone.isEmpty() || phoneUser(phone) != null || phoneUser(p.get("LOGIN_CODE")) != null) {
					throw no(phone.isEmpty() ? "手机号码不能为空" : "该手机号已注册");
				}
				code(phone, p.get("MOBILE_VER_CODE"));
				p.remove("MOBILE_VER_CODE");
				u = post("users", p);
				u.putAll(m("LOGIN_CODE", p.get("LOGIN_CODE").isEmpty() ? phone : p.get("LOGIN_CODE"),
						"USER_TYPE", a.contains("Enterprise") ? "2" : "1", "STATE", "0", "BALANCE", "0.00", "AVAILABLE_BALANCE", "0.00",
						"FREEZE_BALANCE", "0.00", "IS_MOBILE_VALID", "1", "TRADER_PWD_FLAG", "0", "SECURITY_CARD", "N", "IS_HIDDEN_NAME", "0",
						"YJF_ID", "YJF" + u.get("ID"), "SHARE_ADDRESS", base + "page/share.html?ID=" + u.get("ID")));
				Map<String, Object> referrer = phoneUser(p.get("RECO_TEL"));
				if (referrer != null) {
					add("members", m("USER_ID", referrer.get("ID"), "relName", "", "mobile", phone, "yqCount", "0", "eqCount", "0", "P_LEVEL", "3"));
				}
				return me(u);
			}
			case "RegisHandler!retrPwdPerson.action":
				u = phoneUser(p.get("MOBILE"));
				if (u == null) {
					throw no("该手机号未注册");
				}
				code(p.get("MOBILE"), p.get("MOBILE_VER_CODE"));
				u.put("PASSWORD", p.get("PASSWORD"));
				return r(one(m()));
			case "RegisHandler!retrPwdPersonByPreblem.action": {
				u = phoneUser(p.get("USER_CODE"));
				boolean right = false;
				for (int i = 1; u != null && i <= 3; i++) {
					right |= s(u, "PROBLEM" + i).equals(p.get("PROBLEM_ID")) && !p.get("ANSWER").isEmpty()
							&& s(u, "ANSWER" + i).equals(p.get("ANSWER"));
				}
				if (!right) {
					throw no(u == null ? "该手机号未注册" : "密保问题答案错误");
				}
				u.put("PASSWORD", p.get("PASSWORD"));
				return r(one(m()));
			}
			case "RegisHandler!retrPwdEnterprise.action":
				u = find("users", "EMAIL", p.get("EMAIL"));
				if (u == null) {
					throw no("该邮箱未绑定账户");
				}
				// Only logs the text of the mail. Nothing is sent and the password stays as it
				// was, yet the reply is a success.
				log("mail to " + p.get("EMAIL") + ": 请点击邮件中的链接设置新密码");
				return r(one(m()));
			case "RegisHandler!updatePassword.action":
				u = user(p);
				if (!s(u, "PASSWORD").equals(p.get("OLD_PASSWORD"))) {
					throw no("原密码错误");
				}
				return set(u, "PASSWORD", p.get("NEW_PASSWORD"));
			case "RegisHandler!setTraderPwd.action": return set(user(p), "TRADER_PWD", p.get("TRADER_PWD"), "TRADER_PWD_FLAG", "1");
			case "RegisHandler!updateTraderPwd.action":
				u = user(p);
				if (!s(u, "TRADER_PWD").equals(p.get("OLD_TRADER_PWD"))) {
					throw no("原交易密码错误");
				}
				return set(u, "TRADER_PWD", p.get("NEW_TRADER_PWD"), "TRADER_PWD_FLAG", "1");
			case "RegisHandler!retrTraderPwd.action":
				u = user(p);
				code(p.get("MOBILE"), p.get("MOBILE_VER_CODE"));
				return set(u, "TRADER_PWD", p.get("TRADER_PWD"), "TRADER_PWD_FLAG", "1");
			case "ProblemHandler!setProblem.action":
				return set(user(p), "PROBLEM1", p.get("PROBLEM1"), "PROBLEM2", p.get("PROBLEM2"), "PROBLEM3", p.get("PROBLEM3"),
						"ANSWER1", p.get("ANSWER1"), "ANSWER2", p.get("ANSWER2"), "ANSWER3", p.get("ANSWER3"), "IS_PROBLEM_VALID", "1");
			case "RegisHandler!regisYzf.action":
				// Keeps the posted name and card number exactly as given and sets STATE 2 at once,
				// with no verification step in between.
				return set(user(p), "REAL_NAME", p.get("REAL_NAME"), "CARD_NUM", p.get("CARD_NUM"), "STATE", "2");
			case "RlNameVdHandler!personVaild.action":
			case "RlNameVdHandler!enterpriseVaild.action":
				// Marks the user verified (STATE 2) with whatever name and number arrive. Nothing
				// ties the card or licence number to the name.
				u = user(s(find("users", "YJF_ID", p.get("YJF_ID")), "ID"));
				return a.contains("person") ? set(u, "REAL_NAME", p.get("REAL_NAME"), "CARD_NUM", p.get("CARD_NO"), "STATE", "2")
						: set(u, "REAL_NAME", p.get("ENT_NAME"), "LICENCE_NO", p.get("LICENCE_NO"), "STATE", "2");
			case "RegisHandler!updateBindEmail.action":
				u = user(p);
				code(p.get("MOBILE"), p.get("MOBILEVER_CODE"));
				return set(u, "EMAIL", p.get("EMAIL"), "IS_EMAIL_VALID", "1");
			case "RegisHandler!oldMobileValid.action":
				u = user(p);
				if (!s(u, "MOBILE").equals(p.get("MOBILE"))) {
					throw no("手机号码与绑定手机不一致");
				}
				code(p.get("MOBILE"), p.get("MOBILE_VALID_CODE"));
				return me(u);
			case "RegisHandler!newMobileValid.action":
				u = user(p);
				if (phoneUser(p.get("MOBILE")) != null && phoneUser(p.get("MOBILE")) != u) {
					throw no("该手机号已被使用");
				}
				code(p.get("MOBILE"), p.get("MOBILE_VALID_CODE"));
				return set(u, "MOBILE", p.get("MOBILE"), "IS_MOBILE_VALID", "1");
			case "McCustomHandler!fillInfo.action":
				u = user(p);
				for (Map.Entry<String, String> e : p.entrySet()) {
					if (!e.getValue().isEmpty() && !e.getKey().startsWith("USER_")) {
						u.put("MAIL".equals(e.getKey()) ? "EMAIL" : e.getKey(), e.getValue());
					}
				}
				return me(u);
			case "SubjectHandler!updateHidden.action": return set(user(p), "IS_HIDDEN_NAME", p.get("IS_HIDDEN_NAME"));

			// money
			case "AccountHandler!myAccountFundForApp.action": {
				u = user(p);
				double income1 = sum("income", u, "INCOME_TYPE", "1"), income2 = sum("income", u, "INCOME_TYPE", "2");
				// FREEZE_BALANCE is always 0.00 here, because no action freezes money and
				// balance() keeps AVAILABLE_BALANCE equal to BALANCE.
				return r(one(m("BALANCE", s(u, "BALANCE"), "AVAILABLE_BALANCE", s(u, "AVAILABLE_BALANCE"), "FREEZE_BALANCE", "0.00",
						"AMOUNT_COUNT", money(num(u.get("BALANCE")) + sum("invests", u, "INVEST", "7")), "COUNT_INVEST_RATE", money(income1),
						"COUNT_TJ_RATE", money(income2), "YES_AMOUNT_COUNT", s(u, "YES_AMOUNT_COUNT").isEmpty() ? "0.00" : s(u, "YES_AMOUNT_COUNT"))));
			}
			case "ProjInvestHandler!queryInvestTotal.action":
			case "ProjInvestHandler!queryInvestTotalForApp.action": {
				u = user(p);
				double interest = 0;
				for (Map<String, Object> i : t("invests")) {
					if (s(i, "USER_ID").equals(s(u, "ID")) && "7".equals(s(i, "INVEST"))) {
						interest += num(i.get("INVEST_AMOUNT")) * num(i.get("ANNUAL_RATE")) / 100 * num(i.get("LOAN_LIMITTIME")) / 12;
					}
				}
				return r(one(m("TOTAL_PRINCIPAL", money(sum("invests", u, "USER_ID", s(u, "ID"))), "GRAND_PRINCIPAL",
						money(sum("income", u, "INCOME_TYPE", "1")), "DUEIN_PRINCIPAL", money(sum("invests", u, "INVEST", "7")),
						"DUEIN_INTEREST", money(interest))));
			}
			case "SelfFinanceHandler!mySelfFinance.action": {
				u = user(p);
				int[] n = new int[4];
				for (Map<String, Object> x : t("members")) {
					if (s(x, "USER_ID").equals(s(u, "ID"))) {
						n[Math.max(0, Math.min(3, (int) num(x.get("P_LEVEL"))))]++;
					}
				}
				Map<String, Object> r = r(one(m("BJ_COUNT", "" + n[1], "HJ_COUNT", "" + n[2], "BY_COUNT", "" + n[3])));
				r.put("main_data1", list(p, "members", "@").get("main_data"));
				return r;
			}
			case "SelfFinanceHandler!mySelfFinanceAccount.action": {
				u = user(p);
				double[] sums = new double[3];
				long day = 86400000L;
				for (Map<String, Object> x : t("selffinc")) {
					if (s(x, "USER_ID").equals(s(u, "ID"))) {
						long age = System.currentTimeMillis() - time(s(x, "FULL_SCALE_DATETIME"));
						sums[0] += num(x.get("PROJ_COUNT"));
						sums[1] += age < 31 * day ? num(x.get("PROJ_COUNT")) : 0;
						sums[2] += age < 183 * day ? num(x.get("PROJ_COUNT")) : 0;
					}
				}
				Map<String, Object> r = r(one(m("myAccountCount", money(sums[0]), "lastOneMothCount", money(sums[1]), "lastSixMothCount", money(sums[2]))));
				r.put("main_data1", list(p, "selffinc", "@").get("main_data"));
				return r;
			}
			case "McCustomHandler!getProjDetail.action": return r(one(out("projects", project(p.get("PROJ_ID")), p)));
			case "AccountHandler!bindDeposit.action": // top-up from the bound card (USAGE 1) or an investment (USAGE 2)
				u = user(p);
				trade(u, p.get("TRADER_PWD"));
				if (!"Y".equals(s(u, "SECURITY_CARD"))) {
					throw no("请先绑定银行卡");
				}
				if ("2".equals(p.get("USAGE"))) {
					return order(u, "pay", amount(p.get("INVEST_AMOUNT").isEmpty() ? p.get("AMOUNT") : p.get("INVEST_AMOUNT"), u),
							s(u, "MOBILE"), m("PROJ_ID", s(project(p.get("PROJ_CODE")), "ID")));
				}
				return order(u, "in", amount(p.get("AMOUNT"), null), s(u, "MOBILE"), m());
			case "McPaidHandler!bindDeposit.action": // pay a project (dues, donation) after an SMS check
				u = user(p);
				trade(u, p.get("TRAD_PASSWORD"));
				return order(u, "pay", amount(p.get("AMOUNT"), u), s(u, "MOBILE"),
						m("PROJ_ID", s(project(p.get("PROJ_CODE")), "ID"), "IS_NAME_HIDDEN", p.get("IS_NAME_HIDDEN")));
			case "McPaidHandler!addDeposit.action": // bind a card, with a top-up or a first payment
				u = user(p);
				trade(u, p.get("TRADER_PWD").isEmpty() ? p.get("TRAD_PASSWORD") : p.get("TRADER_PWD"));
				// A card is accepted when its bank code appears in banks and its number has at
				// least 12 characters. No bank is consulted.
				if (find("banks", "BANK_CODE", p.get("BANK_CODE")) == null || p.get("BANK_NO").length() < 12) {
					throw no("银行卡信息不正确");
				}
				return order(u, "card", amount(p.get("AMOUNT"), null), p.get("PHONE_NO").isEmpty() ? s(u, "MOBILE") : p.get("PHONE_NO"),
						m("PROJ_ID", p.get("PROJ_CODE").isEmpty() ? "" : s(project(p.get("PROJ_CODE")), "ID"), "BANK_CODE", p.get("BANK_CODE"),
								"BANK_NO", p.get("BANK_NO"), "PROVINCE", p.get("PROVINCE"), "CITY", p.get("CITY"), "PHONE_NO", p.get("PHONE_NO")));
			case "McPaidHandler!depositAdvance.action": {
				Map<String, Object> o = find("orders", "ORDER_NO", p.get("ORDER_NO"));
				if (o == null || !s(o, "TICKET").equals(p.get("TICKET"))) {
					throw no("订单不存在或已失效");
				}
				if (!p.get("VALID_CODE").equals(codes.get(s(o, "PHONE")))) {
					throw new Refused("6012", "验证码错误");
				}
				u = user(s(o, "USER_ID"));
				double amount = num(o.get("AMOUNT"));
				if ("pay".equals(o.get("KIND"))) {
					o.put("CONFIRMED", "1");
				} else {
					t("orders").remove(o);
					if ("card".equals(o.get("KIND"))) {
						row = add("cards", m("USER_ID", u.get("ID"), "BANK_CODE", o.get("BANK_CODE"), "BANK_NAME",
								s(find("banks", "BANK_CODE", s(o, "BANK_CODE")), "BANK_NAME"), "BANK_NO", o.get("BANK_NO"),
								"PROVINCE", o.get("PROVINCE"), "CITY", o.get("CITY"), "PHONE_NO", o.get("PHONE_NO")));
						row.put("CARD_ID", row.get("ID"));
						u.putAll(m("SECURITY_CARD", "Y", "CARD_ID", row.get("ID"), "BANK_CODE", row.get("BANK_CODE"),
								"BANK_NAME", row.get("BANK_NAME"), "BANK_NO", row.get("BANK_NO")));
					}
					if (!s(o, "PROJ_ID").isEmpty()) {
						record(u, o);
					} else if (amount > 0) {
						balance(u, amount);
						add("deposits", m("USER_ID", u.get("ID"), "AMOUNT", money(amount), "STATE", "1", "UPDATE_DATE", now(),
								"BANK_NO", s(u, "BANK_NO"), "BANK_NAME", s(u, "BANK_NAME")));
					}
				}
				return r(one(m("ORDER_NO", o.get("ORDER_NO"))));
			}
			case "McPaidHandler!deposit.action": { // the payment of an order confirmed by depositAdvance
				u = user(p);
				trade(u, p.get("TRAD_PASSWORD"));
				String proj = s(project(p.get("PROJ_CODE")), "ID");
				for (Map<String, Object> o : t("orders")) {
					if ("1".equals(o.get("CONFIRMED")) && s(o, "USER_ID").equals(s(u, "ID")) && s(o, "PROJ_ID").equals(proj)
							&& num(o.get("AMOUNT")) == num(p.get("AMOUNT"))) {
						balance(u, -num(o.get("AMOUNT")));
						t("orders").remove(o);
						return r(one(record(u, o)));
					}
				}
				throw no("请先完成短信验证");
			}
			case "ProjInvestHandler!payerApply.action":
			case "McCustomHandler!fastpay.action": { // direct payments from the balance
				u = user(p);
				trade(u, p.get("TRADER_PWD").isEmpty() ? p.get("TRAD_PASSWORD") : p.get("TRADER_PWD"));
				if (a.contains("fastpay")) {
					code(s(u, "MOBILE"), p.get("SMS_CODE"));
				}
				Map<String, Object> o = m("PROJ_ID", s(project(p.get("PROJ_CODE") + p.get("PROJECT_ID")), "ID"),
						"AMOUNT", money(amount(p.get("INVEST_AMOUNT") + p.get("INVEST_MONEY"), u)));
				balance(u, -num(o.get("AMOUNT")));
				return r(one(record(u, o)));
			}
			case "AccountHandler!addWithdraw.action": {
				u = user(p);
				if (!p.containsKey("TRADER_PWD")) { // a withdrawal on the outside payment service's page
					// This path makes no withdrawal. The balance is unchanged, and the URL names
					// this server's own pay.html.
					return r(one(m("url", base + "page/pay.html")));
				}
				trade(u, p.get("TRADER_PWD"));
				double amount = amount(p.get("AMOUNT"), u);
				balance(u, -amount);
				return r(one(add("withdrawals", m("USER_ID", u.get("ID"), "AMOUNT", money(amount), "STATE", "1", "UPDATE_DATE", now(),
						"BANK_NO", s(u, "BANK_NO"), "BANK_NAME", s(u, "BANK_NAME"), "url", base + "page/pay.html"))));
			}
			case "BankHandler!DelBindBank.action":
				u = user(p);
				trade(u, p.get("TRADER_PWD"));
				t("cards").removeIf(c -> s(c, "ID").equals(p.get("CARD_ID")) && s(c, "USER_ID").equals(s(user(p), "ID")));
				return set(u, "SECURITY_CARD", "N", "CARD_ID", "", "BANK_NO", "", "BANK_NAME", "", "BANK_CODE", "");
			case "RepayHandler!yzzTradeCreatePoolReverse.action":
				row = find("loans", "REPAY_ID", p.get("REPAY_ID"));
				if (row == null) {
					throw no("还款记录不存在");
				}
				return r(one(out("loans", row, p)));
			case "RepayHandler!tradePoolPay.action":
			case "AccountHandler!addDeposit.action":
			case "RegisHandler!forwordAuthorize.action":
			case "RegisHandler!updateJyPassword.action":
			case "RegisHandler!findJyPassword.action": // pages of the outside payment service
				// These actions only answer with this server's pay.html. No payment, authorisation
				// or password change happens through them.
				return r(one(m("url", base + "page/pay.html", "TRADE_PAY_URL", base + "page/pay.html")));
			default:
				throw no("未知的请求：" + a);
		}
	}

	// ---------------------------------------------------------------- helpers

	static class Refused extends RuntimeException {
		final String status;

		Refused(String status, String message) {
			super(message);
			this.status = status;
		}
	}

	static Refused no(String message) {
		return new Refused(REFUSED, message);
	}

	/** The request's params; a missing one reads as "". */
	static class P extends HashMap<String, String> {
		@Override
		public String get(Object key) {
			String v = super.get(key);
			return v == null ? "" : v;
		}
	}

	static Map<String, Object> m(Object... kv) {
		Map<String, Object> map = new LinkedHashMap<>();
		for (int i = 0; i < kv.length; i += 2) {
			map.put((String) kv[i], kv[i + 1]);
		}
		return map;
	}

	static Map<String, Object> r(Object mainData) {
		return m("main_data", mainData);
	}

	static Map<String, Object> one(Map<String, Object> row) {
		return m("data", Collections.singletonList(row));
	}

	static Map<String, Object> me(Map<String, Object> u) {
		return r(one(out("users", u, new P())));
	}

	static Map<String, Object> set(Map<String, Object> u, Object... kv) {
		u.putAll(m(kv));
		return me(u);
	}

	static String s(Map<String, ?> row, String key) {
		Object v = row == null ? null : row.get(key);
		return v == null ? "" : String.valueOf(v);
	}

	static double num(Object v) {
		try {
			return Double.parseDouble(String.valueOf(v).trim());
		} catch (RuntimeException e) {
			return 0;
		}
	}

	static String money(double v) {
		return String.format("%.2f", v);
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	static long time(String s) {
		try {
			return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(s).getTime();
		} catch (Exception e) {
			return 0;
		}
	}

	static Map<String, Object> find(String table, String key, String value) {
		for (Map<String, Object> row : t(table)) {
			if (!value.isEmpty() && value.equals(s(row, key))) {
				return row;
			}
		}
		return null;
	}

	static Map<String, Object> phoneUser(String phone) {
		Map<String, Object> u = find("users", "MOBILE", phone);
		return u != null ? u : find("users", "LOGIN_CODE", phone);
	}

	/** The calling user, named by USER_ID, CUST_ID or YJF_ID. */
	static Map<String, Object> user(P p) {
		Map<String, Object> u = find("users", "ID", p.get("USER_ID").isEmpty() ? p.get("CUST_ID") : p.get("USER_ID"));
		return u != null ? u : user(s(find("users", "YJF_ID", p.get("YJF_ID")), "ID"));
	}

	static Map<String, Object> user(String id) {
		Map<String, Object> u = find("users", "ID", id);
		if (u == null) {
			throw no("请先登录");
		}
		return u;
	}

	/** A project by id; no id means the current dues project (the dues screen opens without one). */
	static Map<String, Object> project(String id) {
		Map<String, Object> row = id.isEmpty() ? find("projects", "PROJ_TYPE", "3") : find("projects", "ID", id);
		if (row == null) {
			throw no("项目不存在");
		}
		return row;
	}

	static void issue(String phone) {
		String code = String.valueOf(ThreadLocalRandom.current().nextInt(100000, 1000000));
		codes.put(phone, code);
		log("SMS to " + phone + ": 您的验证码是 " + code);
	}

	static void code(String phone, String code) {
		if (code.isEmpty() || !code.equals(codes.get(phone))) {
			throw no("验证码错误");
		}
	}

	static void trade(Map<String, Object> u, String pwd) {
		if (!"1".equals(s(u, "TRADER_PWD_FLAG"))) {
			throw no("请先设置交易密码");
		}
		if (!pwd.equals(s(u, "TRADER_PWD"))) {
			throw no("交易密码错误");
		}
	}

	/** A positive amount; when a payer is given, no more than its balance. */
	static double amount(String text, Map<String, Object> payer) {
		double v = num(text);
		if (v <= 0) {
			throw no("请输入正确的金额");
		}
		if (payer != null && v > num(payer.get("BALANCE"))) {
			throw no("余额不足");
		}
		return v;
	}

	static void balance(Map<String, Object> u, double change) {
		double b = num(u.get("BALANCE")) + change;
		if (b < 0) {
			throw no("余额不足");
		}
		u.put("BALANCE", money(b));
		u.put("AVAILABLE_BALANCE", money(b));
	}

	static double sum(String table, Map<String, Object> u, String key, String value) {
		double total = 0;
		for (Map<String, Object> row : t(table)) {
			if (s(row, "USER_ID").equals(s(u, "ID")) && s(row, key).equals(value)) {
				total += num(row.get("INVEST_AMOUNT") != null ? row.get("INVEST_AMOUNT") : row.get("TRADER_AMOUNT"));
			}
		}
		return total;
	}

	/** An order waiting for the SMS code sent to phone; answers ORDER_NO and TICKET. */
	static Map<String, Object> order(Map<String, Object> u, String kind, double amount, String phone, Map<String, Object> more) {
		Map<String, Object> o = add("orders", more);
		o.putAll(m("ORDER_NO", "OD" + System.currentTimeMillis() + o.get("ID"), "TICKET", Long.toHexString(ThreadLocalRandom.current().nextLong()),
				"KIND", kind, "USER_ID", u.get("ID"), "AMOUNT", money(amount), "PHONE", phone));
		issue(phone);
		return r(one(m("ORDER_NO", o.get("ORDER_NO"), "TICKET", o.get("TICKET"))));
	}

	/** A card payment to a project (PAY_TYPE 1), listed by the project's and the payer's record screens. */
	static Map<String, Object> record(Map<String, Object> u, Map<String, Object> o) {
		return add("projrec", m("PROJ_ID", o.get("PROJ_ID"), "USER_ID", u.get("ID"), "AMOUNT", o.get("AMOUNT"), "INVEST_TIME", now(),
				"PAY_TYPE", "1", "BANK_NO", s(u, "BANK_NO"), "STATUS", "1000", "IS_NAME_HIDDEN", "1".equals(o.get("IS_NAME_HIDDEN")) ? "1" : "0"));
	}

	/** Adds a row first in its table (lists show the newest first), with a new ID and CREATE_TIME. */
	static Map<String, Object> add(String table, Map<String, Object> row) {
		long max = 0;
		for (Map<String, Object> r : t(table)) {
			max = Math.max(max, (long) num(r.get("ID")));
		}
		row.put("ID", String.valueOf(max + 1));
		row.putIfAbsent("CREATE_TIME", now());
		t(table).add(0, row);
		return row;
	}

	/** A row made of the posted params; URL_LIST "a,b" becomes [{URL:a},{URL:b}]. */
	static Map<String, Object> post(String table, P p) {
		Map<String, Object> row = new LinkedHashMap<>(p);
		row.remove("ID");
		if (p.containsKey("URL_LIST")) {
			List<Map<String, Object>> urls = new ArrayList<>();
			for (String url : p.get("URL_LIST").split(",")) {
				if (!url.trim().isEmpty()) {
					urls.add(m("URL", url.trim()));
				}
			}
			row.put("URL_LIST", urls);
		}
		return add(table, row);
	}

	static Map<String, Object> list(P p, String table, String... spec) {
		List<Map<String, Object>> rows = new ArrayList<>();
		for (Map<String, Object> raw : t(table)) {
			Map<String, Object> o = out(table, raw, p);
			boolean ok = true;
			for (String k : spec) {
				if (k.isEmpty()) {
					continue;
				}
				int c = k.indexOf(':'), e = k.indexOf('=');
				String f = c > 0 ? k.substring(0, c) : e > 0 ? k.substring(0, e) : "@".equals(k) ? "USER_ID" : k;
				String v = c > 0 ? k.substring(c + 1) : e > 0 ? p.get(k.substring(e + 1)) : "@".equals(k) ? s(user(p), "ID") : p.get(k);
				if (v.isEmpty() || "0".equals(v) && c < 0) {
					continue;
				}
				ok &= TEXT.contains(f) ? s(o, f).contains(v) : s(o, f).equals(v);
			}
			if (ok) {
				rows.add(o);
			}
		}
		int size = (int) num(p.get("PER_PAGE_SIZE")), page = (int) num(p.get("CURR_PAGE_NUM"));
		size = size > 0 ? size : 10;
		page = Math.max(page, 1);
		List<Map<String, Object>> data = rows.subList(Math.min(rows.size(), (page - 1) * size), Math.min(rows.size(), page * size));
		return r(m("data", new ArrayList<>(data), "page_count", String.valueOf((rows.size() + size - 1) / size),
				"recode_count", String.valueOf(rows.size())));
	}

	/** A row as the screens read it: secrets left out, names and sums joined in. */
	static Map<String, Object> out(String table, Map<String, Object> raw, P p) {
		Map<String, Object> o = new LinkedHashMap<>(raw);
		String me = p.get("USER_ID").isEmpty() ? p.get("CUST_ID") : p.get("USER_ID");
		switch (table) {
			case "users":
				o.keySet().removeAll(SECRET);
				o.put("GRADU_COLL_NAME", s(find("colleges", "ID", s(o, "GRADU_COLL")), "COLL_NAME"));
				o.put("GRADU_MAJOR_NAME", s(find("colleges", "ID", s(o, "GRADU_MAJOR")), "COLL_NAME"));
				break;
			case "provinces":
				o.put("COUNT", String.valueOf(t("users").stream().filter(x -> s(x, "PROVINCE_ID").equals(s(o, "ID"))).count()));
				break;
			case "projects": {
				double raised = 0;
				int all = 0, mine = 0;
				for (Map<String, Object> rec : t("projrec")) {
					if (s(rec, "PROJ_ID").equals(s(o, "ID"))) {
						raised += num(rec.get("AMOUNT"));
						all++;
						mine += s(rec, "USER_ID").equals(me) && !me.isEmpty() ? 1 : 0;
					}
				}
				o.putAll(m("PROJECT_ID", o.get("ID"), "PROJ_CODE", o.get("ID"), "TOTALAMOUNT", s(o, "AMOUNT"), "INVEST_AMOUNT", money(raised),
						"SURPLUS_AMOUNT", money(num(o.get("AMOUNT")) - raised), "MAIN_COUNT", "" + all, "COUNTS", "" + mine, "USER_COUNT", "" + mine,
						"REAL_NAME", s(o, "PROJ_PROMOTER"), "MIN_BID_AMOUNT", s(o, "INVEST_MONEY_MIN"), "MAX_BID_AMOUNT", s(o, "INVEST_MONEY_MAX")));
				break;
			}
			case "projrec": {
				Map<String, Object> proj = find("projects", "ID", s(o, "PROJ_ID")), u = find("users", "ID", s(o, "USER_ID"));
				String name = "1".equals(o.get("IS_NAME_HIDDEN")) ? "匿名校友" : s(u, "REAL_NAME");
				o.putAll(m("PROJREC_ID", o.get("ID"), "PROJ_CODE", s(o, "PROJ_ID"), "PROJECT_ID", s(o, "PROJ_ID"), "PROJ_NAME", s(proj, "PROJ_NAME"),
						"PROJ_TYPE", s(proj, "PROJ_TYPE"), "REAL_NAME", name, "CUST_NAME", name, "GRADU_COLL", s(u, "GRADU_COLL"),
						"PHOTO", s(u, "PHOTO"), "INVEST_AMOUNT", s(o, "AMOUNT"), "CREATE_DATE", s(o, "INVEST_TIME")));
				break;
			}
			case "master":
				join(o, "USER_ID");
				o.put("USER_NAME", s(o, "REAL_NAME"));
				o.put("IS_JOIN", t("joins").stream().anyMatch(j -> s(j, "LEFT_ID").equals(s(o, "ID")) && s(j, "RIGHT_ID").equals(me)) ? "1" : "0");
				break;
			case "resources":
			case "stories":
				join(o, "USER_ID");
				break;
			case "joins":
				join(o, "RIGHT_ID");
				break;
			case "loans": { // the monthly plan: the amount over the term, the interest from the yearly rate
				double amount = num(o.get("BID_AMOUNT"));
				o.putAll(m("CUST_NAME", s(find("users", "ID", s(o, "USER_ID")), "REAL_NAME"), "SHOULDPAY_PRINCIPAL",
						money(amount / Math.max(1, num(o.get("LOAN_LIMITTIME")))), "SHOULDPAY_INTEREST", money(amount * num(o.get("ANNUAL_RATE")) / 1200)));
				break;
			}
			case "comments":
				join(o, "FROM_ID");
				if ("1".equals(o.get("IS_HIDDEN_NAME"))) {
					o.put("REAL_NAME", "匿名校友");
				}
				if (!s(o, "TO_ID").isEmpty() && !s(o, "TO_ID").equals(s(o, "RESOURCE_ID"))) {
					o.put("TO_REAL_NAME", s(find("users", "ID", s(o, "TO_ID")), "REAL_NAME"));
				}
				break;
			default:
		}
		return o;
	}

	/** Copies the name, photo, class and phone of the user that idKey names, where the row has none. */
	static void join(Map<String, Object> o, String idKey) {
		Map<String, Object> u = find("users", "ID", s(o, idKey));
		for (String k : new String[]{"REAL_NAME", "PHOTO", "GUARDU_CLASS", "MOBILE"}) {
			if (u != null && s(o, k).isEmpty()) {
				o.put(k, s(u, k));
			}
		}
	}
}
