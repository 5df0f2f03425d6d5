/*
 * Receives a broadcast intent and hands it to the WeChat SDK, which calls back onReq or onResp on
 * this object; onResp shows a toast saying whether sharing succeeded.
 */
package cc.ralvifen.zlin.facilecity.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

class SampleEventProcessor extends BroadcastReceiver implements IWXAPIEventHandler
{

	@Override
	public void onReceive(Context context, Intent intent)
	{
		IWXAPI api = WXAPIFactory.createWXAPI(context, null);

        // Stored before handleIntent so that onResp has a context for its toast.
        this.context = context;
		// 接收到分享以及登录的intent传递handleIntent方法，处理结果
		if(api.handleIntent(intent, this))
		{

		}
	}

    private Context context;

	@Override
	public void onReq(BaseReq req)
	{
	}

	@Override
	public void onResp(BaseResp resp)
	{
		Log.i("weixin----", "回调了该方法了没有");
		// An errCode of 0 counts as success, and any other code shows the failure toast.
		if(resp.errCode == 0){
            Toast.makeText(context, "分享成功", Toast.LENGTH_LONG).show();
        }else{
            Toast.makeText(context, "分享失败", Toast.LENGTH_LONG).show();
        }
	}

}
