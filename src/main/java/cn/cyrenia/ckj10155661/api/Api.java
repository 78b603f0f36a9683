/*
 * Wraps the app's HTTP calls to its server, in two styles. Synchronous methods call
 * HttpUtil.fetch, upload or post on the calling thread and read a JSON reply whose "command" must
 * equal "SUCCESS". They then return the "data" string, true, or a parsed model, and fall back to
 * "", false or null on any exception or other reply. Asynchronous methods build a query string
 * starting with "?" and pass it, with a handler wrapping the caller's listener, to the shared
 * requester, returning nothing. Passwords always go through AppUtils.encrypt and then UTF-8 URL
 * encoding before they enter a query.
 */
package cn.cyrenia.ckj10155661.api;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import cn.cyrenia.ckj10155661.R;
import cn.cyrenia.ckj10155661.callback.ActionListener;
import cn.cyrenia.ckj10155661.callback.ActivityPageListener;
import cn.cyrenia.ckj10155661.callback.MessagePageListener;
import cn.cyrenia.ckj10155661.callback.ErrorListener;
import cn.cyrenia.ckj10155661.callback.MemberListListener;
import cn.cyrenia.ckj10155661.callback.NoticeListener;
import cn.cyrenia.ckj10155661.callback.OrgListListener;
import cn.cyrenia.ckj10155661.callback.SimpleListener;
import cn.cyrenia.ckj10155661.callback.StatusListener;
import cn.cyrenia.ckj10155661.callback.UserProfileListener;
import cn.cyrenia.ckj10155661.callback.WallListener;
import cn.cyrenia.ckj10155661.model.Bundle2;
import cn.cyrenia.ckj10155661.model.ShopInfo;
import cn.cyrenia.ckj10155661.model.UserInfo2;
import cn.cyrenia.ckj10155661.util.ApiParser;
import cn.cyrenia.ckj10155661.util.AppUtils;
import cn.cyrenia.ckj10155661.util.HttpUtil;
import cn.cyrenia.ckj10155661.util.ImageSizeUtil;

import com.igexin.sdk.PushManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.ImageSize;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import org.json.JSONObject;

/**
 * 客户端与服务器的访问API接口
 */
