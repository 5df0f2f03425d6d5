/*
 * Generic base list adapter that holds a list of items and can add a paged "load more" footer and
 * a CML_UP pull-to-refresh header. setDatas and clearAndUpdateDatas decide whether another page
 * may exist: the list is non-empty and its size is a multiple of pageSize. When the list stops
 * scrolling on its last row, FooterScrollListener calls loadNextPage. That method posts
 * pullDownParams with the next page number through context.httpPost and appends what
 * PullDownListener parses from the response. A header refresh posts pullUpParams and replaces the
 * items with what PullUpListener returns. With a footer, configPullDownParams must run before data
 * is set or the footer is shown, because it supplies pageSize and the footer child views.
 */
package zlin.base;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.FinalBitmap;

import zlin.view.CML_UP;

public abstract class RootAdapter<T>extends BaseAdapter
{
	private static String emptyText = "";
	protected RootAdapter<T> This = this;
	protected RootActivity context;
	protected LayoutInflater inflater;
	/**
	 * Set only by the CML_UP constructor; pullUpRefresh and the scroll listener use it.
	 */
	private CML_UP refreshView;
	/**
	 * Replaced by setDatas, but cleared and refilled in place by clearAndUpdateDatas and appended
	 * to by loadNextPage.
	 */
	public List<T> datas = new ArrayList<T>();
	private PullDownListener<T> pullDownListener;
	private PullUpListener<T> pullUpListener;
	/**
	 * Gate that allows one next-page request at a time: the scroll listener clears it before
	 * loading, and loadNextPage sets it again once the request ends.
	 */
	private boolean pullDownEnabled = true;

	/**
	 * True while another page is expected, so reaching the bottom should trigger a load.
	 */
	private boolean loadingMore = false;
	private boolean hasFooter = false;
	private boolean hasPullUp = false;
	/**
	 * First child of the footer view passed in; configPullDownParams reads its children 0, 1 and 2
	 * as the hint view, the progress view and the text view.
	 */
	private LinearLayout footerLayout;
	/**
	 * Name of the request parameter that carries the page number.
	 */
	private String pageKey = "";
	/**
	 * Added to the computed page index, so the server's page numbering can start at any base.
	 */
	private int pageOffset = 0;
	private int pageSize;
	private View footerHintView;
	private View footerProgressView;
	private TextView footerTextView;
	private String pullDownHintText;
	private String loadFailedText;
	private Map<String, String> pullDownParams;
	private Map<String, String> pullUpParams;
	private FinalBitmap bitmapLoader = null;
	private boolean initialized = false;
	private BitmapDrawable backgroundDrawable;
	/**
	 * Attached by the footer and CML_UP constructors; it turns "idle at the last row" into
	 * loadNextPage.
	 */
	private FooterScrollListener scrollListener = new FooterScrollListener(new ListFooterCallBack()
	{
		@Override
		public void callBack()
		{
			loadNextPage();
		}
	});
	
	public List<T> getDatas()
	{
		return datas;
	}
	
	public boolean isInit()
	{
		return initialized;
	}
	
	public void setInit(boolean init)
	{
		this.initialized = init;
	}
	
	private boolean isLoadingMore()
	{
		return loadingMore;
	}
	
	private void setLoadingMore(boolean loadingMore)
	{
		this.loadingMore = loadingMore;
	}
	
	public boolean isOpenPullDown()
	{
		return pullDownEnabled;
	}
	
	public void openPullDown()
	{
		this.pullDownEnabled = true;
	}
	
	public void closePullDown()
	{
		this.pullDownEnabled = false;
	}
	
	/**
	 * Does not attach itself to any list; the caller must set this adapter on a view.
	 */
	public RootAdapter( RootActivity acti )
	{
		context = acti;
		inflater = (LayoutInflater)acti.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
	}
	
	public RootAdapter( RootActivity acti, AbsListView list )
	{
		context = acti;
		inflater = (LayoutInflater)acti.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
		list.setAdapter( this );
	}
	
	public RootAdapter( RootActivity acti, Gallery list )
	{
		context = acti;
		inflater = (LayoutInflater)acti.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
		( list ).setAdapter( this );
	}
	
	/**
	 * The footer is added before setAdapter, which older Android ListViews require. hideFooter
	 * depends on footerLayout being assigned first.
	 */
	public RootAdapter( RootActivity acti, ListView list, LinearLayout footerView )
	{
		hasFooter = true;
		context = acti;
		inflater = (LayoutInflater)acti.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
		footerLayout = (LinearLayout)footerView.getChildAt( 0 );
		( list ).addFooterView( footerView );
		( list ).setAdapter( this );
		( list ).setOnScrollListener( this.scrollListener );
		hideFooter();
	}
	
