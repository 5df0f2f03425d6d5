/*
 * Lists the businesses the logged-in user has bookmarked, loading them page by page from the
 * server and opening a detail screen when a row is tapped. Loading starts from onResume, which
 * stops reloading once a page has been shown. Scrolling to the bottom requests the next page, and
 * scrolling back to the top of a list longer than 10 rows reloads from page one. A gesture
 * detector sees every touch, so a horizontal fling turns the next row tap into a delete prompt
 * instead of opening the row. Deletion always passes through a confirm dialog and a server call
 * before the row is removed.
 */
package cc.ralvifen.zlin.facilecity.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.GestureDetector.OnGestureListener;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cc.ralvifen.zlin.facilecity.adapter.BookMarkListAdapter;
import cc.ralvifen.zlin.facilecity.base.SectActivity;
import cc.ralvifen.zlin.facilecity.bean.BaseListBean;
import cc.ralvifen.zlin.facilecity.bean.BookmarkBean;
import cc.ralvifen.zlin.facilecity.bean.UserBean;
import cc.ralvifen.zlin.facilecity.util.JSONHelper;
import cc.ralvifen.zlin.facilecity.util.PingRequest;

import com.google.gson.reflect.TypeToken;
import com.igexin.sdk.PushManager;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.annotation.view.ViewInject;

import org.json.JSONArray;
import org.json.JSONObject;

import zlin.base.DialogCallback;
import zlin.base.RootActivity.HttpCallback;
import zlin.base.RootActivity.ThreadCallback;

