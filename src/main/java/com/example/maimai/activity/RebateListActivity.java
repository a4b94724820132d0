/*
 * Shows a member's rebate totals and a paged list of rebate orders, switched between three tabs
 * (orderTab 1, 2, 3) and optionally narrowed by an order status picked in a dropdown popup. Tab
 * clicks, popup picks, pull-to-refresh and auto load-more all end in netWork (no status filter) or
 * netWorkAdd (sends Type as requestOrder), chosen by isType. Each request posts asynchronously and
 * hands its JSON body to initHttp, which fills the header totals or replaces or extends the
 * adapter's list. The fields page and load are shared by every path: a fresh load resets page to 1
 * and rebuilds the list, while load-more advances page and appends.
 */
package com.example.maimai.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.example.maimai.R;
import com.example.maimai.adapter.RebateAdapter;
import com.example.maimai.base.BaseActivity;
import com.example.maimai.model.Rebate_OrderDetail;
import com.example.maimai.model.Rebate_OrderDetailInfo;
import com.example.maimai.model.Rebate_moneys;
import com.example.maimai.model.ResultString_noInfo;
import com.example.maimai.net.MyStringCallback;
import com.example.maimai.net.TotalURLs;
import com.example.maimai.utils.NetUtils;
import com.example.maimai.utils.ToastUtil;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.header.StoreHouseHeader;

import java.util.ArrayList;
import java.util.List;

public class RebateListActivity extends BaseActivity implements View.OnClickListener {
	private Context mContext;
	private ImageView img;
	private ImageView title_img;
	private TextView title;
	private ListView list;
	private RebateAdapter adapter;
	private TextView textAll;
	private TextView wait;
	private Gson g;
	/**
	 * Holds every row shown so far across pages; it is replaced on a fresh load and appended to on
	 * load-more, and item clicks index into it.
	 */
	private List<Rebate_OrderDetailInfo> arrayList;
	/**
	 * Only the rows of the most recent page response.
	 */
	private List<Rebate_OrderDetailInfo> arrayListInfo;
	/**
	 * Set while the status popup is open so another tap on the title does not stack a second
	 * popup.
	 */
	private boolean isShowPopupWindow;
	private LinearLayout l_all, l_finish, l_filled, l_cancel, l_unfilled,
			l_unpaid;
	private PopupWindow popup;
	/**
	 * Screen width in pixels, used as the popup width so it spans the full screen.
	 */
	private int mScreenWidth;
	private LoadMoreListViewContainer lvc;
	private ImageView i_all, i_finish, i_filled, i_cancel, i_unfilled, i_unpaid;
	private RadioButton all;
	private RadioButton direct;
	private RadioButton indirect;
	private boolean isType = false;// 是否按popwindow选择的订单状态筛选
	private int Type;// popwindon的点击按钮
	private boolean isConnected;
	/**
	 * Last result code from the server; initHttp handles "0" as success, "1" as a system error and
	 * "3" by sending the user to login.
	 */
	private String infocode;
	/**
	 * Current tab: 1 all orders (which also refreshes the totals), 2 direct, 3 indirect, matching
	 * the RadioButton cases in onClick.
	 */
	private int orderTab = 1;
	/**
	 * 1-based page number sent as the "page" parameter, with 20 rows per page.
	 */
	private int page = 1;
	/**
	 * True while the pending request is a load-more, so initHttp appends rather than rebuilds and
	 * a failure rolls page back.
	 */
	private boolean load = false;

	@Override
	public void setContentView() {
		// Besides inflating the layout, records the screen width that showPopupmenu needs later.
		setContentView(R.layout.activity_rebatelist);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		mScreenWidth = dm.widthPixels;
		mContext = this;
		// Connectivity is sampled here and again at the start of every netWork or netWorkAdd call.
		isConnected = NetUtils.isConnected(mContext);
	}

