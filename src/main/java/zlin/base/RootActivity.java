/*
 * Gives the older pages one base for networking, parsing, storage, login state and dialogs.
 * httpPost copies the parameters, rewrites the address with oldUrl and runs post() on a shared
 * daemon pool. It then delivers the body, or null on failure, back on the main thread. Requests
 * that ask for progress share one ProgressDialog through progressCount, which keeps it up until
 * the last of them answers. The database, image loader, preferences and editor are made on first
 * use.
 */
package zlin.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import cc.ralvifen.zlin.facilecity.bean.BaseDetailsBean;
import cc.ralvifen.zlin.facilecity.bean.CashTicketBean;
import cc.ralvifen.zlin.facilecity.bean.MessageBean;
import cc.ralvifen.zlin.facilecity.bean.MineUserOrderlistBean;
import cc.ralvifen.zlin.facilecity.bean.UserBean;
import cc.ralvifen.zlin.facilecity.main.R;
import cc.ralvifen.zlin.facilecity.util.Consts;
import cc.ralvifen.zlin.facilecity.util.JSONHelper;
import cc.ralvifen.zlin.facilecity.util.PingRequest;
import cc.ralvifen.zlin.facilecity.util.UserInfo;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.FinalDb;

import org.json.JSONObject;

/**
 * 旧版页面的基类。setContentView 之后注入 @ViewInject 控件并调用 init()；onCreate 结束后
 * （onPostCreate）依次调用 initListener() 和 onLoad()。另有网络请求、Gson 解析、本地缓存、
 * 对话框、登录状态等工具方法。
 */
public abstract class RootActivity extends Activity
{
	/** 设置了这个系统属性时，所有旧版请求和图片地址的协议+主机换成它（例如 http://127.0.0.1:8080） */
	public static final String OLD_BASE_URL = "facilecity.oldBaseUrl";
	/** 网络请求的后台线程（ThreadExecutorHelper 队列满时会丢弃任务，不适合请求） */
	private static final ExecutorService HTTP_POOL = Executors.newCachedThreadPool( new ThreadFactory()
	{
		// Daemon threads do not hold the process open; the cached pool makes a thread per busy
		// request and reuses idle ones.
		@Override
		public Thread newThread( Runnable r )
		{
			Thread t = new Thread( r, "RootActivity-http" );
			t.setDaemon( true );
			return t;
		}
	} );
	private static final Gson GSON = new Gson();
	
	/**
	 * Lets anonymous classes inside subclasses reach the activity without writing
	 * RootActivity.this.
	 */
	protected RootActivity This = this;
	/**
	 * Bound to the main looper, so request results reach callbacks on the UI thread.
	 */
	private Handler handler = new Handler( Looper.getMainLooper() );
	/**
	 * These four are made on first use by db(), bitmap(), getPrefs() and getEditor().
	 */
	private FinalDb finalDb;
	private FinalBitmap finalBitmap;
	private SharedPreferences prefs;
	private SharedPreferences.Editor editor;
	private ProgressDialog progressDialog;
	/**
	 * Number of requests with showProgress still waiting; the dialog closes when it drops to 0.
	 */
	private int progressCount = 0;
	
	public interface HttpCallback
	{
		/** data 为应答正文，请求失败时为 null；isSuccess 即 data != null */
		void callback( String data, boolean isSuccess );
	}
	
	public interface ThreadCallback
	{
		/** 0 表示失败或登录失效，其他表示成功 */
		void callback( int status );
	}
	
	// #region 页面流程
	
	/** 控件注入之后调用 */
	public void init()
	{
	}
	
	/** onCreate 之后、onLoad 之前调用 */
	public void initListener()
	{
	}
	
	/** onCreate 之后加载数据 */
	public abstract void onLoad();
	
	/**
	 * Only this overload injects views and calls init(). Views are injected first so that init()
	 * sees the fields; setContentView(View) does neither.
	 */
	@Override
	public void setContentView( int layoutResID )
	{
		super.setContentView( layoutResID );
		FinalActivity.initInjectedView( this );
		init();
	}
	
	/**
	 * Runs after the subclass's onCreate has returned, so its own setup is done before
	 * initListener() and onLoad().
	 */
	@Override
	protected void onPostCreate( Bundle savedInstanceState )
	{
		super.onPostCreate( savedInstanceState );
		initListener();
		onLoad();
	}
	
