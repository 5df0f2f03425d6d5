/*
 * Shows the text passed under the "data" string extra and closes itself when the finish image is
 * tapped.
 */
package cc.ralvifen.zlin.facilecity.main;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cc.ralvifen.zlin.facilecity.base.SectActivity;

public class InformActivity extends SectActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_inform);
		
		TextView tvContent = (TextView) findViewById(R.id.inform_content);
		// A missing extra gives null, which TextView shows as empty text.
		tvContent.setText(this.getIntent().getStringExtra("data"));
		
		ImageView ivClick = (ImageView) findViewById(R.id.inform_finish);
		ivClick.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				InformActivity.this.finish();	
			}
		});
		
	}

	@Override
	public void onLoad() {

	}

}