public final class Api {
	/**
	 * One executor for the whole process, used by every method that takes a listener; those
	 * methods only build the URL, query and handler and leave delivery to it.
	 */
	static final RequestExecutor requester = new RequestExecutor();
	/**
	 * 获取服务器参数配置
	 */
	public static String getInitParam() {
		// Fallback result: a failed request, an empty reply, unparsable JSON or a command other
		// than SUCCESS all yield "" rather than null.
		String text = "";
		try {
			String url = "http://203.0.113.10/init!param.ux";
			// The empty second argument means this endpoint is called with no query at all.
			String result = HttpUtil.fetch(url, "");
			
			if(AppUtils.isNotEmpty(result)){
				JSONObject json = new JSONObject(result);
				if("SUCCESS".equals(json.optString("command"))){
					JSONObject data = json.optJSONObject("data");
					// The "data" object is re-serialised to JSON text for the caller; if the reply
					// has no "data" object, optJSONObject yields null, the toString call throws,
					// and the catch turns that into "".
					return data.toString();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return text;
	}
	
	/*
	 * 上传头像
	 */
	public static String uploadAvatar(Context context, String locApi,
			String phone, Bitmap image) {
		// A non-empty "supath" preference replaces the endpoint the caller passed, so a stored
		// upload address takes priority over the default.
		String apiHead = AppUtils.getPreference(context, "supath", "");
		if(AppUtils.isNotEmpty(apiHead)){
			locApi = apiHead;
		}
		// The phone number names the uploaded file under the avatar path; this query is appended
		// after the endpoint has been chosen.
		locApi = locApi + "?path=avatar&uploadFileName="+phone;
		String text = "";
		// A null bitmap returns "" before any encoding or network work is done.
		if(image == null){
			return text;
		}
		try {
			ByteArrayOutputStream os = new ByteArrayOutputStream();
			// The whole bitmap is compressed to JPEG at quality 100 into memory and sent as one
			// byte array.
			image.compress(Bitmap.CompressFormat.JPEG, 100, os);
			byte[] data = os.toByteArray();
			String result = HttpUtil.upload(locApi, data, phone);
			if(AppUtils.isNotEmpty(result)){
				JSONObject json = new JSONObject(result);
				if("SUCCESS".equals(json.optString("command"))){
					return json.optString("data");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return text;
	}

    public static void login(Context context, String locApi, String phone, String password, UserProfileListener listener) {
        // The same encrypt-then-encode steps appear in changePassword, updateUserInfo and
        // retrievePassword; UTF-8 is a charset every Java platform must support, so the empty
        // catch is not reached in practice.
        password = AppUtils.encrypt(password);                                                                                                     //加密
        try {
            password = URLEncoder.encode(password, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }

        String param = "";

        param += "?user.tel=" + phone + "&user.password=" + password;
        // The device model uses the one-argument URLEncoder.encode, which encodes with the
        // platform default charset rather than naming UTF-8.
        param += "&deviceName=" + URLEncoder.encode(Build.MODEL);
        param += "&deviceType=2";
        param += "&deviceId=" + AppUtils.getDeviceId(context);
        // 设置个推CLIENT_ID
        param += "&clientId=" + PushManager.getInstance().getClientid(context);

        // Nothing is returned here; the login outcome reaches the listener only through the
        // UserProfileHandler wrapping it.
        requester.execute(locApi, param, new UserProfileHandler(listener));
    }

	
	/**
	 * 上传图片
	 * @param flag 0：用户头像，1：照片，2：海报
	 */
	public static String uploadImage(Context context, String locApi,
			String uid, String uri, int flag) {
		// Same "supath" override as uploadAvatar, applied before the folder query is added.
		String apiHead = AppUtils.getPreference(context, "supath", "");
		if(AppUtils.isNotEmpty(apiHead)){
			locApi = apiHead;
		}
		// flag 0, 1 and 2 select the avatar, photo and poster folders; in each case uid names the
		// uploaded file.
		if(flag == 0)
			locApi = locApi + "?path=avatar&uploadFileName="+uid;
		else if(flag == 1)
			locApi = locApi + "?path=photo&uploadFileName="+uid;
		else if(flag == 2)
			locApi = locApi + "?path=poster&uploadFileName="+uid;
		
		String text = "";
		// A null uri returns "" with no lookup or upload.
		if(uri == null){
			return text;
		}
		try {
			Bitmap image = null;
			if (flag == 0 || flag == 1 || flag == 2){
				int[] dest;
				if(uri.startsWith("content://")){//如果是content路径，先获取真实路径
					try{
						Uri uriTemp = Uri.parse(uri);
						String[] proj = { MediaStore.Images.Media.DATA };
						Cursor actualimagecursor = context.getContentResolver().query(uriTemp,proj,null,null,null);    
						try{
							int actual_image_column_index = actualimagecursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
							actualimagecursor.moveToFirst();
							uri = actualimagecursor.getString(actual_image_column_index);
						}finally{
							// The cursor is closed in finally, so it is released even when the
							// column lookup or read throws.
							actualimagecursor.close();
						}
						// Reads the source dimensions and fits them through ImageSizeUtil.fitSize;
						// any exception in this content branch, whether from the query, the column
						// or the file, falls back to the x640 by y854 dimension resources.
						dest = ImageSizeUtil.fitSize(context, ImageSizeUtil.readSize(new File(uri)));
					}catch(Exception e){
						//无法读取尺寸时按X640, Y854处理
						dest = new int[]{ context.getResources().getDimensionPixelSize(R.dimen.x640),
								context.getResources().getDimensionPixelSize(R.dimen.y854) };
					}
				}else{
					// Plain paths read their size directly; an exception here has no local
					// fallback and ends the upload with "" through the outer catch.
					dest = ImageSizeUtil.fitSize(context, ImageSizeUtil.readSize(new File(uri)));
				}
				// The file is decoded synchronously, scaled toward dest[0] by dest[1];
				// EXACTLY_STRETCHED allows the loader to enlarge the image when the target is
				// bigger than the source.
				image = ImageLoader.getInstance().loadImageSync("file://"+uri, new ImageSize(dest[0],dest[1]),new DisplayImageOptions.Builder().imageScaleType(ImageScaleType.EXACTLY_STRETCHED).build());
			}
			ByteArrayOutputStream os = new ByteArrayOutputStream();
			image.compress(Bitmap.CompressFormat.JPEG, 100, os);
			byte[] data = os.toByteArray();
			// uid is passed both in the query and as the upload name argument.
			String result = HttpUtil.upload(locApi, data, uid);
			if(AppUtils.isNotEmpty(result)){
				JSONObject json = new JSONObject(result);
				if("SUCCESS".equals(json.optString("command"))){
					return json.optString("data");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return text;
	}

	/**
	 * 发送评论
	 */
	public static String sendComment(String uid,
			String text, String replyUid, String wallId, int type) {
		String content = "";
		try {
			String param = "";
			param += "?comm.userId=" + uid;
			// Only the comment text is URL-encoded; the user and wall ids are inserted as given.
			param += "&comm.comment=" + URLEncoder.encode(text, "UTF-8");
			param += "&comm.wallId=" + wallId;
			// type 0 sends "-1" as comm.cuserId; any other type sends replyUid. Example: type 1
			// and replyUid "42" give "&comm.cuserId=42".
			String cid = type == 0 ? "-1" : replyUid;
			param += "&comm.cuserId=" + cid;
			String url = "http://203.0.113.10/comment!send.ux";
			String result = HttpUtil.fetch(url, param);
			if (AppUtils.isNotEmpty(result)) {
				JSONObject json = new JSONObject(result);
				if ("SUCCESS".equals(json.optString("command"))) {
					// On success the server's "data" string is returned; otherwise content, still
					// "", is.
					return json.optString("data");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return content;
	}

	public static void changePassword(String url, String uid, String oldPass,
			String newPass, ErrorListener listener) {
		// Both passwords are encrypted and URL-encoded in the same way as the login password
		// before they are put into the query.
		oldPass = AppUtils.encrypt(oldPass);
		try {
			oldPass = URLEncoder.encode(oldPass, "UTF-8");
		} catch (UnsupportedEncodingException e) {
		}
		
		newPass = AppUtils.encrypt(newPass);
		try {
			newPass = URLEncoder.encode(newPass, "UTF-8");
		} catch (UnsupportedEncodingException e) {
		} 
		
		String param = "";
		param += "?user.id=" + uid;
		param += "&user.oldPassword=" + oldPass;
		param += "&user.password=" + newPass;
		// The result reaches the ErrorListener only through the ActionHandler wrapping it.
		requester.execute(url, param, new ActionHandler(listener));
	}

	public static void getReleaseInfo(ActionListener listener) {
        String url = "http://203.0.113.10/version!releaseInfo.ux";
        String param = "?version.type=2";
        // The query is fixed, so every call asks for the same release information and differs only
        // in its listener.
        requester.execute(url, param, new VersionHandler(listener));
	}

	public static void getJoinedActivities(String uid, int page,
			ActivityPageListener listener) {
		String url = "http://203.0.113.10/activity!joinActivity.ux";
		
		StringBuilder param = new StringBuilder();
		
		param.append("?pageModel.loginUserId=").append(uid);
		param.append("&pageModel.page=").append(page);
		// Page size is fixed at 10; page is passed through unchanged, so numbering follows
		// whatever the caller uses.
		param.append("&pageModel.pageSize=10");

		requester
				.execute(url, param.toString(), new CountedResultHandler(listener));
	}

    /**
     * 请求短信验证码
     * @param type 0--注册时验证 1--找回密码时用
     */
	public static void requestSmsCode(String tel, int type, SimpleListener listener) {
		String url = "http://203.0.113.10/sms!telVerify.ux";
		String param = "";
		
		// type 0 asks for a registration code; any other value, not only 1, asks for a
		// password-recovery code.
		if (type == 0) {
			param += "?type=register&tel=" + tel;
		} else {
			param += "?type=findPass&tel=" + tel;
		}
		
        requester.execute(url, param, new DataHandler(listener));
	}

	public static void getMyActivities(String uid, int page, String newPid,
			ActivityPageListener listener) {
		String url = "http://203.0.113.10/activity!myActivity.ux";
		
		String param = "";
		// Page 1 sends only user, page and size; later pages also send newPid as pageModel.date.
		// Example: page 2 with newPid "X" gives
		// "...&pageModel.page=2&pageModel.date=X&pageModel.pageSize=10".
		if(page == 1){
			param = "?pageModel.loginUserId=" + uid + "&pageModel.page=" + page +"&pageModel.pageSize=10" ;
		}else{
			param = "?pageModel.loginUserId=" + uid + "&pageModel.page=" + page
					+"&pageModel.date=" + newPid + "&pageModel.pageSize=10" ;
		}
		// ReverseResultHandler delivers the outcome to the ActivityPageListener.
		requester.execute(url, param, new ReverseResultHandler(listener));
	}

	public static void getClassOrClubList(String url, int type, String groupId,
			MemberListListener listener) {
		String param = "";
		// type 0 sends groupId as classId; any other value sends the same id as clubId.
		if (type == 0) {
			param += "?classId=" + groupId;
		} else {
			param += "?clubId=" + groupId;
		}
		requester.execute(url, param, new ContactListHandler(listener));
	}

	public static void getMessageList(String uid, int page,
			String newPid, String pageSize, MessagePageListener listener) {
		String url = "http://203.0.113.10/umessage!list.ux";
		
		String param = "";
		// Unlike the other list calls, the page size comes from the caller as a string, and on
		// later pages newPid is appended last as pageModel.date.
		if(page == 1){
			param = "?pageModel.loginUserId=" + uid + "&pageModel.page=" + page + "&pageModel.pageSize=" + pageSize;
		}else{
			param = "?pageModel.loginUserId=" + uid + "&pageModel.page=" + page + "&pageModel.pageSize=" + pageSize
					+"&pageModel.date=" + newPid;
		}
		requester
				.execute(url, param, new MessageListHandler(listener));

	}

	public static void updateUserInfo(String url, UserInfo2 info,
			StatusListener listener) {
		String param = "";
		try {
			// Any exception while building the query, such as a null field passed to
			// URLEncoder.encode, skips the request and reports "-10000" to the listener instead.
			String password = AppUtils.encrypt(info.getPassword());
			
			param += "?user.tel=" + info.getTel() + "&user.email="
					+ info.getNickname();
			password = URLEncoder.encode(password, "UTF-8");
			param += "&user.password=" + password;
			param += "&user.name=" + URLEncoder.encode(info.getRealName(), "UTF-8");
			param += "&user.sex=" + info.getSex();
			param += "&user.schoolId=" + info.getSchoolId();
			param += "&user.collegeId=" + info.getCollegeId();
			param += "&user.departmentId=" + info.getDepartmentId();
			param += "&user.yearId=" + info.getYearId();
			param += "&user.professionalId=" + info.getProfessionalId();
			param += "&user.stuNo=" + info.getStuNo();
			param += "&user.nickname=" + URLEncoder.encode(info.getJob(), "UTF-8");
			
			// The request is sent only after every field has been appended, so a partly built
			// query is never sent.
			requester.execute(url, param, new StringDataHandler(listener));
		} catch (Exception e) {
			// Both onDetail arguments carry "-10000", which marks a failure that happened before
			// any request was made.
			listener.onDetail("-10000", "-10000");
		}
	}

	/**
	 * 获取个人主页动态
	 */
	public static void getPersonalWall(String fuid, String uid,
			int page, int count, WallListener listener) {
		String url = "http://203.0.113.10/walllist!personalCenter.ux";
		String param;
		// Page 1 omits count; later pages add it as pageModel.count. Example: page 3 with count 25
		// appends "&pageModel.page=3&pageModel.count=25&pageModel.pageSize=10".
		if (page == 1){
			param = "?pageModel.viewUserId=" + fuid +"&pageModel.loginUserId=" + uid+ "&pageModel.page="+page + "&pageModel.pageSize=10";
		}else{
			param = "?pageModel.viewUserId=" + fuid +"&pageModel.loginUserId=" + uid 
					+ "&pageModel.page="+page + "&pageModel.count="+count +"&pageModel.pageSize=10";
		}
		requester.execute(url, param, new PlainStatusHandler(listener));
	}

	public static void getOrganizations(String url, String pid, int type,
			NoticeListener listener) {
		String param = "";
		// type 0 sends an empty query; any other type sends pid as org.pid. The type is also given
		// to GroupListHandler so it can treat the two cases apart.
		if (type != 0) {
			param += "?org.pid=" + pid;
		}
		requester.execute(url, param, new GroupListHandler(listener, type));
	}

	public static void getSchoolWall(String schoolId, String uid,
			int page, String order, int type, WallListener listener) {
		String url ;
		String param;
		// type 0 uses the "new" endpoint and sends a non-empty order as pageModel.count; any other
		// type uses the "hot" endpoint and sends it as pageModel.date. An empty order omits the
		// field on both. Example: type 1, page 3, order "abc" gives
		// "...&pageModel.page=3&pageModel.date=abc&pageModel.pageSize=10".
		if (type == 0) {
			url = "http://203.0.113.10/walllist!schoolWallNew.ux";
			if("".equals(order)){
				param = "?pageModel.schoolId=" + schoolId + "&pageModel.loginUserId=" + uid
						+ "&pageModel.page=" + page + "&pageModel.pageSize=10";
			} else{
				param = "?pageModel.schoolId=" + schoolId + "&pageModel.loginUserId=" + uid
						+ "&pageModel.page=" + page + "&pageModel.count=" + order + "&pageModel.pageSize=10";
			}
			
		} else {
			url = "http://203.0.113.10/walllist!schoolWallHot.ux";
			if("".equals(order)){
				param = "?pageModel.schoolId=" + schoolId + "&pageModel.loginUserId=" + uid
						+ "&pageModel.page=" + page + "&pageModel.pageSize=10";
			} else{
				param ="?pageModel.schoolId=" + schoolId + "&pageModel.loginUserId=" + uid
						+ "&pageModel.page=" + page + "&pageModel.date=" + order + "&pageModel.pageSize=10";
			}
		}
		// StatusHandler also receives type, so it knows which of the two wall lists produced the
		// reply.
		requester.execute(url, param, new StatusHandler(
				listener, type));
	}

	public static void getGroupInfo(String url, String uid, OrgListListener listener) {
		String param = "";
		// The query carries only the user id; the endpoint comes from the caller.
		param += "?group.userId=" + uid;
		requester.execute(url, param, new OrganizationListHandler(listener));
	}

	/*
	 * uid 登陆用户的userId, org 所属组织的schoolId,
	 * state/type 小于0时不传, page 大于1时附带翻页参数id
	 */
	public static void getActivityList(String uid, String org, String id,
			int type, int state, int page, final ActivityPageListener listener) {
		String url = "http://203.0.113.10/activity!activityList.ux";

		String param = "";
		// The base query always carries user, school, page and size 10. type and state are
		// appended only when they are zero or more, and id only when page is above 1. Example:
		// type -1, state 2, page 1 adds only "&pageModel.state=2".
		param = "?pageModel.loginUserId=" + uid + "&pageModel.schoolId=" + org
				+"&pageModel.page=" + page +"&pageModel.pageSize=10" ;
		
		
		if (type >= 0) {
			param += "&pageModel.type=" + type;
		}

		if (state >= 0) {
			param += "&pageModel.state=" + state;
		}

		if (page > 1) {
			param += "&pageModel.date=" + id;
		}
		
		// PlainResultHandler delivers the outcome to the ActivityPageListener.
		requester.execute(url, param, new PlainResultHandler(listener));
	}

	/*
	 * 根据wallId删除墙
	 */
	public static boolean deleteWall(String wallId) {
		String url = "http://203.0.113.10/wall!delete.ux";
		String param = "";
		param += "?wall.id=" + wallId;
		try {
			// Returns true only for a SUCCESS command; network errors, empty replies and malformed
			// JSON all end in false.
			String result = HttpUtil.fetch(url, param);
			if (AppUtils.isNotEmpty(result)) {
				JSONObject json = new JSONObject(result);
				if ("SUCCESS".equals(json.optString("command"))) {
					return true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Generic form of the boolean calls: the caller supplies both URL and query, and true means
	 * only that the command was SUCCESS.
	 */
	public static boolean postForSuccess(String url, String param) {
		try {
			String result = HttpUtil.fetch(url, param);
			if (AppUtils.isNotEmpty(result)) {
				JSONObject json = new JSONObject(result);
				if ("SUCCESS".equals(json.optString("command"))) {
					return true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * 点赞
	 */
	public static boolean likeWall(String userId, String ownerId, String wallId) {
		String param = "";
		param += "?like.userId=" + userId;
		param += "&like.ownerId=" + ownerId;
		param += "&like.wallId=" + wallId;
		// userId is sent twice, as like.userId and like.likerId; unlikeWall later identifies the
		// like by wallId and likerId.
		param += "&like.likerId=" + userId;
		String url = "http://203.0.113.10/like!send.ux";
		try {
			String result = HttpUtil.fetch(url, param);
			if (AppUtils.isNotEmpty(result)) {
				JSONObject json = new JSONObject(result);
				if ("SUCCESS".equals(json.optString("command"))) {
					return true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	// wall.userId=%1&wall.schoolId=%1&wall.note=%1&wall.images=%1
	public static boolean sendWall(String uid, String schoolId,
			String note, String images) {
		String url = "http://203.0.113.10/wall!send.ux";
		String param = "";
		param += "?wall.userId=" + uid;
		param += "&wall.schoolId=" + schoolId;
		String content;
		try {
			// Only the note is URL-encoded; uid and schoolId go into the query as given.
			content = URLEncoder.encode(note, "UTF-8");
			param += "&wall.note=" + content;
			// The images string goes into the POST body rather than the URL, and it is sent
			// without encoding.
			String param1 = "wall.images=" + images;

			// The rest of the fields are attached to the URL as a query, because HttpUtil.post
			// receives the body separately.
			url += param;
			String result = HttpUtil.post(url, param1);
			if (AppUtils.isNotEmpty(result)) {
				JSONObject json = new JSONObject(result);
				if ("SUCCESS".equals(json.optString("command"))) {
					return true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return false;
	}

	/**
	 * 发送反馈
	 */
	public static boolean sendFeedback(String userId, String title,
			String note, String tel, String deviceName, String locationXy,
			String location) {
		String url = "http://203.0.113.10/feedback!send.ux";
		String param = "";
		param += "?feedback.userId=" + userId;
		try {
			// Title and note are URL-encoded; tel, device name and both location fields are
			// inserted as given.
			param += "&feedback.title=" + URLEncoder.encode(title, "UTF-8");
			param += "&feedback.note=" + URLEncoder.encode(note, "UTF-8");
			param += "&feedback.tel=" + tel;
			param += "&feedback.deviceName=" + deviceName;
			param += "&feedback.locationXy=" + locationXy;
			param += "&feedback.location=" + location;

			String result = HttpUtil.fetch(url, param);

			if (AppUtils.isNotEmpty(result)) {
				JSONObject json = new JSONObject(result);
				if ("SUCCESS".equals(json.optString("command"))) {
					return true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return false;
	}

	/**
	 * 修改活动
	 */
	public static boolean modifyActivity(String activityId, String subject,
			String content, String tel, String type, String startTime,
			String endTime, String eastartTime, String eaendTime,
			String openings, String poster, String location) {
		String url = "http://203.0.113.10/activity!modify.ux";
		String param = "";
		param += "?activity.id=" + activityId;
		try {
			// Subject, content and location are URL-encoded; the other fields are inserted as
			// given. eastartTime and eaendTime are sent as activity.estartTime and
			// activity.eendTime.
			param += "&activity.subject=" + URLEncoder.encode(subject, "UTF-8");
			param += "&activity.content=" + URLEncoder.encode(content, "UTF-8");
			param += "&activity.tel=" + tel;
			param += "&activity.type=" + type;
			param += "&activity.startTime=" + startTime;
			param += "&activity.endTime=" + endTime;
			param += "&activity.estartTime=" + eastartTime;
			param += "&activity.eendTime=" + eaendTime;
			param += "&activity.openings=" + openings;
			param += "&activity.poster=" + poster;
			param += "&activity.location=" + URLEncoder.encode(location, "UTF-8");

			String result = HttpUtil.fetch(url, param);

			if (AppUtils.isNotEmpty(result)) {
				JSONObject json = new JSONObject(result);
				if ("SUCCESS".equals(json.optString("command"))) {
					return true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return false;
	}

	
	/**
	 * 发起活动
	 */
	public static boolean sendActivity(String uid, String schoolId,
			String subject, String content, String tel, String type, String startTime,
			String endTime, String eastartTime,
			String eaendTime, String openings, String poster, String location) {
		String url = "http://203.0.113.10/activity!send.ux";
		String param = "";
		param += "?activity.userId=" + uid;
		param += "&activity.schoolId=" + schoolId;
		try {
			// Builds the same activity fields as modifyActivity, but identifies the creator by
			// user and school ids instead of an activity id.
			param += "&activity.subject=" + URLEncoder.encode(subject, "UTF-8");
			param += "&activity.content=" + URLEncoder.encode(content, "UTF-8");
			param += "&activity.tel=" + tel;
			param += "&activity.type=" + type;
			param += "&activity.startTime=" + startTime;
			param += "&activity.endTime=" + endTime;
			param += "&activity.estartTime=" + eastartTime;
			param += "&activity.eendTime=" + eaendTime;
			param += "&activity.openings=" + openings;
			param += "&activity.poster=" + poster;
			param += "&activity.location=" + URLEncoder.encode(location, "UTF-8");
			
			String result = HttpUtil.fetch(url, param);

			if (AppUtils.isNotEmpty(result)) {
				JSONObject json = new JSONObject(result);
				if ("SUCCESS".equals(json.optString("command"))) {
					return true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	public static boolean deleteComment(String commId) {
		String url = "http://203.0.113.10/comment!delete.ux";
		String param = "";
		param += "?comm.id=" + commId;
		try {
			// Deletion by comment id alone; true only for a SUCCESS command.
			String result = HttpUtil.fetch(url, param);

			if (AppUtils.isNotEmpty(result)) {
				JSONObject json = new JSONObject(result);
				if ("SUCCESS".equals(json.optString("command"))) {
					return true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	public static boolean postForPositiveCount(String url, String param) {
		try {
			String result = HttpUtil.fetch(url, param);
			if (AppUtils.isNotEmpty(result)) {
				JSONObject json = new JSONObject(result);
				// Both conditions must hold. optInt gives 0 when "data" is missing or not numeric,
				// which returns false. Example: data "3" reads as 3, so the call returns true.
				if ("SUCCESS".equals(json.optString("command"))
						&& json.optInt("data") > 0) {
					return true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	public static Bundle2 getWallDetails(String wallId) {
		Bundle2 data = null;
		try {
			String param = "";
			param += "?wall.id=" + wallId;
			String url = "http://203.0.113.10/wall!details.ux";
			String result = HttpUtil.fetch(url, param);
			if (AppUtils.isNotEmpty(result)) {
				// The raw reply goes straight to ApiParser.parseCommentPage without checking the
				// command; null is returned for an empty reply or on any exception.
				data = ApiParser.parseCommentPage(result);
				return data;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return data;
	}

	public static boolean postForIntData(String url, String param) {
		try {
			String result = HttpUtil.fetch(url, param);
			if (AppUtils.isNotEmpty(result)) {
				JSONObject json = new JSONObject(result);
				// The outcome depends only on the command being SUCCESS, as in postForSuccess.
				if ("SUCCESS".equals(json.optString("command"))) {
					json.optInt("data");
					return true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	public static UserInfo2 getUserDetails(String uid) {
		UserInfo2 data = null;
		try {
			String param = "";
			param += "?user.id=" + uid;
			String url = "http://203.0.113.10/user!view.ux";
			String result = HttpUtil.fetch(url, param);
			if (AppUtils.isNotEmpty(result)) {
				// The raw reply is parsed by ApiParser.parseUserProfile without checking the
				// command; null is returned for an empty reply or on any exception.
				data = ApiParser.parseUserProfile(result);
				return data;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return data;
	}

	public static boolean postForSuccessFlag(String url, String param) {
		try {
			String result = HttpUtil.fetch(url, param);
			if (AppUtils.isNotEmpty(result)) {
				JSONObject json = new JSONObject(result);
				// Behaves the same as postForSuccess: true only for a SUCCESS command.
				if ("SUCCESS".equals(json.optString("command"))) {
					return true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * 删除活动
	 */
	public static boolean deleteActivity(String activityId) {
		String url = "http://203.0.113.10/activity!delete.ux";
		String param = "";
		param += "?activity.id=" + activityId;
		try {
			// Deletion by activity id alone; any failure yields false.
			String result = HttpUtil.fetch(url, param);
			if (AppUtils.isNotEmpty(result)) {
				JSONObject json = new JSONObject(result);
				if ("SUCCESS".equals(json.optString("command"))) {
					return true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	// 取消点赞
	public static boolean unlikeWall(String wallId, String uid) {
		String url = "http://203.0.113.10/like!delete.ux";
		String param = "";
		param += "?like.wallId=" + wallId;
		// The like is identified by wall and liker, matching the like.likerId sent by likeWall.
		param += "&like.likerId=" + uid;
		try {
			String result = HttpUtil.fetch(url, param);
			if (AppUtils.isNotEmpty(result)) {
				JSONObject json = new JSONObject(result);
				if ("SUCCESS".equals(json.optString("command"))) {
					return true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	
	/**
	 * 忘记密码
	 */
	public static String retrievePassword(String tel, String password) {
		String url = "http://203.0.113.10/user!retrievePassword.ux";
		String param = "";
		param += "?user.tel=" + tel; 
		try {
			// Encryption and encoding sit inside the try, so a failure there returns "" without
			// sending anything.
			password = URLEncoder.encode(AppUtils.encrypt(password), "UTF-8");
			param += "&user.password=" + password;
			String result = HttpUtil.fetch(url, param);
			if (AppUtils.isNotEmpty(result)) {
				JSONObject json = new JSONObject(result);
				if ("SUCCESS".equals(json.optString("command"))) {
					return json.optString("data");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}
	
	/**
	 * 获取报名成员列表
	 * @param actId 活动ID
	 */
	public static List<ShopInfo> getEnrollments(String actId) {
		String url = "http://203.0.113.10/enroll!enrollList.ux";
		String param = "";
		param += "?enroll.activityId=" + actId; 
		try {
			String result = HttpUtil.fetch(url, param);
			if (AppUtils.isNotEmpty(result)) {
				JSONObject json = new JSONObject(result);
				// The command is checked before ApiParser.parseMemberList reads the whole reply;
				// any failure returns null rather than an empty list, so callers must check for
				// null.
				if ("SUCCESS".equals(json.optString("command"))) {
				return ApiParser.parseMemberList(result);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * 活动报名
	 */
	public static boolean joinEnroll(String actId, String uid) {
		String url = "http://203.0.113.10/enroll!join.ux";
		String param = "";
		// Join and cancel send the same activity and user pair and differ only in the endpoint.
		param += "?enroll.activityId=" + actId + "&enroll.userId=" + uid; 
		try {
			String result = HttpUtil.fetch(url, param);
			if (AppUtils.isNotEmpty(result)) {
				JSONObject json = new JSONObject(result);
				if ("SUCCESS".equals(json.optString("command"))) {
					return true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	
	/**
	 * 取消活动报名
	 */
	public static boolean cancelEnroll(String actId, String uid) {
		String url = "http://203.0.113.10/enroll!delete.ux";
		String param = "";
		param += "?enroll.activityId=" + actId + "&enroll.userId=" + uid; 
		try {
			String result = HttpUtil.fetch(url, param);
			if (AppUtils.isNotEmpty(result)) {
				JSONObject json = new JSONObject(result);
				if ("SUCCESS".equals(json.optString("command"))) {
					return true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	
	/**
	 * 修改手机号码
	 */
	public static boolean changeTel(String uid, String tel) {
		String url = "http://203.0.113.10/user!changeTel.ux";
		String param = "";
		// The new number is sent as given, not URL-encoded; true only for a SUCCESS command.
		param += "?user.id=" + uid + "&user.tel=" + tel; 
		try {
			String result = HttpUtil.fetch(url, param);
			if (AppUtils.isNotEmpty(result)) {
				JSONObject json = new JSONObject(result);
				if ("SUCCESS".equals(json.optString("command"))) {
					return true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	
}