	@Override
	protected void onDestroy()
	{
		// Clears the count and closes the dialog along with the page. Answers that arrive later
		// still run their callbacks, and their decrement below 0 is reset.
		progressCount = 0;
		cancelProgress();
		super.onDestroy();
	}
	
	// #endregion
	
	// #region 网络
	
	/** 按 facilecity.oldBaseUrl 改写地址的协议和主机；未设置时原样返回 */
	public static String oldUrl( String url )
	{
		// Read on every call, so setting the property changes later requests at once.
		String base = System.getProperty( OLD_BASE_URL );
		if ( base == null || base.length() == 0 || url == null || url.indexOf( "://" ) < 0 )
			return url;
		int path = url.indexOf( '/', url.indexOf( "://" ) + 3 );
		return base.replaceAll( "/+$", "" ) + ( path < 0 ? "/" : url.substring( path ) );
	}
	
	/**
	 * 把 params 中 "url" 之外的项作为表单 POST 到 "url"（值为 null 的项不发送），在主线程回调。
	 */
	public void httpPost( Map<String, String> params, final boolean showProgress, final HttpCallback callback )
	{
		// A copy, so removing "url" leaves the caller's map alone and the background thread reads
		// a map nobody else changes.
		final Map<String, String> form = new HashMap<String, String>( params );
		// With no "url" entry the address is null, post() fails and the callback gets null.
		final String url = oldUrl( form.remove( "url" ) );
		if ( showProgress )
		{
			progressCount++;
			showProgressDialog();
		}
		HTTP_POOL.execute( new Runnable()
		{
			@Override
			public void run()
			{
				// Blocks this pool thread until the answer arrives or the request fails.
				final String data = post( url, form );
				handler.post( new Runnable()
				{
					@Override
					public void run()
					{
						// Only requests that counted themselves count down; the clamp keeps the
						// counter from going below 0.
						if ( showProgress && --progressCount <= 0 )
						{
							progressCount = 0;
							cancelProgress();
						}
						if ( callback != null )
							callback.callback( data, data != null );
					}
				} );
			}
		} );
	}
	
	/**
	 * Returns the UTF-8 body of a 200 answer, or null on any other status or any exception.
	 */
	private static String post( String url, Map<String, String> form )
	{
		HttpURLConnection conn = null;
		try
		{
			StringBuilder body = new StringBuilder();
			for ( Map.Entry<String, String> e : form.entrySet() )
			{
				// Null keys and values are left out of the body.
				if ( e.getKey() == null || e.getValue() == null )
					continue;
				// Form encoding with & between pairs: {a="1 2", b="x"} gives a=1+2&b=x, in the
				// map's iteration order.
				body.append( body.length() == 0 ? "" : "&" ).append( URLEncoder.encode( e.getKey(), "UTF-8" ) ).append( '=' ).append( URLEncoder.encode( e.getValue(), "UTF-8" ) );
			}
			conn = (HttpURLConnection)new URL( url ).openConnection();
			// Allows 15 s to connect and 20 s per read before failing.
			conn.setConnectTimeout( 15000 );
			conn.setReadTimeout( 20000 );
			conn.setRequestMethod( "POST" );
			conn.setDoOutput( true );
			conn.setRequestProperty( "Content-Type", "application/x-www-form-urlencoded; charset=UTF-8" );
			OutputStream out = conn.getOutputStream();
			out.write( body.toString().getBytes( "UTF-8" ) );
			out.close();
			// Any status other than 200, even another 2xx, counts as failure.
			if ( conn.getResponseCode() != HttpURLConnection.HTTP_OK )
				return null;
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			byte[] b = new byte[4096];
			for ( int n; ( n = in.read( b ) ) != -1; )
				buf.write( b, 0, n );
			in.close();
			return buf.toString( "UTF-8" );
		}
		catch ( Exception e )
		{
			Log.w( "RootActivity", "POST " + url + " failed", e );
			return null;
		}
		finally
		{
			// Runs on every path, including the early null return.
			if ( conn != null )
				conn.disconnect();
		}
	}
	
	public void imageLoad( ImageView iv, String url )
	{
		bitmap().display( iv, oldUrl( url ) );
	}
	
	public void imageLoad( ImageView iv, String url, Bitmap loading )
	{
		bitmap().display( iv, oldUrl( url ), loading );
	}
	
	private FinalBitmap bitmap()
	{
		if ( finalBitmap == null )
			finalBitmap = FinalBitmap.create( this );
		return finalBitmap;
	}
	