	/**
	 * Either listHeader or listFooter may be null. The scroll listener is always attached, but it
	 * only loads pages when a footer was given.
	 */
	public RootAdapter( RootActivity acti, CML_UP listRefress, LinearLayout listHeader, LinearLayout listFooter )
	{
		context = acti;
		refreshView = listRefress;
		inflater = (LayoutInflater)acti.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
		if ( listFooter != null )
		{
			hasFooter = true;
			footerLayout = (LinearLayout)listFooter.getChildAt( 0 );
			listRefress.addFooterView( listFooter );
			hideFooter();
		}
		if ( listHeader != null )
		{
			hasPullUp = true;
			refreshView.init( listHeader );
			refreshView.setonRefreshListener( new CML_UP.OnRefreshListener()
			{
				@Override
				public void onRefresh()
				{
					pullUpRefresh();
				}
			} );
		}
		listRefress.setAdapter( this );
		listRefress.setOnScrollListener( this.scrollListener );
	}
	
	/**
	 * Keeps the caller's list itself rather than a copy. Example with pageSize 10: 20 items gives
	 * 20 % 10 == 0, so the footer hint shows and more is expected; 15 items hides the footer. An
	 * empty list hides it without dividing, but a non-empty list with pageSize still 0 would throw
	 * ArithmeticException.
	 */
	public void setDatas( List<T> datas )
	{
		this.initialized = true;
		if ( datas == null )
			this.datas = new ArrayList<T>();
		else this.datas = datas;
		if ( hasFooter )
		{
			if ( (this.datas.size() > 0) && (this.datas.size() % pageSize == 0) )
			{
				setLoadingMore( true );
				showFooterHint();
			}
			else
			{
				setLoadingMore( false );
				hideFooter();
			}
		}
		notifyDataSetChanged();
	}
	
