/*
 * Checks a post's detail screen and the screens reached from it: the image gallery, the like list,
 * another user's page, the me tab and the new-comment messages. Data is seeded on the server
 * through the WallTest helpers and Api calls, then a signed-in user opens it from the wall. open()
 * builds whatever screen the last startActivity asked for and waits for its loading indicator to
 * go. The main field keeps the main screen so a test can check a wall row after the detail closes.
 */
package cn.cyrenia.ckj10155661;

import static cn.cyrenia.ckj10155661.WallTest.details;
import static cn.cyrenia.ckj10155661.WallTest.list;
import static cn.cyrenia.ckj10155661.WallTest.me;
import static cn.cyrenia.ckj10155661.WallTest.post;
import static cn.cyrenia.ckj10155661.WallTest.pull;
import static cn.cyrenia.ckj10155661.WallTest.pullList;
import static cn.cyrenia.ckj10155661.WallTest.register;
import static cn.cyrenia.ckj10155661.WallTest.row;
import static cn.cyrenia.ckj10155661.WallTest.rows;
import static cn.cyrenia.ckj10155661.WallTest.school;
import static cn.cyrenia.ckj10155661.WallTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;

import cn.cyrenia.ckj10155661.api.Api;
import cn.cyrenia.ckj10155661.emoji.EmojiItem;
import cn.cyrenia.ckj10155661.model.Ticket;
import cn.cyrenia.ckj10155661.refresh.PullToRefreshListView;
import cn.cyrenia.ckj10155661.user.LikeListActivity;
import cn.cyrenia.ckj10155661.user.OtherUserDetailActivity;
import cn.cyrenia.ckj10155661.util.AppUtils;
import cn.cyrenia.ckj10155661.util.HttpUtil;

/** A post's detail, its gallery and likers, another user's page, the me tab and my comments. */
public class PostDetailTest extends AppTestBase {

	/** Starts the detail screen asked for, keeping its controller to close it. */
	static ActivityController<? extends Activity> open(Activity from) throws Exception {
		// Reflection turns the component name into the activity class; setup runs create, start
		// and resume. The started screen must contain pb_ussi_loading, or findViewById returns
		// null inside the wait.
		Intent intent = shadowOf(from).getNextStartedActivity();
		ActivityController<? extends Activity> c = Robolectric
				.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
		waitFor(() -> c.get().findViewById(R.id.pb_ussi_loading).getVisibility() != View.VISIBLE);
		return c;
	}

	/**
	 * The send button then either shows a refusal toast or adds the comment.
	 */
	static void send(Activity detail, String comment) {
		((EditText) detail.findViewById(R.id.et_ussi_input_comment)).setText(comment);
		click(detail.findViewById(R.id.rl_ussi_send_comment));
	}

