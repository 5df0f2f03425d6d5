/*
 * Tabbed screen built on ActivityGroup: initialActivity maps each RadioButton in radioGroup to an
 * Activity class from getClasses(), in child order. Checking a button starts that class through
 * the LocalActivityManager and shows its window's decor view as the only child of container.
 * Subclasses must assign container and radioGroup, and call initialActivity before
 * initialListener, so that a check finds its class.
 */
package zlin.base;

import android.app.Activity;
import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

public abstract class RootGroup extends ActivityGroup
{
	protected RootGroup This = this;
	protected LayoutInflater inflater;
	protected LinearLayout container = null;
	protected RadioGroup radioGroup = null;
	/**
	 * Keyed by RadioButton view id, not by child index.
	 */
	protected SparseArray<Class<? extends Activity>> classes = new SparseArray<Class<? extends Activity>>();
	private LinearLayout.LayoutParams layoutParams;
	
	@Override
	public void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );
		// Built here, so launchActivity must not run before onCreate.
		layoutParams = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT );
	}
	
	protected void initialListener()
	{
		radioGroup.setOnCheckedChangeListener( new RadioGroup.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged( RadioGroup group, int checkedId )
			{
				Intent intent = new Intent( This, classes.get( checkedId ) );
				launchActivity( checkedId, intent );
			}
		} );
	}
	
	protected void initialActivity()
	{
		// Expects the first getClasses().length children of radioGroup to be RadioButtons, in the
		// same order as the classes.
		for ( int i = 0; i < getClasses().length; i++ )
		{
			RadioButton btn = (RadioButton)radioGroup.getChildAt( i );
			classes.put( btn.getId(), getClasses()[i] );
		}
	}
	
	protected abstract Class<? extends Activity>[] getClasses();
	
	protected void launchActivity( int id, Intent intent )
	{
		container.removeAllViews();
		// The button id is the local activity id, so each tab reuses its own entry in the
		// LocalActivityManager. FLAG_ACTIVITY_SINGLE_TOP lets an existing instance receive the
		// intent instead of being created again.
		container.addView( this.getLocalActivityManager().startActivity( id + "", intent.addFlags( Intent.FLAG_ACTIVITY_SINGLE_TOP ) ).getDecorView(), layoutParams );
	}
}