public class BookmarkListActivity extends SectActivity implements
		OnGestureListener {
	@ViewInject(id = R.id.mine_book_lv_mark)
	private ListView lv_conn;
	private BookMarkListAdapter bookAdapter;
	private List<BookmarkBean> bookBeans = new ArrayList<BookmarkBean>();
	/**
	 * Fed from dispatchTouchEvent; its onFling callback sets flingState.
	 */
	private GestureDetector gd;
	private int _position = 0;
	// ListView用于记录加载第几筛数据
	private int pageNo = 1;
	/**
	 * Values for flingState: a plain tap, or a left or right fling seen before the next row tap.
	 */
	private final char FLING_CLICK = '\0';
	private final char FLING_LEFT = '\1';
	private final char FLING_RIGHT = '\2';
	private char flingState = FLING_CLICK;
	/**
	 * Set once a page has been shown, so later onResume calls neither reload nor refresh userBean.
	 */
	private boolean end = false;
	/**
	 * Set when the server returns nothing or an empty array. This stops further page requests
	 * until the top-of-list refresh clears it.
	 */
	private boolean allShop = false;
	UserBean userBean;

	@Override
	public void onResume() {
		super.onResume();
		// userBean must be fetched before onLoad_collectList, which reads its id and session from
		// it.
		if (!end) {
			userBean = getUser_2().getUserBean();
			onLoad_collectList();
		}
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void initialHeader(Button back, Button title, Button right,
			LinearLayout layout, TextView city, ImageView search, int searchType) {
		super.initialHeader(back, title, right, layout, city, search, searchType);
		title.setText("关注商户");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PushAgent.getInstance(this).onAppStart();
		PushManager.getInstance().initialize(this.getApplicationContext());
		setContentView(R.layout.mine_book_mark);
		gd = new GestureDetector(this);
		bookAdapter = new BookMarkListAdapter(this);
		lv_conn.setAdapter(bookAdapter);
		lv_conn.setOnItemClickListener(onItemClickListener);
		lv_conn.setOnItemLongClickListener(onItemLongClickListener);
		lv_conn.setOnScrollListener(new OnScrollListener() {
			// Updated by onScroll and read when scrolling stops.
			private int lastItem;
			private int firstItem;

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// lastItem is one past the last visible row, so it equals the count only when the
				// bottom row is on screen. For example, with rows 20 to 29 of 30 visible, 20 + 10
				// = 30.
				if (lastItem == lv_conn.getCount()
						&& scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
					pageNo++;
					onLoad_collectList();
				} else if (bookBeans.size() > 10
						&& firstItem == 0
						&& scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
					// Back at the top of a list longer than 10 rows: start over from page one with
					// an empty list.
					pageNo = 1;
					bookBeans.removeAll(bookBeans);
					allShop = false;// 刷新的时候需要加载全部数据
					onLoad_collectList();
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				lastItem = firstVisibleItem + visibleItemCount;
				firstItem = firstVisibleItem;
			}
		});
	}

	@Override
	public void onLoad() {
	}

	/**
	 * Posts one request for pageNo when logged in, and otherwise prompts the user to log in. A
	 * reply for which JSONHelper.formatSimpleArray returns null is treated as the account being
	 * logged in elsewhere.
	 */
	private void onLoad_collectList() {
		if (getUser_2().isLogin()) {
			if (!allShop) {
				httpPost(PingRequest.getcollectList(userBean.getId(),
						userBean.getSessionId(), pageNo), true,
						new HttpCallback() {
							@Override
							public void callback(String response,
									boolean onProgress) {
								if (response != null
										&& !"[]".equals(response)) {
									JSONArray object = JSONHelper
											.formatSimpleArray(response);
									if (object == null) {
										showAlertDialog("您的账号在别的地方登录了",
												"重新登录", "取消",
												new DialogCallback() {
													public void callback() {
														startActivity(MineLoginActivity.class);
													}
												});
									} else {
										TypeToken<List<BookmarkBean>> token = new TypeToken<List<BookmarkBean>>() {
										};
										// Pages accumulate: each parsed page is appended, and the
										// whole list is handed to the adapter.
										bookBeans.addAll(httpFormatList(
												response, token));
										writeOrderlist(bookBeans);
									}
								} else {
									allShop = true;
								}
							}
						});
			}
		} else {
			showAlertDialog("请登录之后再查看", "登录", "取消", new DialogCallback() {
				public void callback() {
					startActivity(MineLoginActivity.class);
				}
			});
		}
	}

	private void writeOrderlist(List<BookmarkBean> marklist) {
		end = true;
		bookAdapter.setBookBeans(marklist);
		bookAdapter.notifyDataSetChanged();
	}

	private OnItemLongClickListener onItemLongClickListener = new OnItemLongClickListener() {
		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view,
				final int position, long id) {
			_position = position;
			deleteItem(bookAdapter.getItem(position));
			return true;
		}
	};

	private OnItemClickListener onItemClickListener = new OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View view,
				final int position, long id) {
			_position = position;
			final BookmarkBean bookBean = bookAdapter.getItem(position);
			// A fling recorded before this tap turns it into a delete prompt. The state is then
			// reset, so the following tap opens rows again.
			switch (flingState) {
			case FLING_CLICK:
				// The three ids are summed into one lookup id; for example, shop 0, movie 42 and
				// route 0 request "42".
				int shopId = bookBean.getShopId() + bookBean.getMovieId()
						+ bookBean.getRouteId();
				Map<String, String> params = PingRequest.getShop(shopId + "");
				httpPost(params, true, new HttpCallback() {
					@Override
					public void callback(String response, boolean onProgress) {
						if (response != null && !"[]".equals(response)) {
							// Type 5 opens the hotel detail, type 6 the trip detail and any other
							// type the general one. Each needs code 1 and parses the "shop" field
							// into the bean passed as BEAN.
							switch (bookBean.getType()) {
							case 5:
								JSONObject jsono = JSONHelper
										.formatSimpleObject(response);
								if (jsono != null && jsono.optInt("code") == 1) {
									BaseListBean baseListBean = httpFormat(
											jsono.optString("shop"),
											BaseListBean.class);
									Intent intent = new Intent(This,
											DetailBaseExpressActivity_hotel.class);
									intent.putExtra("BEAN", baseListBean);
									intent.putExtra("ACTION", bookBean.getType());
									startActivity(intent);
								} else {
									showAlertDialog("收藏数据格式不正确 !");
								}
								break;
							case 6:
								jsono = JSONHelper.formatSimpleObject(response);
								if (jsono != null && jsono.optInt("code") == 1) {
									BaseListBean baseListBean = httpFormat(
											jsono.optString("shop"),
											BaseListBean.class);
									Intent intent = new Intent(This,
											DetailBaseExpressActivity_trip.class);
									intent.putExtra("BEAN", baseListBean);
									intent.putExtra("ACTION", bookBean.getType());
									startActivity(intent);
								} else {
									showAlertDialog("收藏数据格式不正确 !");
								}
								break;
							default:
								jsono = JSONHelper.formatSimpleObject(response);
								if (jsono != null && jsono.optInt("code") == 1) {
									BaseListBean baseListBean = httpFormat(
											jsono.optString("shop"),
											BaseListBean.class);
									Intent intent = new Intent(This,
											DetailBaseExpressActivity.class);
									intent.putExtra("BEAN", baseListBean);
									intent.putExtra("ACTION", bookBean.getType());
									startActivity(intent);
								} else {
									showAlertDialog("收藏数据格式不正确 !");
								}
								break;
							}
						}
					}
				});
				break;
			case FLING_LEFT:
				flingState = FLING_CLICK;
				deleteItem(bookBean);
				break;
			case FLING_RIGHT:
				flingState = FLING_CLICK;
				deleteItem(bookBean);
				break;
			}
		}
	};

	/**
	 * Nothing is sent until the user confirms. The row leaves the list only when showLoginStatus
	 * reports a non-zero status.
	 */
	public void deleteItem(final BookmarkBean bookBean) {
		this.showAlertDialog("删除该收藏 ?", "删除", "取消", new DialogCallback() {
			public void callback() {
				Map<String, String> params = PingRequest.getlessCollect(
						userBean.getId(), userBean.getSessionId(), bookBean
								.getId() + "");
				httpPost(params, true, new HttpCallback() {
					@Override
					public void callback(String response, boolean onProgress) {
						showLoginStatus(response, new ThreadCallback() {
							@Override
							public void callback(int status) {
								if (status != 0) {
									// Removes the row of the deleted bean, so another tap before
									// the server replies does not change which row is removed.
									bookAdapter.getBookBeans().remove(bookBean);
									bookAdapter.notifyDataSetChanged();
								}
							}
						});
					}
				});
			}
		});
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Every touch reaches the detector first, even touches the ListView consumes, so flings
		// over rows are seen; normal dispatch still follows.
		gd.onTouchEvent(ev);
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only touches that no child handled arrive here.
		return gd.onTouchEvent(event);
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		int x1 = (int) e1.getX();
		int x2 = (int) e2.getX();
		int y1 = (int) e1.getY();
		int y2 = (int) e2.getY();
		// A fling counts when it travels more than 120 px sideways and less than 20 px vertically,
		// faster than 150 px/s horizontally. For example, x 300 to 100 and y 400 to 410 at -800
		// px/s passes, and since x1 > x2 it is a left fling.
		if (Math.abs(x1 - x2) > 120 && Math.abs(y1 - y2) < 20
				&& Math.abs(velocityX) > 150) {
			if (x1 > x2)
				flingState = FLING_LEFT;
			else
				flingState = FLING_RIGHT;
		}
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}
}
