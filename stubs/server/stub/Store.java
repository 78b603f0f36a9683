/*
 * Stub server (stand-in for the app's backend at http://203.0.113.10, which can't be had): the
 * in-memory state and the 52 actions. Each action takes the decoded parameters and answers the
 * "data" of a SUCCESS envelope, or throws Fail, whose code goes into "command". The organisation
 * tree comes from /stub/orgs.json; everything else is made by the actions themselves.
 */
package stub;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class Store {
	/** An error answer: code goes into "command", the message into "data". */
	static final class Fail extends RuntimeException {
		final String code;

		Fail(String code, String message) {
			super(message);
			this.code = code;
		}
	}

	/** One stored entity: its fields as strings, plus its id and creation time. */
	static final class Row extends LinkedHashMap<String, String> {
		long time;

		String s(String key) {
			String v = get(key);
			return v == null ? "" : v;
		}

		boolean is(String key, String value) {
			return s(key).equals(value);
		}

		long num() {
			return Long.parseLong(get("id"));
		}
	}

	static final String[] KINDS = {"school", "college", "department", "year", "professional", "class"};
	static final String[] PROFILE = {"tel", "name", "nickname", "sex", "avatar", "bgimage", "birthday", "constellation",
			"hobbies", "hometown", "maritalStatus", "bloodType", "email", "sgin", "status", "stuNo"};
	static final String[] ACTIVITY = {"subject", "content", "tel", "type", "startTime", "endTime", "estartTime",
			"eendTime", "openings", "poster", "location"};
	static final Row NOBODY = new Row();

	private final AtomicLong ids = new AtomicLong(1000);
	private final Random random = new Random();
	private final SimpleDateFormat stamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	private final SimpleDateFormat minute = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	final Map<String, Row> orgs = new LinkedHashMap<>();
	final Map<String, Row> users = new LinkedHashMap<>();
	final Map<String, Row> walls = new LinkedHashMap<>();
	final Map<String, Row> acts = new LinkedHashMap<>();
	final List<Row> members = new ArrayList<>();
	final List<Row> comments = new ArrayList<>();
	final List<Row> likes = new ArrayList<>();
	final List<Row> enrolls = new ArrayList<>();
	final List<Row> msgs = new ArrayList<>();
	final List<Row> feedback = new ArrayList<>();
	final Map<String, String> smsCodes = new HashMap<>();
	final Map<String, byte[]> files = new HashMap<>();
	JSONObject version = o("id", "", "version", "", "versionDes", "", "enforce", "0", "type", "2", "devTime", "");

	Store() {
		try (InputStream in = Store.class.getResourceAsStream("/stub/orgs.json")) {
			loadOrgs(new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONArray("schools"), 0, "");
		} catch (Exception e) {
			throw new IllegalStateException("cannot read /stub/orgs.json", e);
		}
	}

	private void loadOrgs(JSONArray nodes, int depth, String parentId) throws JSONException {
		for (int i = 0; i < nodes.length(); i++) {
			JSONObject node = nodes.optJSONObject(i);
			Row org = add(orgs, "name", node == null ? nodes.getString(i) : node.getString("name"), "kind", KINDS[depth],
					"parentId", parentId);
			if (node == null) {
				continue;
			}
			JSONArray clubs = node.optJSONArray("clubs");
			for (int c = 0; clubs != null && c < clubs.length(); c++) {
				add(orgs, "name", clubs.getString(c), "kind", "club", "parentId", org.get("id"));
			}
			if (node.has("children")) {
				loadOrgs(node.getJSONArray("children"), depth + 1, org.get("id"));
			}
		}
	}

	// ---- small helpers ----

	static JSONObject o(Object... kv) {
		return put(new JSONObject(), kv);
	}

	static JSONObject put(JSONObject o, Object... kv) {
		try {
			for (int i = 0; i < kv.length; i += 2) {
				o.put((String) kv[i], kv[i + 1]);
			}
			return o;
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
	}

	static Fail fail(String code, String message) {
		return new Fail(code, message);
	}

	/** A parameter, or null when it is absent, empty or the literal "null" (the client concatenates nulls). */
	static String p(Map<String, String> q, String key) {
		String v = q.get(key);
		return v == null || v.isEmpty() || v.equals("null") ? null : v;
	}

	static String nz(String v) {
		return v == null || v.equals("null") ? "" : v;
	}

	static String req(Map<String, String> q, String key) {
		String v = p(q, key);
		if (v == null) {
			throw fail("E10002", "缺少参数 " + key);
		}
		return v;
	}

	static int num(String v, int otherwise) {
		try {
			return Integer.parseInt(v.trim());
		} catch (RuntimeException e) {
			return otherwise;
		}
	}

	private Row row(Object... kv) {
		Row r = new Row();
		r.put("id", String.valueOf(ids.incrementAndGet()));
		for (int i = 0; i < kv.length; i += 2) {
			r.put((String) kv[i], kv[i + 1] == null ? "" : String.valueOf(kv[i + 1]));
		}
		r.time = System.currentTimeMillis() / 1000 * 1000;
		return r;
	}

	private Row add(List<Row> table, Object... kv) {
		Row r = row(kv);
		table.add(r);
		return r;
	}

	private Row add(Map<String, Row> table, Object... kv) {
		Row r = row(kv);
		table.put(r.get("id"), r);
		return r;
	}

	private static List<Row> where(Collection<Row> rows, Predicate<Row> test) {
		return rows.stream().filter(test).collect(Collectors.toList());
	}

	private static JSONArray array(List<Row> rows, Function<Row, JSONObject> f) {
		JSONArray a = new JSONArray();
		rows.forEach(r -> a.put(f.apply(r)));
		return a;
	}

	String fmt(long time) {
		return stamp.format(time);
	}

	/** A stamp "yyyy-MM-dd HH:mm[:ss]" in millis, or null. */
	Long parse(String text) {
		try {
			return text == null ? null : text.length() > 16 ? stamp.parse(text).getTime() : minute.parse(text).getTime();
		} catch (ParseException e) {
			return null;
		}
	}

	private Row user(String id) {
		Row u = id == null ? null : users.get(id);
		if (u == null) {
			throw fail("E10003", "账号不存在");
		}
		return u;
	}

	private Row byTel(String tel) {
		return users.values().stream().filter(u -> u.is("tel", tel)).findFirst().orElse(null);
	}

	private Row find(Map<String, Row> table, Map<String, String> q, String key) {
		Row r = table.get(req(q, key));
		if (r == null) {
			throw fail("E20001", "记录不存在");
		}
		return r;
	}

	private boolean isSchool(String id) {
		return id != null && orgs.containsKey(id) && orgs.get(id).is("kind", "school");
	}

	// ---- the actions ----

	synchronized Object handle(String action, Map<String, String> q) {
		switch (action) {
		case "init!param":
			// the client settings it holds: no upload path of its own (file!upload is used), the poll period in s
			return o("supath", "", "sminterval", "30");
		case "version!releaseInfo":
			return version;
		case "sms!telVerify": {
			String tel = req(q, "tel");
			boolean known = byTel(tel) != null;
			if ("findPass".equals(q.get("type")) && !known) {
				throw fail("E10003", "账号不存在");
			}
			if (!"findPass".equals(q.get("type")) && known) {
				throw fail("E10001", "该手机号已注册");
			}
			String code = String.format("%06d", random.nextInt(1000000));
			smsCodes.put(tel, code);
			System.out.println("[stub server] sms code for " + tel + ": " + code);
			return code;
		}
		case "user!register":
			return register(q);
		case "user!login": {
			Row u = byTel(req(q, "user.tel"));
			if (u == null) {
				throw fail("E10003", "账号不存在");
			}
			if (!u.is("password", nz(q.get("user.password")))) {
				throw fail("E10004", "密码错误");
			}
			u.put("deviceName", nz(q.get("deviceName")));
			return userJson(u);
		}
		case "user!view":
			return userJson(user(p(q, "user.id")));
		case "user!modify": {
			Row u = user(p(q, "user.id"));
			for (String k : PROFILE) {
				String v = nz(q.get("user." + k));
				if (q.containsKey("user." + k) && !k.equals("tel") && !(k.equals("sex") && v.isEmpty())) {
					u.put(k, v);
				}
			}
			return u.get("id");
		}
		case "user!changePassword": {
			Row u = user(p(q, "user.id"));
			if (!u.is("password", nz(q.get("user.oldPassword")))) {
				throw fail("E10004", "旧密码不正确");
			}
			u.put("password", req(q, "user.password"));
			return u.get("id");
		}
		case "user!changeTel": {
			Row u = user(p(q, "user.id"));
			String tel = req(q, "user.tel");
			Row other = byTel(tel);
			if (other != null && other != u) {
				throw fail("E10001", "该手机号已注册");
			}
			u.put("tel", tel);
			return u.get("id");
		}
		case "user!retrievePassword": {
			Row u = byTel(req(q, "user.tel"));
			if (u == null) {
				throw fail("E10003", "账号不存在");
			}
			u.put("password", req(q, "user.password"));
			return u.get("id");
		}
		case "org!schoolList":
		case "org!collegeList":
		case "org!departmentList":
		case "org!yearList":
		case "org!professionalList":
		case "org!classList":
		case "org!clubList":
			return orgList(action.equals("org!schoolList") ? "" : nz(q.get("org.pid")), action.substring(4, action.length() - 4));
		case "group!getUserOrgList":
			return orgListOf(req(q, "group.userId"));
		case "group!joinClass":
		case "group!joinClub":
			return join(q, action.endsWith("Class") ? "0" : "1");
		case "user!joinClassList":
		case "user!joinClubList":
			return memberRows(q, "0");
		case "user!classMemberList":
		case "user!clubMemberList":
			return memberRows(q, "1");
		case "group!passJoinClass":
		case "group!passJoinClub": {
			List<Row> passed = resolve(nz(q.get("group.ids")), action.endsWith("Class") ? "0" : "1", "0");
			passed.forEach(m -> m.put("lastTime", fmt(System.currentTimeMillis())));
			passed.forEach(m -> m.put("state", "1"));
			return passed.size();
		}
		case "group!removeMemberClass":
		case "group!removeMemberClub": {
			List<Row> gone = resolve(nz(q.get("group.ids")), action.endsWith("Class") ? "0" : "1", null);
			members.removeAll(gone);
			return gone.size();
		}
		case "group!changeClassLeader":
		case "group!changeClubLeader":
			return changeLeader(nz(q.get("group.ids")).split(","), action.endsWith("ClassLeader") ? "0" : "1");
		case "walllist!schoolWallNew":
		case "walllist!schoolWallHot":
		case "walllist!personalCenter":
			return wallPage(action, q);
		case "wall!send": {
			Row u = user(p(q, "wall.userId"));
			String school = p(q, "wall.schoolId");
			String images = Arrays.stream(nz(q.get("wall.images")).split(",")).map(String::trim)
					.filter(s -> !s.isEmpty()).collect(Collectors.joining(","));
			return add(walls, "userId", u.get("id"), "schoolId", school == null ? u.s("schoolId") : school, "note",
					nz(q.get("wall.note")), "images", images).get("id");
		}
		case "wall!details": {
			Row w = find(walls, q, "wall.id");
			return o("commentList", array(where(comments, c -> c.is("wallId", w.get("id"))), this::commentJson),
					"likeList", array(where(likes, l -> l.is("wallId", w.get("id"))), this::likeJson));
		}
		case "wall!delete": {
			String id = find(walls, q, "wall.id").get("id");
			walls.remove(id);
			comments.removeIf(c -> c.is("wallId", id));
			likes.removeIf(l -> l.is("wallId", id));
			msgs.removeIf(m -> m.is("wallId", id));
			return id;
		}
		case "comment!send":
			return comment(q);
		case "comment!delete": {
			String id = req(q, "comm.id");
			if (!comments.removeIf(c -> c.is("id", id))) {
				throw fail("E20001", "评论不存在");
			}
			msgs.removeIf(m -> m.is("commentId", id));
			return id;
		}
		case "like!send": {
			Row w = find(walls, q, "like.wallId");
			String liker = user(p(q, "like.likerId")).get("id");
			if (likes.stream().noneMatch(l -> l.is("wallId", w.get("id")) && l.is("likerId", liker))) {
				add(likes, "wallId", w.get("id"), "likerId", liker, "ownerId", nz(q.get("like.ownerId")));
			}
			return where(likes, l -> l.is("wallId", w.get("id"))).size();
		}
		case "like!delete": {
			String wall = req(q, "like.wallId"), liker = req(q, "like.likerId");
			likes.removeIf(l -> l.is("wallId", wall) && l.is("likerId", liker));
			return where(likes, l -> l.is("wallId", wall)).size();
		}
		case "activity!send": {
			Row u = user(p(q, "activity.userId"));
			String school = p(q, "activity.schoolId");
			Row a = add(acts, "userId", u.get("id"), "schoolId", school == null ? u.s("schoolId") : school);
			for (String k : ACTIVITY) {
				a.put(k, nz(q.get("activity." + k)));
			}
			return a.get("id");
		}
		case "activity!modify": {
			Row a = find(acts, q, "activity.id");
			for (String k : ACTIVITY) {
				if (q.containsKey("activity." + k)) {
					a.put(k, nz(q.get("activity." + k)));
				}
			}
			return a.get("id");
		}
		case "activity!delete": {
			String id = find(acts, q, "activity.id").get("id");
			acts.remove(id);
			enrolls.removeIf(e -> e.is("activityId", id));
			return id;
		}
		case "activity!activityList":
		case "activity!myActivity":
		case "activity!joinActivity":
			return activityPage(action, q);
		case "enroll!join":
			return enrol(q);
		case "enroll!delete": {
			String act = req(q, "enroll.activityId"), uid = req(q, "enroll.userId");
			enrolls.removeIf(e -> e.is("activityId", act) && e.is("userId", uid));
			return where(enrolls, e -> e.is("activityId", act)).size();
		}
		case "enroll!enrollList": {
			String act = find(acts, q, "enroll.activityId").get("id");
			return array(where(enrolls, e -> e.is("activityId", act)),
					e -> person(e.get("userId"), "tel", users.getOrDefault(e.get("userId"), NOBODY).s("tel")));
		}
		case "umessage!list":
			return messagePage(q);
		case "umessage!count": {
			String uid = req(q, "pageModel.loginUserId");
			List<Row> unread = where(msgs, m -> m.is("toUserId", uid) && m.is("isRead", "0"));
			if (unread.isEmpty()) {
				return o("count", "0");
			}
			return put(person(unread.get(unread.size() - 1).get("fromUserId")), "count", String.valueOf(unread.size()));
		}
		case "feedback!send": {
			Row f = add(feedback);
			q.forEach((k, v) -> {
				if (k.startsWith("feedback.")) {
					f.put(k.substring(9), nz(v));
				}
			});
			return f.get("id");
		}
		default:
			throw fail("E40400", "unknown action " + action);
		}
	}

	// ---- users and organisations ----

	private Object register(Map<String, String> q) {
		String tel = req(q, "user.tel");
		if (byTel(tel) != null) {
			throw fail("E10001", "该手机号已注册");
		}
		Row u = add(users, "tel", tel, "password", req(q, "user.password"));
		for (String k : PROFILE) {
			u.putIfAbsent(k, nz(q.get("user." + k)));
		}
		if (!u.is("sex", "2")) {
			u.put("sex", "1");
		}
		// the ancestors of the deepest org id given fill (or correct) all the levels above it
		Row org = null;
		for (int i = 4; i >= 0 && org == null; i--) {
			org = orgs.get(nz(q.get("user." + KINDS[i] + "Id")));
		}
		for (int i = 0; i < 5; i++) {
			u.put(KINDS[i] + "Id", "");
		}
		for (; org != null; org = orgs.get(org.get("parentId"))) {
			u.put(org.get("kind") + "Id", org.get("id"));
		}
		return u.get("id");
	}

	/** Stores the membership of a leader, which only the backend itself can make. */
	synchronized void seedLeader(String userId, String orgId) {
		Row org = orgs.get(orgId);
		if (org == null || org.is("kind", "school") || !users.containsKey(userId)) {
			throw new IllegalArgumentException("no such user or class/club");
		}
		Row m = members.stream().filter(r -> r.is("userId", userId) && r.is("orgId", orgId)).findFirst()
				.orElseGet(() -> add(members, "userId", userId, "orgId", orgId, "type", org.is("kind", "club") ? "1" : "0"));
		m.put("state", "1");
		m.put("leader", "1");
	}

	private JSONObject userJson(Row u) {
		JSONObject o = o("id", u.get("id"));
		for (String k : PROFILE) {
			put(o, k, u.s(k));
		}
		for (int i = 0; i < 5; i++) {
			String id = u.s(KINDS[i] + "Id");
			put(o, KINDS[i] + "Id", id, KINDS[i] + "Name", orgs.getOrDefault(id, NOBODY).s("name"));
		}
		return put(o, "orgList", orgListOf(u.get("id")));
	}

	/** The memberships of a user; "id" is the org id, which the member lists take as classId/clubId. */
	private JSONArray orgListOf(String userId) {
		return array(where(members, m -> m.is("userId", userId)), m -> o("id", m.get("orgId"), "orgId", m.get("orgId"),
				"orgName", orgs.getOrDefault(m.get("orgId"), NOBODY).s("name"), "type", m.get("type"), "state",
				m.get("state"), "leader", m.s("leader").isEmpty() ? "0" : m.get("leader"), "createTime", fmt(m.time),
				"lastTime", m.containsKey("lastTime") ? m.get("lastTime") : fmt(m.time)));
	}

	private JSONArray orgList(String pid, String kind) {
		List<Row> list = where(orgs.values(), g -> g.is("parentId", pid) && g.is("kind", kind));
		if (list.isEmpty() && kind.equals("class")) {
			// a node above the professional level (a year, a school) gives all the classes below it
			list = below(pid, "class");
		}
		return array(list, g -> o("id", g.get("id"), "name", g.get("name")));
	}

	private List<Row> below(String pid, String kind) {
		List<Row> out = new ArrayList<>();
		for (Row g : where(orgs.values(), g -> g.is("parentId", pid))) {
			if (g.is("kind", kind)) {
				out.add(g);
			} else {
				out.addAll(below(g.get("id"), kind));
			}
		}
		return out;
	}

	private Object join(Map<String, String> q, String type) {
		String uid = user(p(q, "group.userId")).get("id"), orgId = req(q, "group.orgId");
		if (!orgs.getOrDefault(orgId, NOBODY).is("kind", type.equals("0") ? "class" : "club")) {
			throw fail("E30002", "班级或社团不存在");
		}
		if (members.stream().anyMatch(m -> m.is("userId", uid)
				&& (type.equals("0") ? m.is("type", "0") && !m.is("state", "2") : m.is("orgId", orgId)))) {
			throw fail("E30001", "已经申请或加入");
		}
		return add(members, "userId", uid, "orgId", orgId, "type", type, "state", "0", "leader", "0").get("id");
	}

	private JSONArray memberRows(Map<String, String> q, String state) {
		String orgId = p(q, p(q, "classId") != null ? "classId" : "clubId");
		return array(where(members, m -> m.is("orgId", orgId) && m.is("state", state)), m -> person(m.get("userId"),
				"id", m.get("userId"), "groupId", m.get("id"), "tel", users.getOrDefault(m.get("userId"), NOBODY).s("tel"),
				"leader", m.is("leader", "1") ? 1 : 0));
	}

	/** group.ids elements are membership ids. */
	private List<Row> resolve(String ids, String type, String state) {
		List<Row> out = new ArrayList<>();
		for (String id : ids.split(",")) {
			String one = id.trim();
			for (Row m : members) {
				if (m.is("type", type) && (state == null || m.is("state", state)) && !out.contains(m)
						&& m.is("id", one)) {
					out.add(m);
				}
			}
		}
		return out;
	}

	private Object changeLeader(String[] ids, String type) {
		if (ids.length == 2) {
			for (Row from : resolve(ids[0], type, "1")) {
				for (Row to : resolve(ids[1], type, "1")) {
					if (from != to && from.is("orgId", to.get("orgId"))) {
						from.put("leader", "0");
						to.put("leader", "1");
						return 2;
					}
				}
			}
		}
		throw fail("E30003", "无法更换负责人");
	}

	/** The user fields every list row carries; the nickname falls back to the name. */
	private JSONObject person(String userId, Object... kv) {
		Row u = users.getOrDefault(userId, NOBODY);
		return put(o("userId", userId, "name", u.s("name"), "nickname", u.s("nickname").isEmpty() ? u.s("name")
				: u.s("nickname"), "avatar", u.s("avatar"), "bgimage", u.s("bgimage"), "sex", num(u.s("sex"), 1)), kv);
	}

	// ---- paging ----

	/**
	 * One page of rows, newest first as given. cursor 'c': pageModel.count holds the highest id of the
	 * first page; 'd': pageModel.date holds the time of the first page; anything else: no cursor.
	 */
	private JSONObject page(Map<String, String> q, List<Row> rows, char cursor, String key, Function<Row, JSONObject> f) {
		int page = Math.max(1, num(nz(q.get("pageModel.page")), 1));
		int size = num(nz(q.get("pageModel.pageSize")), 10);
		size = size > 0 ? size : 10;
		Object count = rows.size();
		String date = fmt(System.currentTimeMillis());
		if (cursor == 'c') {
			long given = page > 1 ? num(nz(q.get("pageModel.count")), 0) : 0;
			long snap = given > 0 ? given : rows.stream().mapToLong(Row::num).max().orElse(0);
			rows = where(rows, r -> r.num() <= snap);
			count = snap;
		} else if (cursor == 'd') {
			Long given = page > 1 ? parse(p(q, "pageModel.date")) : null;
			long snap = given != null ? given : System.currentTimeMillis();
			rows = where(rows, r -> r.time <= snap);
			date = fmt(snap);
		}
		int from = Math.min((page - 1) * size, rows.size());
		JSONObject model = o("page", page, "pageSize", size, "pageCount", (rows.size() + size - 1) / size, "count", count,
				"date", date, "loginUserId", nz(q.get("pageModel.loginUserId")), "schoolId", nz(q.get("pageModel.schoolId")));
		return o("pageModel", model, key, array(rows.subList(from, Math.min(from + size, rows.size())), f));
	}

	private static List<Row> newest(Collection<Row> rows, Predicate<Row> test) {
		List<Row> list = where(rows, test);
		list.sort(Comparator.comparingLong(Row::num).reversed());
		return list;
	}

	// ---- walls, comments, likes ----

	private JSONObject wallPage(String action, Map<String, String> q) {
		String viewer = nz(q.get("pageModel.loginUserId")), school = p(q, "pageModel.schoolId");
		String owner = nz(q.get("pageModel.viewUserId"));
		List<Row> list = newest(walls.values(), action.endsWith("personalCenter") ? w -> w.is("userId", owner)
				: w -> !isSchool(school) || w.is("schoolId", school));
		boolean hot = action.endsWith("Hot");
		if (hot) {
			list.sort(Comparator.comparingInt((Row w) -> -(lCount(w) + cCount(w))).thenComparing(Row::num, Comparator.reverseOrder()));
		}
		return page(q, list, hot ? 'd' : 'c', "wallList", w -> person(w.get("userId"), "id", w.get("id"), "note",
				w.s("note"), "images", w.s("images"), "createTime", fmt(w.time), "cCount", cCount(w), "lCount", lCount(w),
				"isLike", likes.stream().anyMatch(l -> l.is("wallId", w.get("id")) && l.is("likerId", viewer)) ? 1 : 0,
				"deviceName", users.getOrDefault(w.get("userId"), NOBODY).s("deviceName")));
	}

	private int cCount(Row w) {
		return where(comments, c -> c.is("wallId", w.get("id"))).size();
	}

	private int lCount(Row w) {
		return where(likes, l -> l.is("wallId", w.get("id"))).size();
	}

	private Object comment(Map<String, String> q) {
		String uid = user(p(q, "comm.userId")).get("id");
		Row w = find(walls, q, "comm.wallId");
		String text = nz(q.get("comm.comment")), to = p(q, "comm.cuserId") == null ? "-1" : q.get("comm.cuserId");
		if (text.trim().isEmpty()) {
			throw fail("E20002", "评论内容为空");
		}
		Row c = add(comments, "wallId", w.get("id"), "userId", uid, "cUserId", to, "comment", text);
		String owner = w.get("userId");
		if (!owner.equals(uid)) {
			message(owner, c, to.equals(owner) ? "2" : "1");
		}
		if (!to.equals("-1") && !to.equals(uid) && !to.equals(owner)) {
			message(to, c, "2");
		}
		return c.get("id");
	}

	private void message(String to, Row c, String type) {
		add(msgs, "toUserId", to, "fromUserId", c.get("userId"), "type", type, "wallId", c.get("wallId"), "commentId",
				c.get("id"), "comment", c.get("comment"), "isRead", "0");
	}

	private JSONObject commentJson(Row c) {
		String to = c.s("cUserId");
		Row t = to.equals("-1") ? NOBODY : users.getOrDefault(to, NOBODY);
		return person(c.get("userId"), "id", c.get("id"), "comment", c.s("comment"), "createTime", fmt(c.time), "cUserId",
				to, "cName", t.s("name"), "cNickName", t.s("nickname").isEmpty() ? t.s("name") : t.s("nickname"),
				"cAvatar", t.s("avatar"), "cBgimage", t.s("bgimage"));
	}

	private JSONObject likeJson(Row l) {
		return person(l.get("likerId"), "id", l.get("id"), "likerId", l.get("likerId"), "createTime", fmt(l.time));
	}

	private JSONObject messagePage(Map<String, String> q) {
		String uid = nz(q.get("pageModel.loginUserId"));
		JSONObject page = page(q, newest(msgs, m -> m.is("toUserId", uid)), 'd', "messageList", m -> {
			Row w = walls.getOrDefault(m.get("wallId"), NOBODY);
			return person(m.get("fromUserId"), "id", m.get("id"), "type", m.get("type"), "isRead", m.get("isRead"),
					"createTime", fmt(m.time), "comment", m.s("comment"), "BId", m.get("wallId"), "BTime",
					w == NOBODY ? "" : fmt(w.time), "note", w.s("note"), "images", w.s("images"));
		});
		JSONArray shown = page.optJSONArray("messageList");
		for (int i = 0; i < shown.length(); i++) {
			String id = shown.optJSONObject(i).optString("id");
			msgs.stream().filter(m -> m.is("id", id)).forEach(m -> m.put("isRead", "1"));
		}
		return page;
	}

	// ---- activities and enrolment ----

	private String state(Row a) {
		long now = System.currentTimeMillis();
		Long start = parse(a.s("startTime")), end = parse(a.s("endTime"));
		return start == null || now < start ? "1" : end == null || now < end ? "2" : "0";
	}

	private int eState(Row a) {
		long now = System.currentTimeMillis();
		Long start = parse(a.s("estartTime")), end = parse(a.s("eendTime"));
		return start == null || now < start ? 0 : end == null || now < end ? 1 : 2;
	}

	private int enrolled(Row a, boolean male) {
		return where(enrolls, e -> e.is("activityId", a.get("id"))
				&& users.getOrDefault(e.get("userId"), NOBODY).is("sex", "1") == male).size();
	}

	private JSONObject activityPage(String action, Map<String, String> q) {
		String uid = nz(q.get("pageModel.loginUserId")), school = p(q, "pageModel.schoolId");
		String type = p(q, "pageModel.type"), state = p(q, "pageModel.state");
		List<Row> list;
		if (action.endsWith("joinActivity")) {
			list = newest(enrolls, e -> e.is("userId", uid) && acts.containsKey(e.get("activityId"))).stream()
					.map(e -> acts.get(e.get("activityId"))).collect(Collectors.toList());
		} else if (action.endsWith("myActivity")) {
			list = newest(acts.values(), a -> a.is("userId", uid));
		} else {
			list = newest(acts.values(), a -> (!isSchool(school) || a.is("schoolId", school))
					&& (type == null || a.is("type", type)) && (state == null || state(a).equals(state)));
		}
		return page(q, list, action.endsWith("joinActivity") ? ' ' : 'd', "activityList", a -> {
			JSONObject o = person(a.get("userId"), "id", a.get("id"), "schoolId", a.s("schoolId"), "createTime", fmt(a.time),
					"state", state(a), "eState", eState(a), "mCount", enrolled(a, true), "fCount", enrolled(a, false),
					"isEnroll", enrolls.stream().anyMatch(e -> e.is("activityId", a.get("id")) && e.is("userId", uid)) ? 1 : 0);
			for (String k : ACTIVITY) {
				put(o, k, k.equals("type") || k.equals("openings") ? (Object) num(a.s(k), 0) : a.s(k));
			}
			return o;
		});
	}

	private Object enrol(Map<String, String> q) {
		Row a = find(acts, q, "enroll.activityId");
		String uid = user(p(q, "enroll.userId")).get("id");
		if (a.is("userId", uid)) {
			throw fail("E40001", "不能报名自己发起的活动");
		}
		if (enrolls.stream().anyMatch(e -> e.is("activityId", a.get("id")) && e.is("userId", uid))) {
			throw fail("E40002", "已经报名");
		}
		if (!state(a).equals("1") || eState(a) != 1) {
			throw fail("E40003", "不在报名时间内");
		}
		if (enrolled(a, true) + enrolled(a, false) >= num(a.s("openings"), 0)) {
			throw fail("E40004", "名额已满");
		}
		add(enrolls, "activityId", a.get("id"), "userId", uid);
		return enrolled(a, true) + enrolled(a, false);
	}

	// ---- files ----

	synchronized String storeFile(String base, String path, byte[] bytes) {
		String name = "/upload/" + (path != null && path.matches("[a-z]+") ? path : "file") + "/" + ids.incrementAndGet() + ".jpg";
		files.put(name, bytes);
		return base + name;
	}

	synchronized byte[] file(String name) {
		return files.get(name);
	}

	synchronized void setVersion(String ver, String description, boolean enforce) {
		version = ver == null ? o("id", "", "version", "", "versionDes", "", "enforce", "0", "type", "2", "devTime", "")
				: o("id", String.valueOf(ids.incrementAndGet()), "version", ver, "versionDes", nz(description), "enforce",
						enforce ? "1" : "0", "type", "2", "devTime", fmt(System.currentTimeMillis()));
	}
}