	// #endregion
	
	// #region Gson
	
	/** 解析失败时返回 null */
	public <T> T httpFormat( String json, Class<T> c )
	{
		try
		{
			// A null json string gives null; malformed JSON throws and is logged below.
			return GSON.fromJson( json, c );
		}
		catch ( Exception e )
		{
			showLog( "httpFormat", e.toString() );
			return null;
		}
	}
	
	/** 解析失败时返回空列表 */
	public <T> List<T> httpFormatList( String json, TypeToken<List<T>> token )
	{
		// Turns a failed parse into an empty list, so callers can iterate without a null check.
		List<T> list = httpFormatListNoCorrect( json, token );
		return list == null ? new ArrayList<T>() : list;
	}
	
	/** 解析失败时返回 null */
	public <T> List<T> httpFormatListNoCorrect( String json, TypeToken<List<T>> token )
	{
		try
		{
			return GSON.fromJson( json, token.getType() );
		}
		catch ( Exception e )
		{
			showLog( "httpFormatList", e.toString() );
			return null;
		}
	}
	
	/** 订单内容（明细的 JSON 数组）中的第一项，没有时为空明细 */
	public BaseDetailsBean getProductFromJson( MineUserOrderlistBean order )
	{
		List<BaseDetailsBean> list = httpFormatList( order.getContent(), new TypeToken<List<BaseDetailsBean>>()
		{
		} );
		// An order whose content is empty or does not parse gets a blank bean instead of null.
		return list.isEmpty() ? new BaseDetailsBean() : list.get( 0 );
	}
	
	/** 领取代金券（action 12）或折扣券（action 15） */
	public void getTicket( String userId, CashTicketBean bean, int action )
	{
		// Only the discount action takes the discount path; any other value takes the cash path.
		String url = action == Consts.ACTION_DISCOUNT_COUPON_LIST_MAIN ? "discountticket/getTicket" : "cashticket/getTicket";
		httpPost( PingRequest.getTicket( userId, bean.getShopId(), bean.getBatch(), url ), true, new HttpCallback()
		{
			@Override
			public void callback( String data, boolean isSuccess )
			{
				MessageBean message = httpFormat( data, MessageBean.class );
				// Shows the server's msg, or a generic failure text when there is no answer or no
				// msg.
				showText( message != null && message.getMsg() != null ? message.getMsg() : "领取失败，请稍后再试" );
			}
		} );
	}
	
	// #endregion
	
	// #region 本地缓存
	
	private FinalDb db()
	{
		if ( finalDb == null )
			finalDb = FinalDb.create( this );
		return finalDb;
	}
	
	public <T> List<T> dbFindAll( Class<T> c )
	{
		return db().findAll( c );
	}
	
	public <T> List<T> dbFindAllByWhere( Class<T> c, String where )
	{
		return db().findAllByWhere( c, where );
	}
	
	/** 表中第 index 行，没有时为 null */
	public <T> T dbFindPosition( Class<T> c, int index )
	{
		List<T> list = dbFindAll( c );
		// Loads the whole table to pick one row. An index past the end gives null; index must not
		// be negative.
		return index < list.size() ? list.get( index ) : null;
	}
	
	public void dbSave( Object bean )
	{
		db().save( bean );
	}
	
	public void dbSaveAll( List<?> beans )
	{
		if ( beans != null )
			for ( Object bean : beans )
				db().save( bean );
	}
	
	public void dbDeleteAll( Class<?> c )
	{
		db().deleteAll( c );
	}
	
	public void dbDeleteByWhere( Class<?> c, String where )
	{
		db().deleteByWhere( c, where );
	}
	
	public SharedPreferences getPrefs()
	{
		if ( prefs == null )
			prefs = getSharedPreferences( "RootActivity", Context.MODE_PRIVATE );
		return prefs;
	}
	
	/** 每次返回同一个 Editor，put 之后 commit 即可 */
	public SharedPreferences.Editor getEditor()
	{
		if ( editor == null )
			editor = getPrefs().edit();
		return editor;
	}
	
	// #endregion
	
	// #region 用户
	
	public UserInfo getUser_2()
	{
		return UserInfo.self( this );
	}
	
	public boolean isLogin()
	{
		// Counts as logged in only when the flag is set and a UserBean is held.
		return getUser_2().isLogin() && getUser_2().getUserBean() != null;
	}
	