	@Override
	public void initData() {
		g = new Gson();
		// Fetches the first page of tab 1 with no status filter; the callbacks write to views
		// bound in initView, so those must be bound before responses arrive.
		netWork(orderTab);
	}

	/**
	 * Requests orders without a status filter. For tab 1 it fires two independent posts, the
	 * totals summary handled as msg 1 and the order page handled as msg 2, and their responses may
	 * arrive in either order; tabs 2 and 3 fetch only their order page. A several value outside 1
	 * to 3 sends nothing.
	 */
	private void netWork(int several) {
		// A fresh load always starts from the first page; a load-more keeps page as onLoadMore
		// already incremented it.
		if (!load) {
			page = 1;
		}
		isConnected = NetUtils.isConnected(mContext);
		if (isConnected) {
			if (several == 1) {
				// Totals are fetched only on the all-orders tab, so the header figures stay as
				// last loaded while tabs 2 or 3 are shown.
				OkHttpUtils.post().url(TotalURLs.REBATESUM)
						.build()
						.execute(new MyStringCallback(mContext) {
							@Override
							protected void requestSuccess(String response) {
								initHttp(response, 1);
							}

							// A failed totals request is ignored, and the header keeps its
							// previous values.
							@Override
							protected void requestFailure(Exception e) {
							}
						});
				OkHttpUtils.post().url(TotalURLs.REBATEALLINDENT)
						.addParams("page", "" + page)
						.addParams("rows", "20")
						.build()
						.execute(new MyStringCallback(mContext) {
							@Override
							protected void requestSuccess(String response) {
								initHttp(response, 2);

							}

							@Override
							protected void requestFailure(Exception e) {
								// 加载更多失败时回到上一页，下次重新请求这一页
								if (load) {
									page--;
								}
							}
						});
			} else if (several == 2) {
				OkHttpUtils.post().url(TotalURLs.REBATEDIRECTINDENT)
						.addParams("page", "" + page)
						.addParams("rows", "20")
						.build()
						.execute(new MyStringCallback(mContext) {
							@Override
							protected void requestSuccess(String response) {
								initHttp(response, 2);
							}

							@Override
							protected void requestFailure(Exception e) {
								// Same rollback as on tab 1: if page 3 fails, page goes back to 2,
								// and the next scroll bumps it to 3 again.
								if (load) {
									page--;
								}
							}
						});
			} else if (several == 3) {
				OkHttpUtils.post().url(TotalURLs.REBATEINDIRECTINDENT)
						.addParams("page", "" + page)
						.addParams("rows", "20")
						.build()
						.execute(new MyStringCallback(mContext) {
							@Override
							protected void requestSuccess(String response) {
								initHttp(response, 2);
							}

							@Override
							protected void requestFailure(Exception e) {
								if (load) {
									page--;
								}
							}
						});
			}
		} else {
			ToastUtil.showToast(mContext, "网络未连接,请连接网络");
		}
	}