	/**
	 * Unlike setDatas, this copies into the existing list, so a list earlier passed to setDatas is
	 * emptied and refilled. It does not set initialized.
	 */
	public void clearAndUpdateDatas( List<T> datas )
	{
		if ( datas == null )
		{
			this.datas = new ArrayList<T>();
		}
		else
		{
			this.datas.clear();
			this.datas.addAll( datas );
		}
		
		if ( hasFooter )
		{
			if ( (this.datas.size() > 0) && (this.datas.size() % pageSize == 0) )
			{
				setLoadingMore( true );
				showFooterHint();
			}
			else
			{
				setLoadingMore( false );
				hideFooter();
			}
		}
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount()
	{
		return datas.size();
	}
	
	@Override
	public T getItem( int position )
	{
		return datas.get( position );
	}
	
	@Override
	public long getItemId( int position )
	{
		// Ids are positions, so they change whenever items are added or removed.
		return position;
	}
	
	@Override
	public abstract View getView( int position, View convertView, ViewGroup parent );
	
	/**
	 * If no more pages are expected, it only reopens the gate that the scroll listener closed.
	 * Otherwise the page is ceil(size / pageSize) + pageOffset. For example, 20 items with
	 * pageSize 10 gives (20 + 9) / 10 = 2, and with offset 1 the request asks for page 3.
	 */
	private void loadNextPage()
	{
		if ( !this.isLoadingMore() )
		{
			this.openPullDown();
			return;
		}
		else
		{
			int nextPage = ( this.datas.size() + this.pageSize - 1 ) / this.pageSize;
			nextPage += this.pageOffset;
			// Writes into the map given to configPullDownParams, so that map holds the last page
			// number requested.
			this.pullDownParams.put( this.pageKey, nextPage + "" );
			showFooterLoading();
			context.httpPost( this.pullDownParams, false, new RootActivity.HttpCallback()
			{
				@Override
				public void callback( String data, boolean pattern )
				{
					if ( data == null )
					{
						// On failure loadingMore stays true, so scrolling to the bottom again
						// retries the same page.
						showFooterFailed();
					}
					else
					{
						if ( pullDownListener == null )
						{
							// The gate is reopened before throwing, so later scrolls can still try
							// to load.
							openPullDown();
							throw new RuntimeException( "没有实现 Adapter.setOnPullDownListener(PullDownListener<T> pullDownListener )" );
						}
						List<T> searchedData = pullDownListener.update( data );
						if ( searchedData == null || searchedData.size() <= 0 )
						{
							hideFooter();
							setLoadingMore( false );
						}
						else
						{
							// A full page means more may follow; a short page ends paging.
							if ( searchedData.size() == pageSize )
								showFooterHint();
							else
							{
								hideFooter();
								setLoadingMore( false );
							}
							datas.addAll( searchedData );
							notifyDataSetChanged();
						}
					}
					// Reopens the gate after every response that did not throw.
					openPullDown();
				}
			} );
		}
	}
	
	/**
	 * A null response, or an empty or null parsed list, leaves the current items as they are. The
	 * refresh view is told the refresh is complete on every response.
	 */
	private void pullUpRefresh()
	{
		context.httpPost( pullUpParams, false, new RootActivity.HttpCallback()
		{
			@Override
			public void callback( String data, boolean pattern )
			{
				if ( data != null )
				{
					List<T> datas = pullUpListener.update( data );
					if ( datas != null && datas.size() > 0 )
					{
						clearAndUpdateDatas( datas );
					}
				}
				refreshView.onRefreshComplete();
			}
		} );
	}
	
	public void setOnPullDownListener( PullDownListener<T> pullDownListener )
	{
		this.pullDownListener = pullDownListener;
	}
	
	public void setOnPullUpListener( PullUpListener<T> pullUpListener )
	{
		this.pullUpListener = pullUpListener;
	}
	
	public RootAdapter<T> configPullUpParams( Map<String, String> params )
	{
		this.pullUpParams = params;
		return this;
	}
	
	/**
	 * Requires a footer constructor, because it reads the three footer children. The hint text
	 * includes pageSize.
	 */
	public RootAdapter<T> configPullDownParams( Map<String, String> params, String pageKey, int pageOffset, int pageSize )
	{
		this.pageSize = pageSize;
		this.pageKey = pageKey;
		this.pullDownParams = params;
		this.pageOffset = pageOffset;
		this.footerHintView = footerLayout.getChildAt( 0 );
		this.footerProgressView = footerLayout.getChildAt( 1 );
		this.footerTextView = (TextView)footerLayout.getChildAt( 2 );
		this.pullDownHintText = String.format( "获取下%s条信息...", pageSize );
		this.loadFailedText = "获取更多失败 !";
		return this;
	}
	
	/**
	 * Footer states: hint (hint view and text), loading (progress view), failed (hint view and
	 * failure text). Each one makes the footer visible first.
	 */
	private void showFooterHint()
	{
		if ( footerLayout.getVisibility() != View.VISIBLE )
			footerLayout.setVisibility( View.VISIBLE );
		footerHintView.setVisibility( View.VISIBLE );
		footerProgressView.setVisibility( View.GONE );
		footerTextView.setText( this.pullDownHintText );
	}
	
	private void showFooterLoading()
	{
		if ( footerLayout.getVisibility() != View.VISIBLE )
			footerLayout.setVisibility( View.VISIBLE );
		footerHintView.setVisibility( View.GONE );
		footerProgressView.setVisibility( View.VISIBLE );
		footerTextView.setText( this.pullDownHintText );
	}
	
	private void showFooterFailed()
	{
		if ( footerLayout.getVisibility() != View.VISIBLE )
			footerLayout.setVisibility( View.VISIBLE );
		footerHintView.setVisibility( View.VISIBLE );
		footerProgressView.setVisibility( View.GONE );
		footerTextView.setText( this.loadFailedText );
	}
	
	private void hideFooter()
	{
		if ( footerLayout.getVisibility() != View.GONE )
			footerLayout.setVisibility( View.GONE );
	}
	
	public interface PullDownListener<T>
	{
		List<T> update( String data );
	}
	
	public interface PullUpListener<T>
	{
		List<T> update( String data );
	}
	
	/**
	 * Loads only when there is a footer, more is expected, no request is in flight, and the last
	 * visible position is the view's last index. The view's count includes the footer row, so the
	 * footer itself must be on screen.
	 */
	private class FooterScrollListener implements AbsListView.OnScrollListener
	{
		ListFooterCallBack footerCallback;
		
		public FooterScrollListener( ListFooterCallBack footerCallback )
		{
			this.footerCallback = footerCallback;
		}
		
		@Override
		public void onScrollStateChanged( AbsListView view, int scrollState )
		{
			switch ( scrollState )
			{
				case AbsListView.OnScrollListener.SCROLL_STATE_IDLE :
					if ( RootAdapter.this.hasFooter && RootAdapter.this.isLoadingMore() && RootAdapter.this.isOpenPullDown() )
					{
						if ( view.getLastVisiblePosition() == view.getCount() - 1 )
						{
							// Closes the gate before calling back, so further idle events cannot
							// start a second request.
							RootAdapter.this.closePullDown();
							footerCallback.callBack();
						}
					}
				break;
			}
		}
		
		@Override
		public void onScroll( AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount )
		{
			// Passes the first visible position to the refresh view, only when a header was
			// configured.
			if ( hasPullUp )
				refreshView.onScroll( firstVisibleItem );
		}
	}
}