	public void loginSuccess( UserBean userBean, String username, String password )
	{
		UserInfo user = getUser_2();
		user.setUsername( username );
		user.setPassword( password );
		user.setUserBean( userBean );
		user.setLogin( true );
		// Clears the table first, so it holds just this user's bean.
		dbDeleteAll( UserBean.class );
		dbSave( userBean );
	}
	
	public void loginFailed()
	{
		UserInfo user = getUser_2();
		// Username and password stay in UserInfo; only the flag, the bean and the stored bean are
		// cleared.
		user.setLogin( false );
		user.setUserBean( null );
		dbDeleteAll( UserBean.class );
	}
	
	/**
	 * 按应答 {code, msg} 提示并回调：没有应答或 code 为 "0"（登录失效）时回调 0，否则回调 1
	 */
	public void showLoginStatus( String json, ThreadCallback callback )
	{
		JSONObject reply = JSONHelper.formatSimpleObject( json );
		// Fails when there is no answer or the code is "0". A non-null answer that
		// formatSimpleObject cannot turn into an object still counts as success, with no toast.
		if ( json == null || ( reply != null && "0".equals( reply.optString( "code" ) ) ) )
		{
			// Shows the server's msg first; otherwise a network text when there was no answer,
			// else a login-expired text.
			showText( reply != null && !isBlank( reply.optString( "msg" ) ) ? reply.optString( "msg" ) : json == null ? "网络连接失败，请稍后再试" : "登录已失效，请重新登录" );
			callback.callback( 0 );
			return;
		}
		if ( reply != null && !isBlank( reply.optString( "msg" ) ) )
			showText( reply.optString( "msg" ) );
		callback.callback( 1 );
	}
	
	/** 用对话框显示应答 {code, msg}；finishOnSuccess 时，成功（code 不为 "0"）点确定后关闭页面 */
	public void showConnMsgAlert( String json, final boolean finishOnSuccess )
	{
		JSONObject reply = JSONHelper.formatSimpleObject( json );
		// With no parsed reply there is only a toast: no dialog, and the page stays open.
		if ( reply == null )
		{
			showText( "网络连接失败，请稍后再试" );
			return;
		}
		// optString gives "" for a missing code, so an answer without a code counts as success.
		final boolean success = !"0".equals( reply.optString( "code" ) );
		String msg = reply.optString( "msg" );
		showAlertDialog( isBlank( msg ) ? ( success ? "操作成功" : "操作失败" ) : msg, new DialogCallback()
		{
			@Override
			public void callback()
			{
				if ( finishOnSuccess && success )
					finish();
			}
		} );
	}
	
	// #endregion
	
	// #region 页面跳转
	
	public void startActivity( Class<?> c )
	{
		startActivity( new Intent( this, c ) );
	}
	
	/** value 用 getIntentValue 取回 */
	public void startActivity( Class<?> c, Serializable value )
	{
		// Stored under Consts.BEAN, the key that getIntentValue reads.
		startActivity( new Intent( this, c ).putExtra( Consts.BEAN, value ) );
	}
	
	public <T> T getIntentValue( Class<T> c )
	{
		Serializable value = getIntent().getSerializableExtra( Consts.BEAN );
		// An absent value, or one of another type, gives null rather than a ClassCastException.
		return c.isInstance( value ) ? c.cast( value ) : null;
	}
	
	private void startOutside( Intent intent )
	{
		try
		{
			// startActivity throws when no installed app handles the intent; the toast is shown
			// instead of a crash.
			startActivity( intent );
		}
		catch ( ActivityNotFoundException e )
		{
			showText( "没有可以打开的应用" );
		}
	}
	
	public void sendTel( String phone )
	{
		// ACTION_DIAL only fills in the dialer; the user places the call.
		startOutside( new Intent( Intent.ACTION_DIAL, Uri.parse( "tel:" + phone ) ) );
	}
	
	public void sendMsg( String text )
	{
		// smsto: with no number opens a new message with the text filled in.
		startOutside( new Intent( Intent.ACTION_SENDTO, Uri.parse( "smsto:" ) ).putExtra( "sms_body", text ) );
	}
	
	public void sendUrl( String url )
	{
		startOutside( new Intent( Intent.ACTION_VIEW, Uri.parse( url.contains( "://" ) ? url : "http://" + url ) ) );
	}
	
	// #endregion
	
	// #region 界面工具
	
	/** 在 ActivityGroup 中的页面要用外层页面显示对话框 */
	private Context dialogContext()
	{
		return getParent() != null ? getParent() : this;
	}
	