	/**
	 * Same three-tab dispatch as netWork, but each order request also sends Type as
	 * "requestOrder", the status picked in the popup (1 cancelled, 2 unpaid, 3 finished, 4
	 * awaiting shipment, 5 shipped); the totals request carries no filter.
	 */
	private void netWorkAdd(int several) {
		if (!load) {
			page = 1;
		}
		isConnected = NetUtils.isConnected(mContext);
		if (isConnected) {
			if (several == 1) {
				OkHttpUtils.post().url(TotalURLs.REBATESUM)
						.build()
						.execute(new MyStringCallback(mContext) {
							@Override
							protected void requestSuccess(String response) {
								initHttp(response, 1);
							}

							@Override
							protected void requestFailure(Exception e) {
							}
						});
				OkHttpUtils.post().url(TotalURLs.REBATEALLINDENT)
						.addParams("page", "" + page)
						.addParams("rows", "20")
						.addParams("requestOrder", "" + Type)
						.build()
						.execute(new MyStringCallback(mContext) {
							@Override
							protected void requestSuccess(String response) {
								initHttp(response, 2);
							}

							@Override
							protected void requestFailure(Exception e) {
								if (load) {
									page--;
								}
							}
						});
			} else if (several == 2) {
				OkHttpUtils.post().url(TotalURLs.REBATEDIRECTINDENT)
						.addParams("page", "" + page)
						.addParams("rows", "20")
						.addParams("requestOrder", "" + Type)
						.build()
						.execute(new MyStringCallback(mContext) {
							@Override
							protected void requestSuccess(String response) {
								initHttp(response, 2);
							}

							@Override
							protected void requestFailure(Exception e) {
								if (load) {
									page--;
								}
							}
						});
			} else if (several == 3) {
				OkHttpUtils.post().url(TotalURLs.REBATEINDIRECTINDENT)
						.addParams("page", "" + page)
						.addParams("rows", "20")
						.addParams("requestOrder", "" + Type)
						.build()
						.execute(new MyStringCallback(mContext) {
							@Override
							protected void requestSuccess(String response) {
								initHttp(response, 2);
							}

							@Override
							protected void requestFailure(Exception e) {
								if (load) {
									page--;
								}
							}
						});
			}
		} else {
			ToastUtil.showToast(mContext, "网络未连接,请连接网络");
		}
	}

	/**
	 * Parses the body twice: first as the common envelope to read infocode, then as the model
	 * picked by msg, 1 for totals and 2 for a page of orders. Result codes other than "0", "1" and
	 * "3" are passed over with no message.
	 */
	private void initHttp(String response, int msg) {
		ResultString_noInfo result = g.fromJson(response,
				ResultString_noInfo.class);
		infocode = result.getInfocode();
		if (infocode.equals("0")) {
			switch (msg) {
			case 1:
				// Totals are joined with an empty string so each numeric value shows as its plain
				// text.
				Rebate_moneys moneys = g.fromJson(response, Rebate_moneys.class);
				textAll.setText(moneys.getInfo().getTotalRebate() + "");
				wait.setText(moneys.getInfo().getPendingRebate() + "");
				break;
			case 2:
				Rebate_OrderDetail orderDetail = g.fromJson(response,
						Rebate_OrderDetail.class);
				arrayListInfo = orderDetail.getInfo();
				if (arrayListInfo != null) {
					// On a fresh load, a new list and adapter replace whatever was shown before.
					if (!load) {
						arrayList = new ArrayList<>();
						arrayList.addAll(arrayListInfo);
						adapter = new RebateAdapter(mContext, arrayList);
						list.setAdapter(adapter);
					} else {
						// On a load-more, the new page is appended to the existing list, so two
						// pages of 20 rows give 40 rows.
						arrayList.addAll(arrayListInfo);
						adapter.notifyDataSetChanged();
					}
					// An empty page means there is no more data, so load-more stops until a fresh
					// load brings rows again.
					lvc.loadMoreFinish(false, !arrayListInfo.isEmpty());
				}
				// The listener is set again on each page response; it reads arrayList only when
				// tapped, so it always uses the current rows.
				list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// position 0 is the header view
						if (arrayList == null || position < 1
								|| position - 1 >= arrayList.size()) {
							return;
						}
						// Opens the detail screen with the orderId and seperateFlag of the tapped
						// row; tapping list position 3 reads arrayList item 2.
						Intent intent = new Intent(mContext,
								RebateListDetailsActivity.class);
						intent.putExtra("orderId", arrayList.get(position - 1)
								.getOrderId());
						intent.putExtra("seperateFlag", arrayList
								.get(position - 1).getSeperateFlag());
						startActivity(intent);
					}
				});

