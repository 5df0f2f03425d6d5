/*
 * Base adapter for lists with several row layouts. The number of types is fixed at construction,
 * and subclasses map each position to a type through getType. getViewTypeCount and getItemViewType
 * are final, so the recycling the list view does by type always follows that count and getType.
 * OSListener is a scroll listener that, when the list stops on its last row, runs a
 * ListFooterCallBack on a new thread. It then blocks further triggers for about one second through
 * the canInto flag and a Timer.
 */
package zlin.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public abstract class TypeAdapter<T> extends BaseAdapter
{
	protected static final int TYPE0 = 0;
	protected static final int TYPEi = 1;
	protected static final int TYPEii = 2;
	protected static final int TYPEiii = 3;
	protected static final int TYPEiv = 4;
	/**
	 * Android expects every value from getItemViewType to lie in 0 to COUNT - 1.
	 */
	private int COUNT;
	protected TypeAdapter<T> This = this;
	protected LayoutInflater inflater;
	public List<T> datas = new ArrayList<T>();
	protected RootActivity context;
	protected AbsListView lv_list;
	private boolean init = false;
	/**
	 * Volatile because the Timer thread sets it back to true while the UI thread reads it.
	 */
	volatile boolean canInto = true;
	public static final Object deamon = new Object();

	public boolean isInit()
	{
		return init;
	}
	
	public TypeAdapter( RootActivity context, AbsListView list, int TypeCount )
	{
		this.COUNT = TypeCount;
		this.context = context;
		this.lv_list = list;
		inflater = (LayoutInflater)context.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
		list.setAdapter( this );
	}
	
	/**
	 * A null list is ignored and the old items are kept. No change notification is sent, so the
	 * caller must call notifyDataSetChanged.
	 */
	public void setDatas( List<T> datas )
	{
		if ( datas != null )
			this.datas = datas;
	}
	
	@Override
	public int getCount()
	{
		return datas.size();
	}
	
	@Override
	public Object getItem( int position )
	{
		// Returns the position itself, not the element at that position.
		return position;
	}
	
	@Override
	public long getItemId( int position )
	{
		return position;
	}
	
	// ----------------------Type-----Start------------
	@Override
	public final int getViewTypeCount()
	{
		return COUNT;
	}
	
	@Override
	public final int getItemViewType( int position )
	{
		return getType( position );
	}
	
	/**
	 * Must return a value from 0 to the type count passed to the constructor minus one.
	 */
	public abstract int getType( int position );
	// ---------------------Type-----End-------------
	
	@Override
	public abstract View getView( int position, View convertView, ViewGroup parent );
	
	public class OSListener implements AbsListView.OnScrollListener
	{
		ListFooterCallBack listFooterCallBack;
		
		public OSListener( ListFooterCallBack listFooterCallBack )
		{
			this.listFooterCallBack = listFooterCallBack;
		}
		
		@Override
		public void onScrollStateChanged( AbsListView view, int scrollState )
		{
			switch ( scrollState )
			{
				case AbsListView.OnScrollListener.SCROLL_STATE_IDLE :
					if ( canInto )
					{
						if ( view.getLastVisiblePosition() == view.getCount() - 1 )
						{
							// Cleared before the thread starts, so repeated idle events at the
							// bottom cannot start overlapping callbacks.
							canInto = false;
							new Thread()
							{
								@Override
								public void run()
								{
									// Runs off the UI thread, so the callback must not touch views
									// directly.
									listFooterCallBack.callBack();
									// The one-second delay counts from when the callback returns.
									// Cancelling afterwards stops the Timer's thread.
									final Timer timer = new Timer();
									timer.schedule( new TimerTask()
									{
										@Override
										public void run()
										{
											canInto = true;
											timer.cancel();
										}
									}, 1000 );
								}
							}.start();
						}
					}
				break;
			}
		}
		
		@Override
		public void onScroll( AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount )
		{}
	}
}
