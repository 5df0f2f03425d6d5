/*
 * Shows a list of image URLs as a swipeable Gallery with a row of radio-button dots laid over its
 * bottom edge. setDatas feeds both: the adapter builds one ImageView per URL and the dots are
 * rebuilt, one per URL. Selecting a Gallery item checks the matching dot. configRadioGroup changes
 * the sizes and the dot image, then calls setDatas again so existing dots pick them up.
 */
package zlin.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.util.ArrayList;
import java.util.List;

import cc.ralvifen.zlin.facilecity.main.R;

import zlin.base.RootActivity;

/**
 * 广告图片画廊，底部圆点指示当前图片（默认圆点图 midu_ad_gallery）。图片由所在的 RootActivity 加载。
 */
public class CMG_AD extends FrameLayout
{
	private Gallery gallery;
	private RadioGroup indicator;
	/**
	 * Never null, because setDatas swaps a null argument for an empty list; the caller's list is
	 * kept as given, not copied.
	 */
	private List<String> datas = new ArrayList<String>();
	private int dotDrawable = R.drawable.midu_ad_gallery;
	private int dotSpacing;
	private int dotSize;
	
	public CMG_AD( Context context, AttributeSet attrs )
	{
		super( context, attrs );
		dotSpacing = dip( 4 );
		dotSize = dip( 10 );
		gallery = new Gallery( context );
		gallery.setSpacing( 0 );
		gallery.setAdapter( new ImageAdapter() );
		gallery.setOnItemSelectedListener( new AdapterView.OnItemSelectedListener()
		{
			@Override
			public void onItemSelected( AdapterView<?> parent, View view, int position, long id )
			{
				// The bound check covers a single image, for which setDatas adds no dots.
				if ( position < indicator.getChildCount() )
					( (RadioButton)indicator.getChildAt( position ) ).setChecked( true );
			}
			
			@Override
			public void onNothingSelected( AdapterView<?> parent )
			{
			}
		} );
		// Added before the indicator, so FrameLayout draws the dots on top of the images.
		addView( gallery, new LayoutParams( LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT ) );
		indicator = new RadioGroup( context );
		indicator.setOrientation( RadioGroup.HORIZONTAL );
		LayoutParams lp = new LayoutParams( LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL );
		lp.bottomMargin = dip( 8 );
		addView( indicator, lp );
	}
	
	private int dip( int dip )
	{
		// Converts dip to pixels, rounding to nearest: at density 2.0, dip(4) gives 8.5, truncated
		// to 8; at 1.5, dip(10) gives 15.5, truncated to 15.
		return (int)( dip * getResources().getDisplayMetrics().density + 0.5f );
	}
	
	/**
	 * 画廊高度、圆点离底边距离、圆点图（选中/未选中的 selector）、圆点间距、圆点大小；尺寸单位 dip
	 */
	public void configRadioGroup( int height, int bottomMargin, int drawableRes, int spacing, int size )
	{
		// While the view has no layout params, as before it has a parent, the height argument is
		// ignored.
		if ( getLayoutParams() != null )
		{
			getLayoutParams().height = dip( height );
			setLayoutParams( getLayoutParams() );
		}
		( (LayoutParams)indicator.getLayoutParams() ).bottomMargin = dip( bottomMargin );
		dotDrawable = drawableRes;
		dotSpacing = dip( spacing );
		dotSize = dip( size );
		setDatas( datas );
	}
	
	public void setDatas( List<String> imageUrls )
	{
		datas = imageUrls == null ? new ArrayList<String>() : imageUrls;
		indicator.removeAllViews();
		// The size check leaves the indicator empty for zero or one image; two or more images get
		// one dot each.
		for ( int i = 0; datas.size() > 1 && i < datas.size(); i++ )
		{
			RadioButton dot = new RadioButton( getContext() );
			dot.setId( View.generateViewId() );
			// Dots only follow the Gallery, so taps on them do nothing.
			dot.setClickable( false );
			dot.setButtonDrawable( dotDrawable );
			RadioGroup.LayoutParams lp = new RadioGroup.LayoutParams( dotSize, dotSize );
			// Half the spacing on each side puts the full spacing between neighbours: a dotSpacing
			// of 8 px gives 4 + 4.
			lp.leftMargin = lp.rightMargin = dotSpacing / 2;
			indicator.addView( dot, lp );
		}
		if ( indicator.getChildCount() > 0 )
			( (RadioButton)indicator.getChildAt( 0 ) ).setChecked( true );
		( (BaseAdapter)gallery.getAdapter() ).notifyDataSetChanged();
	}
	
	private class ImageAdapter extends BaseAdapter
	{
		@Override
		public int getCount()
		{
			return datas.size();
		}
		
		@Override
		public String getItem( int position )
		{
			return datas.get( position );
		}
		
		@Override
		public long getItemId( int position )
		{
			return position;
		}
		
		@Override
		public View getView( int position, View convertView, ViewGroup parent )
		{
			// A recycled ImageView is reused and only reloaded with this position's URL. The host
			// context must be a RootActivity, because the cast below throws otherwise.
			ImageView iv = (ImageView)convertView;
			if ( iv == null )
			{
				iv = new ImageView( getContext() );
				iv.setScaleType( ImageView.ScaleType.CENTER_CROP );
				iv.setLayoutParams( new Gallery.LayoutParams( Gallery.LayoutParams.MATCH_PARENT, Gallery.LayoutParams.MATCH_PARENT ) );
			}
			( (RootActivity)getContext() ).imageLoad( iv, datas.get( position ) );
			return iv;
		}
	}
}