	/**
	 * Uploads an 8x8 JPEG at quality 90 on behalf of uid and returns the response's data field,
	 * the reference a post's images string takes; two joined by a comma make a two-image post.
	 */
	static String photo(String uid) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		return new JSONObject(HttpUtil.upload("http://203.0.113.10/file!upload.ux?path=photo", out.toByteArray(), uid))
				.getString("data");
	}

	/** bob posts (with a comment and his own like); alice logs in and opens it from the wall. */
	Activity main;

	/**
	 * Seeds one post with one comment and a like by its own author, so the detail opens with one
	 * comment row and one liker. images is passed straight to post. The viewer then signs in,
	 * waits for the single wall row and taps its center.
	 */
	ActivityController<? extends Activity> bobsPostOpenedByAlice(String images) throws Exception {
		String sid = school(0), bob = register("13800000002", "bob", sid), wall = post(bob, sid, "bob post", images);
		Api.sendComment(bob, "hello", "", wall, 0);
		Api.likeWall(bob, bob, wall);
		main = signIn("13800000001", "123456", "alice");
		ListView wallList = list(main, R.id.first_pull_refresh_list);
		waitFor(() -> rows(wallList) == 1);
		click(row(wallList, 0).findViewById(R.id.rl_ussi_center));
		return open(main);
	}

	@Test
	public void detailLoadsCommentsAndLikersThenRepliesDeletesLikesAndTheRowFollows() throws Exception {
		ActivityController<? extends Activity> c = bobsPostOpenedByAlice("");
		Activity detail = c.get();
		// The Ticket passed as the WallData extra carries the key that identifies this post in the
		// server lookups below.
		String wall = ((Ticket) detail.getIntent().getSerializableExtra("WallData")).getUniqueKey();
		ListView comments = list(detail, R.id.plv_ussi_comment);
		assertEquals(1, rows(comments));
		assertEquals(1, ((GridView) detail.findViewById(R.id.gv_likeList)).getAdapter().getCount());

		// ListView positions include header views, so adding getHeaderViewsCount targets the first
		// comment.
		clickRow(comments, comments.getHeaderViewsCount());
		assertEquals("回复bob:", ((EditText) detail.findViewById(R.id.et_ussi_input_comment)).getHint().toString());
		send(detail, "thanks");
		waitFor(() -> rows(comments) == 2);
		// A reply stores the replied-to commenter's userId as its cUserId.
		assertEquals(details(wall, "commentList").getJSONObject(0).getString("userId"),
				details(wall, "commentList").getJSONObject(1).getString("cUserId"));
		assertEquals("回复bob:thanks", text(row(comments, 1), R.id.tv_uci_comment));

		click(row(comments, 1).findViewById(R.id.tv_uci_delete));
		Dialog confirm = latestDialog();
		// tv4 is the confirm choice of the delete dialog; afterwards both the screen and the
		// server are back to one comment.
		click(confirm.findViewById(R.id.tv4));
		waitFor(() -> rows(comments) == 1);
		assertEquals("1", text(detail, R.id.tv_ud_comment_count));
		assertEquals(1, details(wall, "commentList").length());

		click(detail.findViewById(R.id.iv_ud_like));
		// Two likes: the author's own plus the viewer's.
		waitFor(() -> "2".equals(text(detail, R.id.tv_ud_like_count)));
		send(detail, "nice");
		waitFor(() -> rows(comments) == 2);
		c.pause().stop().destroy();
		// Destroying the detail and idling lets the wall row show the changed counts: two likes,
		// and two comments (the seeded one and "nice").
		idle();
		View wallRow = row(list(main, R.id.first_pull_refresh_list), 0);
		assertEquals("2", text(wallRow, R.id.tv_usi_like_count));
		assertEquals("2", text(wallRow, R.id.tv_usi_comment_count));
	}

	@Test
	public void emptyTooLongAndEmojiCommentsAreRefusedAndTheEmojiPanelInsertsAndClears() throws Exception {
		ActivityController<? extends Activity> c = bobsPostOpenedByAlice("");
		Activity detail = c.get();
		String wall = ((Ticket) detail.getIntent().getSerializableExtra("WallData")).getUniqueKey();
		// Refused cases: empty, 100 characters against a 99 limit, and a surrogate-pair emoji. The
		// server still holds only the seeded comment.
		send(detail, "");
		assertEquals("请输入有效的内容", ShadowToast.getTextOfLatestToast());
		send(detail, new String(new char[100]).replace('\0', '好'));
		assertEquals("您的评论字数超过了99,请缩减后再评论", ShadowToast.getTextOfLatestToast());
		send(detail, "好\uD83D\uDE00");
		assertEquals("暂不支持表情...", ShadowToast.getTextOfLatestToast());
		assertEquals(1, details(wall, "commentList").length());

		EditText input = (EditText) detail.findViewById(R.id.et_ussi_input_comment);
		input.setText("");
		click(detail.findViewById(R.id.iv_ussi_biaoqing));
		assertEquals(View.VISIBLE, detail.findViewById(R.id.rl_vp).getVisibility());
		GridView faces = (GridView) ((ViewPager) detail.findViewById(R.id.vp_biaoqing)).getChildAt(0);
		// The last cell of the first emoji page deletes; cell 0's EmojiItem text is what a tap
		// inserts.
		int del = faces.getAdapter().getCount() - 1;
		String smile = ((EmojiItem) faces.getAdapter().getItem(0)).getText();
		clickRow(faces, 0);
		clickRow(faces, 0);
		assertEquals(smile + smile, input.getText().toString());
		// One delete removes a whole emoji code rather than one character; the long press then
		// clears everything.
		clickRow(faces, del);
		assertEquals(smile, input.getText().toString());
		// The long-click listener is called directly, with the delete cell's position as both
		// position and id.
		faces.getOnItemLongClickListener().onItemLongClick(faces, faces.getChildAt(del), del, del);
		assertEquals("", input.getText().toString());
		detail.onBackPressed();
		assertEquals(View.GONE, detail.findViewById(R.id.rl_vp).getVisibility());
	}

	@Test
	public void imagesOpenTheGalleryWhereATapClosesAndALongPressSaves() throws Exception {
		// One upload is used twice, giving a two-image post.
		String sid = school(0), bob = register("13800000002", "bob", sid), img = photo(bob);
		post(bob, sid, "pics", img + "," + img);
		main = signIn("13800000001", "123456", "alice");
		ListView wallList = list(main, R.id.first_pull_refresh_list);
		waitFor(() -> rows(wallList) == 1);
		click(row(wallList, 0).findViewById(R.id.rl_ussi_center));
		Activity detail = open(main).get();
		// Tapping the second image opens the gallery on page 1.
		clickRow((GridView) detail.findViewById(R.id.gv_ud_images), 1);
		Activity gallery = next(detail);
		ViewPager pager = (ViewPager) gallery.findViewById(R.id.gallery01);
		assertEquals(2, pager.getAdapter().getCount());
		assertEquals(1, pager.getCurrentItem());
		File saved = new File(AppUtils.getSdcardPath() + "/OU");
		// Counts existing files first, so one new file is proven even if earlier runs left files
		// in OU.
		int before = saved.exists() ? saved.listFiles().length : 0;
		pager.getChildAt(0).performLongClick();
		click(latestDialog().findViewById(R.id.ll_save));
		waitFor(() -> "图片已保存到sd卡OU目录".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(before + 1, saved.listFiles().length);
		click(pager.getChildAt(0));
		assertTrue(gallery.isFinishing());
	}

	@Test
	public void nineLikersFillTheGridWhoseLastCellOpensTheLikeListAndALikerTheirPage() throws Exception {
		String sid = school(0), bob = register("13800000002", "bob", sid), wall = post(bob, sid, "popular", "");
		String firstLiker = null;
		for (int i = 0; i < 9; i++) {
			String liker = register("1390000000" + i, "fan" + i, sid);
			// Keeps the first account created, since the like list's first row is expected to open
			// that liker's page.
			firstLiker = firstLiker == null ? liker : firstLiker;
			assertTrue(Api.likeWall(liker, bob, wall));
		}
		main = signIn("13800000001", "123456", "alice");
		ListView wallList = list(main, R.id.first_pull_refresh_list);
		waitFor(() -> rows(wallList) == 1);
		click(row(wallList, 0).findViewById(R.id.rl_ussi_center));
		Activity detail = open(main).get();
		GridView likers = (GridView) detail.findViewById(R.id.gv_likeList);
		assertEquals(9, likers.getAdapter().getCount());
		// Cell 8, the last of nine, opens the full like list instead of a liker's page.
		clickRow(likers, 8);
		Activity likeList = next(detail);
		assertEquals(LikeListActivity.class, likeList.getClass());
		assertEquals("9人喜欢了我", text(likeList, R.id.tv_uldl_title));
		ListView people = (ListView) likeList.findViewById(R.id.lv_ebd);
		clickRow(people, 0);
		Intent page = shadowOf(likeList).getNextStartedActivity();
		assertEquals(OtherUserDetailActivity.class.getName(), page.getComponent().getClassName());
		assertEquals(firstLiker, page.getStringExtra("tempUserId"));
	}

	@Test
	public void anotherUsersPagePagesTheirPostsLikesAndCalls() throws Exception {
		String sid = school(0), bob = register("13800000002", "bob", sid);
		for (int i = 1; i <= 12; i++) {
			post(bob, sid, "b" + i, "");
		}
		main = signIn("13800000001", "123456", "alice");
		ListView wallList = list(main, R.id.first_pull_refresh_list);
		// Twelve posts, but the wall shows ten, one page.
		waitFor(() -> rows(wallList) == 10);
		click(row(wallList, 0).findViewById(R.id.rl_usi_top));
		Activity other = next(main);
		PullToRefreshListView posts = pullList(other, R.id.plv_wall_list);
		waitFor(() -> rows(posts.getRefreshableView()) == 10);
		// false pulls from the bottom for the next page: ten rows become twelve, with the oldest
		// post, b1, last at index 11.
		pull(posts, false);
		waitFor(() -> rows(posts.getRefreshableView()) == 12);
		assertEquals("b1", text(row(posts.getRefreshableView(), 11), R.id.tv_usi_title));
		// A further bottom pull finds nothing more and toasts that all data is loaded.
		pull(posts, false);
		waitFor(() -> "数据已全部加载,请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
		click(row(posts.getRefreshableView(), 0).findViewById(R.id.rl_usi_like));
		waitFor(() -> "1".equals(text(row(posts.getRefreshableView(), 0), R.id.tv_usi_like_count)));
		click(other.findViewById(R.id.rl_sou_call));
		assertEquals(Intent.ACTION_DIAL, shadowOf(other).getNextStartedActivity().getAction());
	}

	@Test
	public void meTabShowsOwnPostsAndNewCommentsWhichOpenTheirPostAndOwnPostsCanBeDeleted() throws Exception {
		// Cleared so the wait below sees the result the service fetches now.
		MessageHolder.getInstance().setPullResult(null);    // a static, kept from other tests
		main = signIn("13800000001", "123456", "alice");
		String sid = school(0), wall = post(me(main), sid, "mine", "");
		String bob = register("13800000002", "bob", sid);
		Api.sendComment(bob, "hi", "", wall, 0);
		// Runs MainService from the intent the main screen started, through create and one start
		// command, to fetch new messages.
		Robolectric.buildService(MainService.class, shadowOf(main).getNextStartedService()).create().startCommand(0, 1);
		waitFor(() -> MessageHolder.getInstance().getPullResult() != null);
		click(main.findViewById(R.id.rl_main_setting));
		ListView mine = list(main, R.id.plv_wall_list);
		waitFor(() -> rows(mine) == 1);
		assertEquals("1", text(row(mine, 0), R.id.tv_usi_comment_count));
		click(row(mine, 0).findViewById(R.id.rl_usi_like));
		waitFor(() -> "1".equals(text(row(mine, 0), R.id.tv_usi_like_count)));
		// The me tab's header counts the one comment left by the second user.
		assertEquals("1条新信息", text(main, R.id.tv_suh_comment_count));

		click(main.findViewById(R.id.rl_suh_comment));
		Activity messages = next(main);
		ListView rowsOfMessages = list(messages, R.id.lv_umc);
		waitFor(() -> rowsOfMessages.findViewById(R.id.rl_umci_center) != null);
		assertEquals("hi", text(rowsOfMessages, R.id.tv_umci_comment));
		assertNotSame(rowsOfMessages.getChildAt(1), rowsOfMessages.getChildAt(rowsOfMessages.getChildCount() - 1));    // two spacers
		// The message row opens the commented post's detail, where replying works as on the wall.
		click(rowsOfMessages.findViewById(R.id.rl_umci_center));
		Activity detail = open(messages).get();
		ListView comments = list(detail, R.id.plv_ussi_comment);
		assertEquals(1, rows(comments));
		send(detail, "thanks");
		waitFor(() -> rows(comments) == 2);

		click(row(mine, 0).findViewById(R.id.rl_ussi_center));
		// Opening an own post gives a delete button; deleting finishes the detail, toasts, and
		// removes the row from the tab.
		Activity own = open(main).get();
		click(own.findViewById(R.id.tv_user_detail_delete));
		waitFor(() -> own.isFinishing());
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
		waitFor(() -> rows(mine) == 0);

		post(me(main), sid, "again", "");    // the tab's view made anew keeps its list
		FragmentManager fm = ((FragmentActivity) main).getSupportFragmentManager();
		// Detaching and attaching the setting fragment recreates its view; the new list must show
		// the post added meanwhile.
		fm.beginTransaction().detach(fm.findFragmentByTag("setting")).commit();
		idle();
		fm.beginTransaction().attach(fm.findFragmentByTag("setting")).commit();
		idle();
		ListView again = list(main, R.id.plv_wall_list);
		waitFor(() -> again.getAdapter() != null && rows(again) == 1);
	}

	@Test
	public void myCommentsPageOnThenARefreshShowsTheNewestAgain() throws Exception {
		main = signIn("13800000001", "123456", "alice");
		String sid = school(0), wall = post(me(main), sid, "mine", ""), bob = register("13800000002", "bob", sid);
		for (int i = 1; i <= 12; i++) {
			Api.sendComment(bob, "c" + i, "", wall, 0);
		}
		click(main.findViewById(R.id.rl_main_setting));
		click(main.findViewById(R.id.rl_suh_comment));
		PullToRefreshListView messages = pullList(next(main), R.id.lv_umc);
		ListView list = messages.getRefreshableView();
		// Ten comments per page, so eleven rows with the spacer.
		waitFor(() -> rows(list) == 11);    // the rows and a spacer below them
		pull(messages, false);
		// The next page adds the last two: twelve comments plus the spacer.
		waitFor(() -> rows(list) == 13);
		pull(messages, true);
		waitFor(() -> !messages.isRefreshing());
		// A top refresh reloads only the first page, newest first, so c12 heads it again.
		assertEquals(11, rows(list));
		assertEquals("c12", text(row(list, 0), R.id.tv_umci_comment));
	}
}