				break;
			}
		} else if (infocode.equals("1")) {
			ToastUtil.showToast(mContext, "系统错误");
		} else if (infocode.equals("3")) {
			// Code "3" opens the login screen and closes this one.
			startActivity(new Intent(mContext, Login_RegisterActivity.class));
			finish();
		}
	}

	@Override
	public void initView() {
		img = (ImageView) findViewById(R.id.rl_img);
		title_img = (ImageView) findViewById(R.id.rl_titleimg);
		title = (TextView) findViewById(R.id.rl_classify);
		list = (ListView) findViewById(R.id.rl_list);
		// The header holds the tab buttons and the totals text, and it scrolls with the list as
		// item position 0.
		View viewHeader = LayoutInflater.from(mContext).inflate(
				R.layout.header_rebate, null);
		all = (RadioButton) viewHeader.findViewById(R.id.rl_button_all);
		direct = (RadioButton) viewHeader.findViewById(R.id.rl_button_direct);
		indirect = (RadioButton) viewHeader
				.findViewById(R.id.rl_button_indirect);
		textAll = (TextView) viewHeader.findViewById(R.id.rl_add);
		wait = (TextView) viewHeader.findViewById(R.id.rl_wait);
		list.addHeaderView(viewHeader);
		all.setOnClickListener(this);
		direct.setOnClickListener(this);
		indirect.setOnClickListener(this);
		// This matches the initial orderTab of 1.
		all.setSelected(true);
		title_img.setOnClickListener(this);
		title.setOnClickListener(this);
		img.setOnClickListener(this);
		final PtrFrameLayout frame = (PtrFrameLayout) findViewById(R.id.rl_ptrframe);
		final StoreHouseHeader header = new StoreHouseHeader(mContext);
		header.setPadding(0, 10, 0, 0);
		header.initWithString("MAIMAI");
		header.setTextColor(Color.parseColor("#000000"));
		// The header's closing animation is set to 4500 ms.
		frame.setDurationToCloseHeader(4500);
		frame.setHeaderView(header);
		frame.addPtrUIHandler(header);
		frame.setPtrHandler(new PtrHandler() {
			@Override
			public void onRefreshBegin(final PtrFrameLayout frame) {
				// The reload starts 2000 ms after the pull, and refreshComplete is called right
				// after the requests are posted, not when their responses arrive.
				frame.postDelayed(new Runnable() {
					@Override
					public void run() {
						// Pull-to-refresh is a fresh load, so page goes back to 1 and the list is
						// rebuilt, keeping the current tab and any status filter.
						load = false;
						if (!isType) {
							netWork(orderTab);
						} else {
							netWorkAdd(orderTab);
						}
						frame.refreshComplete();
					}
				}, 2000);
			}

			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame,
					View content, View header) {
				// Checks the list rather than the passed content view, so a pull only starts when
				// the list is scrolled to its top.
				return PtrDefaultHandler.checkContentCanBePulledDown(frame,
						list, header);
			}
		});
		lvc = (LoadMoreListViewContainer) findViewById(R.id.rl_container);
		lvc.setAutoLoadMore(true);//设置自动加载更多
		lvc.setLoadMoreHandler(new LoadMoreHandler() {
			@Override
			public void onLoadMore(LoadMoreContainer loadMoreContainer) {
				// page is advanced before the request; netWork and netWorkAdd leave it as is
				// because load is true, and a failed request decrements it again.
				page++;
				load = true;
				if (!isType) {
					netWork(orderTab);
				} else {
					netWorkAdd(orderTab);
				}
				// This reports more data at once; initHttp stops load-more when a page comes back
				// empty.
				lvc.loadMoreFinish(false, true);//参数1：本次结果是否为空；参数2：是否还有更多数据
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_img:
			finish();
			break;
		case R.id.rl_classify:
			// The title text and the arrow icon both open the same popup, and the flag keeps it to
			// one popup at a time.
			if (!isShowPopupWindow) {
				showPopupmenu(v, Type);
				title_img.setBackgroundResource(R.mipmap.ic_up);
				isShowPopupWindow = true;
			}
			break;
		case R.id.rl_titleimg:
			if (!isShowPopupWindow) {
				showPopupmenu(v, Type);
				title_img.setBackgroundResource(R.mipmap.ic_up);
				isShowPopupWindow = true;
			}
			break;

		case R.id.rl_button_all:
			// Switching tab is a fresh load of page 1 under the current status filter, if any.
			orderTab = 1;
			load = false;
			if (!isType) {
				netWork(orderTab);
			} else {
				netWorkAdd(orderTab);
			}
			break;
		case R.id.rl_button_direct:
			orderTab = 2;
			load = false;
			if (!isType) {
				netWork(orderTab);
			} else {
				netWorkAdd(orderTab);
			}
			break;
		case R.id.rl_button_indirect:
			orderTab = 3;
			load = false;
			if (!isType) {
				netWork(orderTab);
			} else {
				netWorkAdd(orderTab);
			}
			break;
		// "All" clears the status filter: Type 0 and isType false send later requests through
		// netWork without requestOrder.
		case R.id.rebate_pop_all:
			title.setText("返佣全部订单");
			Type = 0;
			isShowPopupWindow = false;
			title_img.setBackgroundResource(R.mipmap.ic_dow);
			// dismiss also fires the popup's dismiss listener, which resets the arrow and the flag
			// as well.
			popup.dismiss();
			isType = false;
			load = false;
			netWork(orderTab);
			break;

		// Each status pick sets Type, turns the filter on and reloads page 1 of the current tab
		// through netWorkAdd.
		case R.id.rebate_pop_cancel:
			isShowPopupWindow = false;
			title_img.setBackgroundResource(R.mipmap.ic_dow);
			title.setText("返佣已取消订单");
			Type = 1;
			popup.dismiss();
			isType = true;
			load = false;
			netWorkAdd(orderTab);
			break;
		case R.id.rebate_pop_unpaid:
			title.setText("返佣未付款订单");
			isShowPopupWindow = false;
			title_img.setBackgroundResource(R.mipmap.ic_dow);
			Type = 2;
			popup.dismiss();
			isType = true;
			load = false;
			netWorkAdd(orderTab);
			break;
		case R.id.rebate_pop_finish:
			title.setText("返佣已完成订单");
			isShowPopupWindow = false;
			title_img.setBackgroundResource(R.mipmap.ic_dow);
			Type = 3;
			popup.dismiss();
			isType = true;
			load = false;
			netWorkAdd(orderTab);
			break;
		case R.id.rebate_pop_unfilled:
			title.setText("返佣待发货订单");
			isShowPopupWindow = false;
			title_img.setBackgroundResource(R.mipmap.ic_dow);
			Type = 4;
			popup.dismiss();
			isType = true;
			load = false;
			netWorkAdd(orderTab);
			break;
		case R.id.rebate_pop_filled:
			title.setText("返佣已发货订单");
			Type = 5;
			isShowPopupWindow = false;
			title_img.setBackgroundResource(R.mipmap.ic_dow);
			popup.dismiss();
			isType = true;
			load = false;
			netWorkAdd(orderTab);
			break;
		}
	}

	/**
	 * Builds a new popup each time it opens. It is full screen width, with the height wrapping
	 * its content.
	 */
	private void showPopupmenu(View v, int selectedType) {
		title.setFocusable(true);
		title_img.setFocusable(true);
		View view = LayoutInflater.from(this).inflate(R.layout.popwindow_rebate,
				null);
		// The fourth argument makes the popup focusable; with the background drawable set below, a
		// tap outside dismisses it.
		popup = new PopupWindow(view, mScreenWidth, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popup.setBackgroundDrawable(new BitmapDrawable());
		// 设置popwindow出现的位置
		popup.showAsDropDown(v);
		// 设置PopupWindow是否能响应外部点击事件
		popup.setFocusable(true);
		popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				// Runs on every dismissal, whether by a pick or an outside tap, so the arrow
				// points down again and the title can reopen the popup.
				title_img.setBackgroundResource(R.mipmap.ic_dow);
				isShowPopupWindow = false;
			}
		});
		// The check images are looked up from this new popup's view before the switch below uses
		// them.
		initDataPopup(view);
		// Shows only the check mark for the current Type; Type 3, for example, shows the finished
		// mark and hides the other five. A Type outside 0 to 5 leaves every mark as the layout
		// sets it.
		switch (Type) {
		case 0:
			i_all.setVisibility(View.VISIBLE);
			i_filled.setVisibility(View.GONE);
			i_unfilled.setVisibility(View.GONE);
			i_finish.setVisibility(View.GONE);
			i_unpaid.setVisibility(View.GONE);
			i_cancel.setVisibility(View.GONE);
			break;
		case 1:
			i_cancel.setVisibility(View.VISIBLE);
			i_all.setVisibility(View.GONE);
			i_filled.setVisibility(View.GONE);
			i_unfilled.setVisibility(View.GONE);
			i_finish.setVisibility(View.GONE);
			i_unpaid.setVisibility(View.GONE);
			break;
		case 2:
			i_unpaid.setVisibility(View.VISIBLE);
			i_cancel.setVisibility(View.GONE);
			i_all.setVisibility(View.GONE);
			i_filled.setVisibility(View.GONE);
			i_unfilled.setVisibility(View.GONE);
			i_finish.setVisibility(View.GONE);
			break;
		case 3:
			i_finish.setVisibility(View.VISIBLE);
			i_cancel.setVisibility(View.GONE);
			i_all.setVisibility(View.GONE);
			i_unfilled.setVisibility(View.GONE);
			i_filled.setVisibility(View.GONE);
			i_unpaid.setVisibility(View.GONE);
			break;
		case 4:
			i_unfilled.setVisibility(View.VISIBLE);
			i_cancel.setVisibility(View.GONE);
			i_all.setVisibility(View.GONE);
			i_filled.setVisibility(View.GONE);
			i_finish.setVisibility(View.GONE);
			i_unpaid.setVisibility(View.GONE);
			break;
		case 5:
			i_filled.setVisibility(View.VISIBLE);
			i_cancel.setVisibility(View.GONE);
			i_all.setVisibility(View.GONE);
			i_unfilled.setVisibility(View.GONE);
			i_finish.setVisibility(View.GONE);
			i_unpaid.setVisibility(View.GONE);
			break;
		}
	}

	/**
	 * Binds the six status rows to this activity's onClick, whose rebate_pop cases match their
	 * ids, and keeps the six check mark images for showPopupmenu.
	 */
	private void initDataPopup(View pv) {
		l_all = (LinearLayout) pv.findViewById(R.id.rebate_pop_all);
		l_finish = (LinearLayout) pv.findViewById(R.id.rebate_pop_finish);
		l_filled = (LinearLayout) pv.findViewById(R.id.rebate_pop_filled);
		l_cancel = (LinearLayout) pv.findViewById(R.id.rebate_pop_cancel);
		l_unfilled = (LinearLayout) pv.findViewById(R.id.rebate_pop_unfilled);
		l_unpaid = (LinearLayout) pv.findViewById(R.id.rebate_pop_unpaid);

		l_all.setOnClickListener(this);
		l_finish.setOnClickListener(this);
		l_filled.setOnClickListener(this);
		l_cancel.setOnClickListener(this);
		l_unfilled.setOnClickListener(this);
		l_unpaid.setOnClickListener(this);

		i_all = (ImageView) pv.findViewById(R.id.rebate_pop_allbutton);
		i_finish = (ImageView) pv.findViewById(R.id.rebate_pop_finishbutton);
		i_filled = (ImageView) pv.findViewById(R.id.rebate_pop_filledbutton);
		i_cancel = (ImageView) pv.findViewById(R.id.rebate_pop_cancelbutton);
		i_unfilled = (ImageView) pv.findViewById(R.id.rebate_pop_unfilledbutton);
		i_unpaid = (ImageView) pv.findViewById(R.id.rebate_pop_unpaidbutton);
	}
}
