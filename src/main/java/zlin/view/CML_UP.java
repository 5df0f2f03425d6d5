/*
 * A ListView with a pull-down header driven by a four-state machine. DONE hides the header through
 * a negative top padding equal to its height, PULL and RELEASE move it with the finger, and
 * REFRESHING shows it whole and calls the listener. init must run first. The owner must feed
 * onScroll so pulls start only at the top, and must call onRefreshComplete to hide the header
 * again.
 */
package zlin.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 下拉刷新的 ListView。头部由 init 传入：第 0 个子 View 是进度条，第 1 个是提示文字。
 * 滚动位置由 RootAdapter 的滚动监听通过 onScroll 转来。
 */
public class CML_UP extends ListView
{
	private static final int DONE = 0, PULL = 1, RELEASE = 2, REFRESHING = 3;
	private LinearLayout header;
	private View headerProgress;
	private TextView headerText;
	private int headerHeight;
	private int state = DONE;
	private int firstItem = 0;
	private boolean tracking = false;
	private float startY;
	private OnRefreshListener refreshListener;
	
	public CML_UP( Context context, AttributeSet attrs )
	{
		super( context, attrs );
	}
	
	public void init( LinearLayout header )
	{
		this.header = header;
		headerProgress = header.getChildAt( 0 );
		headerText = (TextView)header.getChildAt( 1 );
		// Zero specs are UNSPECIFIED, so this yields the header's natural height before any
		// layout.
		header.measure( 0, 0 );
		headerHeight = header.getMeasuredHeight();
		// Passing false keeps the header from acting as a selectable list item.
		addHeaderView( header, null, false );
		setState( DONE, 0 );
	}
	
	public void setonRefreshListener( OnRefreshListener refreshListener )
	{
		this.refreshListener = refreshListener;
	}
	
	public void onRefreshComplete()
	{
		setState( DONE, 0 );
	}
	
	public void onScroll( int firstVisibleItem )
	{
		firstItem = firstVisibleItem;
	}
	
	private void setState( int state, float pulled )
	{
		this.state = state;
		headerProgress.setVisibility( state == REFRESHING ? View.VISIBLE : View.GONE );
		headerText.setText( state == REFRESHING ? "正在刷新..." : state == RELEASE ? "松开刷新" : "下拉刷新" );
		int top = state == REFRESHING ? 0 : state == DONE ? -headerHeight : (int)pulled - headerHeight;
		header.setPadding( header.getPaddingLeft(), top, header.getPaddingRight(), header.getPaddingBottom() );
	}
	
	@Override
	public boolean onTouchEvent( MotionEvent ev )
	{
		if ( header != null && state != REFRESHING )
		{
			switch ( ev.getAction() )
			{
				case MotionEvent.ACTION_DOWN :
					// A pull can start only while item 0, the header row, is the first visible
					// one.
					tracking = firstItem == 0;
					startY = ev.getY();
				break;
				case MotionEvent.ACTION_MOVE :
					if ( !tracking && firstItem == 0 )
					{
						tracking = true;
						// If the list reaches the top mid-drag, the pull is measured from here,
						// not from the press.
						startY = ev.getY();
					}
					if ( tracking )
					{
						// The header moves half the finger's distance: a 150 px drag gives 75,
						// which passes a 60 px header, so the state is RELEASE with top padding 75
						// - 60 = 15.
						float pulled = ( ev.getY() - startY ) / 2;
						if ( pulled > 0 )
							setState( pulled >= headerHeight ? RELEASE : PULL, pulled );
						else if ( state != DONE )
							setState( DONE, 0 );
					}
				break;
				case MotionEvent.ACTION_UP :
				case MotionEvent.ACTION_CANCEL :
					// A cancel, or lifting the finger with no listener set, falls back to DONE.
					if ( ev.getAction() == MotionEvent.ACTION_UP && state == RELEASE && refreshListener != null )
					{
						setState( REFRESHING, 0 );
						refreshListener.onRefresh();
					}
					else if ( state != DONE )
						setState( DONE, 0 );
					tracking = false;
				break;
			}
		}
		return super.onTouchEvent( ev );
	}
	
	public interface OnRefreshListener
	{
		void onRefresh();
	}
}