	public void showAlertDialog( String msg )
	{
		showAlertDialog( msg, null );
	}
	
	public void showAlertDialog( String msg, DialogCallback onOk )
	{
		showAlertDialog( msg, "确定", null, onOk, null );
	}
	
	public void showAlertDialog( String msg, String ok, String cancel, DialogCallback onOk )
	{
		showAlertDialog( msg, ok, cancel, onOk, null );
	}
	
	public void showAlertDialog( String msg, String ok, String cancel, final DialogCallback onOk, final DialogCallback onCancel )
	{
		// No dialog is opened once the activity is finishing.
		if ( isFinishing() )
			return;
		AlertDialog.Builder builder = new AlertDialog.Builder( dialogContext() ).setTitle( "提示" ).setMessage( msg );
		builder.setPositiveButton( ok, new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick( DialogInterface dialog, int which )
			{
				if ( onOk != null )
					onOk.callback();
			}
		} );
		// The second button appears only when a cancel label is given.
		if ( cancel != null )
			builder.setNegativeButton( cancel, new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick( DialogInterface dialog, int which )
				{
					if ( onCancel != null )
						onCancel.callback();
				}
			} );
		// 有回调的对话框不能用返回键关掉，免得跳过回调
		builder.setCancelable( onOk == null && onCancel == null ).show();
	}
	
	public ProgressDialog showProgressDialog()
	{
		if ( progressDialog == null )
		{
			progressDialog = new ProgressDialog( dialogContext() );
			progressDialog.setMessage( "加载中..." );
		}
		// Skips show() when the dialog is already up or the page is closing.
		if ( !progressDialog.isShowing() && !isFinishing() )
			progressDialog.show();
		return progressDialog;
	}
	
	public void cancelProgress()
	{
		if ( progressDialog != null && progressDialog.isShowing() )
			progressDialog.dismiss();
	}
	
	public void showText( String text )
	{
		Toast.makeText( this, text, Toast.LENGTH_SHORT ).show();
	}
	
	public void showLog( String msg )
	{
		showLog( getClass().getSimpleName(), msg );
	}
	
	public void showLog( String tag, String msg )
	{
		// String.valueOf turns a null tag or msg into the text "null".
		Log.i( String.valueOf( tag ), String.valueOf( msg ) );
	}
	
	public boolean isBlank( String s )
	{
		return s == null || s.trim().length() == 0;
	}
	
	/** 去掉首尾空白，只留第一行 */
	public String trimFirst( String s )
	{
		// "  ab\r\n cd" gives "ab", because the last trim removes the \r left by splitting on \n;
		// null gives "".
		return s == null ? "" : s.trim().split( "\n" )[0].trim();
	}
	
	public void hideSoftKeyboard()
	{
		View focus = getCurrentFocus();
		if ( focus != null )
			( (InputMethodManager)getSystemService( Context.INPUT_METHOD_SERVICE ) ).hideSoftInputFromWindow( focus.getWindowToken(), 0 );
	}
	
	public View mInflate( int layoutRes )
	{
		// Inflated with no parent, so the layout root's layout_* attributes are not applied.
		return getLayoutInflater().inflate( layoutRes, null );
	}
	
	/** CML_UP 的下拉刷新头部 */
	public LinearLayout newListHeader()
	{
		return (LinearLayout)mInflate( R.layout.root_list_header );
	}
	
	/** 列表底部的“获取更多”，子 View 0 中依次是提示图标、进度条、文字（RootAdapter 按这个顺序使用） */
	public LinearLayout newListFooter()
	{
		return (LinearLayout)mInflate( R.layout.root_list_footer );
	}
	
	/** 去掉头部、底部后的数据下标越界时为 true */
	public boolean beyondPosition( AdapterView<?> parent, int dataIndex )
	{
		// A list's adapter count includes headers and footers: a count of 12 with one header and
		// one footer leaves 10 data rows, so index 10 is beyond.
		int count = parent.getAdapter() == null ? 0 : parent.getAdapter().getCount();
		if ( parent instanceof ListView )
			count -= ( (ListView)parent ).getHeaderViewsCount() + ( (ListView)parent ).getFooterViewsCount();
		return dataIndex < 0 || dataIndex >= count;
	}
	
	public boolean beyondPositionNoFooter( AdapterView<?> parent, int dataIndex )
	{
		return beyondPosition( parent, dataIndex );
	}
	
	// #endregion
}
